package com.obriria.usbsettings.copyfiles;

import toolbar.ToolbarBinding;

import utils.ThemeUtils;

import helpers.ActivityThemeHelper;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.usbsettings.R;

import layouts.CopyFilesBinding;

import java.util.ArrayList;

import listeners.CopyFilesClickListener;

import copyactions.FileListAdapter;

import lookup.ViewFinder;

/**
 * Screen that shows the files passed in the launching intent, their total size and the output
 * directory, with a button that starts the copy.
 */
public class CopyFilesActivity extends AppCompatActivity {

    public CopyFilesBinding binding;
    public FileListAdapter adapter;
    /**
     * Static, so the copy state is shared by every instance of this screen and outlives a single
     * activity; it is reset on each creation.
     */
    public static boolean copying = false;
    public int fileCount;

    /**
     * This function is the main entry point to the Copy Files activity.
     *
     * @param savedInstanceState A Bundle object that contains the activity's previous state. This
     *                           is null if this is the first time the activity is being created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityThemeHelper.setupWindow(this, R.layout.copy_files);

        View view = getLayoutInflater().inflate(R.layout.copy_files, null, false);
        // The cast happens before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException instead of the missing-view exception.
        LinearLayout rootLayout = (LinearLayout) view;
        // Id of the view that is checked last, reported when it is missing
        int missingId = 2131296572;
        MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(2131296572, view);
        if (button != null) {
            missingId = 2131296590;
            // The toolbar is found as a plain View and wrapped in its own binding, so the view
            // with this id must be a MaterialToolbar.
            View toolbarView = ViewFinder.findChildViewById(2131296590, view);
            if (toolbarView != null) {
                ToolbarBinding toolbarBinding = new ToolbarBinding((MaterialToolbar) toolbarView);
                missingId = 2131296656;
                ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(2131296656, view);
                if (progressBar != null) {
                    missingId = 2131296679;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131296679, view);
                    if (recyclerView != null) {
                        missingId = 2131296803;
                        MaterialTextView firstText = (MaterialTextView) ViewFinder.findChildViewById(2131296803, view);
                        if (firstText != null) {
                            missingId = 2131296804;
                            MaterialTextView secondText = (MaterialTextView) ViewFinder.findChildViewById(2131296804, view);
                            if (secondText != null) {
                                missingId = 2131296805;
                                MaterialTextView thirdText = (MaterialTextView) ViewFinder.findChildViewById(2131296805, view);
                                if (thirdText != null) {
                                    binding = new CopyFilesBinding(rootLayout, rootLayout, button, toolbarBinding,
                                            progressBar, recyclerView, firstText, secondText, thirdText);
                                    setContentView(rootLayout);

                                    // Initialize the properties
                                    initVariables();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first view whose lookup failed, and only that view.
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
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Initialize the properties of the CopyFilesActivity.
     */
    private void initVariables() {
        // Cleared on every creation, so a copy flag left over from an earlier instance does not
        // carry into a new screen.
        copying = false;
        ArrayList<Uri> filesList = null;

        if (ThemeUtils.isDarkTheme(this)) {
            binding.rootLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.cardBackgroundDark));
            binding.labelText.setTextColor(ThemeUtils.getColor(this, R.color.whiteColor));
            binding.sizeText.setTextColor(ThemeUtils.getColor(this, R.color.whiteColor));
        } else {
            binding.rootLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.cardBackgroundLight));
            binding.labelText.setTextColor(ThemeUtils.getColor(this, R.color.blackColor));
            binding.sizeText.setTextColor(ThemeUtils.getColor(this, R.color.blackColor));
        }

        // Add the toolbar
        ActivityThemeHelper.setupToolbar(this, binding.toolbarContainer.toolbar, true);

        // With no intent or no "uri_file_list" extra, filesList stays null and the list, size
        // text, path text and button listener are all left unset.
        if (getIntent() != null) {
            filesList = getIntent().getParcelableArrayListExtra("uri_file_list");
        }

        if (filesList != null) {
            // Get the total file size and format it
            long totalFileSize = ThemeUtils.getTotalSize(filesList);
            // The total size is formatted once from the incoming list; the adapter also receives
            // sizeText and may replace this text later.
            String fileSize = getString(R.string.scanText) + " " + ThemeUtils.formatSize(totalFileSize);

            // Get the output directory and format it
            String directory = ThemeUtils.getOutputDirectory(this).getAbsolutePath();

            // Update the UI elements to display the size and directory.
            binding.sizeText.setText(fileSize);
            binding.pathText.setText(directory);

            // Set up the adapter
            adapter = new FileListAdapter(this, binding.sizeText, filesList,
                    ThemeUtils.isDarkTheme(this));
            binding.fileRecycler.setAdapter(adapter);
            binding.fileRecycler.setItemAnimator(new DefaultItemAnimator());
            // Declaring a fixed size lets the RecyclerView skip relayout of itself when adapter
            // contents change.
            binding.fileRecycler.setHasFixedSize(true);

            // OnClick events
            binding.selectButton.setOnClickListener(new CopyFilesClickListener(this, 0));
        }
    }
}
