/*
 * Click listener for RecordingsFeatureMenuDialog. Kind 0 sends the clicked view to handlePlayClick
 * and any other kind sends it to handleDeleteClick, so one class serves both buttons.
 */
package com.view.fragments;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final RecordingsFeatureMenuDialog fragment;

    public SettingsClickListener(RecordingsFeatureMenuDialog fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:  RecordingsFeatureMenuDialog.handlePlayClick(fragment, view);    break;
            default: RecordingsFeatureMenuDialog.handleDeleteClick(fragment, view);  break;
        }
    }
}
