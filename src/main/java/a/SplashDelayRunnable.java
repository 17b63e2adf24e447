package a;

import com.obriria.usbsettings.SplashActivity;

import prefs.AppPreferences;

/**
 * The splash's next step: the main screen once the policy is accepted, else the privacy panel.
 */
public final class SplashDelayRunnable implements Runnable {

    private final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppPreferences.getPrefs(activity).getBoolean("policy_accepted", false)) {
            activity.openMainActivity();
        } else {
            activity.showPrivacyInfo();
            activity.setupPrivacyViews();
        }
    }
}
