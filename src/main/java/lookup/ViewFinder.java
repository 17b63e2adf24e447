package lookup;

import android.view.View;

/**
 * Finds a view of an inflated layout by its id.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * @return the view with the id inside root, or null when the layout has none.
     */
    public static View findChildViewById(int id, View root) {
        return root == null ? null : root.findViewById(id);
    }
}
