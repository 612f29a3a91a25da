/*
 * Holds no fragment reference: kind 0 sends the Boolean to
 * ChannelListsFragment.ignoreLoadingChanged and any other kind sends it to
 * PartnerRegistrationFragment.ignoreResult, both static calls that take only the value.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

public final class BooleanObserver
    implements Observer
{

    public final void onChanged(Object obj)
    {
        switch(kind)
        {
        case 0:
            ChannelListsFragment.ignoreLoadingChanged((Boolean)obj);
            break;

        default:
            PartnerRegistrationFragment.ignoreResult((Boolean)obj);
            break;
        }
    }

    public final int kind;

    public BooleanObserver(int i)
    {
        kind = i;
    }
}
