/*
 * Click listener for four FeatureMenuDialogFragment buttons, with kind fixed per instance so one
 * class serves all of them. Kind 0 goes to handlePlayClick, 1 to handleRecordingClick, 2 to
 * handleLockUnlockClick, and any other value to handleCancelClick. Each handler receives the
 * clicked view.
 */
package com.view.fragments;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {
    public final int kind;
    public final FeatureMenuDialogFragment presenter;

    public PresenterClickListener(FeatureMenuDialogFragment presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:  FeatureMenuDialogFragment.handlePlayClick(presenter, view);       break;
            case 1:  FeatureMenuDialogFragment.handleRecordingClick(presenter, view);  break;
            case 2:  FeatureMenuDialogFragment.handleLockUnlockClick(presenter, view); break;
            default: FeatureMenuDialogFragment.handleCancelClick(presenter, view);     break;
        }
    }
}
