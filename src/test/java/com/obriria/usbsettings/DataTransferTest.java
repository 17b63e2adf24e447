/*
 * Robolectric tests of the data-transfer flow. A tap on the main screen either opens the document
 * picker or asks for storage permission. Picked URIs are then handed to the copy screen, which
 * lists names and sizes and copies what it can into the output directory. The Docs provider makes
 * content URIs whose metadata is readable but whose bytes can never be opened, so sizing and copy
 * failure are exercised together.
 */
package com.obriria.usbsettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import com.obriria.usbsettings.copyfiles.CopyFilesActivity;
import com.obriria.usbsettings.main.MainActivity;
import com.obriria.usbsettings.myfiles.MyFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import utils.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
public class DataTransferTest {
    /**
     * The one permission that each test grants or denies before tapping.
     */
    private static final String PERM = Manifest.permission.READ_EXTERNAL_STORAGE;

    private static MainActivity tapDataTransfer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the permission held this click launches the picker for a result; without it, a
        // permission request is made instead.
        main.findViewById(R.id.layout_data_transfer).performClick();
        return main;
    }

    private static String lastStarted(MainActivity main) {
        String last = null;
        // Drains every started-for-result intent and keeps only the last action, so this returns
        // null when nothing was started.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(main).getNextStartedActivityForResult()) != null; ) last = r.intent.getAction();
        return last;
    }

    private static String row(CopyFilesActivity screen, int i, int id) {
        // Only works once the recycler has laid out child views; i is the child position and id
        // the TextView inside that row.
        return ((TextView) screen.binding.fileRecycler.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void pickedFilesAreListedAndCopiedThenMyFilesOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        Robolectric.setupContentProvider(Docs.class, "docs");
        MainActivity main = tapDataTransfer();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File dir = Files.createTempDirectory("picked").toFile();
        byte[] a = new byte[1000], b = new byte[2048];
        // b gets a repeating byte pattern (i * 7 cut to a byte) while a stays all zero, so a
        // mixed-up or partial copy fails the byte comparison.
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 7);
        Files.write(new File(dir, "a.txt").toPath(), a);
        Files.write(new File(dir, "b.bin").toPath(), b);
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(dir, "a.txt")));
        clip.addItem(new ClipData.Item(Uri.fromFile(new File(dir, "b.bin"))));
        // Third item: Docs reports its name as "f5" and size 5, but opening it throws, so it lists
        // but cannot copy.
        clip.addItem(new ClipData.Item(Uri.parse("content://docs/5")));
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivers the picker result to MainActivity, which should then start the copy screen with
        // the picked URIs.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, data);

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CopyFilesActivity.class.getName(), open.getComponent().getClassName());
        CopyFilesActivity screen = Robolectric.buildActivity(CopyFilesActivity.class, open).setup().get();
        // All three rows appear, including the unopenable one, because listing only queries
        // metadata.
        assertEquals(3, screen.binding.fileRecycler.getChildCount());
        assertEquals("a.txt", row(screen, 0, R.id.file_name));
        // 2048 bytes / 1024 = 2.00 KB.
        assertEquals("2.00 KB", row(screen, 1, R.id.file_size));
        // 1000 + 2048 + 5 = 3053 bytes, and 3053 / 1024 ≈ 2.98 KB.
        assertEquals("Total size: 2.98 KB", screen.binding.sizeText.getText().toString());
        File out = ThemeUtils.getOutputDirectory(screen);
        assertEquals(out.getAbsolutePath(), screen.binding.pathText.getText().toString());

        // Clears earlier starts so the checks at the end only see what the copy itself launched.
        shadowOf(screen).clearNextStartedActivities();
        screen.binding.selectButton.performClick();
        assertTrue(CopyFilesActivity.copying);
        assertEquals(View.VISIBLE, screen.binding.progressBar.getVisibility());
        // A second click while copying is true; the final null check shows it did not add another
        // launch of the files screen.
        screen.binding.selectButton.performClick();
        // Polls for up to 500 × 20 ms, idling the main looper each time so results posted from the
        // copy work get run.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertFalse(CopyFilesActivity.copying);
        // Only the two file URIs copy; the content URI throws SecurityException, which gives the
        // copy_failed toast and no "f5" file.
        assertEquals(2, screen.fileCount);
        assertEquals(screen.getString(R.string.copy_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(out, "f5").exists());
        assertArrayEquals(a, Files.readAllBytes(new File(out, "a.txt").toPath()));
        assertArrayEquals(b, Files.readAllBytes(new File(out, "b.bin").toPath()));
        assertEquals(MyFilesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionShowsMessageAndGrantedAnswerOpensPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERM);
        MainActivity main = tapDataTransfer();
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {PERM}, ask.requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED; a refusal must show the toast and must not open
        // the picker.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.storage_permission_refused), ShadowToast.getTextOfLatestToast());
        assertNotEquals(Intent.ACTION_OPEN_DOCUMENT, lastStarted(main));

        // Tapping again asks again, and this time the answer is 0, PERMISSION_GRANTED, which opens
        // the picker.
        main.findViewById(R.id.layout_data_transfer).performClick();
        ask = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {0});
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, lastStarted(main));
    }

    @Test
    public void totalSizeSumsFilesMeasuredByTheirProvider() {
        Robolectric.setupContentProvider(Docs.class, "docs");
        // The last path segment is used by Docs as both the name suffix and the size.
        Intent open = new Intent().putParcelableArrayListExtra("uri_file_list",
                new ArrayList<>(Arrays.asList(Uri.parse("content://docs/512"), Uri.parse("content://docs/1048064"))));
        CopyFilesActivity screen = Robolectric.buildActivity(CopyFilesActivity.class, open).setup().get();
        // 512 + 1048064 = 1048576 = 1024 × 1024 bytes, shown as 1.00 MB.
        assertEquals("Total size: 1.00 MB", screen.binding.sizeText.getText().toString());
        assertEquals("f512", row(screen, 0, R.id.file_name));
        // Sizes under 1024 are shown in plain bytes.
        assertEquals("512 B", row(screen, 0, R.id.file_size));
    }

    /**
     * query builds one row from the URI's last segment, so that segment must parse as a long.
     * openFile always throws SecurityException, so reading the content always fails.
     */
    public static class Docs extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[] {"f" + u.getLastPathSegment(), Long.parseLong(u.getLastPathSegment())});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) { throw new SecurityException("access gone"); }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
