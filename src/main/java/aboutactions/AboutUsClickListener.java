/*
 * Handles a tap on one row of the about screen. Each row gets its own listener built with an
 * action number, and onClick switches on that number to share the app, open its store page, write
 * to the contact address or open the privacy settings.
 */
package aboutactions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obriria.usbsettings.R;
import com.obriria.usbsettings.aboutus.AboutUsActivity;
import com.obriria.usbsettings.privacysettings.PrivacySettingsActivity;

import helpers.ActivityThemeHelper;

/**
 * The about screen's rows: 0 share the app, 1 rate it, 2 contact, 3 privacy settings.
 */
public final class AboutUsClickListener implements View.OnClickListener {

    private final AboutUsActivity activity;
    /**
     * Fixed for each listener; a number other than 0 to 3 makes a tap do nothing.
     */
    private final int action;

    public AboutUsClickListener(AboutUsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                Intent share = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, ActivityThemeHelper.storeLink(activity));
                // The chooser lets the user pick which app receives the store link as plain text.
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.lbl_share_app)));
                break;
            case 1:
                ActivityThemeHelper.openStorePage(activity);
                break;
            case 2:
                // ACTION_SENDTO with a mailto URI addresses the contact email; if no app handles
                // it, startActivity throws ActivityNotFoundException, which nothing here catches.
                activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + activity.getString(R.string.contact_email))));
                break;
            case 3:
                activity.startActivity(new Intent(activity, PrivacySettingsActivity.class));
                break;
            default:
                break;
        }
    }
}
