package com.obrora;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.cotel.tv.R;
import com.dorreria.ChangePinViewModel;
import com.network.responses.login.LoginUser;
import com.util.ToastHelper;
import com.view.fragments.PinDialogFragment;

/**
 * Asks the user for the parental PIN and runs an action once the service accepts it; also maps
 * remote digit keys to their numbers.
 */
public class KeyboardNumbersUtil {
    private final LoginUser user;
    private final Context context;

    public KeyboardNumbersUtil(LoginUser user, Context context) {
        this.user = user;
        this.context = context;
    }

    /**
     * Shows the PIN dialog; the PIN is checked by the service (POST /sb/user/pin/check) and
     * onPinAccepted runs only when it is accepted. A rejected PIN keeps the dialog open.
     */
    public void askForPin(final Runnable onPinAccepted) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        final FragmentActivity activity = (FragmentActivity) context;
        final PinDialogFragment dialog = new PinDialogFragment();
        final ChangePinViewModel pinViewModel = new ChangePinViewModel();
        dialog.setOkPressed(() -> {
            String pin = dialog.getPinText();
            if (pin == null || pin.length() < 4) {
                return;
            }
            pinViewModel.checkPin(pin, (valid, response) -> {
                if (valid) {
                    dialog.dismissAllowingStateLoss();
                    if (onPinAccepted != null) {
                        onPinAccepted.run();
                    }
                } else {
                    ToastHelper.showToast((Activity) activity, activity.getString(R.string.fragment_login_wrong_pin));
                }
            });
        });
        dialog.setBackPressed(dialog::dismissAllowingStateLoss);
        dialog.show(activity.getSupportFragmentManager(), PinDialogFragment.TAG);
    }

    /**
     * The digit for a remote number key (KEYCODE_0..KEYCODE_9, or the numeric keypad), or -1.
     */
    public static int getNumberFromKey(int keyCode) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return keyCode - KeyEvent.KEYCODE_0;
        }
        if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            return keyCode - KeyEvent.KEYCODE_NUMPAD_0;
        }
        return -1;
    }
}
