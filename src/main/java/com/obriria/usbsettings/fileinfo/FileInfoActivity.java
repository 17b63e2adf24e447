/*
 * Shows details of one file passed in the intent extra file_object: an image preview or coloured
 * placeholder, the name, path, formatted size and last-modified date and time. onCreate resolves
 * the required views into a FileInfoBinding and only then calls initVariables, which reads them
 * through binding. initVariables also obtains a FileInfoViewModel whose allowed LiveData gates a
 * single consent request, and registers backCallback with the back dispatcher as its last step.
 * Previews load asynchronously through Glide with a FileImageLoadListener, while
 * setIconByExtension colours the placeholder for files without a preview.
 */
package com.obriria.usbsettings.fileinfo;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import utils.ThemeUtils;

import models.FileObject;

import prefs.AppPreferences;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackPressCallback;
import androidx.lifecycle.ViewModelProvider;

import ads.AdsConsentHelper;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.usbsettings.R;

import lookup.ViewFinder;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import bindings.FileInfoBinding;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import infomodel.FileImageLoadListener;
import infomodel.FileInfoObserver;
import infomodel.FileInfoViewModel;

import helpers.ActivityThemeHelper;

public class FileInfoActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Copy of the view model's allowed value taken in initVariables before it may be set to false;
     * a null value in the view model counts as true.
     */
    public boolean allowed;
    /**
     * Obtained through ViewModelProvider, so the same instance is kept across configuration
     * changes and carries the allowed flag to the recreated activity.
     */
    public FileInfoViewModel viewModel;
    /**
     * Assigned in onCreate only after every required view was found; initVariables depends on it
     * being set.
     */
    public FileInfoBinding binding;

    /**
     * Created in initVariables; isAdsRemoved decides together with allowed whether consent is
     * requested.
     */
    public AppPreferences billingHelper;

    // Create the callback
    public final BackPressCallback backCallback = new BackPressCallback(this, true, 1);

    /**
     * Set icon to file by extension.
     * @param fileIcon `ImageView` that will obtain the icon.
     * @param fileExtension File extension.
     */
    public final void setIconByExtension(ImageView fileIcon, String fileExtension) {
        // appColor is the fallback, so any extension not listed below, an unknown one included,
        // keeps it.
        int colorRes = R.color.appColor;

        // Groups are tested in order with case-insensitive matching, so "JPG" and "jpg" behave
        // alike and the first group containing the extension wins. A null extension throws
        // NullPointerException at this first call. Example: "MP4" misses the image group and
        // matches the video group, giving moviesColor.
        if (fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("jpg")
                || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("gif")
                || fileExtension.equalsIgnoreCase("ico") || fileExtension.equalsIgnoreCase("bmp")
                || fileExtension.equalsIgnoreCase("webp")) {
            colorRes = R.color.roundImageColor;
        } else if (fileExtension.equalsIgnoreCase("mpeg") || fileExtension.equalsIgnoreCase("mpg")
                || fileExtension.equalsIgnoreCase("mkv") || fileExtension.equalsIgnoreCase("mp4")
                || fileExtension.equalsIgnoreCase("mov") || fileExtension.equalsIgnoreCase("webm")
                || fileExtension.equalsIgnoreCase("3gp")) {
            colorRes = R.color.moviesColor;
        } else if (fileExtension.equalsIgnoreCase("mp3") || fileExtension.equalsIgnoreCase("wav")
                || fileExtension.equalsIgnoreCase("ogg") || fileExtension.equalsIgnoreCase("m4a")
                || fileExtension.equalsIgnoreCase("flac")) {
            colorRes = R.color.musicColor;
        } else if (fileExtension.equalsIgnoreCase("txt") || fileExtension.equalsIgnoreCase("rtf")
                || fileExtension.equalsIgnoreCase("csv") || fileExtension.equalsIgnoreCase("docx")
                || fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("xlsx")
                || fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("pptx")
                || fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("xps")
                || fileExtension.equalsIgnoreCase("oxps") || fileExtension.equalsIgnoreCase("inf")
                || fileExtension.equalsIgnoreCase("odt") || fileExtension.equalsIgnoreCase("ods")) {
            // Documents map to the same appColor as the fallback, so a document and an unknown
            // extension end up with the same colour.
            colorRes = R.color.appColor;
        } else if (fileExtension.equalsIgnoreCase("pdf")) {
            colorRes = R.color.pdfColor;
        } else if (fileExtension.equalsIgnoreCase("epub") || fileExtension.equalsIgnoreCase("azw")
                || fileExtension.equalsIgnoreCase("pdb") || fileExtension.equalsIgnoreCase("djvu")
                || fileExtension.equalsIgnoreCase("fb2")) {
            colorRes = R.color.audioBookColor;
        } else if (fileExtension.equalsIgnoreCase("apk") || fileExtension.equalsIgnoreCase("xapk")
                || fileExtension.equalsIgnoreCase("zip") || fileExtension.equalsIgnoreCase("rar")
                || fileExtension.equalsIgnoreCase("ace") || fileExtension.equalsIgnoreCase("7z")) {
            colorRes = R.color.filesColor;
        }

        // Only the view's background is coloured; the drawable shown by fileIcon is left as it is.
        fileIcon.setBackgroundColor(ThemeUtils.getColor(this, colorRes));
    }

    /**
     * This function is the main entry point to the File Info activity.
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
        ActivityThemeHelper.setupWindow(this, R.layout.file_info);

        // Inflated with no parent and attachToRoot false, so the hierarchy stays detached until
        // setContentView attaches it.
        View view = getLayoutInflater().inflate(R.layout.file_info, null, false);
        // Id of the view that is checked last, reported when it is missing
        int missingId = 2131296482;
        // missingId is updated before each lookup, so when one returns null and the nesting
        // unwinds to the throw, it names the first view not found. For example, if all four icons
        // and the toolbar are found but the first text view is missing, the exception reports that
        // text view's id.
        ImageView icon1 = (ImageView) ViewFinder.findChildViewById(2131296482, view);
        if (icon1 != null) {
            missingId = 2131296487;
            ImageView icon2 = (ImageView) ViewFinder.findChildViewById(2131296487, view);
            if (icon2 != null) {
                missingId = 2131296488;
                ImageView icon3 = (ImageView) ViewFinder.findChildViewById(2131296488, view);
                if (icon3 != null) {
                    missingId = 2131296489;
                    ImageView icon4 = (ImageView) ViewFinder.findChildViewById(2131296489, view);
                    if (icon4 != null) {
                        // The inflated root itself is cast, so the layout's top element must be a
                        // LinearLayout or this throws ClassCastException.
                        LinearLayout rootLayout = (LinearLayout) view;
                        missingId = 2131296591;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(2131296591, view);
                        if (toolbar != null) {
                            missingId = 2131296620;
                            MaterialTextView firstText = (MaterialTextView) ViewFinder.findChildViewById(2131296620, view);
                            if (firstText != null) {
                                missingId = 2131296807;
                                MaterialTextView secondText = (MaterialTextView) ViewFinder.findChildViewById(2131296807, view);
                                if (secondText != null) {
                                    missingId = 2131296810;
                                    MaterialTextView thirdText = (MaterialTextView) ViewFinder.findChildViewById(2131296810, view);
                                    if (thirdText != null) {
                                        missingId = 2131296812;
                                        MaterialTextView fourthText = (MaterialTextView) ViewFinder.findChildViewById(2131296812, view);
                                        if (fourthText != null) {
                                            // rootLayout fills two constructor positions, so the
                                            // binding root and its layout slot are one object.
                                            binding = new FileInfoBinding(rootLayout, icon1, icon2, icon3, icon4,
                                                    rootLayout, toolbar, firstText, secondText, thirdText, fourthText);
                                            // The root is shown only once the binding is complete,
                                            // so initVariables always finds every view present.
                                            setContentView(rootLayout);

                                            // Initialize the properties
                                            initVariables();
                                            // Returning here skips the throw below; reaching the
                                            // throw means one lookup in the chain returned null.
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
        // getResourceName turns the stored id into its full resource name for the message,
        // throwing Resources.NotFoundException instead if the id is unknown.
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
        int itemId = item.getItemId();
        // android.R.id.home is the platform id of the toolbar's home button; finishing closes this
        // screen, and any other item is left to the superclass.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Initialize the properties of the FileInfoActivity.
     */
    private void initVariables() {
        // Create an instance of the AppPreferences class
        billingHelper = new AppPreferences(this);

        // Create FileInfoViewModel
        viewModel = new ViewModelProvider(this).get(FileInfoViewModel.class);

        // Observe changes of the allowed value
        viewModel.getAllowed().observe(this, new FileInfoObserver(this, 0));

        // Get the current value of allowed
        Boolean currentAllowed = viewModel.getAllowed().getValue();
        // A null value, as when nothing has been stored yet, counts as allowed, so allowed is true
        // unless the view model already holds false.
        allowed = currentAllowed == null || currentAllowed;

        // Check if ads can be shown
        if (!billingHelper.isAdsRemoved() && allowed) {
            // Disable ad prompts by setting allowed to false
            viewModel.getAllowed().setValue(false);
            // The flag is set to false before requesting, and the view model survives recreation,
            // so after a rotation the value read above is false and no second request is made. The
            // field allowed still holds true for this instance, because it was copied before the
            // change.
            AdsConsentHelper.requestConsent(this);
        }

        // The dark branch tints the three icons red and the light branch black; in both, the root
        // gets the matching background and the three text views the matching text colour.
        if (ThemeUtils.isDarkTheme(this)) {
            binding.rootView.setBackgroundColor(ThemeUtils.getColor(this, R.color.cardBackgroundDark));
            binding.sizeText.setTextColor(ThemeUtils.getColor(this, R.color.whiteColor));
            binding.pathText.setTextColor(ThemeUtils.getColor(this, R.color.whiteColor));
            binding.dateText.setTextColor(ThemeUtils.getColor(this, R.color.whiteColor));
            // SRC_ATOP paints the colour only over the icon's opaque pixels, keeping its shape and
            // transparency.
            binding.iconOne.setColorFilter(ThemeUtils.getColor(this, R.color.redColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconTwo.setColorFilter(ThemeUtils.getColor(this, R.color.redColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconThree.setColorFilter(ThemeUtils.getColor(this, R.color.redColor), PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.rootView.setBackgroundColor(ThemeUtils.getColor(this, R.color.cardBackgroundLight));
            binding.sizeText.setTextColor(ThemeUtils.getColor(this, R.color.blackColor));
            binding.pathText.setTextColor(ThemeUtils.getColor(this, R.color.blackColor));
            binding.dateText.setTextColor(ThemeUtils.getColor(this, R.color.blackColor));
            binding.iconOne.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconTwo.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
            binding.iconThree.setColorFilter(ThemeUtils.getColor(this, R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
        }

        // Add the toolbar
        ActivityThemeHelper.setupToolbar(this, binding.toolbar, true);

        // The intent is checked first; if it lacks file_object, none of the file views below are
        // filled in and they keep their layout content.
        if (getIntent() != null) {
            FileObject fileObject = getIntent().getParcelableExtra("file_object");

            if (fileObject != null) {
                // The File is built from the stored path for Glide to read; whether it exists is
                // not checked here.
                File file = new File(fileObject.path);
                // Extensions accepted by ThemeUtils.hasPreview get a decoded image; all others
                // only get a coloured background from setIconByExtension. extension must be
                // non-null on both paths, as each calls a method on it.
                if (ThemeUtils.hasPreview(fileObject.extension)) {
                    // GIFs take their own branch so Glide decodes them as an animated GifDrawable;
                    // other previewable files load as a plain Drawable.
                    if (fileObject.extension.equalsIgnoreCase("gif")) {
                        // Use Glide to load a GIF image from a file
                        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                        // The factory gives a 300 ms transition with cross-fading disabled, so the
                        // loaded image fades in without fading out what was shown before.
                        transitionOptions.crossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
                        // The application context ties the request to the application's lifecycle
                        // rather than this activity's. CenterCrop scales and trims the image to
                        // fill the view, ARGB_8888 keeps full colour, and disallowHardwareConfig
                        // keeps the bitmap in ordinary memory where its pixels can be read. The
                        // listener receives the file object and 0 to mark the GIF path.
                        Glide.with(getApplicationContext())
                                .as(GifDrawable.class)
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .load(file)
                                .transform(new CenterCrop())
                                .transition(transitionOptions)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .disallowHardwareConfig()
                                .listener(new FileImageLoadListener(this, fileObject, 0))
                                .into(binding.fileImage);
                    } else {
                        // Use Glide to load an image from a file
                        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                        transitionOptions.crossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
                        // Same options as the GIF path except the decode format; the listener's
                        // flag is 1 to mark the non-GIF path.
                        Glide.with(getApplicationContext())
                                .as(Drawable.class)
                                .load(file)
                                .transform(new CenterCrop())
                                .transition(transitionOptions)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .disallowHardwareConfig()
                                .listener(new FileImageLoadListener(this, fileObject, 1))
                                .into(binding.fileImage);
                    }
                } else {
                    // Setting files icons
                    setIconByExtension(binding.fileImage, fileObject.extension);
                }

                // The date uses the default locale's long style and the time below a 24-hour HH:mm
                // pattern, both formatted from the same lastModified milliseconds.
                DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
                // Format the dates
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

                // For example, a file last changed at 14:05 shows the date label, its long-style
                // date and then 14:05, while the size comes from ThemeUtils.formatSize.
                String sizeText = ThemeUtils.formatSize(fileObject.size);
                String dateText = getString(R.string.date) + " " + df.format(new Date(fileObject.lastModified)) +
                        " " + sdf.format(new Date(fileObject.lastModified));

                // Name and path are copied straight from the file object; size and date use the
                // strings built above.
                binding.nameText.setText(fileObject.name);
                binding.pathText.setText(fileObject.path);
                binding.sizeText.setText(sizeText);
                binding.dateText.setText(dateText);
            }
        }

        // Add the callback to the dispatcher
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }
}
