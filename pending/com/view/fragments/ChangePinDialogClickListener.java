/*
 * Dialog click handler that passes the dialog and clicked button to
 * ChangePinFragment.dismissDeleteErrorDialog.
 */
package com.view.fragments;

import android.content.DialogInterface;

public final class ChangePinDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ChangePinFragment.dismissDeleteErrorDialog(dialog, which);
    }
}
