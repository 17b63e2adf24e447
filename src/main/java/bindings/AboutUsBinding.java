/*
 * Holds references to the about screen's views. The constructor takes the layout's views in a
 * fixed order and keeps the icons, rows, toolbar and version text as public final fields.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of the about screen's layout, about_us.
 */
public final class AboutUsBinding {

    /**
     * Set from the rootView argument, not from root, which is not stored.
     */
    public final LinearLayout rootView;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;
    public final ImageView iconSeven;
    public final ImageView iconEight;
    public final ImageView iconNine;
    public final LinearLayout shareRow;
    public final LinearLayout rateRow;
    public final LinearLayout contactRow;
    public final LinearLayout privacySettingsRow;
    public final LinearLayout adsRemovedRow;
    public final MaterialToolbar toolbar;
    public final MaterialTextView versionText;

    /**
     * The tenth icon, the header logo, keeps its own colours and is not held.
     */
    public AboutUsBinding(LinearLayout root, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
                          ImageView iconFour, ImageView iconFive, ImageView iconSix, ImageView iconSeven,
                          ImageView iconEight, ImageView iconNine, ImageView logo, LinearLayout rootView,
                          LinearLayout shareRow, LinearLayout rateRow, LinearLayout contactRow,
                          LinearLayout privacySettingsRow, LinearLayout adsRemovedRow, MaterialToolbar toolbar,
                          MaterialTextView versionText) {
        // Arguments are matched to fields by name, so callers must pass the views in parameter
        // order. Swapping two ImageViews or two LinearLayouts still compiles but mixes up the
        // icons or rows.
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.iconNine = iconNine;
        this.shareRow = shareRow;
        this.rateRow = rateRow;
        this.contactRow = contactRow;
        this.privacySettingsRow = privacySettingsRow;
        this.adsRemovedRow = adsRemovedRow;
        this.toolbar = toolbar;
        this.versionText = versionText;
    }
}
