/*
 * Builds the main screen: it binds a fixed set of views from one inflated layout, colors them for
 * a light or dark theme, shows the device maker and model and a USB charging status, and wires two
 * clickable rows and the toolbar menu. When ads are not removed, it checks connectivity, running a
 * ping probe on a background thread when no validated network is reported. Back on the UI thread
 * it sets the interstitial frequency from install age, resets the daily interstitial counter and
 * loads the banner and interstitial ads. State passes through stored preferences and the static
 * AdFrequency field, and adView lives from onCreate until destroy or until ads are removed.
 */
package com.obriria.usbsettings.main;

import utils.ThemeUtils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.BackPressCallback;

import helpers.ActivityThemeHelper;
import prefs.AppPreferences;
import ads.AdsConsentHelper;
import ads.BannerRunnable;
import ads.DelayedLaunchRunnable;
import ads.InterstitialLoadCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.usbsettings.aboutus.AboutUsActivity;
import com.obriria.usbsettings.preferences.PreferencesActivity;

import androidx.activity.result.contract.ActivityResultContracts;

import lookup.ViewFinder;
import databinding.AboutUsBinding;
import listeners.ClickListener;
import listeners.ResultCallback;
import adconfig.AdFrequency;
import dialogs.VoteDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Most logic sits in onCreate. Other classes get this activity passed in (ClickListener,
 * ResultCallback, BackPressCallback, DelayedLaunchRunnable, the ad callbacks), so the public
 * fields and methods here are reachable from them.
 */
public class MainActivity extends AppCompatActivity {
    /*--------------------------------------------------------Fields--------------------------------------------------------*/

    public static final int DEFAULT_STATE = 0;

    /**
     * Set once in onCreate before any other method touches views; updateBatteryStatus and
     * releaseAdView both dereference it, so neither may run before onCreate has assigned it.
     */
    public AboutUsBinding binding;
    public AppPreferences preferencesHelper;
    /**
     * Null when ads are removed or after releaseAdView; every user checks for null first, and the
     * ad setup lambda uses null as its signal to stop.
     */
    public AdView adView;
    /**
     * Both are assigned in updateBatteryStatus only when a battery intent was returned, so they
     * can stay null; onDestroy checks both before removing the callback.
     */
    public Handler handler;
    public DelayedLaunchRunnable refreshTask;

