/*
 * Tints an image view with a colour resource, resolved through ThemeUtils and drawn with SRC_ATOP
 * so transparent pixels stay clear.
 */
package m5;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import utils.ThemeUtils;

/**
 * View helpers of the other version.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static void tintImage(Activity activity, ImageView image, int colorRes) {
        image.setColorFilter(ThemeUtils.getColor(activity, colorRes), PorterDuff.Mode.SRC_ATOP);
    }
}
