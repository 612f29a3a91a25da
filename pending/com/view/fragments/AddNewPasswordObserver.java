/*
 * Forwards each LiveData change to a static handler on AddNewPasswordFragment, passing along the
 * stored fragment; kind picks the handler once at construction, so one class serves two observers.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

public final class AddNewPasswordObserver
    implements Observer
{

    public final void onChanged(Object obj)
    {
        switch(kind)
        {
        case 0:
            AddNewPasswordFragment.onLoadingChanged(fragment, (Boolean)obj);
            break;

        // Every kind except 0 lands here, not only 1.
        default:
            AddNewPasswordFragment.onResetFinished(fragment, (Boolean)obj);
            break;
        }
    }

    public final int kind;
    public final AddNewPasswordFragment fragment;
    public AddNewPasswordObserver(AddNewPasswordFragment owner, int i)
    {
        kind = i;
        fragment = owner;
    }
}
