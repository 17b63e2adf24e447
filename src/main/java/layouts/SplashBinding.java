package layouts;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of the launch screen's layout, activity_splash.
 */
public final class SplashBinding {

    public final ImageView icon;
    public final LinearLayout contentLayout;
    public final LinearLayout rootLayout;
    public final MaterialButton startButton;
    public final MaterialTextView policyText;
    public final RelativeLayout loadingLayout;

    /**
     * @param root    the inflated root, which is also rootLayout
     * @param variant the layout variant, of which activity_splash has one
     */
    public SplashBinding(LinearLayout root, ImageView icon, LinearLayout contentLayout, LinearLayout rootLayout,
                         MaterialButton startButton, MaterialTextView policyText, RelativeLayout loadingLayout,
                         int variant) {
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.startButton = startButton;
        this.policyText = policyText;
        this.loadingLayout = loadingLayout;
    }
}
