package onboarding;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obriria.usbsettings.main.MainActivity;
import com.obriria.usbsettings.privacypolicy.PrivacyPolicyActivity;

import java.text.DateFormat;
import java.util.Date;

import prefs.AppPreferences;

/**
 * The privacy prompt's actions on a launch screen: 0 accepts the policy and opens the main
 * screen, 1 opens the privacy policy.
 */
public final class SplashClickListener implements View.OnClickListener {

    private final Activity activity;
    private final int action;

    public SplashClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            long now = System.currentTimeMillis();
            // Both versions read the acceptance: the date as a number, and as text.
            AppPreferences.getPrefs(activity).edit()
                    .putBoolean("policy_accepted", true)
                    .putLong("policy_accepted_date", now)
                    .putString("policy_date", DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(now)))
                    .apply();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else if (action == 1) {
            activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        }
    }
}
