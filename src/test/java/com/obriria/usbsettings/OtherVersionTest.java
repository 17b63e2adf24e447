/*
 * Checks three screens under Robolectric through their views and the app's shared preferences: the
 * splash screen's privacy panel and its acceptance, the file-details screen filled from an intent
 * extra, and the privacy-setting screen showing a stored acceptance date. Each test builds its
 * activity with setup, which takes it through create, start and resume, then runs the main looper
 * where the screen posts work.
 */
package com.obriria.usbsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obriria.usbsettings.main.MainActivity;

import java.time.Duration;

import k5.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {

    /**
     * Reads the text of the view with this id; throws ClassCastException if that view is not a
     * TextView, and NullPointerException if the id is not in the current layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void splashShowsItsPrivacyPanelAndOkAcceptsAndOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the paused main looper one second on runs the splash screen's delayed switch from
        // its splash layout to the privacy panel; without it the panel would still be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, splash.findViewById(R.id.rlSplash).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.llPrivacyInfo).getVisibility());
        splash.findViewById(R.id.btnOk).performClick();
        SharedPreferences prefs = AppPreferences.getPrefs(splash);
        assertTrue(prefs.getBoolean("policy_accepted", false));
        // Only non-emptiness is checked, because the stored date comes from the clock at the
        // moment of the tap.
        assertFalse(prefs.getString("policy_date", "").isEmpty());
        // getNextStartedActivity hands back the recorded start; it is null if the tap started
        // nothing, and getComponent would then throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fileInfoShowsThePassedFileItem() {
        // The fields are set one by one and the whole item travels in the "file_object" extra, so
        // that key must match the one the activity reads.
        FileItem item = new FileItem();
        item.name = "photo.png";
        item.directory = "/sdcard/USB Settings/";
        item.path = item.directory + item.name;
        item.extension = "png";
        item.size = "1.50 KB";
        item.lastModified = 1700000000000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileInfoActivity.class)
                .putExtra("file_object", item);
        FileInfoActivity info = Robolectric.buildActivity(FileInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("photo.png", text(info, R.id.tvFileName));
        assertEquals("/sdcard/USB Settings/photo.png", text(info, R.id.tvPath));
        assertEquals("1.50 KB", text(info, R.id.tvSize));
        // The date text after the prefix depends on the clock's zone and locale, so only the
        // "modified" label and its space are checked.
        assertTrue(text(info, R.id.tvLastModify).startsWith(info.getString(R.string.modified) + " "));
    }

    @Test
    public void privacySettingShowsTheAcceptanceDate() {
        // commit writes at once, so the date is stored before the activity reads it while it is
        // created.
        AppPreferences.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString("policy_date", "Jan 2, 2024").commit();
        PrivacySettingActivity screen = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvPolicyDate).getVisibility());
        assertEquals(screen.getString(R.string.accepted_in) + " Jan 2, 2024", text(screen, R.id.tvPolicyDate));
        assertEquals(screen.getString(R.string.privacy_setting), ((Toolbar) screen.findViewById(R.id.toolbar_privacy)).getTitle());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_consent).getVisibility());
    }
}
