/*
 * Editor-action listener for a search field. Kind 0 needs a SearchDashboardFragment host and any
 * other kind needs a SearchFragment, and each host gets the view, action id and key event.
 */
package com.view.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final BaseFragment host;

    public SearchEditorActionListener(BaseFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {
        switch (kind) {
            // The boolean is returned straight to TextView as whether the action was handled.
            case 0:  return SearchDashboardFragment.onEditorAction((SearchDashboardFragment) host, textView, actionId, event);
            default: return SearchFragment.onSearchEditorAction((SearchFragment) host, textView, actionId, event);
        }
    }
}
