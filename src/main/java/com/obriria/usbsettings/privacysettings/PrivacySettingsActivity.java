/*
 * Builds the privacy settings screen by inflating its layout, resolving each required child view
 * by id and wrapping them in a binding that the later steps reach through. If any lookup returns
 * null, creation stops with a NullPointerException that names that view's resource. Once bound,
 * the screen tints its background and six icons for the current theme, shows the stored policy
 * acceptance date when one exists, and wires click listeners on the policy, consent and settings
 * entries. The consent entry is shown or hidden from stored preferences before its listener is
 * attached, and the toolbar's home item closes the screen.
 */
package com.obriria.usbsettings.privacysettings;

import utils.ThemeUtils;

import prefs.AppPreferences;

import helpers.ActivityThemeHelper;

import bindings.PrivacySettingsBinding;

import privacy.PrivacyClickListener;

import lookup.ViewFinder;

import com.obriria.usbsettings.R;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Activity that shows the privacy settings of the application.
 * <p>
 * Shows the date on which the privacy policy was accepted and offers the privacy
 * policy, the consent form and the privacy settings entries.
 * </p>
 */
public class PrivacySettingsActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate only after all eleven child lookups succeed, and null until then; all
     * later view access in onCreate goes through it.
     */
    public PrivacySettingsBinding binding;
    /**
     * Created right after setContentView; supplies the context for preference reads and the
     * isConsentObtained check.
     */
    public AppPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.setupWindow(this, R.layout.activity_privacy_settings);
        // Inflated with no parent and not attached, so the root can be handed to setContentView
        // only after every lookup below has passed.
        View view = getLayoutInflater().inflate(R.layout.activity_privacy_settings, null, false);
        // id holds the view being looked up so that a missing one can be reported
        int id = 2131296478;
        // Lookups are nested so each runs only when the previous one succeeded, and id is advanced
        // before each one, so on a null result id names exactly the view that failed. For example,
        // if icon4 is found but icon5 is null, id still holds the second value and the error
        // message names that resource.
        ImageView icon4 = (ImageView) ViewFinder.findChildViewById(2131296478, view);
        if (icon4 != null) {
            id = 2131296479;
            ImageView icon5 = (ImageView) ViewFinder.findChildViewById(2131296479, view);
            if (icon5 != null) {
                id = 2131296480;
                ImageView icon6 = (ImageView) ViewFinder.findChildViewById(2131296480, view);
                if (icon6 != null) {
                    id = 2131296485;
                    ImageView icon3 = (ImageView) ViewFinder.findChildViewById(2131296485, view);
                    if (icon3 != null) {
                        id = 2131296494;
                        ImageView icon1 = (ImageView) ViewFinder.findChildViewById(2131296494, view);
                        if (icon1 != null) {
                            id = 2131296502;
                            ImageView icon2 = (ImageView) ViewFinder.findChildViewById(2131296502, view);
                            if (icon2 != null) {
                                id = 2131296523;
                                LinearLayout settingsLayout = (LinearLayout) ViewFinder.findChildViewById(2131296523, view);
                                if (settingsLayout != null) {
                                    // The inflated root is cast rather than looked up, so no id is
                                    // recorded for it, and a root of another type would throw
                                    // ClassCastException instead of the missing-view error.
                                    LinearLayout rootLayout = (LinearLayout) view;
                                    id = 2131296537;
                                    LinearLayout policyLayout = (LinearLayout) ViewFinder.findChildViewById(2131296537, view);
                                    if (policyLayout != null) {
                                        id = 2131296543;
                                        LinearLayout consentLayout = (LinearLayout) ViewFinder.findChildViewById(2131296543, view);
                                        if (consentLayout != null) {
                                            id = 2131296596;
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(2131296596, view);
                                            if (toolbar != null) {
                                                id = 2131296621;
                                                MaterialTextView dateText = (MaterialTextView) ViewFinder.findChildViewById(2131296621, view);
                                                if (dateText != null) {
                                                    // rootLayout fills two constructor arguments; this
                                                    // is the only place the binding is created.
                                                    binding = new PrivacySettingsBinding(rootLayout, icon4, icon5, icon6, icon3, icon1, icon2,
                                                            settingsLayout, rootLayout, policyLayout, consentLayout, toolbar, dateText);
                                                    setContentView(rootLayout);

                                                    prefs = new AppPreferences(this);

                                                    // Both branches tint the same six icons with
                                                    // SRC_ATOP, which paints the colour over the
                                                    // drawable's opaque pixels and keeps its
                                                    // transparency. Only the colours differ: light
                                                    // primary on a dark background, or dark primary on
                                                    // grey.
                                                    if (ThemeUtils.isDarkTheme(this)) {
                                                        binding.rootLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.dark_background));
                                                        binding.icon1.setColorFilter(ThemeUtils.getColor(this, R.color.light_primary), PorterDuff.Mode.SRC_ATOP);
                                                        binding.icon2.setColorFilter(ThemeUtils.getColor(this, R.color.light_primary), PorterDuff.Mode.SRC_ATOP);
                                                        binding.icon3.setColorFilter(ThemeUtils.getColor(this, R.color.light_primary), PorterDuff.Mode.SRC_ATOP);
                                                        binding.icon4.setColorFilter(ThemeUtils.getColor(this, R.color.light_primary), PorterDuff.Mode.SRC_ATOP);
                                                        binding.icon5.setColorFilter(ThemeUtils.getColor(this, R.color.light_primary), PorterDuff.Mode.SRC_ATOP);
                                                        binding.icon6.setColorFilter(ThemeUtils.getColor(this, R.color.light_primary), PorterDuff.Mode.SRC_ATOP);
                                                    } else {
                                                        binding.rootLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.grey));
                                                        binding.icon1.setColorFilter(ThemeUtils.getColor(this, R.color.dark_primary), PorterDuff.Mode.SRC_ATOP);
                                                        binding.icon2.setColorFilter(ThemeUtils.getColor(this, R.color.dark_primary), PorterDuff.Mode.SRC_ATOP);
                                                        binding.icon3.setColorFilter(ThemeUtils.getColor(this, R.color.dark_primary), PorterDuff.Mode.SRC_ATOP);
                                                        binding.icon4.setColorFilter(ThemeUtils.getColor(this, R.color.dark_primary), PorterDuff.Mode.SRC_ATOP);
                                                        binding.icon5.setColorFilter(ThemeUtils.getColor(this, R.color.dark_primary), PorterDuff.Mode.SRC_ATOP);
                                                        binding.icon6.setColorFilter(ThemeUtils.getColor(this, R.color.dark_primary), PorterDuff.Mode.SRC_ATOP);
                                                    }

                                                    // Receives the bound toolbar, so it has to come
                                                    // after the binding is built.
                                                    ActivityThemeHelper.setupToolbar(this, binding.toolbar, true);

                                                    // Show the date on which the privacy policy was accepted.
                                                    long acceptedDate = AppPreferences.getPrefs(prefs.context).getLong("policy_accepted_date", -1L);
                                                    // -1 is the default returned when no acceptance time
                                                    // is stored, and in that case the date row keeps its
                                                    // layout visibility. Any other value is read as
                                                    // epoch milliseconds and formatted in the default
                                                    // locale's medium date style.
                                                    if (acceptedDate != -1L) {
                                                        String savedDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(acceptedDate));
                                                        binding.dateText.setText(savedDate);
                                                        binding.dateText.setVisibility(View.VISIBLE);
                                                    }

                                                    // The policy entry always gets a listener. Each
                                                    // entry gets its own instance, told apart by the
                                                    // integer passed: 0 for policy, 1 for consent and 2
                                                    // for settings.
                                                    binding.policyLayout.setOnClickListener(new PrivacyClickListener(this, 0));

                                                    // The consent entry is hidden when either the stored
                                                    // consent status is NOT_REQUIRED or the preferences report
                                                    // consent obtained; only when both are false does it
                                                    // become visible and clickable.
                                                    if (AppPreferences.getPrefs(this).getInt("current_consent_status", zzj.UNKNOWN) == zzj.NOT_REQUIRED || prefs.isConsentObtained()) {
                                                        // Visibility is changed only when it differs from
                                                        // the target, so a layout already in the wanted
                                                        // state is left alone.
                                                        if (binding.consentLayout.getVisibility() == View.VISIBLE) {
                                                            binding.consentLayout.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        if (binding.consentLayout.getVisibility() == View.GONE) {
                                                            binding.consentLayout.setVisibility(View.VISIBLE);
                                                        }
                                                        // The listener is attached only in this branch, so a
                                                        // hidden consent entry never gets one.
                                                        binding.consentLayout.setOnClickListener(new PrivacyClickListener(this, 1));
                                                    }

                                                    // The settings listener is set unconditionally. The
                                                    // return that follows skips the missing-view error
                                                    // below.
                                                    binding.settingsLayout.setOnClickListener(new PrivacyClickListener(this, 2));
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
        // Reached only when a lookup returned null. getResourceName turns the recorded id into its
        // full resource name for the message, and the throw ends onCreate before any content view
        // is set.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's navigation item; finishing closes this screen, and
        // true marks the event handled. Other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
