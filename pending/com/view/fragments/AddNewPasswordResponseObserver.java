/*
 * Forwards LiveData changes to AddNewPasswordFragment's static handlers: kind 0 passes the value
 * as a Boolean to onPasswordUpdated, and any other kind passes it as a retrofit Response to
 * onUpdateSettingsError.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import retrofit2.Response;

public final class AddNewPasswordResponseObserver
    implements Observer
{

    public final void onChanged(Object obj)
    {
        switch(kind)
        {
        case 0:
            AddNewPasswordFragment.onPasswordUpdated(fragment, (Boolean)obj);
            break;

        default:
            // A value of any type other than Response throws ClassCastException at this cast.
            AddNewPasswordFragment.onUpdateSettingsError(fragment, (Response)obj);
            break;
        }
    }

    public final int kind;
    public final AddNewPasswordFragment fragment;
    public AddNewPasswordResponseObserver(AddNewPasswordFragment owner, int i)
    {
        kind = i;
        fragment = owner;
    }
}
