package o;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tormeria.numberbookdirectory.R;

/**
 * Asks the user to confirm: OK hands the id it was made with to the host activity, which must be a
 * ConfirmListener; Cancel tells the host that the user cancelled.
 */
public class ConfirmDialogFragment extends DialogFragment {

    public interface ConfirmListener {
        void onDialogButtonClick(ConfirmDialogFragment dialog, int id);

        void onDialogCancel(ConfirmDialogFragment dialog);
    }

    public static ConfirmDialogFragment newInstance(String title, String message, int id) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmListener listener = (ConfirmListener) requireActivity();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(R.string.ok, (d, which) -> listener.onDialogButtonClick(this, requireArguments().getInt("id")))
                .setNegativeButton(R.string.cancel, (d, which) -> listener.onDialogCancel(this))
                .create();
    }
}
