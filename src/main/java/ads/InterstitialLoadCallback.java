/*
 * Receives the interstitial load result for the main screen. It shows the ad only while the stored
 * show count is below AdFrequency.timesToShowInterstitial, and counts each show.
 */
package ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obriria.usbsettings.main.MainActivity;

import adconfig.AdFrequency;
import prefs.AppPreferences;

/**
 * Shows a loaded interstitial while today's count is below the allowed number, and counts it.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    private final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        int times = AppPreferences.getPrefs(activity).getInt("times_interstitial_ad", 0);
        // With a limit of 2, a stored count of 1 shows the ad and stores 2; at 2 nothing is shown
        // or counted.
        if (times < AdFrequency.timesToShowInterstitial) {
            interstitialAd.show(activity);
            AppPreferences.getPrefs(activity).edit().putInt("times_interstitial_ad", times + 1).apply();
        }
    }
}
