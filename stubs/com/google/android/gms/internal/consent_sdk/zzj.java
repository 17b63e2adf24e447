package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent SDK's consent information (the SDK is not served here). It keeps the
 * consent status in a preferences file of its own, as the SDK does: an update succeeds at once,
 * and a form, when shown, completes at once as if the user agreed. It shows nothing.
 */
public final class zzj {

    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    private final SharedPreferences store;

    public zzj(Context context) {
        store = context.getApplicationContext().getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return store.getInt("consent_status", UNKNOWN);
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == NOT_REQUIRED || status == OBTAINED;
    }

    /**
     * Consent stays required until a form has been answered.
     */
    public void requestConsentInfoUpdate(Activity activity, Runnable onUpdated) {
        if (getConsentStatus() == UNKNOWN) {
            store.edit().putInt("consent_status", REQUIRED).apply();
        }
        onUpdated.run();
    }

    /**
     * Shows the consent or privacy-options form; the user agrees.
     */
    public void showForm(Activity activity, Runnable onDismissed) {
        store.edit().putInt("consent_status", OBTAINED).apply();
        onDismissed.run();
    }
}
