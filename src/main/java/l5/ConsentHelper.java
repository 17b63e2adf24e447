package l5;

import android.app.Activity;

import prefs.AppPreferences;

/**
 * The other version's splash settings: the dark-mode flag.
 */
public final class ConsentHelper {

    private final Activity activity;

    public ConsentHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isDarkMode() {
        return AppPreferences.getPrefs(activity).getBoolean("dark_mode", false);
    }
}
