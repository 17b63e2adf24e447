/*
 * Holds the copy screen's views as final fields, set once by the constructor. The screen and its
 * click listener can then reach the progress bar, file list, button and texts without looking them
 * up again.
 */
package layouts;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import toolbar.ToolbarBinding;

/**
 * The views of the copy screen's layout, copy_files.
 */
public final class CopyFilesBinding {

    public final LinearLayout rootLayout;
    public final MaterialButton selectButton;
    /**
     * The toolbar is wrapped in its own binding, so the toolbar view itself is
     * toolbarContainer.toolbar.
     */
    public final ToolbarBinding toolbarContainer;
    /**
     * The copy listener shows this bar when a copy starts and hides it once the copy ends.
     */
    public final ProgressBar progressBar;
    public final RecyclerView fileRecycler;
    public final MaterialTextView labelText;
    public final MaterialTextView sizeText;
    public final MaterialTextView pathText;

    public CopyFilesBinding(LinearLayout root, LinearLayout rootLayout, MaterialButton selectButton,
                            ToolbarBinding toolbarContainer, ProgressBar progressBar, RecyclerView fileRecycler,
                            MaterialTextView labelText, MaterialTextView sizeText, MaterialTextView pathText) {
        this.rootLayout = rootLayout;
        this.selectButton = selectButton;
        this.toolbarContainer = toolbarContainer;
        this.progressBar = progressBar;
        this.fileRecycler = fileRecycler;
        this.labelText = labelText;
        this.sizeText = sizeText;
        this.pathText = pathText;
    }
}
