/*
 * Sends each Boolean change to a static SettingsFragment handler along with the stored fragment;
 * kind 0 selects handleLoadingChanged and any other kind selects handleLogoutChanged.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

public final class BooleanPairObserver
    implements Observer
{

    public final void onChanged(Object obj)
    {
        switch(kind)
        {
        case 0:
            SettingsFragment.handleLoadingChanged(owner, (Boolean)obj);
            break;

        default:
            SettingsFragment.handleLogoutChanged(owner, (Boolean)obj);
            break;
        }
    }

    /**
     * Fixed at construction, so an observer never switches handlers.
     */
    public final int kind;
    public final SettingsFragment owner;
    public BooleanPairObserver(SettingsFragment fragment, int i)
    {
        kind = i;
        owner = fragment;
    }
}
