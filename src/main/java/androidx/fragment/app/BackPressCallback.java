package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;

import com.obriria.usbsettings.fileinfo.FileInfoActivity;
import com.obriria.usbsettings.main.MainActivity;
import com.obriria.usbsettings.myfiles.MyFilesActivity;
import com.obriria.usbsettings.preferences.PreferencesActivity;

/**
 * The back-press handling of the screens, chosen by the action number they pass.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    private final Object owner;
    private final int action;

    public BackPressCallback(Object owner, boolean enabled, int action) {
        super(enabled);
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void handleOnBackPressed() {
        switch (action) {
            case 1:
                ((FileInfoActivity) owner).finish();
                break;
            case 2:
                ((MainActivity) owner).finish();
                break;
            case 3:
                closeSearchOrSelection((MyFilesActivity) owner);
                break;
            case 4:
                ((PreferencesActivity) owner).finish();
                break;
            default:
                break;
        }
    }

    /**
     * An open search with text or a selection is cleared first; otherwise the screen closes.
     * handleBackPress() hands back to the dispatcher, so it is not called from here.
     */
    private static void closeSearchOrSelection(MyFilesActivity activity) {
        SearchView searchView = activity.searchView;
        boolean searching = searchView != null && !searchView.isIconified()
                && !searchView.getQuery().toString().trim().isEmpty();
        if (searching || activity.adapter.getSelectedCount() > 0) {
            if (searchView != null) {
                searchView.setIconified(true);
                searchView.onActionViewCollapsed();
                searchView.setQuery("", false);
            }
            activity.adapter.clearSelection();
        } else {
            activity.finish();
        }
    }
}
