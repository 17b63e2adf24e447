package settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The settings screen's state across recreation: whether the main screen must reload, and
 * whether consent may still be asked. The screen creates both on first use.
 */
public class PreferencesViewModel extends ViewModel {

    public MutableLiveData<Boolean> reloadData;
    public MutableLiveData<Boolean> showBanner;
}
