/*
 * Routes Integer values to TimeRestrictionsFragment's static end-time setters, hour or minute,
 * chosen by type.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

/**
 * Forwards end time updates to a {@link TimeRestrictionsFragment}; the type picks the handler.
 */
public final class TimeRestrictionsStatusObserver implements Observer<Object> {
    /**
     * 0 writes the end hour; any other value, such as 1, writes the end minute.
     */
    public final int type;
    public final TimeRestrictionsFragment fragment;

    public TimeRestrictionsStatusObserver(TimeRestrictionsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Non-Integer values throw ClassCastException at the cast.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                TimeRestrictionsFragment.setEndHourText(fragment, (Integer) o);
                return;
            default:
                TimeRestrictionsFragment.setEndMinuteText(fragment, (Integer) o);
                return;
        }
    }
}
