/*
 * Puts the given banner view into its container and requests an ad, but only while the container
 * is visible. It then adds one to a banner count stored in the app preferences.
 */
package ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obriria.usbsettings.main.MainActivity;

import prefs.AppPreferences;

/**
 * Puts the banner into its container when the container is shown, loads it and counts it.
 */
public final class BannerRunnable implements Runnable {

    private final MainActivity activity;
    private final AdView adView;
    private final FrameLayout adContainer;

    public BannerRunnable(MainActivity activity, AdView adView, FrameLayout adContainer) {
        this.activity = activity;
        this.adView = adView;
        this.adContainer = adContainer;
    }

    @Override
    public void run() {
        // A hidden container means no request and no count.
        if (adContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        // Clearing first detaches the banner if an earlier run added it here, because addView
        // throws while the child still has a parent.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Reads the stored count, adds one and writes it back, so a stored 4 becomes 5.
        int times = AppPreferences.getPrefs(activity).getInt("times_banner_ad", 0);
        AppPreferences.getPrefs(activity).edit().putInt("times_banner_ad", times + 1).apply();
    }
}
