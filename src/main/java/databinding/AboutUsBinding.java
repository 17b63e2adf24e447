/*
 * Holds the main screen's views from layout activity_main, under the class name AboutUsBinding in
 * this package. The constructor takes every view of the layout and keeps twelve of them as public
 * final fields.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of the main screen's layout, activity_main.
 */
public final class AboutUsBinding {

    public final RelativeLayout rootLayout;
    public final FrameLayout adContainer;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ImageView statusIcon;
    public final MaterialToolbar toolbar;
    public final MaterialTextView titleText;
    public final MaterialTextView modeText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView statusText;

    /**
     * card, deviceRow, usbSettingsRow, dataTransferRow, progressBar and modelText are accepted but
     * not stored, so nothing reaches them through this binding.
     */
    public AboutUsBinding(RelativeLayout root, FrameLayout adContainer, ImageView firstIcon, ImageView secondIcon,
                          CardView card, ImageView thirdIcon, ImageView fourthIcon, ImageView statusIcon,
                          LinearLayout deviceRow, RelativeLayout rootLayout, LinearLayout usbSettingsRow,
                          LinearLayout dataTransferRow, MaterialToolbar toolbar, ProgressBar progressBar,
                          MaterialTextView modelText, MaterialTextView titleText, MaterialTextView modeText,
                          MaterialTextView subtitleText, MaterialTextView statusText) {
        // rootLayout comes from its own argument, not from root. The text views arrive in runs of
        // the same type, so argument order decides which one becomes titleText, modeText,
        // subtitleText or statusText.
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.statusIcon = statusIcon;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.modeText = modeText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
    }
}
