/*
 * Forwards each editor action from a TextView straight to EditableListPresenter.noOpEditorAction
 * and returns whatever boolean that call gives back.
 */
package com.renrofen;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * TextView.OnEditorActionListener that delegates to EditableListPresenter
 */
public final class DelegatingEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return EditableListPresenter.noOpEditorAction(v, actionId, event);
    }
}
