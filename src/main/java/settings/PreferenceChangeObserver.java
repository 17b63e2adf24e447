/*
 * Copies each ViewModel value into the settings screen field picked by the action number, with a
 * different default for an unset value.
 */
package settings;

import androidx.lifecycle.Observer;

import com.obriria.usbsettings.preferences.PreferencesActivity;

/**
 * Keeps the settings screen's snapshots in step with its ViewModel: 0 reloadData, 1 showBanner.
 */
public final class PreferenceChangeObserver implements Observer<Boolean> {

    private final PreferencesActivity activity;
    private final int action;

    public PreferenceChangeObserver(PreferencesActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onChanged(Boolean value) {
        if (action == 0) {
            // An unset value counts as false, so reloadData becomes true only for an explicit
            // true.
            activity.reloadData = value != null && value;
        } else if (action == 1) {
            // Unlike reloadData, an unset value here counts as true.
            activity.showBanner = value == null || value;
        }
    }
}
