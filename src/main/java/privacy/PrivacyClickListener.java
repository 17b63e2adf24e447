/*
 * Runs one of three privacy actions, picked by the number given at construction. Action 0 opens
 * the policy screen. Action 1 requests consent and hides the consent row once consent is recorded.
 * Action 2 shows the privacy options form and records the resulting status.
 */
package privacy;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.obriria.usbsettings.privacypolicy.PrivacyPolicyActivity;
import com.obriria.usbsettings.privacysettings.PrivacySettingsActivity;

import ads.AdsConsentHelper;

/**
 * The privacy settings rows: 0 the policy, 1 the consent form, 2 the privacy options form.
 */
public final class PrivacyClickListener implements View.OnClickListener {

    private final PrivacySettingsActivity activity;
    private final int action;

    public PrivacyClickListener(PrivacySettingsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        } else if (action == 1) {
            // The row goes once consent is obtained.
            AdsConsentHelper.requestConsent(activity, new zzj(activity), () -> {
                // The stored status is read only after the request's callback runs, so a refusal
                // or failed request leaves the row visible.
                if (activity.prefs.isConsentObtained()) {
                    activity.binding.consentLayout.setVisibility(View.GONE);
                }
            });
        } else if (action == 2) {
            zzj consentInformation = new zzj(activity);
            consentInformation.showForm(activity, () -> AdsConsentHelper.recordStatus(activity, consentInformation));
        }
    }
}
