/*
 * Launch screen that initializes mobile ads, builds a ConsentHelper whose dark-mode value picks
 * the palette, hides the toolbar and posts a SplashDelayRunnable one second later.
 * openMainActivity, showPrivacyInfo and setupPrivacyViews are public entry points: one starts
 * MainActivity and closes the splash, one swaps the splash layout for a privacy panel, and one
 * wires that panel's OK and privacy buttons to SplashClickListener with codes 0 and 1.
 */
package com.obriria.usbsettings;

import android.content.Intent;
import com.obriria.usbsettings.main.MainActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.MaterialToolbar;

import a.SplashDelayRunnable;

import g.BaseActivity;

import onboarding.SplashClickListener;

import l5.ConsentHelper;

import utils.ThemeUtils;

import m5.UiUtils;

import v1.MobileAdsInitializer;

public class SplashActivity extends BaseActivity {

    /**
     * Assigned in onCreate, so it is null until then and stays null if MobileAdsInitializer throws
     * first.
     */
    public ConsentHelper consentHelper;

    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);

            //Initialize
            MobileAdsInitializer.initialize(this);

            //Setup
            consentHelper = new ConsentHelper(this);

            //Apply theme
            boolean darkMode = consentHelper.isDarkMode();
            ThemeUtils.applyTheme(this, R.color.black, R.color.white,
                    R.color.black_background, R.color.dark_light, darkMode);

            MaterialToolbar toolbar = findViewById(R.id.toolbar);
            if(toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }

            Handler handler = new Handler(Looper.getMainLooper());
            // The runnable gets this activity and runs on the main thread after 1000 ms.
            handler.postDelayed(new SplashDelayRunnable(this), 1000L);
        } catch (Throwable ignore) {ignore.printStackTrace();}
    }

    public final void openMainActivity() {
        try {
            // The inner catch lets finish() still run when starting MainActivity fails, so the
            // splash closes either way.
            try {
                startActivity(new Intent(this, MainActivity.class));
            } catch (Throwable ignore) {ignore.printStackTrace();}
            finish();
        } catch (Throwable throwable) {throwable.printStackTrace();}
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public final void showPrivacyInfo() {
        RelativeLayout rlSplash = findViewById(R.id.rlSplash);
        // The splash layout is set to GONE, not just hidden, so the privacy panel can take its
        // space.
        rlSplash.setVisibility(View.GONE);

        LinearLayout llPrivacyInfo = findViewById(R.id.llPrivacyInfo);
        llPrivacyInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Both buttons share one listener class; the second argument, 0 for OK and 1 for the privacy
     * text, tells them apart.
     */
    public final void setupPrivacyViews() {
        //Colors
        UiUtils.tintImage(this, findViewById(R.id.ivPolicy), R.color.blue);
        //Buttons
        findViewById(R.id.btnOk).setOnClickListener(new SplashClickListener(this,0));
        //Privacy policy
        findViewById(R.id.tvPrivacy).setOnClickListener(new SplashClickListener(this,1));
    }

}
