/*
 * Runnable that holds an item-open call, with its target, argument and boolean flag, until run.
 * Kind 0 casts the target to ResultClickListener and passes the argument untyped. Any other kind
 * needs an ItemClickListener target and a MediaAsset argument, or run throws ClassCastException.
 */
package com.view.fragments;

import com.model.MediaAsset;

public final class DispatchingFlagRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean force;

    public DispatchingFlagRunnable(Object target, int kind, Object argument, boolean force) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.force = force;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:  ResultClickListener.openDetailsForItem((ResultClickListener) target, argument, force);  break;
            default: SearchResultDashboardFragment.ItemClickListener.dispatchItemClicked(
                    (SearchResultDashboardFragment.ItemClickListener) target, (MediaAsset) argument, force);  break;
        }
    }
}
