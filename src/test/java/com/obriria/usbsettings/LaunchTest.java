/*
 * Robolectric tests of the splash start-up. launch() drives one launch through the splash,
 * accepting the prompt when it appears, and is shared with the main-screen tests. The first launch
 * records open count, install time and consent, and shows the prompt only after a delay. A later
 * launch goes straight on to the main screen.
 */
package com.obriria.usbsettings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.View;

import com.obriria.usbsettings.main.MainActivity;
import com.obriria.usbsettings.privacypolicy.PrivacyPolicyActivity;
import com.obriria.usbsettings.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** A launch, accepting the prompt if shown; returns the intent it started. */
    static Intent launch() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances past the splash delay; after it the splash has either finished on its own or is
        // showing the prompt.
        idle(1000);
        if (!s.isFinishing()) s.binding.startButton.performClick();
        return shadowOf(s).getNextStartedActivity();
    }

    /** Runs the main looper ms on. */
    static void idle(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsThePromptAndStartOpensMain() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences p = AppPreferences.getPrefs(s);
        assertTrue(new AppPreferences(s).isConsentObtained());
        // The first launch stores an open count of 1 and an install time during setup, before any
        // delay passes.
        assertEquals(1, p.getInt("app_open_times", 0));
        assertNotEquals(-1L, p.getLong("installed_time", -1L));
        assertTrue(p.getBoolean("start_app", false));
        // Still hidden at 900 ms and shown at 1000 ms, so the prompt appears between those two
        // points.
        idle(900);
        assertEquals(View.GONE, s.binding.contentLayout.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, s.binding.contentLayout.getVisibility());
        assertEquals(View.GONE, s.binding.loadingLayout.getVisibility());

        s.binding.policyText.performClick();
        assertOpens(PrivacyPolicyActivity.class, shadowOf(s).getNextStartedActivity());
        s.binding.startButton.performClick();
        assertTrue(p.getBoolean("policy_accepted", false));
        // Acceptance time must lie within one minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - p.getLong("policy_accepted_date", 0)) < 60_000);
        assertOpens(MainActivity.class, shadowOf(s).getNextStartedActivity());
        assertTrue(s.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        launch();
        SharedPreferences p = AppPreferences.getPrefs(RuntimeEnvironment.getApplication());
        // Pretends an earlier install and clears start_app, to check which of these the next
        // launch rewrites.
        p.edit().putLong("installed_time", 1L).putBoolean("start_app", false).apply();
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle(0) runs only what is due now, so on a later launch Main opens without waiting for
        // the splash delay.
        idle(0);
        assertOpens(MainActivity.class, shadowOf(s).getNextStartedActivity());
        assertTrue(s.isFinishing());
        assertEquals(View.GONE, s.binding.contentLayout.getVisibility());
        assertEquals(2, p.getInt("app_open_times", 0));
        // The stored install time of 1 survives, so an existing value is not overwritten, while
        // start_app is set back to true.
        assertEquals(1L, p.getLong("installed_time", -1L));
        assertTrue(p.getBoolean("start_app", false));
    }
}
