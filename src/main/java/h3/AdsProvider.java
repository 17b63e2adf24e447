package h3;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads for a screen of the other version.
 */
public final class AdsProvider {

    public void initialize(Activity activity) {
        MobileAds.initialize(activity.getApplicationContext());
    }
}