    /**
     * Result launchers are created as field initializers because registerForActivityResult must be
     * called before the activity reaches the started state; results go to ResultCallback with the
     * tag 1 here and 2 below.
     */
    public final ActivityResultLauncher settingsLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ResultCallback(this, 1));

    public final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    new ResultCallback(this, 2));

    /**
     * Registered with the back press dispatcher in onCreate, tied to this activity's lifecycle, so
     * it is removed automatically when the activity is destroyed.
     */
    public final BackPressCallback backPressCallback = new BackPressCallback(this, true, 2);

    /*--------------------------------------------------------Screen lifecycle--------------------------------------------------------*/

    @Override
    public final void onCreate(final Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        // Window setup runs before the layout is inflated and before setContentView.
        ActivityThemeHelper.setupWindow(this, 2131492895);

        // Define layout variables; a missing view ends in an exception naming its id
        View root = this.getLayoutInflater().inflate(2131492895, null, false);
        // missingId is reassigned just before each lookup, so when a lookup fails and breaks out
        // of the labeled block it still holds the id of the view that was not found.
        int missingId;
        AboutUsBinding views = null;
        find:
        {
            missingId = 2131296332;
            FrameLayout adFrame = (FrameLayout) ViewFinder.findChildViewById(2131296332, root);
            if (adFrame == null) break find;
            missingId = 2131296343;
            ImageView firstImage = (ImageView) ViewFinder.findChildViewById(2131296343, root);
            if (firstImage == null) break find;
            missingId = 2131296344;
            ImageView secondImage = (ImageView) ViewFinder.findChildViewById(2131296344, root);
            if (secondImage == null) break find;
            missingId = 2131296394;
            CardView card = (CardView) ViewFinder.findChildViewById(2131296394, root);
            if (card == null) break find;
            missingId = 2131296491;
            ImageView thirdImage = (ImageView) ViewFinder.findChildViewById(2131296491, root);
            if (thirdImage == null) break find;
            missingId = 2131296501;
            ImageView fourthImage = (ImageView) ViewFinder.findChildViewById(2131296501, root);
            if (fourthImage == null) break find;
            missingId = 2131296503;
            ImageView fifthImage = (ImageView) ViewFinder.findChildViewById(2131296503, root);
            if (fifthImage == null) break find;
            missingId = 2131296525;
            LinearLayout firstLinear = (LinearLayout) ViewFinder.findChildViewById(2131296525, root);
            if (firstLinear == null) break find;
            // The root is cast rather than looked up, and the same object is passed twice to the
            // binding constructor, once as its root and once as a named child.
            RelativeLayout rootLayout = (RelativeLayout) root;
            missingId = 2131296534;
            LinearLayout secondLinear = (LinearLayout) ViewFinder.findChildViewById(2131296534, root);
            if (secondLinear == null) break find;
            missingId = 2131296542;
            LinearLayout thirdLinear = (LinearLayout) ViewFinder.findChildViewById(2131296542, root);
            if (thirdLinear == null) break find;
            missingId = 2131296592;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(2131296592, root);
            if (toolbar == null) break find;
            missingId = 2131296657;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(2131296657, root);
            if (progressBar == null) break find;
            missingId = 2131296801;
            MaterialTextView modelText = (MaterialTextView) ViewFinder.findChildViewById(2131296801, root);
            if (modelText == null) break find;
            missingId = 2131296806;
            MaterialTextView firstText = (MaterialTextView) ViewFinder.findChildViewById(2131296806, root);
            if (firstText == null) break find;
            missingId = 2131296808;
            MaterialTextView secondText = (MaterialTextView) ViewFinder.findChildViewById(2131296808, root);
            if (secondText == null) break find;
            missingId = 2131296813;
            MaterialTextView thirdText = (MaterialTextView) ViewFinder.findChildViewById(2131296813, root);
            if (thirdText == null) break find;
            missingId = 2131296814;
            MaterialTextView fourthText = (MaterialTextView) ViewFinder.findChildViewById(2131296814, root);
            if (fourthText == null) break find;
            views = new AboutUsBinding(rootLayout, adFrame, firstImage, secondImage,
                    card, thirdImage, fourthImage, fifthImage, firstLinear,
                    rootLayout, secondLinear, thirdLinear, toolbar, progressBar,
                    modelText, firstText, secondText, thirdText, fourthText);
        }
        // views stays null only when some lookup broke out early; the exception message then gives
        // the resource name of missingId.
        if (views == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = views;
        // Content is set from the binding's root, so the findViewById calls further down search
        // this same hierarchy.
        this.setContentView(this.binding.rootLayout);
        this.preferencesHelper = new AppPreferences(MainActivity.this);

        // Set colors
        if (ThemeUtils.isLightTheme(MainActivity.this)) {
            this.binding.rootLayout
                    .setBackgroundColor(ThemeUtils.getColor(MainActivity.this, 2131034145));
            this.binding.titleText.setTextColor(ThemeUtils.getColor(MainActivity.this, 2131034154));
            this.binding.modeText
                    .setTextColor(ThemeUtils.getColor(MainActivity.this, 2131034191));
            this.binding.subtitleText
                    .setTextColor(ThemeUtils.getColor(MainActivity.this, 2131034191));
            this.binding.fourthIcon
                    .setColorFilter(
                            ThemeUtils.getColor(MainActivity.this, 2131034191),
                            PorterDuff.Mode.SRC_ATOP);
            this.binding.thirdIcon
                    .setColorFilter(
                            ThemeUtils.getColor(MainActivity.this, 2131034191),
                            PorterDuff.Mode.SRC_ATOP);
            this.binding.firstIcon
                    .setColorFilter(
                            ThemeUtils.getColor(MainActivity.this, 2131034191),
                            PorterDuff.Mode.SRC_ATOP);
            this.binding.secondIcon
                    .setColorFilter(
                            ThemeUtils.getColor(MainActivity.this, 2131034191),
                            PorterDuff.Mode.SRC_ATOP);

        } else {
            this.binding.rootLayout
                    .setBackgroundColor(ThemeUtils.getColor(MainActivity.this, 2131034929));
            this.binding.titleText.setTextColor(ThemeUtils.getColor(MainActivity.this, 2131034146));
            this.binding.modeText
                    .setTextColor(ThemeUtils.getColor(MainActivity.this, 2131034146));
            this.binding.subtitleText
                    .setTextColor(ThemeUtils.getColor(MainActivity.this, 2131034146));
            this.binding.fourthIcon
                    .setColorFilter(
                            ThemeUtils.getColor(MainActivity.this, 2131034146),
                            PorterDuff.Mode.SRC_ATOP);
            this.binding.thirdIcon
                    .setColorFilter(
                            ThemeUtils.getColor(MainActivity.this, 2131034146),
                            PorterDuff.Mode.SRC_ATOP);
            this.binding.firstIcon
                    .setColorFilter(
                            ThemeUtils.getColor(MainActivity.this, 2131034146),
                            PorterDuff.Mode.SRC_ATOP);
            this.binding.secondIcon
                    .setColorFilter(
                            ThemeUtils.getColor(MainActivity.this, 2131034146),
                            PorterDuff.Mode.SRC_ATOP);
        }

        ActivityThemeHelper.setupToolbar(MainActivity.this, this.binding.toolbar, false);

        // Update battery status
        this.updateBatteryStatus();

        // Define UI objects
        MaterialTextView model = findViewById(2131296801);
        LinearLayout layoutDataTransfer = findViewById(2131296542);
        LinearLayout layoutUSBSettings = findViewById(2131296534);

        // Set model
        model.setText(Build.MANUFACTURER + " " + Build.MODEL);

        // The two rows get the same listener class, told apart only by the integers 0 and 1.
        layoutDataTransfer.setOnClickListener(
                new ClickListener(MainActivity.this, 0));

        layoutUSBSettings.setOnClickListener(
                new ClickListener(MainActivity.this, 1));

        /*capture pressing the back button*/
        this.getOnBackPressedDispatcher().addCallback(MainActivity.this, this.backPressCallback);

        // Determine whether the current device has network connectivity
        if (!this.preferencesHelper.isAdsRemoved()) {
            adView = new AdView(MainActivity.this);
            final FrameLayout adContainer = this.binding.adContainer;
            Context applicationContext = getApplicationContext();
            // The static cachedState is cleared here, before canRequestAds is consulted later in
            // this setup.
            AdsConsentHelper.cachedState = null;
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork;
            NetworkCapabilities networkCapabilities;
            // The assignment inside the condition runs only when the manager exists; with no
            // manager or no active network, capabilities stay null.
            if (connectivityManager != null
                    && (activeNetwork = connectivityManager.getActiveNetwork()) != null) {
                networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            } else {
                networkCapabilities = null;
            }
            // A probe is needed whenever capabilities are missing or lack either INTERNET or
            // VALIDATED; a network that has both skips the probe and isLive stays true.
            final boolean needsProbe = networkCapabilities == null
                    || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            // The probe can take seconds, so it runs on its own thread and hands the ad setup back
            // to the UI thread; a validated network needs no probe and is handled inline.
            final Runnable probe = () -> {
            Process process = null;
            boolean isLive = true;
            // isLive is set to false first, so an address that fails the IPv4 pattern leaves it
            // false and no ads are set up.
            if (needsProbe) {
                // No validated connection reported, so ping a public server instead; the
                // "probe.address" setting points the probe elsewhere, as every run here does.
                final String ip = System.getProperty("probe.address", "8.8.8.8");
                isLive = false;
                // The pattern accepts only four dot-separated decimal numbers from 0 to 255, which
                // keeps anything but a plain IPv4 address out of the ping arguments.
                if (Pattern.compile("(25[0-5]|2[0-4]\\d|[01]?\\d\\d?)(\\.(25[0-5]|2[0-4]\\d|[01]?\\d\\d?)){3}").matcher(ip).matches()) {
                    // Ping flags: -n numeric output, -c 2 packets, -W 3 s wait per reply, -i 0.5 s
                    // between packets. waitFor blocks until ping exits, so this step can take
                    // several seconds, off the UI thread.
                    ProcessBuilder builder = new ProcessBuilder("ping", "-n", "-c", "2", "-W", "3", "-i", "0.5", ip);
                    // Merging stderr into stdout means the child writes to a single stream; only
                    // the exit code is read.
                    builder.redirectErrorStream(true);
                    try {
                        process = builder.start();
                        int exit = process.waitFor();
                        // ping exits with 0 only when at least one reply came back, so one answer
                        // out of two packets counts as live.
                        isLive = exit == 0;
                    } catch (OutOfMemoryError | NullPointerException | IOException | InterruptedException e) {
                        e.printStackTrace();
                        try {
                            // Fallback when ping could not be started or waited on: a single
                            // reachability check with a 1000 ms timeout, and any further error
                            // leaves isLive false.
                            InetAddress netAddress = InetAddress.getByName(ip);
                            isLive = netAddress.isReachable(1000);
                        } catch (NullPointerException | IOException ex) {
                            ex.printStackTrace();
                            isLive = false;
                        }
                    } finally {
                        try {
                            if (process != null) {
                                // destroyForcibly exists only from API level 26, so older devices
                                // use destroy; the process is cleaned up even after a normal exit,
                                // and errors here are only logged.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) process.destroyForcibly();
                                else process.destroy();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // runOnUiThread posts to the UI thread when called from the probe thread; when the
            // probe ran inline it is already on the UI thread and the lambda runs at once.
            if (isLive) runOnUiThread(() -> {
                // A released ad view (destroyed screen, or ads removed meanwhile) ends it here.
                if (adView == null) return;
                long currentTime = System.currentTimeMillis();
                long savedTime = AppPreferences.getPrefs(MainActivity.this).getLong("installed_time", -1);
                // If "installed_time" was never stored, savedTime is -1, so the difference is
                // almost the whole current epoch time and lands in the 30 days or more branch.
                long installedTime = currentTime - savedTime;
                long installedDays = TimeUnit.MILLISECONDS.toDays(installedTime);
                Log.d("ADMOB", "Installed days: " + installedDays);
                // Example: 20 days installed gives 1 interstitial, 14 gives 2 and 30 gives 0; a
                // negative count from a clock set back matches no branch and leaves the static
                // value unchanged.
                if (installedDays >= 0 && installedDays <= 14) {
                    AdFrequency.timesToShowInterstitial = 2;
                } else if (installedDays >= 15 && installedDays <= 29) {
                    AdFrequency.timesToShowInterstitial = 1;
                } else if (installedDays >= 30) {
                    AdFrequency.timesToShowInterstitial = 0;
                }
                Log.d("ADMOB", "Times to show interstitial ad: " + AdFrequency.timesToShowInterstitial);

                // The whole date is compared, kept as yyyymmdd under "day_of_month". Whenever the
                // stored day differs from today, the day is saved and the interstitial counter is
                // reset to 0.
                int savedDay = AppPreferences.getPrefs(MainActivity.this).getInt("day_of_month", -1);
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH counts from 0, hence the +1; the result packs year, month and day
                // into one int so a plain inequality tells whether the date changed.
                int today = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                        + calendar.get(Calendar.DAY_OF_MONTH);
                if (savedDay != today) {
                    // Reset  the number of times the interstitial ad is shown.
                    SharedPreferences.Editor editor =
                            AppPreferences.getPrefs(MainActivity.this).edit();
                    editor.putInt("day_of_month", today);
                    editor.apply();
                    SharedPreferences.Editor timesEditor =
                            AppPreferences.getPrefs(MainActivity.this).edit();
                    timesEditor.putInt("times_interstitial_ad", 0);
                    timesEditor.apply();
                }

                if (AdsConsentHelper.canRequestAds(MainActivity.this)) {
                    final int bannerTimes =
                            AppPreferences.getPrefs(MainActivity.this).getInt("times_banner_ad", 0);
                    final int timesOpen =
                            AppPreferences.getPrefs(MainActivity.this).getInt("app_open_times", 0);
                    // The banner container is shown only on even open counts with fewer than 2
                    // banners so far: 4 opens and 1 banner shows it, 3 opens or 2 banners hide it.
                    if ((timesOpen % 2) == 0 && bannerTimes < 2) {
                        if (adContainer != null && adContainer.getVisibility() == View.GONE) {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
                            adContainer.setVisibility(View.GONE);
                        }
                    }
                    // The interstitial load is asynchronous; its result arrives in
                    // InterstitialLoadCallback, which receives this activity.
                    if (AdsConsentHelper.canRequestAds(MainActivity.this)) {
                        InterstitialAd.load(
                                MainActivity.this,
                                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                                new AdRequest.Builder().build(),
                                new InterstitialLoadCallback(MainActivity.this));
                    }
                    if (adContainer != null) {
                        // The banner runnable is posted to the container even when the container
                        // was hidden above, and it runs after the container's pending layout work.
                        adContainer.post(
                                new BannerRunnable(MainActivity.this, adView, adContainer));
                    }
                }
            });
            };
            // A needed probe runs on a new thread so waitFor never blocks the UI thread; otherwise
            // the same code runs inline.
            if (needsProbe) new Thread(probe).start();
            else probe.run();
        }

        // "start_app" gates the vote dialog and is cleared just below, so the dialog is considered
        // once per time the flag is set elsewhere.
        if (AppPreferences.getPrefs(preferencesHelper.context).getBoolean("start_app", false)) {
            boolean showedDialogs =
                    AppPreferences.getPrefs(preferencesHelper.context).getBoolean("dialogs", false);
            int timesOpen = AppPreferences.getPrefs(preferencesHelper.context).getInt("app_open_times", 0);
            // Shown only while "dialogs" is false and the open count is a multiple of 3, such as
            // 0, 3 or 6.
            if (!showedDialogs && (timesOpen % 3) == 0) {
                VoteDialog voteDialog = new VoteDialog();
                voteDialog.callback = new ResultCallback(MainActivity.this, 0);
                try {
                    // show throws IllegalStateException when the fragment manager has already
                    // saved its state; the dialog is then skipped and the error only logged.
                    voteDialog.show(MainActivity.this.getSupportFragmentManager(), "user_vote");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        // The flag is read again here, and this second block clears it after the dialog check has
        // used it.
        if (AppPreferences.getPrefs(preferencesHelper.context).getBoolean("start_app", false)) {
            SharedPreferences.Editor editor =
                    AppPreferences.getPrefs(preferencesHelper.context).edit();
            editor.putBoolean("start_app", false);
            editor.apply();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Ads can be removed while another screen is open, so on return the ad view is released
        // for good instead of resumed.
        if (this.adView != null) {
            boolean disabledAds = this.preferencesHelper.isAdsRemoved();
            if (disabledAds) {
                this.releaseAdView();
            } else {
                this.adView.resume();
            }
        }
    }

    @Override
    public final void onPause() {
        // The ad view is paused before the superclass call, while the activity is still fully
        // active.
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Removing the pending task first keeps it from running against this activity after it is
        // destroyed; only the task stored in the fields is removed.
        if (this.handler != null && this.refreshTask != null) {
            handler.removeCallbacks(this.refreshTask);
        }
        this.releaseAdView();
        super.onDestroy();
    }

    /*--------------------------------------------------------Menu creation--------------------------------------------------------*/

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is inflated before the null check, and icons are forced visible only when the
        // menu is the appcompat MenuBuilder.
        this.getMenuInflater().inflate(2131623938, menu);
        if (menu != null) {
            if (menu instanceof MenuBuilder) {
                ((MenuBuilder) menu).setOptionalIconsVisible(true);
            }
        }

        // The light branch tints with the color resource the dark branch uses for the background,
        // and the dark branch with the one it uses for text.
        if (ThemeUtils.isLightTheme(MainActivity.this)) {
            ThemeUtils.tintMenu(
                    MainActivity.this, menu, 2131034929);
        } else {
            ThemeUtils.tintMenu(
                    MainActivity.this,
                    menu,
                    2131034146);
        }
        // Returns the superclass result, which is true for an activity, so the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    /*--------------------------------------------------------Item selection--------------------------------------------------------*/

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // The preferences screen opens through settingsLauncher, so its result reaches
        // ResultCallback with tag 1; the other item opens through the theme helper with no result.
        if ((id == 2131296324)) {
            Intent intent = new Intent(MainActivity.this, PreferencesActivity.class);
            settingsLauncher.launch(intent);

        } else if ((id == 2131296304)) {
            ActivityThemeHelper.openActivity(this, AboutUsActivity.class);
        }
        // The superclass result is returned even for the handled ids.
        return super.onOptionsItemSelected(item);
    }

    /*--------------------------------------------------------Data management--------------------------------------------------------*/

    public final void updateBatteryStatus() {
        // Registering a null receiver for this sticky broadcast just returns its last intent
        // without subscribing, so this reads the current battery state once.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = this.registerReceiver(null, filter);
        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // FULL counts as charging, so a full battery still plugged in takes the charging
            // branch.
            boolean isCharging =
                    status == BatteryManager.BATTERY_STATUS_CHARGING
                            || status == BatteryManager.BATTERY_STATUS_FULL;
            int plug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Only the USB plug type counts; AC, wireless or a missing extra of -1 take the else
            // branch.
            boolean usbCharge = plug == BatteryManager.BATTERY_PLUGGED_USB;
            // The status color, status icon, status text and mode text are set together so the
            // four never disagree.
            if (isCharging && usbCharge) {
                this.binding.statusText
                        .setTextColor(ThemeUtils.getColor(MainActivity.this, 2131034238));
                this.binding.statusIcon
                        .setColorFilter(
                                ThemeUtils.getColor(MainActivity.this, 2131034238),
                                PorterDuff.Mode.SRC_ATOP);
                this.binding.statusText.setText(this.getString(2131886354));
                this.binding.modeText
                        .setText(MainActivity.this.getString(2131886183));
            } else {
                this.binding.statusText
                        .setTextColor(ThemeUtils.getColor(MainActivity.this, 2131034903));
                this.binding.statusIcon
                        .setColorFilter(
                                ThemeUtils.getColor(MainActivity.this, 2131034903),
                                PorterDuff.Mode.SRC_ATOP);
                this.binding.statusText.setText(this.getString(2131886355));
                this.binding.modeText
                        .setText(MainActivity.this.getString(2131886152));
            }
            // Each call makes a new handler and task and overwrites the fields, so onDestroy can
            // cancel only the latest one; the task runs once after 1500 ms.
            this.handler = new Handler(Looper.getMainLooper());
            this.refreshTask = new DelayedLaunchRunnable(this, 7);
            this.handler.postDelayed(this.refreshTask, 1500);
        }
    }

    /**
     * Safe to call again, since it clears adView; it hides the container so no empty ad space
     * remains, and both onResume and onDestroy rely on this.
     */
    public final void releaseAdView() {
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
            this.binding.adContainer.setVisibility(View.GONE);
        }
    }
}
