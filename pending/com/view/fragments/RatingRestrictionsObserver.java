/*
 * Passes loading and error values to two static RatingRestrictionsFragment handlers, a Boolean to
 * loading visibility and a String to the error toast.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

/**
 * Forwards loading and error updates to a {@link RatingRestrictionsFragment}; the type picks the handler.
 */
public final class RatingRestrictionsObserver implements Observer<Object> {
    /**
     * 0 selects loading visibility; any other value selects the toast.
     */
    public final int type;
    public final RatingRestrictionsFragment fragment;

    public RatingRestrictionsObserver(RatingRestrictionsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * A value of the other branch's class throws ClassCastException.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                RatingRestrictionsFragment.setLoadingVisible(fragment, (Boolean) o);
                return;
            default:
                RatingRestrictionsFragment.showErrorToast(fragment, (String) o);
                return;
        }
    }
}
