/*
 * Directs observed values to RatingRestrictionsFragment's static handlers: a String to the rating
 * error handler, a raw List to the ratings display.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Forwards rating list updates to a {@link RatingRestrictionsFragment}; the type picks the handler.
 */
public final class RatingRestrictionsListObserver implements Observer<Object> {
    /**
     * 0 is the error String; any other value, such as 1, is the List.
     */
    public final int type;
    public final RatingRestrictionsFragment fragment;

    public RatingRestrictionsListObserver(RatingRestrictionsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * List element types are not checked by the cast.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                RatingRestrictionsFragment.handleRatingError(fragment, (String) o);
                return;
            default:
                RatingRestrictionsFragment.showRatings(fragment, (List) o);
                return;
        }
    }
}
