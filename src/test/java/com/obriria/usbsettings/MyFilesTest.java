/*
 * Robolectric tests of the saved-files list and the file-detail screen. Files are written into the
 * app's output directory before the list screen is set up, and the tests wait until background
 * loading hides the progress bar. Rows are read after a forced layout. The tests cover search,
 * tapping a row to open details, selection mode with back and up, and the preview colour used when
 * an image fails to decode.
 */
package com.obriria.usbsettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obriria.usbsettings.fileinfo.FileInfoActivity;
import com.obriria.usbsettings.myfiles.MyFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import models.FileObject;
import utils.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
public class MyFilesTest {

    /**
     * Polls up to 250 × 20 ms (5 s), idling the main looper so posted results run, then fails if
     * the condition still does not hold.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static MyFilesActivity open(String... names) throws Exception {
        ActivityController<MyFilesActivity> c = Robolectric.buildActivity(MyFilesActivity.class);
        // c.get() gives the activity before setup only as a context for finding the directory; the
        // files must exist before loading starts.
        File dir = ThemeUtils.getOutputDirectory(c.get());
        // Each file contains its own name, so its size equals the name's length: "report.pdf" is
        // 10 B and the others are 9 B.
        for (String n : names) Files.write(new File(dir, n).toPath(), n.getBytes());
        MyFilesActivity a = c.setup().get();
        await(() -> a.binding.progressBar.getVisibility() == View.GONE);
        return a;
    }

    static String rows(MyFilesActivity a) {
        RecyclerView list = a.binding.recyclerView;
        // A RecyclerView makes no child rows until it is measured and laid out, so a fixed 480×800
        // pass is forced before reading.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            s.append(((TextView) row.findViewById(R.id.file_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.file_size)).getText()).append(';');
        }
        return s.toString();
    }

    static FileInfoActivity info(File f) throws Exception {
        Intent i = new Intent().putExtra("file_object", new FileObject(f));
        return Robolectric.buildActivity(FileInfoActivity.class, i).setup().get();
    }

    static int background(View v) {
        Drawable d = v.getBackground();
        // Returns 0 when the background is not a plain colour, which never equals a real colour
        // resource in these checks.
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : 0;
    }

    @Test
    public void listsTheFilesAndSearchNarrowsThem() throws Exception {
        MyFilesActivity a = open("report.pdf", "photo.jpg", "notes.txt");
        // Rows come sorted by name, and the empty view stays hidden while files exist.
        assertEquals("notes.txt 9 B;photo.jpg 9 B;report.pdf 10 B;", rows(a));
        assertEquals(View.GONE, a.binding.contentLayout.getVisibility());

        a.binding.toolbar.getMenu().findItem(R.id.menu_action_bar).expandActionView();
        // The search view only exists once the menu item's action view is expanded.
        assertNotNull(a.searchView);
        // Lower-case "photo.jpg" matches "PHO", so the search ignores case.
        a.searchView.setQuery("PHO", false);
        assertEquals("photo.jpg 9 B;", rows(a));

        // While a query is set, back clears it and restores all three rows instead of closing the
        // screen.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("", a.searchView.getQuery().toString());
        assertEquals(3, a.binding.recyclerView.getAdapter().getItemCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aTapOpensFileInfoWithTheFileDetails() throws Exception {
        MyFilesActivity a = open("report.pdf");
        File f = new File(ThemeUtils.getOutputDirectory(a), "report.pdf");
        rows(a);
        a.binding.recyclerView.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FileInfoActivity.class.getName(), next.getComponent().getClassName());

        FileInfoActivity i = Robolectric.buildActivity(FileInfoActivity.class, next).setup().get();
        Date d = new Date(f.lastModified());
        assertEquals("report.pdf", i.binding.nameText.getText().toString());
        assertEquals(f.getAbsolutePath(), i.binding.pathText.getText().toString());
        assertEquals(ThemeUtils.formatSize(10), i.binding.sizeText.getText().toString());
        // Expected text is the date label, the long-form date, then the time in 24-hour HH:mm.
        assertEquals(i.getString(R.string.date) + " " + DateFormat.getDateInstance(DateFormat.LONG).format(d)
                + " " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(d), i.binding.dateText.getText().toString());
        assertEquals(ThemeUtils.getColor(i, R.color.pdfColor), background(i.binding.fileImage));
        i.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(i.isFinishing());
    }

    @Test
    public void noFilesShowsTheEmptyView() throws Exception {
        MyFilesActivity a = open();
        assertEquals(View.VISIBLE, a.binding.contentLayout.getVisibility());
        assertEquals("", rows(a));
    }

    @Test
    public void backAndUpClearTheSelectionBeforeLeaving() throws Exception {
        MyFilesActivity a = open("a.txt", "b.txt");
        rows(a);
        // A long click starts selection and marks that row activated.
        assertTrue(a.binding.recyclerView.getChildAt(1).performLongClick());
        rows(a);
        View row = a.binding.recyclerView.getChildAt(1);
        Drawable selected = row.getBackground().getCurrent();
        assertEquals(1, a.adapter.getSelectedCount());
        assertTrue(row.isActivated());
        a.getOnBackPressedDispatcher().onBackPressed();
        rows(a);
        assertEquals(0, a.adapter.getSelectedCount());
        // After back clears the selection, the row's current background state changes from the
        // selected one.
        assertNotSame(selected, a.binding.recyclerView.getChildAt(1).getBackground().getCurrent());
        assertFalse(a.isFinishing());

        a.binding.recyclerView.getChildAt(0).performLongClick();
        a.searchView = null; // a menu without its action view
        // Up with something selected also just clears the selection.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(0, a.adapter.getSelectedCount());
        assertFalse(a.isFinishing());
        // With nothing selected, back finally finishes the screen.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anImagePreviewThatFailsFallsBackToTheTypeColour() throws Exception {
        // Files live in a temp directory, so they are not part of the output-directory listing.
        File dir = new File(System.getProperty("java.io.tmpdir"), "myfiles-test");
        dir.mkdirs();
        File png = new File(dir, "good.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a real 4×4 PNG that decodes without error.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(info(png).binding.fileImage);
        File bad = new File(dir, "broken.gif");
        // Text saved under an image name, so decoding the preview fails.
        Files.write(bad.toPath(), "not an image".getBytes());
        FileInfoActivity i = info(bad);
        // After the failure the image view's background becomes roundImageColor, set
        // asynchronously, so it is awaited.
        await(() -> background(i.binding.fileImage) == ThemeUtils.getColor(i, R.color.roundImageColor));
    }
}
