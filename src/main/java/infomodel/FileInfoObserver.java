package infomodel;

import androidx.lifecycle.Observer;

import com.obriria.usbsettings.fileinfo.FileInfoActivity;
import com.obriria.usbsettings.myfiles.MyFilesActivity;

/**
 * Keeps a screen's consent flag in step with its ViewModel: 0 file details, 1 copied files. A
 * value never set counts as true.
 */
public final class FileInfoObserver implements Observer<Boolean> {

    private final Object owner;
    private final int action;

    public FileInfoObserver(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onChanged(Boolean value) {
        boolean flag = value == null || value;
        if (action == 0) {
            ((FileInfoActivity) owner).allowed = flag;
        } else if (action == 1) {
            ((MyFilesActivity) owner).showBanner = flag;
        }
    }
}
