/*
 * Robolectric tests of the about screen. Each row is clicked and then checked through the next
 * intent the activity started. The version label is read after setup, and the purchase-dependent
 * row is checked on two separately built screens.
 */
package com.obriria.usbsettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obriria.usbsettings.aboutus.AboutUsActivity;
import com.obriria.usbsettings.privacysettings.PrivacySettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static AboutUsActivity start() {
        // setup() runs the whole create-start-resume sequence, so the binding and its click
        // listeners are ready before a test touches them.
        return Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    private static Intent tap(AboutUsActivity a, View row) {
        row.performClick();
        // Each call takes one intent off the shadow's started queue, so taps must be read in the
        // order they were made.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsVersionAndRowsStartWhatTheyName() {
        AboutUsActivity a = start();
        assertEquals(a.getString(R.string.version) + " 10.0.0", a.binding.versionText.getText().toString());
        String id = a.getPackageName();
        Intent chooser = tap(a, a.binding.shareRow);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped inside the chooser as its EXTRA_INTENT parcelable, so it is
        // unpacked before its action and text are checked.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + id, share.getStringExtra(Intent.EXTRA_TEXT));
        Intent rate = tap(a, a.binding.rateRow);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + id, rate.getDataString());
        Intent mail = tap(a, a.binding.contactRow);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + a.getString(R.string.contact_email), mail.getDataString());
        assertEquals(PrivacySettingsActivity.class.getName(), tap(a, a.binding.privacySettingsRow).getComponent().getClassName());
    }

    @Test
    public void fifthRowShowsOnlyAfterPurchase() {
        AboutUsActivity a = start();
        assertEquals(View.GONE, a.binding.adsRemovedRow.getVisibility());
        // commit() writes synchronously, and a fresh screen is built afterwards so the flag is
        // already stored when that screen's setup runs.
        AppPreferences.getPrefs(a).edit().putBoolean("purchase", true).commit();
        assertEquals(View.VISIBLE, start().binding.adsRemovedRow.getVisibility());
    }
}
