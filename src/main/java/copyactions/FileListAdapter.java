/*
 * Lists the files chosen for copying. The constructor reads each URI's display name and size at
 * once and writes the total of the sizes into the given text view. Binding then shows the stored
 * name and size for each row. getUri and getName give callers the URI and the name at a position.
 */
package copyactions;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obriria.usbsettings.R;
import com.obriria.usbsettings.copyfiles.CopyFilesActivity;

import java.io.File;
import java.util.ArrayList;

import utils.ThemeUtils;

/**
 * The files to copy, a row each with the name and size; the total of the sizes goes to the size
 * text, as files from a content provider are measured here.
 */
public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Row> {

    private final ArrayList<Uri> files;
    /**
     * names and sizes run parallel to files by index and are sized once, in the constructor.
     */
    private final String[] names;
    private final long[] sizes;
    private final int textColor;

    public FileListAdapter(CopyFilesActivity activity, TextView sizeText, ArrayList<Uri> files, boolean dark) {
        this.files = files;
        this.names = new String[files.size()];
        this.sizes = new long[files.size()];
        this.textColor = ThemeUtils.getColor(activity, dark ? R.color.whiteColor : R.color.blackColor);
        // Sum of all sizes; for example, files of 1024 and 2048 bytes give 3072, which formatSize
        // renders after the scan label.
        long total = 0;
        for (int i = 0; i < files.size(); i++) {
            readNameAndSize(activity, i);
            total += sizes[i];
        }
        sizeText.setText(activity.getString(R.string.scanText) + " " + ThemeUtils.formatSize(total));
    }

    private void readNameAndSize(Context context, int position) {
        Uri uri = files.get(position);
        // file URIs are read straight from disk; File.length() gives 0 for a missing file.
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            names[position] = file.getName();
            sizes[position] = file.length();
            return;
        }
        // Fallback name if the provider gives none; the size stays 0 unless the query returns one.
        names[position] = uri.getLastPathSegment();
        // try-with-resources closes the cursor, and skips the close if query returned null.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 for an absent column, so each value is read only when
                // its column exists and is not null.
                int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameColumn >= 0 && !cursor.isNull(nameColumn)) {
                    names[position] = cursor.getString(nameColumn);
                }
                if (sizeColumn >= 0 && !cursor.isNull(sizeColumn)) {
                    sizes[position] = cursor.getLong(sizeColumn);
                }
            }
        }
    }

    public Uri getUri(int position) {
        return files.get(position);
    }

    public String getName(int position) {
        return names[position];
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_copy_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        row.name.setText(names[position]);
        row.size.setText(ThemeUtils.formatSize(sizes[position]));
        row.name.setTextColor(textColor);
        row.size.setTextColor(textColor);
    }

    static final class Row extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;

        /**
         * Looks up the name and size views once per row view, so binding does not search for them
         * again.
         */
        Row(View view) {
            super(view);
            name = view.findViewById(R.id.file_name);
            size = view.findViewById(R.id.file_size);
        }
    }
}
