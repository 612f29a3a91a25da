/*
 * Click listener for RecordingsFeatureMenuDialog that sends the clicked view to
 * handleShowHideClick for kind 0 and to handleCancelClick for every other kind value, negatives
 * included.
 */
package com.view.fragments;

import android.view.View;

public final class SettingsSecondClickListener implements View.OnClickListener {
    public final int kind;
    public final RecordingsFeatureMenuDialog fragment;

    public SettingsSecondClickListener(RecordingsFeatureMenuDialog fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:  RecordingsFeatureMenuDialog.handleShowHideClick(fragment, view);  break;
            default: RecordingsFeatureMenuDialog.handleCancelClick(fragment, view);    break;
        }
    }
}
