package m5;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * File helpers of the other version.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static Uri getUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
