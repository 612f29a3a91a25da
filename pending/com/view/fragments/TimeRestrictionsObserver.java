/*
 * Routes Integer values to TimeRestrictionsFragment's static start-time setters, hour or minute,
 * by the type given at construction.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

/**
 * Forwards start time updates to a {@link TimeRestrictionsFragment}; the type picks the handler.
 */
public final class TimeRestrictionsObserver implements Observer<Object> {
    /**
     * 0 sets the hour text; any other value sets the minute text.
     */
    public final int type;
    public final TimeRestrictionsFragment fragment;

    public TimeRestrictionsObserver(TimeRestrictionsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * A null Integer passes the cast and is handed on as null.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                TimeRestrictionsFragment.setStartHourText(fragment, (Integer) o);
                return;
            default:
                TimeRestrictionsFragment.setStartMinuteText(fragment, (Integer) o);
                return;
        }
    }
}
