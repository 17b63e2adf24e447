/*
 * Holds the file details screen's views. The constructor takes them in a fixed order and stores
 * each one, except root, as a public final field.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of the file details layout, file_info.
 */
public final class FileInfoBinding {

    public final ImageView fileImage;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    /**
     * rootView comes from its own argument; the root argument is ignored.
     */
    public final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final MaterialTextView nameText;
    public final MaterialTextView pathText;
    public final MaterialTextView sizeText;
    public final MaterialTextView dateText;

    public FileInfoBinding(LinearLayout root, ImageView fileImage, ImageView iconOne, ImageView iconTwo,
                           ImageView iconThree, LinearLayout rootView, MaterialToolbar toolbar,
                           MaterialTextView nameText, MaterialTextView pathText, MaterialTextView sizeText,
                           MaterialTextView dateText) {
        // Parameters come in runs of the same view type, so argument order alone decides which
        // ImageView or text view lands in each field.
        this.fileImage = fileImage;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.nameText = nameText;
        this.pathText = pathText;
        this.sizeText = sizeText;
        this.dateText = dateText;
    }
}
