/*
 * Handles the main screen's launcher results, with one action number per launcher. Action 0
 * records the vote dialog as answered and opens the store page on yes. Action 1 either recreates
 * the main screen when settings ask for a reload or hands picked files to the copy screen. Action
 * 2 opens the picker once storage permission is granted.
 */
package listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.obriria.usbsettings.R;
import com.obriria.usbsettings.copyfiles.CopyFilesActivity;
import com.obriria.usbsettings.main.MainActivity;

import java.util.ArrayList;

import helpers.ActivityThemeHelper;
import prefs.AppPreferences;

/**
 * The main screen's results: 0 the vote answer, 1 a result of the settings screen or of the file
 * picker, 2 the storage permission answer.
 */
@SuppressWarnings("rawtypes")
public final class ResultCallback implements ActivityResultCallback {

    private final MainActivity activity;
    private final int action;

    public ResultCallback(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (action) {
            case 0:
                AppPreferences.getPrefs(activity).edit().putBoolean("dialogs", true).apply();
                // The flag is saved before the answer is read, so a no also marks the dialog as
                // done.
                if ((Boolean) result) {
                    ActivityThemeHelper.openStorePage(activity);
                }
                break;
            case 1:
                onScreenResult((ActivityResult) result);
                break;
            case 2:
                if ((Boolean) result) {
                    ClickListener.pickFiles(activity);
                } else {
                    Toast.makeText(activity, R.string.storage_permission_refused, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void onScreenResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled screen or picker, or a result without data, changes nothing.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        // A reload request recreates the main screen and skips the file handling.
        if (data.getBooleanExtra("reload_data", false)) {
            activity.recreate();
            return;
        }
        ArrayList<Uri> files = new ArrayList<>();
        // Several picked files arrive in the clip data, and a single one may come only as the data
        // uri; the clip data is used whenever present.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                files.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            files.add(data.getData());
        }
        // The copy screen opens only when at least one uri was found, and receives them under the
        // uri_file_list extra.
        if (!files.isEmpty()) {
            activity.startActivity(new Intent(activity, CopyFilesActivity.class)
                    .putParcelableArrayListExtra("uri_file_list", files));
        }
    }
}
