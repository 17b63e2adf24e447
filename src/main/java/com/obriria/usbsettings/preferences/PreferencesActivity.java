/*
 * Shows a settings screen with a switch bound to the "default_language" preference and a clickable
 * options row, and can report to its caller that data should be reloaded. onCreate checks every
 * required child view before building the binding. It then makes sure the view model's reloadData
 * (default false) and showBanner (default true) LiveData exist, observes both, copies their
 * current values into fields and may request ad consent. The home button returns RESULT_OK with a
 * "reload_data" extra only when reloadData is true, and then hands the press to the back
 * dispatcher.
 */
package com.obriria.usbsettings.preferences;

import utils.ThemeUtils;

import prefs.AppPreferences;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackPressCallback;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.obriria.usbsettings.R;

import helpers.ActivityThemeHelper;

import lookup.ViewFinder;

import ads.AdsConsentHelper;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.PreferencesSwitchListener;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import bindings.PreferencesBinding;

import settings.PreferenceChangeObserver;
import settings.PreferencesViewModel;

import listeners.CopyFilesClickListener;

public class PreferencesActivity extends AppCompatActivity {

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Registered with the back-press dispatcher at the end of onCreate, scoped to this activity's
     * lifecycle.
     */
    public final BackPressCallback backCallback = new BackPressCallback(this, true, 4);

    public AppPreferences preferences;
    /**
     * Copied from the view model in onCreate. When true, the home button attaches a result for the
     * caller.
     */
    public boolean reloadData;
    /**
     * A missing view model value counts as true here; it gates the one-time consent request.
     */
    public boolean showBanner;
    public PreferencesViewModel viewModel;
    public PreferencesBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityThemeHelper.setupWindow(this, R.layout.preferences);

