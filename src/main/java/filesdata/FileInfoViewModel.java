package filesdata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Whether the copied files screen may still ask for consent; it asks once per ViewModel.
 */
public class FileInfoViewModel extends ViewModel {

    private final MutableLiveData<Boolean> showBanner = new MutableLiveData<>();

    public MutableLiveData<Boolean> getShowBanner() {
        return showBanner;
    }
}
