package listeners;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obriria.usbsettings.main.MainActivity;

/**
 * The main screen's rows: 0 data transfer, 1 USB settings.
 */
public final class ClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final int action;

    public ClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                pickFiles(activity);
            } else {
                activity.permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else if (action == 1) {
            // The developer options hold the USB settings; without them, the general settings.
            try {
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }

    /**
     * Lets the user pick one or more files with the system picker; the result comes back to the
     * main screen's result launcher.
     */
    public static void pickFiles(MainActivity activity) {
        Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.settingsLauncher.launch(picker);
    }
}
