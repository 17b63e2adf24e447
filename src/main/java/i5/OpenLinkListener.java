/*
 * Opens one of two destinations on a click, fixed by the constructor used. The activity
 * constructor opens the privacy policy screen inside the app. The ad-choices helper constructor
 * opens the ad settings web page through a view intent.
 */
package i5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obriria.usbsettings.privacypolicy.PrivacyPolicyActivity;

import b.AdChoicesHelper;

/**
 * Opens the privacy policy from a screen, or the ad-choices page for an ad-choices helper.
 */
public final class OpenLinkListener implements View.OnClickListener {

    private static final String AD_CHOICES_PAGE = "https://adssettings.google.com/";

    private final Activity activity;
    private final boolean adChoices;

    public OpenLinkListener(Activity activity) {
        this.activity = activity;
        this.adChoices = false;
    }

    public OpenLinkListener(AdChoicesHelper helper) {
        // The helper's activity starts the page later, so the helper must hold an activity by the
        // time it is passed here.
        this.activity = helper.activity;
        this.adChoices = true;
    }

    @Override
    public void onClick(View view) {
        if (adChoices) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AD_CHOICES_PAGE)));
        } else {
            activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        }
    }
}
