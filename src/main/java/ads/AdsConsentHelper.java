package ads;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzj;

import prefs.AppPreferences;

/**
 * Asks the consent SDK for consent and tells whether ads may be requested.
 */
public final class AdsConsentHelper {

    /**
     * The consent information last read; cleared to read it anew.
     */
    public static zzj cachedState;

    private AdsConsentHelper() {
    }

    /**
     * Ads start only for users who have not purchased their removal.
     */
    public static boolean canInitializeAds(Activity activity) {
        return !new AppPreferences(activity).isAdsRemoved();
    }

    public static boolean canRequestAds(Activity activity) {
        if (cachedState == null) {
            cachedState = new zzj(activity);
        }
        return cachedState.canRequestAds();
    }

    public static void requestConsent(Activity activity) {
        requestConsent(activity, new zzj(activity), null);
    }

    /**
     * Updates the consent information, shows the consent form while consent is required, and
     * records the resulting status for the app's preferences before onDone runs.
     */
    public static void requestConsent(Activity activity, zzj consentInformation, Runnable onDone) {
        consentInformation.requestConsentInfoUpdate(activity, () -> {
            Runnable record = () -> {
                recordStatus(activity, consentInformation);
                if (onDone != null) {
                    onDone.run();
                }
            };
            if (consentInformation.getConsentStatus() == zzj.REQUIRED) {
                consentInformation.showForm(activity, record);
            } else {
                record.run();
            }
        });
    }

    public static void recordStatus(Activity activity, zzj consentInformation) {
        AppPreferences.getPrefs(activity).edit()
                .putInt("current_consent_status", consentInformation.getConsentStatus()).apply();
    }
}