        // Each required view is looked up in turn; the id of the first missing one is reported.
        View view = getLayoutInflater().inflate(R.layout.preferences, null, false);
        int missingId = 2131296478;
        ImageView firstIcon = (ImageView) ViewFinder.findChildViewById(2131296478, view);
        if (firstIcon != null) {
            missingId = 2131296483;
            ImageView secondIcon = (ImageView) ViewFinder.findChildViewById(2131296483, view);
            if (secondIcon != null) {
                missingId = 2131296494;
                ImageView thirdIcon = (ImageView) ViewFinder.findChildViewById(2131296494, view);
                if (thirdIcon != null) {
                    missingId = 2131296527;
                    LinearLayout optionsLayout = (LinearLayout) ViewFinder.findChildViewById(2131296527, view);
                    if (optionsLayout != null) {
                        // The inflated root is the outer layout, which is why it is passed to the
                        // binding twice.
                        LinearLayout rootLayout = (LinearLayout) view;
                        missingId = 2131296537;
                        LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(2131296537, view);
                        if (contentLayout != null) {
                            missingId = 2131296594;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(2131296594, view);
                            if (toolbar != null) {
                                missingId = 2131296749;
                                SwitchMaterial languageSwitch = (SwitchMaterial) ViewFinder.findChildViewById(2131296749, view);
                                if (languageSwitch != null) {
                                    missingId = 2131296799;
                                    MaterialTextView firstText = (MaterialTextView) ViewFinder.findChildViewById(2131296799, view);
                                    if (firstText != null) {
                                        missingId = 2131296811;
                                        MaterialTextView secondText = (MaterialTextView) ViewFinder.findChildViewById(2131296811, view);
                                        if (secondText != null) {
                                            binding = new PreferencesBinding(rootLayout, firstIcon, secondIcon, thirdIcon,
                                                    optionsLayout, rootLayout, contentLayout, toolbar, languageSwitch,
                                                    firstText, secondText);
                                            // The content view is set only after all nine views
                                            // are confirmed; otherwise control falls through to
                                            // the exception below.
                                            setContentView(rootLayout);

                                            preferences = new AppPreferences(this);
                                            viewModel = new ViewModelProvider(this).get(PreferencesViewModel.class);
                                            // The view model's LiveData fields can start out null.
                                            // They are created here with defaults of false for
                                            // reloadData and true for showBanner, before anything
                                            // observes them.
                                            if (viewModel.reloadData == null) {
                                                viewModel.reloadData = new MutableLiveData<>(Boolean.FALSE);
                                            }
                                            viewModel.reloadData.observe(this, new PreferenceChangeObserver(this, 0));
                                            if (viewModel.showBanner == null) {
                                                viewModel.showBanner = new MutableLiveData<>(Boolean.TRUE);
                                            }
                                            viewModel.showBanner.observe(this, new PreferenceChangeObserver(this, 1));
                                            // Each read below is preceded by the same creation
                                            // guard, so getValue is never called on a null
                                            // LiveData.
                                            if (viewModel.reloadData == null) {
                                                viewModel.reloadData = new MutableLiveData<>(Boolean.FALSE);
                                            }
                                            // A null value counts as false. Example: a freshly
                                            // created LiveData holding FALSE gives reloadData =
                                            // false, so no result is sent on exit.
                                            reloadData = viewModel.reloadData.getValue() != null && viewModel.reloadData.getValue();
                                            if (viewModel.showBanner == null) {
                                                viewModel.showBanner = new MutableLiveData<>(Boolean.TRUE);
                                            }
                                            // A null value counts as true, the opposite default
                                            // from reloadData.
                                            showBanner = viewModel.showBanner.getValue() == null || viewModel.showBanner.getValue();

                                            // For non-premium users the flag is set to false
                                            // before consent is requested. The view model survives
                                            // configuration changes, so after a rotation the
                                            // request is skipped.
                                            if (!preferences.isPremium() && showBanner) {
                                                if (viewModel.showBanner == null) {
                                                    viewModel.showBanner = new MutableLiveData<>(Boolean.TRUE);
                                                }
                                                viewModel.showBanner.setValue(false);
                                                AdsConsentHelper.requestConsent(this);
                                            }

                                            // In dark mode the background uses the dark color and
                                            // all three icons are tinted with the hard text color;
                                            // in light mode the soft text color is used.
                                            if (ThemeUtils.isDarkTheme(this)) {
                                                binding.backgroundLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.background_color_dark));
                                                binding.secondIcon.setColorFilter(ThemeUtils.getColor(this, R.color.text_color_hard), PorterDuff.Mode.SRC_ATOP);
                                                binding.thirdIcon.setColorFilter(ThemeUtils.getColor(this, R.color.text_color_hard), PorterDuff.Mode.SRC_ATOP);
                                                binding.firstIcon.setColorFilter(ThemeUtils.getColor(this, R.color.text_color_hard), PorterDuff.Mode.SRC_ATOP);
                                            } else {
                                                binding.backgroundLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.background_color_light));
                                                binding.secondIcon.setColorFilter(ThemeUtils.getColor(this, R.color.text_color_soft), PorterDuff.Mode.SRC_ATOP);
                                                binding.thirdIcon.setColorFilter(ThemeUtils.getColor(this, R.color.text_color_soft), PorterDuff.Mode.SRC_ATOP);
                                                binding.firstIcon.setColorFilter(ThemeUtils.getColor(this, R.color.text_color_soft), PorterDuff.Mode.SRC_ATOP);
                                            }

                                            ActivityThemeHelper.setupToolbar(this, binding.toolbar, true);

                                            // The stored boolean defaults to false when absent.
                                            // The checked state is set before the listener is
                                            // attached, so this initial setChecked does not
                                            // trigger the listener.
                                            binding.languageSwitch.setChecked(AppPreferences.getPrefs(preferences.context).getBoolean("default_language", false));
                                            binding.languageSwitch.setOnCheckedChangeListener(new PreferencesSwitchListener(this, 1));

                                            // Clicks on the binding's action layout are handled by
                                            // CopyFilesClickListener.
                                            binding.actionLayout.setOnClickListener(new CopyFilesClickListener(this, 1));

                                            getOnBackPressedDispatcher().addCallback(this, backCallback);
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
        // Reports the resource name of the first child view that was not found, then fails
        // creation.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // A result is set only when reloadData is true. Otherwise the caller receives whatever
            // result is already set, which is RESULT_CANCELED if none was.
            if (reloadData) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reload_data", reloadData);
                setResult(Activity.RESULT_OK, returnIntent);
            }

            // After any result is stored, the press is forwarded to the dispatcher, so registered
            // callbacks such as backCallback handle it.
            getOnBackPressedDispatcher().onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
