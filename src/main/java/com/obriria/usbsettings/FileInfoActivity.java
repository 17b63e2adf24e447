/*
 * Shows the details of a file passed in the launching intent under the "file_object" extra: a
 * Glide preview for extensions that ThemeUtils.hasPreview accepts, then the name, the directory
 * joined with the name, the size and a last-modified date and time. Before that, if the "purchase"
 * preference is false and the shared AdState.shown flag is still false, it sets the flag,
 * initializes the ads provider and posts a delayed task. After the file views it applies the light
 * or dark palette from the "dark_mode" preference and hands further theme work to a ThemeLoader on
 * a single-thread executor. The toolbar up button and the back key both just finish the screen.
 */
package com.obriria.usbsettings;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ImageView;

import b.AdChoicesHelper;

import b.DelayedAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import g.BaseActivity;

import h3.AdsProvider;

import i5.ThemeLoader;

import k5.FileItem;

import l5.AdState;

import m5.FileUtils;

import utils.ThemeUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileInfoActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every step of creation sits in one catch-all, so an exception anywhere is printed and
        // the screen stays as far as it got, with no theme applied if the failure came earlier.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_file_info);

            //Ads
            try {
                // AdState.shown is set before the provider is touched, so a failing initialize is
                // not retried when this screen is created again while the flag stays true.
                if(!getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("purchase",false) &&
                        !AdState.shown) {
                    AdState.shown = true;

                    try {
                        AdsProvider adsProvider = AdChoicesHelper.adsProvider;
                        // A missing provider only skips initialization; the delayed task below is
                        // still posted.
                        if (adsProvider != null) {
                            adsProvider.initialize(this);
                        }
                    } catch (Throwable ignore) {ignore.printStackTrace();}

                    Handler handler = new Handler(Looper.getMainLooper());
                    // 3*60000 = 180000 ms, so the task runs on the main thread three minutes after
                    // this screen is first created.
                    handler.postDelayed(DelayedAction.TASK, 3*60000);
                }
            } catch (Throwable ignore) {ignore.printStackTrace();}

            //Setup toolbar
            setupToolbar();

            // Without extras, or without a "file_object" entry, the file views keep their layout
            // contents but the theme is still applied below.
            if(getIntent() != null && getIntent().getExtras() != null) {
                FileItem fileItem = getIntent().getExtras().getParcelable("file_object");

                if(fileItem != null) {
                    //Icon
                    ImageView ivFileIcon = findViewById(R.id.ivFileIcon);
                    // Extensions without a preview leave the icon view as the layout defines it.
                    if (ThemeUtils.hasPreview(fileItem.extension)) {
                        RequestBuilder<?> requestBuilder;

                        // From Android Q the image is read through a Uri that FileUtils builds
                        // from the item's path, while older versions read the file directly from
                        // the directory and name fields.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Uri uri = FileUtils.getUri(this, fileItem.path);

                            // GIFs use the asGif() request so that they are built differently from
                            // still images; the comparison ignores case.
                            if (fileItem.extension.equalsIgnoreCase("gif")) {
                                // All four branches use the same options: cache everything on
                                // disk, center-crop to the view, show ic_file while loading, and
                                // allow 3000 ms before the load times out.
                                requestBuilder = Glide.with(this).asGif()
                                        .load(uri)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .apply(new RequestOptions()
                                                .transform(new CenterCrop()))
                                        .placeholder(R.drawable.ic_file)
                                        .timeout(3000);
                            } else {
                                requestBuilder = Glide.with(this).asDrawable()
                                        .load(uri)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .apply(new RequestOptions()
                                                .transform(new CenterCrop()))
                                        .placeholder(R.drawable.ic_file)
                                        .timeout(3000);
                            }
                        } else {
                            // Before Q the File is built from the directory and the name, as the
                            // path label below joins them.
                            if (fileItem.extension.equalsIgnoreCase("gif")) {
                                requestBuilder = Glide.with(this).asGif()
                                        .load(new File(fileItem.directory, fileItem.name))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .apply(new RequestOptions()
                                                .transform(new CenterCrop()))
                                        .placeholder(R.drawable.ic_file)
                                        .timeout(3000);

                            } else {
                                requestBuilder = Glide.with(this)
                                        .asDrawable()
                                        .load(new File(fileItem.directory, fileItem.name))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .apply(new RequestOptions()
                                                .transform(new CenterCrop()))
                                        .placeholder(R.drawable.ic_file)
                                        .timeout(3000);
                            }
                        }

                        // Nothing is fetched until into() runs; it ties the request to this
                        // activity through Glide.with(this).
                        requestBuilder.into(ivFileIcon);
                    }

                    //Info
                    ((MaterialTextView) findViewById(R.id.tvFileName)).setText(fileItem.name);
                    ((MaterialTextView) findViewById(R.id.tvPath)).setText(fileItem.directory + fileItem.name);
                    ((MaterialTextView) findViewById(R.id.tvSize)).setText(fileItem.size);

                    //Formatting failures leave the date or time empty
                    String date = "";
                    try {
                        // LONG style follows the default locale, so the same timestamp can read as
                        // a full month name and year in one locale and a different word order in
                        // another.
                        date = DateFormat.getDateInstance(DateFormat.LONG).format(
                                new Date(
                                        fileItem.lastModified
                                )
                        );
                    } catch (Throwable ignore) {}
                    String time = "";
                    try {
                        // HH gives a 24-hour clock, so 2:05 in the afternoon shows as "14:05"; if
                        // both formats fail the label is the modified text followed by two spaces.
                        time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                                new Date(
                                        fileItem.lastModified
                                )
                        );
                    } catch (Throwable ignore) {}

                    ((MaterialTextView) findViewById(R.id.tvLastModify)).setText(
                            getString(R.string.modified)+" "+
                            date+" "+
                            time
                    );
                }
            }

            //Apply theme
            boolean darkMode = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                    .getBoolean("dark_mode", false);
            // These two colors are resolved from the light palette before the theme is applied and
            // are passed only to the ThemeLoader.
            int googleAdsBackgroundColor = ThemeUtils.getColor(this, R.color.white);
            int googleAdsTextColor = ThemeUtils.getColor(this, R.color.black);
            ThemeUtils.applyTheme(this, R.color.black, R.color.white,
                    R.color.black_item, R.color.dark_white, darkMode);

            //Update theme
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The loader receives the executor it runs on, together with the dark-mode flag and
            // both colors.
            executor.execute(new ThemeLoader(this,
                    darkMode, googleAdsTextColor, googleAdsBackgroundColor, executor));
        } catch (Throwable ignore) {ignore.printStackTrace();}
    }

    /**
     * The title and bar colors are fixed to white on blue whatever the dark-mode setting.
     */
    public final void setupToolbar() {
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar != null) {
            toolbar.setTitle(getString(R.string.file_info));
            toolbar.setTitleTextColor(ThemeUtils.getColor(getApplicationContext(), R.color.white));
            toolbar.setBackgroundColor(ThemeUtils.getColor(getApplicationContext(), R.color.blue));
            // The toolbar must be installed as the action bar first, or getSupportActionBar below
            // returns nothing to enable the up button on.
            getDelegate().setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // Setting the icon after enabling home-as-up replaces the default up arrow with
            // ic_back.
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling and just closes this screen.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the id the up button reports, so it closes the screen like back;
        // other items go to the superclass.
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
