/*
 * Builds a new PinDialogFragment on each askForPin call and wires its OK button to the view
 * model's checkPin and its back button to the stored fail action. The rent-text flag is copied
 * into the dialog inside askForPin, so it must be set first, while failAction is read only when
 * back is pressed.
 */
package com.obrora;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.cotel.tv.R;
import com.dorreria.ChangePinViewModel;
import com.util.ToastHelper;
import com.view.fragments.PinDialogFragment;

/**
 * Asks for the parental PIN in a PinDialogFragment and checks it with the service; the action runs
 * once the PIN is accepted, the fail action when the dialog is left with back.
 */
public class PinDialog {
    private final Context context;
    private final ChangePinViewModel changePinViewModel;
    private boolean rentTextVisible;
    private Runnable failAction;

    public PinDialog(Context context, ChangePinViewModel changePinViewModel) {
        this.context = context;
        this.changePinViewModel = changePinViewModel;
    }

    public void setRentTextVisible(boolean rentTextVisible) {
        this.rentTextVisible = rentTextVisible;
    }

    public void setFailAction(Runnable failAction) {
        this.failAction = failAction;
    }

    public void askForPin(final Runnable onPinAccepted) {
        // The context must be a FragmentActivity; the cast supplies the fragment manager and the
        // activity for the wrong-PIN toast.
        final FragmentActivity activity = (FragmentActivity) context;
        final PinDialogFragment dialog = new PinDialogFragment();
        dialog.setRentTextVisible(rentTextVisible);
        dialog.setOkPressed(() -> changePinViewModel.checkPin(dialog.getPinText(), (valid, response) -> {
            if (valid) {
                // Dismissal is requested before the accepted action runs, allowing state loss.
                dialog.dismissAllowingStateLoss();
                onPinAccepted.run();
            } else {
                // A rejected PIN only shows a toast, so the dialog stays open for another try.
                ToastHelper.showToast((Activity) activity, activity.getString(R.string.fragment_login_wrong_pin));
            }
        }));
        dialog.setBackPressed(() -> {
            dialog.dismissAllowingStateLoss();
            if (failAction != null) {
                failAction.run();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), PinDialogFragment.TAG);
    }
}
