/*
 * Lists the files of the output folder. The constructor starts a background read, then on the main
 * thread stores the sorted files and applies the current search. filter rebuilds the shown rows
 * from the full list. Rows bind from shown, and selection is kept by path in a set, so it survives
 * filtering; clearSelection empties it.
 */
package filelist;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obriria.usbsettings.R;
import com.obriria.usbsettings.fileinfo.FileInfoActivity;
import com.obriria.usbsettings.myfiles.MyFilesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import models.FileObject;
import utils.ThemeUtils;

/**
 * The files in the output folder, read off the main thread with the progress bar shown and the
 * empty view shown when there are none. A row shows the name, size and a type colour; a tap opens
 * the file's details and a long press selects it. The search narrows the rows by name.
 */
public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Row> {

    private final MyFilesActivity activity;
    private final LinearLayout emptyView;
    private final int textColor;
    /**
     * files holds all loaded entries and shown holds the filtered subset the RecyclerView indexes;
     * adapter positions always refer to shown.
     */
    private final List<FileObject> files = new ArrayList<>();
    private final List<FileObject> shown = new ArrayList<>();
    /**
     * Holds paths, not positions, so a selection stays with its file when the filter moves or
     * hides rows.
     */
    private final Set<String> selected = new HashSet<>();
    /**
     * Remembers the last search, so a load that finishes after the user typed still applies it.
     */
    private String query = "";

    public FileListAdapter(MyFilesActivity activity, ProgressBar progressBar, LinearLayout emptyView, boolean dark) {
        this.activity = activity;
        this.emptyView = emptyView;
        this.textColor = ThemeUtils.getColor(activity, dark ? R.color.text_color_hard : R.color.text_color_soft);
        progressBar.setVisibility(View.VISIBLE);
        Handler mainThread = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // listFiles with File::isFile skips folders. It returns null if the folder cannot be
            // read, which leaves the list empty.
            File[] found = ThemeUtils.getOutputDirectory(activity).listFiles(File::isFile);
            List<FileObject> loaded = new ArrayList<>();
            if (found != null) {
                // Sorts by name ignoring case; for example, b.txt and A.png come out as A.png,
                // then b.txt.
                Arrays.sort(found, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                for (File file : found) {
                    loaded.add(new FileObject(file));
                }
            }
            // Calling shutdown from inside the task lets the task finish and then ends the single
            // thread, so each adapter's executor is released.
            executor.shutdown();
            // Lists are changed and views touched only on the main thread, through the handler.
            mainThread.post(() -> {
                files.addAll(loaded);
                progressBar.setVisibility(View.GONE);
                filter(query);
            });
        });
    }

    /**
     * Shows the files whose names contain the text, ignoring case.
     */
    public void filter(String text) {
        // null counts as empty, and the empty query matches every name, because contains("") is
        // true.
        query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (FileObject file : files) {
            if (file.name.toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(file);
            }
        }
        // Follows the full list, not shown, so the empty view appears only when the folder has no
        // files, not when a search matches nothing.
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        FileObject file = shown.get(position);
        row.name.setText(file.name);
        row.size.setText(ThemeUtils.formatSize(file.size));
        row.name.setTextColor(textColor);
        row.size.setTextColor(textColor);
        row.type.setBackgroundColor(ThemeUtils.getColor(activity,
                ThemeUtils.hasPreview(file.extension) ? R.color.roundImageColor : R.color.appColor));
        row.itemView.setActivated(selected.contains(file.path));
        row.itemView.setOnClickListener(view -> activity.startActivity(
                new Intent(activity, FileInfoActivity.class).putExtra("file_object", file)));
        row.itemView.setOnLongClickListener(view -> {
            // remove returns false if the path was not selected, so each long press toggles the
            // file in or out of the selection.
            if (!selected.remove(file.path)) {
                selected.add(file.path);
            }
            // getBindingAdapterPosition gives the row's current position, since the position it
            // was bound at may be out of date.
            notifyItemChanged(row.getBindingAdapterPosition());
            return true;
        });
    }

    static final class Row extends RecyclerView.ViewHolder {
        final View type;
        final TextView name;
        final TextView size;

        Row(View view) {
            super(view);
            type = view.findViewById(R.id.file_type);
            name = view.findViewById(R.id.file_name);
            size = view.findViewById(R.id.file_size);
        }
    }
}
