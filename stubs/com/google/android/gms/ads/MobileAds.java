package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads start-up (the SDK is not served here): there is nothing to start.
 */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
