/*
 * Builds the About screen. onCreate inflates the about_us layout, resolves each required child
 * view in a fixed order and packs them into an AboutUsBinding, then shows the root and hands off
 * to initVariables. initVariables reads every view through binding, so it runs only after all
 * lookups succeed; one missing view aborts creation with a NullPointerException naming that view's
 * resource. Setup then colours the background and icons for the dark or light theme, installs the
 * toolbar and wires four rows to click listeners. It also reveals a row when AppPreferences
 * reports ads removed, writes the version label and prepares the consent form.
 */
package com.obriria.usbsettings.aboutus;

import utils.ThemeUtils;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.usbsettings.R;

import aboutactions.AboutUsClickListener;

import bindings.AboutUsBinding;

import consent.ConsentFormHelper;

import helpers.ActivityThemeHelper;

import prefs.AppPreferences;

import lookup.ViewFinder;

/**
 * Holds the view binding and the preferences helper as public fields, both null until onCreate has
 * run.
 */
public class AboutUsActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned once in onCreate, only after every required view was found, so any later access can
     * rely on all its views being present.
     */
    public AboutUsBinding binding;
    /**
     * Created in initVariables; its isAdsRemoved result decides whether the ads-removed row is
     * shown.
     */
    public AppPreferences billingHelper;

    /**
     * This function is the main entry point to the About Us activity.
     *
     * @param savedInstanceState A Bundle object that contains the activity's previous state. This
     *                           is null if this is the first time the activity is being created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass must finish its own creation before any window or layout work is done on
        // this activity.
        super.onCreate(savedInstanceState);

        // Window setup gets the layout id and runs before the view hierarchy is inflated or
        // attached.
        ActivityThemeHelper.setupWindow(this, R.layout.about_us);

        // Inflated with no parent and attachToRoot false, so the hierarchy stays detached until
        // setContentView attaches it below.
        View view = getLayoutInflater().inflate(R.layout.about_us, null, false);
        // Id of the view that is checked last, reported when it is missing
        int missingId = 2131296478;
        // Each lookup first stores its id in missingId; if it returns null, the nesting unwinds
        // straight to the throw at the end, which therefore reports the first view not found. For
        // example, if the first two icons are found but the third lookup returns null, missingId
        // still holds the third id when the exception is built.
        ImageView icon1 = (ImageView) ViewFinder.findChildViewById(2131296478, view);
        if (icon1 != null) {
            missingId = 2131296479;
            ImageView icon2 = (ImageView) ViewFinder.findChildViewById(2131296479, view);
            if (icon2 != null) {
                missingId = 2131296480;
                ImageView icon3 = (ImageView) ViewFinder.findChildViewById(2131296480, view);
                if (icon3 != null) {
                    missingId = 2131296481;
                    ImageView icon4 = (ImageView) ViewFinder.findChildViewById(2131296481, view);
                    if (icon4 != null) {
                        missingId = 2131296490;
                        ImageView icon5 = (ImageView) ViewFinder.findChildViewById(2131296490, view);
                        if (icon5 != null) {
                            missingId = 2131296493;
                            ImageView icon6 = (ImageView) ViewFinder.findChildViewById(2131296493, view);
                            if (icon6 != null) {
                                missingId = 2131296496;
                                ImageView icon7 = (ImageView) ViewFinder.findChildViewById(2131296496, view);
                                if (icon7 != null) {
                                    missingId = 2131296499;
                                    ImageView icon8 = (ImageView) ViewFinder.findChildViewById(2131296499, view);
                                    if (icon8 != null) {
                                        missingId = 2131296504;
                                        ImageView icon9 = (ImageView) ViewFinder.findChildViewById(2131296504, view);
                                        if (icon9 != null) {
                                            missingId = 2131296505;
                                            ImageView icon10 = (ImageView) ViewFinder.findChildViewById(2131296505, view);
                                            if (icon10 != null) {
                                                // The inflated root itself is cast, so the layout's
                                                // top element must be a LinearLayout or this line
                                                // throws ClassCastException.
                                                LinearLayout rootLayout = (LinearLayout) view;
                                                missingId = 2131296533;
                                                LinearLayout row1 = (LinearLayout) ViewFinder.findChildViewById(2131296533, view);
                                                if (row1 != null) {
                                                    missingId = 2131296536;
                                                    LinearLayout row2 = (LinearLayout) ViewFinder.findChildViewById(2131296536, view);
                                                    if (row2 != null) {
                                                        missingId = 2131296538;
                                                        LinearLayout row3 = (LinearLayout) ViewFinder.findChildViewById(2131296538, view);
                                                        if (row3 != null) {
                                                            missingId = 2131296540;
                                                            LinearLayout row4 = (LinearLayout) ViewFinder.findChildViewById(2131296540, view);
                                                            if (row4 != null) {
                                                                missingId = 2131296544;
                                                                LinearLayout row5 = (LinearLayout) ViewFinder.findChildViewById(2131296544, view);
                                                                if (row5 != null) {
                                                                    missingId = 2131296589;
                                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(2131296589, view);
                                                                    if (toolbar != null) {
                                                                        missingId = 2131296797;
                                                                        MaterialTextView textView = (MaterialTextView) ViewFinder.findChildViewById(2131296797, view);
                                                                        if (textView != null) {
                                                                            // rootLayout fills two constructor positions, so the
                                                                            // binding's root and one of its named layout slots
                                                                            // are the same object.
                                                                            binding = new AboutUsBinding(rootLayout, icon1, icon2, icon3,
                                                                                    icon4, icon5, icon6, icon7, icon8, icon9, icon10,
                                                                                    rootLayout, row1, row2, row3, row4, row5, toolbar,
                                                                                    textView);
                                                                            // The root becomes the content only once the binding
                                                                            // is complete, so a failed lookup never leaves a
                                                                            // half-bound screen on display.
                                                                            setContentView(rootLayout);

                                                                            // Initialize the properties
                                                                            initVariables();
                                                                            // Returning here is what skips the throw below;
                                                                            // reaching the throw means some lookup in the chain
                                                                            // returned null.
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored id into its full resource name for the message; it
        // throws Resources.NotFoundException instead if the id is not a known resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * When an item in the menu bar is selected, this function is called.
     * Returns a boolean value indicating whether the item was handled.
     * @param item The menu item that was selected.
     * @return boolean
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the platform id of the toolbar's home button; finishing closes this
        // screen and returns to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item is left to the superclass to handle or report as unhandled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Initialize the properties of the AboutUsActivity.
     */
    private void initVariables() {
        // Create an instance of the AppPreferences class
        billingHelper = new AppPreferences(this);

        // Both branches set the root background and the same nine icons, so each of those views
        // gets a colour in either theme.
        if (ThemeUtils.isDarkTheme(this)) {
            binding.rootView.setBackgroundColor(ThemeUtils.getColor(this, R.color.cardBackgroundDark));
            // SRC_ATOP paints the colour only over the icon's opaque pixels, recolouring the glyph
            // while keeping its shape and transparency.
            binding.iconOne.setColorFilter(ThemeUtils.getColor(this, R.color.whiteColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconTwo.setColorFilter(ThemeUtils.getColor(this, R.color.whiteColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconThree.setColorFilter(ThemeUtils.getColor(this, R.color.whiteColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconFour.setColorFilter(ThemeUtils.getColor(this, R.color.whiteColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconFive.setColorFilter(ThemeUtils.getColor(this, R.color.whiteColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconSix.setColorFilter(ThemeUtils.getColor(this, R.color.whiteColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconSeven.setColorFilter(ThemeUtils.getColor(this, R.color.whiteColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconEight.setColorFilter(ThemeUtils.getColor(this, R.color.whiteColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconNine.setColorFilter(ThemeUtils.getColor(this, R.color.whiteColor), PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.rootView.setBackgroundColor(ThemeUtils.getColor(this, R.color.cardBackgroundLight));
            binding.iconOne.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconTwo.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconThree.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconFour.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconFive.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconSix.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconSeven.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconEight.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconNine.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
        }

        // Add the toolbar
        ActivityThemeHelper.setupToolbar(this, binding.toolbar, true);

        // Click events
        binding.shareRow.setOnClickListener(new AboutUsClickListener(this, 0));
        // The four rows each get their own AboutUsClickListener, told apart only by the integer 0
        // to 3; the listener decides what each index does.
        binding.rateRow.setOnClickListener(new AboutUsClickListener(this, 1));
        binding.contactRow.setOnClickListener(new AboutUsClickListener(this, 2));
        binding.privacySettingsRow.setOnClickListener(new AboutUsClickListener(this, 3));

        // Show the extra layout when ads are removed
        if (billingHelper.isAdsRemoved()) {
            // The row is only ever made visible here, never hidden, so when ads are not removed it
            // keeps the visibility the layout declares.
            binding.adsRemovedRow.setVisibility(View.VISIBLE);
        }

        // Add the version text to the activity
        String version = getString(R.string.version) + " 10.0.0";
        // The label is the localized version prefix, a space, then the fixed version number from
        // the literal above.
        binding.versionText.setText(version);

        // Prepare consent form
        ConsentFormHelper.prepare(this);
    }
}
