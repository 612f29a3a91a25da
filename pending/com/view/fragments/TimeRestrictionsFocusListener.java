/*
 * Stateless focus listener passing every focus change, view and new state, to
 * TimeRestrictionsFragment.applyFocusBackground.
 */
package com.view.fragments;

import android.view.View;

public final class TimeRestrictionsFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TimeRestrictionsFragment.applyFocusBackground(view, hasFocus);
    }
}
