/*
 * Holds the copied-files screen's views for the activity. The constructor keeps each argument
 * except root in the field of the same name.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of the copied files layout, my_files.
 */
public final class MyFilesBinding {

    public final ImageView iconImage;
    public final LinearLayout mainLayout;
    public final LinearLayout contentLayout;
    public final MaterialToolbar toolbar;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final MaterialTextView messageText;

    /**
     * The root argument is not stored. mainLayout and contentLayout are both LinearLayouts, so
     * only the argument order keeps them apart, and callers must follow the parameter order.
     */
    public MyFilesBinding(LinearLayout root, ImageView iconImage, LinearLayout mainLayout, LinearLayout contentLayout,
                          MaterialToolbar toolbar, ProgressBar progressBar, RecyclerView recyclerView,
                          MaterialTextView messageText) {
        this.iconImage = iconImage;
        this.mainLayout = mainLayout;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.messageText = messageText;
    }
}
