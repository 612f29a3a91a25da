/*
 * Adapts EpgFragment result callbacks to a ValueFunction, with the mode fixed at construction
 * picking the handler.
 */
package com.valvitor.presentation.fragments;

import java.util.List;

import function.ValueFunction;

public final class FragmentResultMapper implements ValueFunction {
    public final int mode;
    public final EpgFragment fragment;

    public FragmentResultMapper(EpgFragment fragment,
                                int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Mode 0 needs a List and any other mode a Long; a value of the wrong type throws
        // ClassCastException at the cast.
        switch (mode) {
            case 0:
                return EpgFragment.onFiltersLoaded(fragment, (List) value);
            default:
                return EpgFragment.onTimeSelected(fragment, (Long) value);
        }
    }
}
