package helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.obriria.usbsettings.R;

import utils.ThemeUtils;

/**
 * Window, toolbar and navigation steps that every screen takes.
 */
public final class ActivityThemeHelper {

    private ActivityThemeHelper() {
    }

    /**
     * Prepares the window before the layout is inflated: the system bars take the colour of the
     * current theme's background.
     *
     * @param layoutRes the layout the screen inflates next
     */
    public static void setupWindow(Activity activity, int layoutRes) {
        int barColor = ThemeUtils.getColor(activity, ThemeUtils.isDarkTheme(activity)
                ? R.color.black_background : R.color.dark_primary);
        activity.getWindow().setStatusBarColor(barColor);
        activity.getWindow().setNavigationBarColor(barColor);
    }

    /**
     * Makes the toolbar the screen's action bar, with the up arrow when asked for.
     */
    public static void setupToolbar(AppCompatActivity activity, MaterialToolbar toolbar, boolean showUp) {
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showUp);
        }
    }

    /**
     * A screen that is finishing or gone opens nothing more.
     */
    public static boolean canOpenActivity(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void openActivity(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /**
     * Opens the app's page in the store app, or on the store's site without one.
     */
    public static void openStorePage(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
        }
    }

    public static String storeLink(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }
}
