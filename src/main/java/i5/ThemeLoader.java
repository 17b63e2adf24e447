package i5;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

/**
 * Brings a screen of the other version to its theme: the window behind it takes the ad background
 * colour, or the ad text colour in dark mode. It shuts its executor down.
 */
public final class ThemeLoader implements Runnable {

    private final Activity activity;
    private final boolean darkMode;
    private final int textColor;
    private final int backgroundColor;
    private final ExecutorService executor;

    public ThemeLoader(Activity activity, boolean darkMode, int textColor, int backgroundColor,
                       ExecutorService executor) {
        this.activity = activity;
        this.darkMode = darkMode;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.executor = executor;
    }

    @Override
    public void run() {
        int windowColor = darkMode ? textColor : backgroundColor;
        activity.runOnUiThread(() -> activity.getWindow().getDecorView().setBackgroundColor(windowColor));
        executor.shutdown();
    }
}
