/*
 * Holds the privacy settings screen's views. The constructor stores every argument except root in
 * a public final field of the same name.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of the privacy settings layout, activity_privacy_settings.
 */
public final class PrivacySettingsBinding {

    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final ImageView icon5;
    public final ImageView icon6;
    public final LinearLayout settingsLayout;
    public final LinearLayout rootLayout;
    public final LinearLayout policyLayout;
    public final LinearLayout consentLayout;
    public final MaterialToolbar toolbar;
    public final MaterialTextView dateText;

    /**
     * The icons arrive in the order icon4, icon5, icon6, icon3, icon1, icon2, not in number order.
     * A caller passing them 1 to 6 would put each image in the wrong field without a compile
     * error.
     */
    public PrivacySettingsBinding(LinearLayout root, ImageView icon4, ImageView icon5, ImageView icon6,
                                  ImageView icon3, ImageView icon1, ImageView icon2, LinearLayout settingsLayout,
                                  LinearLayout rootLayout, LinearLayout policyLayout, LinearLayout consentLayout,
                                  MaterialToolbar toolbar, MaterialTextView dateText) {
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        // Four LinearLayouts come one after another, so their order in the call decides which view
        // settingsLayout, rootLayout, policyLayout and consentLayout each get.
        this.settingsLayout = settingsLayout;
        this.rootLayout = rootLayout;
        this.policyLayout = policyLayout;
        this.consentLayout = consentLayout;
        this.toolbar = toolbar;
        this.dateText = dateText;
    }
}
