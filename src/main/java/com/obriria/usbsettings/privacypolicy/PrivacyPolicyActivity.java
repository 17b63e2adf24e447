/*
 * Shows a fixed web page in a WebView under a themed toolbar. onCreate checks the two required
 * child views, builds the binding, colors the root for the current theme and sets up the toolbar.
 * On the first run, while the "clear_web_view_cache" flag is still true, it also clears the
 * WebView's cache, form data, history and SSL choices before loading the page. The home button
 * simply finishes the activity.
 */
package com.obriria.usbsettings.privacypolicy;

import utils.ThemeUtils;

import prefs.AppPreferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obriria.usbsettings.R;

import helpers.ActivityThemeHelper;

import lookup.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;

import layouts.PrivacyPolicyBinding;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public PrivacyPolicyBinding binding;
    public AppPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityThemeHelper.setupWindow(this, R.layout.privacy_policy);

        View view = getLayoutInflater().inflate(R.layout.privacy_policy, null, false);
        // The inflated root is the outer layout, which is why the binding constructor receives it
        // twice.
        LinearLayout rootLayout = (LinearLayout) view;
        int missingId = 2131296595;
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(2131296595, view);
        if (toolbar != null) {
            missingId = 2131296834;
            WebView webView = (WebView) ViewFinder.findChildViewById(2131296834, view);
            if (webView != null) {
                binding = new PrivacyPolicyBinding(rootLayout, rootLayout, toolbar, webView);
                setContentView(rootLayout);

                preferences = new AppPreferences(this);

                if (ThemeUtils.isDarkTheme(this)) {
                    binding.rootLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.background_color_dark));
                } else {
                    binding.rootLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.background_color_light));
                }

                ActivityThemeHelper.setupToolbar(this, binding.toolbar, true);

                // A missing key reads as true, so the first launch clears the WebView state. The
                // flag is then stored as false, so later launches skip the clearing.
                if (AppPreferences.getPrefs(preferences.context).getBoolean("clear_web_view_cache", true)) {
                    SharedPreferences.Editor editor = AppPreferences.getPrefs(preferences.context).edit();
                    editor.putBoolean("clear_web_view_cache", false);
                    editor.apply();
                    // Passing true also removes the cached files on disk, not only the in-memory
                    // cache.
                    binding.webView.clearCache(true);
                    binding.webView.clearFormData();
                    binding.webView.clearHistory();
                    binding.webView.clearSslPreferences();
                }
                // The page is loaded only after any clearing has finished, so on the first run it
                // is not served from old cached data.
                binding.webView.loadUrl("https://app-developer.example/apps/usbsettings/policy.html");
                return;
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
            // The up arrow closes the activity directly and does not go through the back-press
            // dispatcher.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
