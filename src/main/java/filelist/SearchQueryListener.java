/*
 * Passes both each edit of the search box's text and the submitted text to the copied files list
 * adapter's filter, and returns true for both so the search view takes no default action.
 */
package filelist;

import androidx.appcompat.widget.SearchView;

import com.obriria.usbsettings.myfiles.MyFilesActivity;

/**
 * Filters the copied files by name as the user types.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    private final MyFilesActivity activity;

    public SearchQueryListener(MyFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.adapter.filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.adapter.filter(newText);
        return true;
    }
}
