/*
 * Runs one of two actions, picked by the number given at construction: 0 copies the copy screen's
 * listed files into the app's output folder, and 1 opens the privacy settings. The copy runs on a
 * single background thread, then posts back to the main thread to hide the progress bar, report
 * failures and open the copied files screen.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.obriria.usbsettings.R;
import com.obriria.usbsettings.copyfiles.CopyFilesActivity;
import com.obriria.usbsettings.myfiles.MyFilesActivity;
import com.obriria.usbsettings.privacysettings.PrivacySettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.ThemeUtils;

/**
 * 0: the copy screen's button copies the files into the output folder; 1: the settings row opens
 * the privacy settings.
 */
public final class CopyFilesClickListener implements View.OnClickListener {

    private final Activity activity;
    private final int action;

    public CopyFilesClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            // The cast means action 0 may only be given together with a CopyFilesActivity.
            copyFiles((CopyFilesActivity) activity);
        } else if (action == 1) {
            activity.startActivity(new Intent(activity, PrivacySettingsActivity.class));
        }
    }

    /**
     * Copies off the main thread with the progress shown, then opens the copied files. A press
     * while a copy runs does nothing.
     */
    private static void copyFiles(CopyFilesActivity activity) {
        if (CopyFilesActivity.copying) {
            return;
        }
        // The flag is set on the main thread before the work starts and cleared only in the posted
        // callback, so it stays true for the whole copy, even when every file fails.
        CopyFilesActivity.copying = true;
        activity.fileCount = 0;
        activity.binding.progressBar.setVisibility(View.VISIBLE);
        File directory = ThemeUtils.getOutputDirectory(activity);
        Handler mainThread = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            boolean failed = false;
            // Each index gives a uri to read and a name for the output file; an existing file of
            // that name in the folder is overwritten.
            for (int i = 0; i < activity.adapter.getItemCount(); i++) {
                try (InputStream in = activity.getContentResolver().openInputStream(activity.adapter.getUri(i));
                     OutputStream out = new FileOutputStream(new File(directory, activity.adapter.getName(i)))) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8192-byte chunks until read returns -1; a 20000-byte file takes
                    // reads of 8192, 8192 and 3616 bytes.
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                    activity.fileCount++;
                } catch (IOException | NullPointerException | SecurityException e) {
                    failed = true;
                }
            }
            // The posted lambda needs an effectively final copy of the flag.
            boolean someFailed = failed;
            executor.shutdown();
            mainThread.post(() -> {
                CopyFilesActivity.copying = false;
                activity.binding.progressBar.setVisibility(View.GONE);
                if (someFailed) {
                    Toast.makeText(activity, R.string.copy_failed, Toast.LENGTH_SHORT).show();
                }
                // The copied files screen opens even when some or all copies failed, and the copy
                // screen closes.
                activity.startActivity(new Intent(activity, MyFilesActivity.class));
                activity.finish();
            });
        });
    }
}
