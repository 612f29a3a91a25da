/*
 * Click listener that sends a view click to the reminder, info or favorite handler of
 * FeatureMenuDialogFragment, passing the clicked view along. Kind 0 picks reminder, 1 picks info,
 * and any other value picks favorite.
 */
package com.view.fragments;

import android.view.View;

public final class PresenterActionClickListener implements View.OnClickListener {
    public final int kind;
    public final FeatureMenuDialogFragment presenter;

    public PresenterActionClickListener(FeatureMenuDialogFragment presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:  FeatureMenuDialogFragment.handleReminderClick(presenter, view);  break;
            case 1:  FeatureMenuDialogFragment.handleInfoClick(presenter, view);      break;
            default: FeatureMenuDialogFragment.handleFavoriteClick(presenter, view);  break;
        }
    }
}
