package b;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzj;

import h3.AdsProvider;

/**
 * The ad choices of the other version's privacy setting.
 */
public final class AdChoicesHelper {

    /**
     * Set once the ads have started.
     */
    public static AdsProvider adsProvider;

    public final Activity activity;

    public AdChoicesHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True where the consent SDK offers its own privacy options, that is wherever consent is
     * asked; the ad-choices page is then not needed.
     */
    public boolean isAvailable() {
        int status = new zzj(activity).getConsentStatus();
        return status == zzj.REQUIRED || status == zzj.OBTAINED;
    }
}
