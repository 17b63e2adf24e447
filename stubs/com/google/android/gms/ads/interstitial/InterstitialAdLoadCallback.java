package com.google.android.gms.ads.interstitial;

/**
 * Stand-in for the Mobile Ads interstitial load callback (the SDK is not served here).
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
