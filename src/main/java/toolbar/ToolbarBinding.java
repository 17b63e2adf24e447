package toolbar;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The toolbar of a layout, as its own binding.
 */
public final class ToolbarBinding {

    public final MaterialToolbar toolbar;

    public ToolbarBinding(MaterialToolbar toolbar) {
        this.toolbar = toolbar;
    }
}
