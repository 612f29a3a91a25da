/*
 * Forwards every click it receives to EditableListPresenter.noOpClick, passing along the clicked
 * view.
 */
package com.renrofen;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        EditableListPresenter.noOpClick(view);
    }
}
