package consent;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.obriria.usbsettings.aboutus.AboutUsActivity;
import com.obriria.usbsettings.splash.SplashActivity;

import ads.AdsConsentHelper;

/**
 * The consent steps of the launch and of the about screen.
 */
public final class ConsentFormHelper {

    private ConsentFormHelper() {
    }

    /**
     * Asks for consent and, once it is recorded, starts the ads if they are allowed.
     */
    public static void requestConsent(SplashActivity activity) {
        activity.consentInformation = new zzj(activity);
        AdsConsentHelper.requestConsent(activity, activity.consentInformation, activity::initAdsIfConsented);
    }

    /**
     * Readies the consent form: the consent information is brought up to date and recorded.
     */
    public static void prepare(AboutUsActivity activity) {
        zzj consentInformation = new zzj(activity);
        consentInformation.requestConsentInfoUpdate(activity,
                () -> AdsConsentHelper.recordStatus(activity, consentInformation));
    }
}
