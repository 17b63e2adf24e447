package utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Theme, colour and file helpers shared by the screens of both versions.
 */
public final class ThemeUtils {

    private static final String[] PREVIEW_EXTENSIONS = {"jpeg", "jpg", "png", "gif", "bmp", "webp"};
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private ThemeUtils() {
    }

    /**
     * The theme follows the system night mode.
     */
    public static boolean isDarkTheme(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isLightTheme(Context context) {
        return !isDarkTheme(context);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Tints the icon of every item of the menu with the given colour.
     */
    public static void tintMenu(Activity activity, Menu menu, int colorRes) {
        int color = getColor(activity, colorRes);
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Colours the screen's content for the light or the dark theme: the background and every text
     * that is not a button, a link or in a toolbar.
     */
    public static void applyTheme(Activity activity, int lightTextRes, int lightBackgroundRes,
                                  int darkBackgroundRes, int darkTextRes, boolean darkMode) {
        View content = activity.findViewById(android.R.id.content);
        content.setBackgroundColor(getColor(activity, darkMode ? darkBackgroundRes : lightBackgroundRes));
        tintTexts(content, getColor(activity, darkMode ? darkTextRes : lightTextRes));
    }

    private static void tintTexts(View view, int color) {
        if (view instanceof TextView && !(view instanceof Button) && !view.isClickable()) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tintTexts(group.getChildAt(i), color);
            }
        }
    }

    /**
     * Image types that get a preview instead of the type icon.
     */
    public static boolean hasPreview(String extension) {
        for (String previewExtension : PREVIEW_EXTENSIONS) {
            if (previewExtension.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A size in bytes as text, in steps of 1024: 512 B, 1.50 KB, 2.00 MB.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " " + SIZE_UNITS[0];
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, SIZE_UNITS[unit]);
    }

    /**
     * The total size of the files behind the uris that can be read as files; the copy list
     * measures the others through their content provider.
     */
    public static long getTotalSize(ArrayList<Uri> uris) {
        long total = 0;
        for (Uri uri : uris) {
            if (uri.getPath() != null && "file".equals(uri.getScheme())) {
                total += new File(uri.getPath()).length();
            }
        }
        return total;
    }

    /**
     * The app's own folder that copied files go to, created when missing.
     */
    public static File getOutputDirectory(Activity activity) {
        File base = activity.getExternalFilesDir(null);
        File directory = new File(base != null ? base : activity.getFilesDir(), "USB Settings");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }
}
