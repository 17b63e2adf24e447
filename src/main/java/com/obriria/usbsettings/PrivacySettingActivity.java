/*
 * Shows the privacy settings: the date the policy was accepted when one is stored, a row that
 * opens the policy through OpenLinkListener, and an ad-choices row whose visibility depends on the
 * "purchase" preference and an AdChoicesHelper. It applies the palette from the "dark_mode"
 * preference before building the views and again with the same arguments at the end, then starts a
 * ThemeLoader on a single-thread executor. The up button and back both finish the screen.
 */
package com.obriria.usbsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import g.BaseActivity;

import b.AdChoicesHelper;

import i5.OpenLinkListener;

import i5.ThemeLoader;

import utils.ThemeUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrivacySettingActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_privacy_setting);

            //Apply theme
            SharedPreferences sharedPreferences = 
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            // The theme is applied before the toolbar is set up, with the same colors used again
            // at the end of onCreate.
            ThemeUtils.applyTheme(this, R.color.black, R.color.white,
                    R.color.black_background, R.color.dark_light,
                    sharedPreferences.getBoolean("dark_mode", false));

            //Setup toolbar
            setupToolbar();

            //Policy date
            MaterialTextView tvPolicyDate = findViewById(R.id.tvPolicyDate);
            // A missing "policy_date" reads as empty, which hides the row; otherwise it shows the
            // accepted_in text, a space and the stored value.
            if(!sharedPreferences.getString("policy_date", "").isEmpty()) {
                tvPolicyDate.setText(getString(R.string.accepted_in)+" "+
                        sharedPreferences.getString("policy_date", ""));
                tvPolicyDate.setVisibility(View.VISIBLE);
            } else {
                tvPolicyDate.setVisibility(View.GONE);
            }

            //Privacy policy
            findViewById(R.id.llPolicy).setOnClickListener(new OpenLinkListener(this));

            //Ads choices
            LinearLayout llAdsSettings = findViewById(R.id.llAdsSettings);

            AdChoicesHelper helper = new AdChoicesHelper(this);

            // The ad-choices row shows only when no purchase is recorded and isAvailable() returns
            // false; if either is true it is hidden and no click listener is attached.
            if(sharedPreferences.getBoolean("purchase",false) ||
                helper.isAvailable()) {
                llAdsSettings.setVisibility(View.GONE);
            } else {
                llAdsSettings.setVisibility(View.VISIBLE);

                // The listener here is built from the helper, while the policy row's listener is
                // built from the activity itself.
                findViewById(R.id.llAdChoices).setOnClickListener(new OpenLinkListener(helper));
            }

            //Apply theme
            boolean darkMode = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                    .getBoolean("dark_mode", false);
            int googleAdsBackgroundColor = ThemeUtils.getColor(this, R.color.white);
            int googleAdsTextColor = ThemeUtils.getColor(this, R.color.black);
            // The call repeats the earlier theme call; the two colors read just before it come
            // from the light palette and go to the ThemeLoader.
            ThemeUtils.applyTheme(this, R.color.black, R.color.white,
                    R.color.black_background, R.color.dark_light, darkMode);

            //Update theme
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The loader gets the executor it runs on as well as the dark-mode flag and both
            // colors.
            executor.execute(new ThemeLoader(this,
                    darkMode, googleAdsTextColor, googleAdsBackgroundColor, executor));
        } catch (Throwable ignore) {ignore.printStackTrace();}
    }

    public final void setupToolbar() {
        // This screen looks up toolbar_privacy rather than toolbar, so a layout without that id
        // gets no title or up button.
        MaterialToolbar toolbar = findViewById(R.id.toolbar_privacy);
        if(toolbar != null) {
            toolbar.setTitle(getString(R.string.privacy_setting));
            toolbar.setTitleTextColor(ThemeUtils.getColor(getApplicationContext(), R.color.white));
            toolbar.setBackgroundColor(ThemeUtils.getColor(getApplicationContext(), R.color.blue));
            // Installing the toolbar first is what lets getSupportActionBar return it for the up
            // button.
            getDelegate().setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // Set after enabling home-as-up, so ic_back replaces the default arrow.
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up button reports android.R.id.home and closes the screen; other items fall through
        // to the superclass.
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
