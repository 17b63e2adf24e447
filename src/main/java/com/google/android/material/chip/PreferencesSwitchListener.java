/*
 * Reacts to a settings switch by its action number. Only action 1 does anything: it saves the
 * checked state as default_language and sets the view model's reloadData to true.
 */
package com.google.android.material.chip;

import android.widget.CompoundButton;

import com.obriria.usbsettings.preferences.PreferencesActivity;

import prefs.AppPreferences;

/**
 * The settings screen's switches: 1 stores the default language and marks that the main screen
 * must reload.
 */
public final class PreferencesSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final PreferencesActivity activity;
    private final int action;

    public PreferencesSwitchListener(PreferencesActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (action == 1) {
            AppPreferences.getPrefs(activity).edit().putBoolean("default_language", checked).apply();
            // Written after the preference is applied, so an observer of reloadData that reads
            // default_language sees the new value.
            activity.viewModel.reloadData.setValue(true);
        }
    }
}
