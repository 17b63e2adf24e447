/*
 * Checks the settings screen, the privacy-settings screen and the policy web page under
 * Robolectric, reading results from each activity's binding, the app's preferences and the consent
 * class's own preferences file. Small helpers build a resumed activity, read the class of the next
 * screen it started, and press the toolbar's up item. Each test seeds preferences with commit
 * before starting a screen, so the value is there when the screen reads it.
 */
package com.obriria.usbsettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.obriria.usbsettings.preferences.PreferencesActivity;
import com.obriria.usbsettings.privacypolicy.PrivacyPolicyActivity;
import com.obriria.usbsettings.privacysettings.PrivacySettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import java.text.DateFormat;
import java.util.Date;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Robolectric gives each test a fresh application, so these preferences start empty in every
     * test.
     */
    private static SharedPreferences prefs() {
        return AppPreferences.getPrefs(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Takes the next recorded start from the activity; it throws NullPointerException if nothing
     * was started.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Sends the toolbar's up item straight to the activity, checks that it is handled and that the
     * screen finishes, and returns the same activity so its result can be read.
     */
    private static PreferencesActivity up(PreferencesActivity a) {
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void preferencesStoreLanguageReturnReloadAndOpenPrivacySettings() {
        // Seeding true makes the switch start checked; one click turns it off, and the stored
        // value must follow at once.
        prefs().edit().putBoolean("default_language", true).commit();
        PreferencesActivity a = start(PreferencesActivity.class);
        assertTrue(a.binding.languageSwitch.isChecked());
        a.binding.languageSwitch.performClick();
        assertFalse(prefs().getBoolean("default_language", true));
        a.binding.actionLayout.performClick();
        assertEquals(PrivacySettingsActivity.class.getName(), next(a));
        up(a);
        // A changed language makes the screen finish with RESULT_OK and a true "reload_data"
        // extra; the next test shows that with no change there is no result at all.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("reload_data", false));
    }

    @Test
    public void preferencesUpWithoutChangeReturnsNoReload() {
        PreferencesActivity a = up(start(PreferencesActivity.class));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void privacySettingsShowDateAndRowsOpenTargets() {
        // Any fixed millisecond value works: the expected text is formatted with the same medium
        // date format and default locale the test runs in.
        long date = 1700000000000L;
        prefs().edit().putLong("policy_accepted_date", date).commit();
        PrivacySettingsActivity a = start(PrivacySettingsActivity.class);
        assertEquals(View.VISIBLE, a.binding.dateText.getVisibility());
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(date)),
                a.binding.dateText.getText().toString());
        a.binding.policyLayout.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next(a));
        a.binding.settingsLayout.performClick();
        // Showing the form here at once stores OBTAINED in the consent class's "consent_sdk" file;
        // the second check shows the app copies that status into its own preferences under
        // "current_consent_status".
        assertEquals(zzj.OBTAINED, new zzj(a).getConsentStatus());
        assertEquals(zzj.OBTAINED, prefs().getInt("current_consent_status", 0));
    }

    @Test
    public void consentRowShowsFormAndStaysHiddenOnceObtained() {
        // Nothing is seeded here, so the consent status starts UNKNOWN and no acceptance date is
        // stored.
        PrivacySettingsActivity a = start(PrivacySettingsActivity.class);
        assertEquals(View.GONE, a.binding.dateText.getVisibility());
        assertEquals(View.VISIBLE, a.binding.consentLayout.getVisibility());
        a.binding.consentLayout.performClick();
        assertEquals(zzj.OBTAINED, new zzj(a).getConsentStatus());
        assertEquals(View.GONE, a.binding.consentLayout.getVisibility());
        // A second, fresh screen also hides the row, which proves the hidden state comes from the
        // stored status and not from the first screen's click.
        assertEquals(View.GONE, start(PrivacySettingsActivity.class).binding.consentLayout.getVisibility());
    }

    private static ShadowWebView web(PrivacyPolicyActivity a) {
        return shadowOf(a.binding.webView);
    }

    @Test
    public void privacyPolicyLoadsPolicyAddress() {
        // Checks the exact address the web view was last asked to load, so any change to it must
        // be made in both places.
        assertEquals("https://app-developer.example/apps/usbsettings/policy.html",
                web(start(PrivacyPolicyActivity.class)).getLastLoadedUrl());
    }

    @Test
    public void webViewCacheClearedOnlyOnFirstOpen() {
        ShadowWebView first = web(start(PrivacyPolicyActivity.class));
        assertTrue(first.wasClearCacheCalled() && first.didClearCacheIncludeDiskFiles());
        assertTrue(first.wasClearFormDataCalled() && first.wasClearHistoryCalled());
        // A missing flag reads as true; the first open clears the cache with disk files, form data
        // and history, then stores false, so the second screen clears none of them.
        assertFalse(prefs().getBoolean("clear_web_view_cache", true));
        ShadowWebView second = web(start(PrivacyPolicyActivity.class));
        assertFalse(second.wasClearCacheCalled() || second.wasClearFormDataCalled() || second.wasClearHistoryCalled());
    }
}
