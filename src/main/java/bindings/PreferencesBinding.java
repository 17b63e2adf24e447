/*
 * Holds the settings screen's views. The constructor takes every view of the layout but keeps only
 * seven of them as public final fields.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of the settings layout, preferences.
 */
public final class PreferencesBinding {

    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final LinearLayout backgroundLayout;
    public final LinearLayout actionLayout;
    public final MaterialToolbar toolbar;
    public final SwitchMaterial languageSwitch;

    /**
     * root, languageLayout, languageText and actionText are accepted but dropped, so the screen
     * cannot reach them through this binding.
     */
    public PreferencesBinding(LinearLayout root, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
                              LinearLayout languageLayout, LinearLayout backgroundLayout, LinearLayout actionLayout,
                              MaterialToolbar toolbar, SwitchMaterial languageSwitch, MaterialTextView languageText,
                              MaterialTextView actionText) {
        // Fields come from arguments of the same name. Because runs of parameters share a type,
        // argument order alone sets which view each field gets.
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.backgroundLayout = backgroundLayout;
        this.actionLayout = actionLayout;
        this.toolbar = toolbar;
        this.languageSwitch = languageSwitch;
    }
}
