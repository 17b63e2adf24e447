/*
 * Runs the first screen: it inflates and binds the splash layout, fails with a
 * NullPointerException naming any required view that is missing, then tints the icon for the
 * current theme. It records launch data in shared preferences: the first install time, a running
 * open count and a start flag. When consent is not yet obtained, it requests consent and delays
 * the posted launch step by one second; otherwise the step is posted with no delay.
 * routeNextScreen either opens MainActivity and finishes or reveals the policy prompt and wires
 * its button and text, and initAdsIfConsented starts ad work on a background executor when both
 * checks allow it.
 */
package com.obriria.usbsettings.splash;

import utils.ThemeUtils;

import prefs.AppPreferences;

import helpers.ActivityThemeHelper;

import ads.AdsConsentHelper;

import ads.DelayedLaunchRunnable;

import consent.ConsentFormHelper;

import tasks.AdsInitRunnable;

import onboarding.SplashClickListener;

import layouts.SplashBinding;

import lookup.ViewFinder;

import com.obriria.usbsettings.R;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.usbsettings.main.MainActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Splash screen activity that shows the application logo and records the app launches.
 * <p>
 * Routes the user to {@link MainActivity} once the privacy policy has been accepted,
 * otherwise shows the privacy policy prompt.
 * </p>
 * <p>
 * Uses a {@link Handler} to delay the next step while consent has not been obtained.
 * </p>
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {
    /**
     * Assigned only after all five child lookups pass; routeNextScreen relies on its
     * loadingLayout, contentLayout, startButton and policyText.
     */
    public SplashBinding binding;
    public AppPreferences prefs;
    /**
     * Dereferenced by initAdsIfConsented, so it must be set before that method is called.
     */
    public zzj consentInformation;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.setupWindow(this, R.layout.activity_splash);
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // id holds the view being looked up so that a missing one can be reported
        int id = 2131296497;
        // Each lookup runs only if the previous one succeeded, and id is advanced first, so a null
        // result leaves id naming the view that failed.
        ImageView icon = (ImageView) ViewFinder.findChildViewById(2131296497, view);
        if (icon != null) {
            id = 2131296539;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(2131296539, view);
            if (contentLayout != null) {
                // The inflated root is cast, not looked up, so it never updates id.
                LinearLayout rootLayout = (LinearLayout) view;
                id = 2131296570;
                MaterialButton startButton = (MaterialButton) ViewFinder.findChildViewById(2131296570, view);
                if (startButton != null) {
                    id = 2131296622;
                    MaterialTextView policyText = (MaterialTextView) ViewFinder.findChildViewById(2131296622, view);
                    if (policyText != null) {
                        id = 2131296675;
                        RelativeLayout loadingLayout = (RelativeLayout) ViewFinder.findChildViewById(2131296675, view);
                        if (loadingLayout != null) {
                            binding = new SplashBinding(rootLayout, icon, contentLayout, rootLayout, startButton, policyText, loadingLayout, 4);
                            setContentView(rootLayout);

                            prefs = new AppPreferences(this);

                            if (ThemeUtils.isDarkTheme(this)) {
                                binding.rootLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.dark_background));
                                binding.icon.setColorFilter(ThemeUtils.getColor(this, R.color.light_primary), PorterDuff.Mode.SRC_ATOP);
                            } else {
                                binding.rootLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.grey));
                                binding.icon.setColorFilter(ThemeUtils.getColor(this, R.color.dark_primary), PorterDuff.Mode.SRC_ATOP);
                            }

                            // Store the install time on the first launch.
                            if (AppPreferences.getPrefs(prefs.context).getLong("installed_time", -1L) == -1L) {
                                AppPreferences.getPrefs(prefs.context).edit().putLong("installed_time", System.currentTimeMillis()).apply();
                            }

                            // Each onCreate adds one to the stored count. A fresh install reads
                            // the default 0 and stores 1, and the next creation stores 2.
                            int currentCount = AppPreferences.getPrefs(prefs.context).getInt("app_open_times", 0);
                            int newCount = currentCount + 1;
                            AppPreferences.getPrefs(prefs.context).edit().putInt("app_open_times", newCount).apply();

                            // With consent already obtained, the launch step is posted with zero
                            // delay. Otherwise consent is requested first and the step waits 1000
                            // ms.
                            int delayMillis = 0;
                            if (!prefs.isConsentObtained()) {
                                delayMillis = 1000;
                                ConsentFormHelper.requestConsent(this);
                            }

                            // A handler on the main looper runs the runnable on the UI thread.
                            // Even a 0 ms delay only queues it, so it runs after onCreate returns.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new DelayedLaunchRunnable(this, 10), delayMillis);

                            // This local shadows the prefs field, hence this.prefs to reach the
                            // field's context. The flag is written only while it is still false,
                            // so later launches skip the write.
                            SharedPreferences prefs = AppPreferences.getPrefs(this.prefs.context);
                            if (!prefs.getBoolean("start_app", false)) {
                                prefs.edit().putBoolean("start_app", true).apply();
                            }
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Opens the main screen once the privacy policy is accepted, otherwise shows the policy prompt.
     */
    public final void routeNextScreen() {
        // A missing flag reads as false, so users without a stored acceptance see the prompt.
        if (AppPreferences.getPrefs(prefs.context).getBoolean("policy_accepted", false)) {
            if (ActivityThemeHelper.canOpenActivity(this)) {
                ActivityThemeHelper.openActivity(this, MainActivity.class);
            }
            // Runs whether or not MainActivity could be opened, so the splash closes in both
            // cases.
            finish();
        } else {
            // Swaps the loading view for the prompt content, changing each visibility only when it
            // differs from the target.
            if (binding.loadingLayout.getVisibility() == View.VISIBLE) {
                binding.loadingLayout.setVisibility(View.GONE);
            }
            if (binding.contentLayout.getVisibility() == View.GONE) {
                binding.contentLayout.setVisibility(View.VISIBLE);
            }

            // Separate listener instances, told apart by 0 for the start button and 1 for the
            // policy text.
            binding.startButton.setOnClickListener(new SplashClickListener(this, 0));
            binding.policyText.setOnClickListener(new SplashClickListener(this, 1));
        }
    }

    /**
     * Initialize ads in background if ads may be requested.
     */
    public final void initAdsIfConsented() {
        // && calls canInitializeAds only when canRequestAds returns true; if either check fails,
        // nothing is started.
        if (consentInformation.canRequestAds() && AdsConsentHelper.canInitializeAds(this)) {
            // A new single-thread executor is created on each call and is also handed to the
            // runnable, together with 8.
            Executor executor = Executors.newSingleThreadExecutor();

            // Initialize the ads off the main thread
            executor.execute(new AdsInitRunnable(this, executor, 8));
        }
    }
}
