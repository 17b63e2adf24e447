package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.consent_sdk.zzj;

/**
 * The app's settings: one SharedPreferences file, the one named after the package, which the
 * screens of both versions share.
 */
public class AppPreferences {

    public final Context context;

    public AppPreferences(Context context) {
        this.context = context;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * True once the consent request has recorded that the user gave consent.
     */
    public boolean isConsentObtained() {
        return getPrefs(context).getInt("current_consent_status", zzj.UNKNOWN) == zzj.OBTAINED;
    }

    /**
     * The purchase flag; nothing in the app sets it, as it has no billing flow.
     */
    public boolean isAdsRemoved() {
        return getPrefs(context).getBoolean("purchase", false);
    }

    public boolean isPremium() {
        return getPrefs(context).getBoolean("purchase", false);
    }
}
