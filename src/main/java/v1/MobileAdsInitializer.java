package v1;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import b.AdChoicesHelper;
import h3.AdsProvider;

/**
 * The other version's ad start-up: the ads start, and their provider is kept for later screens.
 */
public final class MobileAdsInitializer {

    private MobileAdsInitializer() {
    }

    public static void initialize(Context context) {
        MobileAds.initialize(context.getApplicationContext());
        AdChoicesHelper.adsProvider = new AdsProvider();
    }
}
