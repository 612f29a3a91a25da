/*
 * One focus-listener class shared by two adapters. kind picks which view holder's static
 * dispatcher receives the event, and target and payload are cast to that holder's types. Kind 0
 * routes to search-menu filter styling with a SearchMenuItem payload. Any other value routes to
 * settings subscription handling with a View payload, so a mismatched kind throws
 * ClassCastException.
 */
package com.meldeto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.model.SearchMenuItem;

/**
 * Forwards focus changes to the view holder's focus handler chosen by {@code kind}.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {

    public final int kind;
    public final RecyclerView.ViewHolder target;
    /**
     * Its type must match what kind selects: SearchMenuItem for 0, View otherwise.
     */
    public final Object payload;

    public ItemFocusListener(RecyclerView.ViewHolder target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0:
                SearchMenuAdapter.FilterViewHolder.dispatchFocusChange(
                        (SearchMenuAdapter.FilterViewHolder) target,
                        (SearchMenuItem) payload, v, hasFocus);
                break;
            default:
                SettingsAdapter.SubscriptionViewHolder.dispatchSubscriptionFocus(
                        (SettingsAdapter.SubscriptionViewHolder) target,
                        (View) payload, v, hasFocus);
                break;
        }
    }
}
