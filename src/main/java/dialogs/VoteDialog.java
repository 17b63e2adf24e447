package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obriria.usbsettings.R;
import com.obriria.usbsettings.main.MainActivity;

import listeners.ResultCallback;

/**
 * Asks the user to rate the app; the answer goes to callback, true for yes.
 */
public class VoteDialog extends DialogFragment {

    public ResultCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.vote_title)
                .setMessage(R.string.vote_message)
                .setPositiveButton(R.string.vote_yes, (dialog, which) -> answer(true))
                .setNegativeButton(R.string.vote_no, (dialog, which) -> answer(false))
                .create();
    }

    private void answer(boolean vote) {
        // A dialog restored after a configuration change has lost its callback: answer its screen.
        if (callback == null) {
            callback = new ResultCallback((MainActivity) requireActivity(), 0);
        }
        callback.onActivityResult(vote);
    }
}
