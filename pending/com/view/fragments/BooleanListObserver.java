/*
 * Dispatches LiveData changes to ChannelListsFragment's static handlers along with the stored
 * fragment: kind 0 casts the value to Boolean for applyLoadingFlag, and every other kind casts it
 * to ArrayList for updateRows.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class BooleanListObserver
    implements Observer
{

    public final void onChanged(Object obj)
    {
        switch(kind)
        {
        case 0:
            ChannelListsFragment.applyLoadingFlag(owner, (Boolean)obj);
            break;

        default:
            // A List that isn't an ArrayList fails this cast.
            ChannelListsFragment.updateRows(owner, (ArrayList)obj);
            break;
        }
    }

    public final int kind;
    public final ChannelListsFragment owner;
    public BooleanListObserver(ChannelListsFragment fragment, int i)
    {
        kind = i;
        owner = fragment;
    }
}
