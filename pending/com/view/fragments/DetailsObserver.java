/*
 * Routes observed values to two static DetailsFragment handlers: a raw List of dashboard elements,
 * or a MediaAsset for rent handling.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import com.model.MediaAsset;

import java.util.List;

/**
 * Forwards dashboard and rent updates to a {@link DetailsFragment}; the type picks the handler.
 */
public final class DetailsObserver implements Observer<Object> {
    /**
     * 0 selects the dashboard handler; any other value selects the rent handler, so type 1 and
     * type 7 behave alike.
     */
    public final int type;
    public final DetailsFragment fragment;

    public DetailsObserver(DetailsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Element types of the raw List are not checked here.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                DetailsFragment.onDashboardElementsLoaded(fragment, (List) o);
                return;
            default:
                DetailsFragment.handleRentContent(fragment, (MediaAsset) o);
                return;
        }
    }
}
