/*
 * Passes the stored fragment, host activity, dialog and button index to a static handler on each
 * dialog click; kind 0 targets AddNewPasswordFragment and any other kind targets
 * ChangePinFragment.
 */
package com.view.fragments;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class DialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialog, int i)
    {
        switch(kind)
        {
        case 0:
            // The owner is stored as a BaseFragment and cast here, so it must match the kind: a
            // ChangePinFragment given kind 0 throws ClassCastException.
            AddNewPasswordFragment.onSuccessDialogClick((AddNewPasswordFragment)owner, activity, dialog, i);
            break;

        default:
            ChangePinFragment.onDeletedPopupClick((ChangePinFragment)owner, activity, dialog, i);
            break;
        }
    }

    public final int kind;
    public final Activity activity;
    public final BaseFragment owner;
    public DialogClickListener(BaseFragment fragment, FragmentActivity hostActivity, int i)
    {
        kind = i;
        owner = fragment;
        activity = hostActivity;
    }
}
