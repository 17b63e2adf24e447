/*
 * Shows a searchable list screen backed by FileListAdapter and decides whether a back press should
 * reset the screen or leave it. onCreate inflates the layout, checks every required child view,
 * builds the binding, and only then sets up preferences, the view model's banner flag, theme
 * colors, the toolbar, the adapter and the back callback, in that order. onCreateOptionsMenu fills
 * the searchView field later, so handleBackPress has to cope with it still being null. The home
 * button goes through handleBackPress, which either collapses the search and clears the selection
 * or passes the press to the back dispatcher.
 */
package com.obriria.usbsettings.myfiles;

import utils.ThemeUtils;

import prefs.AppPreferences;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.BackPressCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.obriria.usbsettings.R;

import helpers.ActivityThemeHelper;

import lookup.ViewFinder;

import ads.AdsConsentHelper;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import infomodel.FileInfoObserver;
import filesdata.FileInfoViewModel;

import bindings.MyFilesBinding;

import filelist.FileListAdapter;
import filelist.SearchQueryListener;

public class MyFilesActivity extends AppCompatActivity {

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Registered with the back-press dispatcher at the end of onCreate, scoped to this activity's
     * lifecycle.
     */
    public final BackPressCallback backCallback = new BackPressCallback(this, true, 3);

    public MyFilesBinding binding;
    public AppPreferences preferences;
    public FileInfoViewModel viewModel;
    public FileListAdapter adapter;
    /**
     * Holds the view model's banner flag as it was when onCreate ran; a missing value counts as
     * true.
     */
    public boolean showBanner;
    /**
     * Stays null until onCreateOptionsMenu runs, and also stays null if the menu item has no
     * action view.
     */
    public SearchView searchView;

    /**
     * A back press counts as a reset when the search is expanded with a non-blank query, or when
     * the adapter has any selected item. Both cases lead to the same reset. Example: a query of
     * two spaces with nothing selected trims to empty, so the press goes to the dispatcher
     * instead. The adapter must already have been created by onCreate.
     */
    public final void handleBackPress() {
        if ((searchView != null && !searchView.isIconified() && !searchView.getQuery().toString().trim().isEmpty()) || adapter.getSelectedCount() > 0) {
            if (searchView != null) {
                searchView.setIconified(true);
                searchView.onActionViewCollapsed();
                // Passing false clears the query text without submitting it to the query listener.
                searchView.setQuery("", false);
            }
            adapter.clearSelection();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityThemeHelper.setupWindow(this, R.layout.my_files);

        // Each required view is looked up in turn; the id of the first missing one is reported.
        View view = getLayoutInflater().inflate(R.layout.my_files, null, false);
        int missingId = 2131296492;
        ImageView iconImage = (ImageView) ViewFinder.findChildViewById(2131296492, view);
        if (iconImage != null) {
            // The inflated root is itself the main layout, which is why the binding constructor
            // receives it twice.
            LinearLayout mainLayout = (LinearLayout) view;
            missingId = 2131296535;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(2131296535, view);
            if (contentLayout != null) {
                missingId = 2131296593;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(2131296593, view);
                if (toolbar != null) {
                    missingId = 2131296655;
                    ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(2131296655, view);
                    if (progressBar != null) {
                        missingId = 2131296678;
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131296678, view);
                        if (recyclerView != null) {
                            missingId = 2131296809;
                            MaterialTextView messageText = (MaterialTextView) ViewFinder.findChildViewById(2131296809, view);
                            if (messageText != null) {
                                binding = new MyFilesBinding(mainLayout, iconImage, mainLayout, contentLayout, toolbar,
                                        progressBar, recyclerView, messageText);
                                // The content view is set only after all six views are confirmed;
                                // otherwise control falls through to the exception below.
                                setContentView(mainLayout);

                                preferences = new AppPreferences(this);
                                viewModel = new ViewModelProvider(this).get(FileInfoViewModel.class);
                                viewModel.getShowBanner().observe(this, new FileInfoObserver(this, 1));
                                // A null LiveData value is treated as true. Example: a newly
                                // created view model holding null yields showBanner = true.
                                showBanner = viewModel.getShowBanner().getValue() == null || viewModel.getShowBanner().getValue();
                                // For non-premium users the flag is cleared before consent is
                                // requested. The view model survives configuration changes, so
                                // after a rotation it yields false and consent is not requested
                                // again.
                                if (!preferences.isPremium() && showBanner) {
                                    viewModel.getShowBanner().setValue(false);
                                    AdsConsentHelper.requestConsent(this);
                                }

                                if (ThemeUtils.isDarkTheme(this)) {
                                    binding.mainLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.background_color_dark));
                                    binding.messageText.setTextColor(ThemeUtils.getColor(this, R.color.text_color_hard));
                                    binding.iconImage.setColorFilter(ThemeUtils.getColor(this, R.color.background_color_light), PorterDuff.Mode.SRC_ATOP);
                                } else {
                                    binding.mainLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.background_color_light));
                                    binding.messageText.setTextColor(ThemeUtils.getColor(this, R.color.text_color_soft));
                                    binding.iconImage.setColorFilter(ThemeUtils.getColor(this, R.color.background_color_dark), PorterDuff.Mode.SRC_ATOP);
                                }

                                ActivityThemeHelper.setupToolbar(this, binding.toolbar, true);

                                // The adapter receives the progress bar, the content layout and
                                // the current theme, so it can drive them itself.
                                adapter = new FileListAdapter(this, binding.progressBar, binding.contentLayout, ThemeUtils.isDarkTheme(this));
                                binding.recyclerView.setAdapter(adapter);

                                // Passing the activity as lifecycle owner ties the callback's
                                // registration to this activity's lifecycle.
                                getOnBackPressedDispatcher().addCallback(this, backCallback);
                                return;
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
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        if (menu != null) {
            // MenuBuilder is the only menu type that can show icons for items in the overflow
            // menu; other menu types are left unchanged.
            if (menu instanceof MenuBuilder menuBuilder) {
                menuBuilder.setOptionalIconsVisible(true);
            }
        }

        if (ThemeUtils.isDarkTheme(this)) {
            ThemeUtils.tintMenu(this, menu, R.color.background_color_light);
        } else {
            ThemeUtils.tintMenu(this, menu, R.color.text_color_soft);
        }

        MenuItem myActionItem = menu.findItem(R.id.menu_action_bar);
        // The searchView field is reassigned each time the menu is created, so it always refers to
        // the current action view.
        searchView = (SearchView) myActionItem.getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the same reset logic as a back press, so it first collapses an
        // active search or selection.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
