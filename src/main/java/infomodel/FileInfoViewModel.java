package infomodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Whether the file details screen may still ask for consent; it asks once per ViewModel.
 */
public class FileInfoViewModel extends ViewModel {

    private final MutableLiveData<Boolean> allowed = new MutableLiveData<>();

    public MutableLiveData<Boolean> getAllowed() {
        return allowed;
    }
}
