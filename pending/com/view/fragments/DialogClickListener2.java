/*
 * Dialog click handler shared by three screens, where kind picks which fragment's static dismiss
 * method receives the dialog and button. Kind 0 goes to ChangePinFragment, 1 to
 * TutorialVideoListFragment, and anything else to SearchResultDashboardFragment.
 */
package com.view.fragments;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:  ChangePinFragment.dismissWrongPinDialog(dialog, which);    break;
            case 1:  TutorialVideoListFragment.dismissDialog(dialog, which);    break;
            default: SearchResultDashboardFragment.dismissPremiumDialog(dialog, which);
        }
    }
}
