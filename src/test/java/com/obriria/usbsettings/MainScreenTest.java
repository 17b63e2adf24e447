/*
 * Robolectric tests of the main screen. Each open passes through a full splash launch, so every
 * open raises the stored open count that the banner, interstitial and vote-dialog rules read. USB
 * state comes from sticky battery broadcasts, and network reachability from the shadow
 * ConnectivityManager. The per-test Before step marks the network validated unless a test clears
 * it. Ad visibility and counters are compressed into short strings so a whole run of opens can be
 * compared at once.
 */
package com.obriria.usbsettings;

import static android.os.BatteryManager.*;
import static android.os.Looper.getMainLooper;
import static com.obriria.usbsettings.LaunchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.net.*;
import android.os.Build;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.obriria.usbsettings.aboutus.AboutUsActivity;
import com.obriria.usbsettings.main.MainActivity;
import com.obriria.usbsettings.preferences.PreferencesActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences p = AppPreferences.getPrefs(app);
    /**
     * Fields are built per test instance from the application Robolectric sets up for that test.
     */
    private final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);

    /** Robolectric's network lacks INTERNET/VALIDATED, which would run the probe. */
    @Before
    public void validatedNetwork() {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private ActivityController<MainActivity> open() {
        // Passing the launch intent means setup() sees exactly what the splash started, and each
        // call counts as one app open.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, LaunchTest.launch()).setup();
        // Runs work that onCreate posted to run now, such as ad and dialog decisions.
        idle(0);
        return c;
    }

    private void battery(int status, int plugged) {
        // Sticky, so a receiver registered later or a null-receiver read still gets the latest
        // battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_STATUS, status).putExtra(EXTRA_PLUGGED, plugged));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertUsb(Activity a, int status, int mode) {
        assertEquals(a.getString(status), text(a, R.id.main_status));
        assertEquals(a.getString(mode), text(a, R.id.main_mode));
    }

    private String ads(Activity a) {
        // Encodes one open as banner visible (V) or not (-), then banner count, then interstitial
        // count, and a space, e.g. "V12 ".
        return (a.findViewById(R.id.ad_container).getVisibility() == View.VISIBLE ? "V" : "-")
                + p.getInt("times_banner_ad", 0) + p.getInt("times_interstitial_ad", 0) + " ";
    }

    @Test
    public void showsModelAndRefreshedUsbState() {
        battery(BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB);
        ActivityController<MainActivity> c = open();
        MainActivity m = c.get();
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, text(m, R.id.text_model));
        assertUsb(m, R.string.status_charging, R.string.mode_usb);
        battery(BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC);
        // After unplugging from USB the labels must update within 1.5 s, so the status is polled
        // and not read once.
        idle(1500);
        assertUsb(m, R.string.status_not_charging, R.string.mode_not_usb);
        // Once destroyed, the screen stops refreshing: a later USB-full broadcast leaves the old
        // labels.
        c.pause().stop().destroy();
        battery(BATTERY_STATUS_FULL, BATTERY_PLUGGED_USB);
        idle(3000);
        assertUsb(m, R.string.status_not_charging, R.string.mode_not_usb);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bannerAndInterstitialCounts() {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            MainActivity m = open().get();
            seen.append(ads(m));
            if (m.findViewById(R.id.ad_container).getVisibility() == View.VISIBLE) {
                idle(100);
                for (int id : new int[] {R.id.main_card, R.id.layout_data_transfer, R.id.layout_usb_settings}) {
                    assertTrue(m.findViewById(id).getHeight() > 0);
                }
            }
        }
        // The banner shows on the second and fourth opens only, and both counters stop at 2.
        assertEquals("-01 V12 -12 V22 -22 -22 ", seen.toString());

        // (d % 28) + 1 always differs from the current day d; for example 28 gives 1 and 5 gives
        // 6, so the stored day looks stale.
        int otherDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1;
        long now = System.currentTimeMillis();
        p.edit().putLong("installed_time", now - TimeUnit.DAYS.toMillis(20)).putInt("day_of_month", otherDay).apply();
        open();
        open();
        // Twenty days after install, a day change plus two opens leave the interstitial count at
        // 1.
        assertEquals(1, p.getInt("times_interstitial_ad", -1));
        p.edit().putLong("installed_time", now - TimeUnit.DAYS.toMillis(40)).putInt("day_of_month", otherDay).apply();
        open();
        // Forty days after install, a day change plus one open leaves it at 0.
        assertEquals(0, p.getInt("times_interstitial_ad", -1));
    }

    @Test
    public void anUnvalidatedNetworkIsProbedOffTheUiThreadThenTheBannerShows() throws Exception {
        // Empty capabilities have neither INTERNET nor VALIDATED, so the app must run its
        // reachability probe.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // launch() raises this to 2, the open on which the banner showed in the counting test.
        p.edit().putInt("app_open_times", 1).apply();
        Intent launch = LaunchTest.launch();
        View banner;
        // Holding the main queue's lock keeps the probe's answer out until onCreate has returned.
        synchronized (getMainLooper().getQueue()) {
            banner = Robolectric.buildActivity(MainActivity.class, launch).setup().get().findViewById(R.id.ad_container);
            assertEquals(View.GONE, banner.getVisibility());
        }
        // Polls for up to 500 × 10 ms; idle(0) delivers the probe's answer once it is posted to
        // the main thread.
        for (int i = 0; i < 500 && banner.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void noAdsWithoutConsentOfflineOrPurchased() {
        p.edit().putInt("app_open_times", 2).apply();
        // Built directly, without the splash that records consent, so no ads are shown or counted
        // even on a banner turn.
        assertEquals("-00 ", ads(Robolectric.buildActivity(MainActivity.class).setup().get()));
        p.edit().putInt("app_open_times", 1).apply();
        shadowOf(cm).setDefaultNetworkActive(false);
        String probe = System.setProperty("probe.address", "none");
        try {
            assertEquals("-00 ", ads(open().get()));
        } finally {
            System.setProperty("probe.address", probe == null ? "127.0.0.1" : probe);
        }
        shadowOf(cm).setDefaultNetworkActive(true);
        p.edit().putInt("app_open_times", 1).putBoolean("purchase", true).apply();
        MainActivity m = open().get();
        assertEquals("-00 ", ads(m));
        // After a purchase the banner view is never even created.
        assertNull(m.adView);
    }

    @Test
    public void voteDialogEveryThirdOpenUntilAnswered() {
        for (int i = 1; i <= 6; i++) {
            // Recreating on the third open checks that the dialog fragment survives a
            // configuration change.
            MainActivity m = (i == 3 ? open().recreate() : open()).get();
            DialogFragment d = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("user_vote");
            // The dialog must appear only on the third open; after it is answered the sixth open
            // does not show it again.
            assertEquals(i == 3, d != null);
            if (d != null) {
                ((AlertDialog) d.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle(0);
                assertTrue(p.getBoolean("dialogs", false));
                assertEquals("market://details?id=" + app.getPackageName(), shadowOf(m).getNextStartedActivity().getDataString());
            }
        }
    }

    @Test
    public void menuRowBackAndSettingsResult() {
        ActivityController<MainActivity> c = open();
        MainActivity m = c.get();
        Menu menu = ((Toolbar) m.findViewById(R.id.toolbar_main)).getMenu();
        menu.performIdentifierAction(R.id.action_about, 0);
        assertOpens(AboutUsActivity.class, shadowOf(m).getNextStartedActivity());
        View usb = m.findViewById(R.id.layout_usb_settings);
        usb.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());
        // From here a start only succeeds if an activity resolves, so the development-settings
        // intent fails and the click falls back to the general settings that are registered next.
        shadowOf(app).checkActivities(true);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = ri.activityInfo.name = "settings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_SETTINGS), ri);
        usb.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());

        menu.performIdentifierAction(R.id.action_settings, 0);
        Intent settings = shadowOf(m).getNextStartedActivity();
        assertOpens(PreferencesActivity.class, settings);
        Intent reload = new Intent().putExtra("reload_data", true);
        // A cancelled result keeps the same activity, even when reload_data is set.
        shadowOf(m).receiveResult(settings, Activity.RESULT_CANCELED, reload);
        idle(0);
        assertSame(m, c.get());
        // RESULT_OK with reload_data recreates the activity, so the controller then returns a new
        // instance.
        shadowOf(m).receiveResult(settings, Activity.RESULT_OK, reload);
        idle(0);
        assertNotSame(m, c.get());

        c.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(c.get().isFinishing());
    }
}
