/*
 * Dispatches clicks to one of four static SettingsContainerFragment handlers, passing the fragment
 * and the clicked view; the index is final, so each instance calls the same handler for its whole
 * life.
 */
package com.view.fragments;

import android.view.View;

public final class SettingsContainerActionListener implements View.OnClickListener {
    // Selects which SettingsContainerFragment handler receives the click.
    public final int switchCase;
    public final SettingsContainerFragment target;

    public SettingsContainerActionListener(SettingsContainerFragment settingsContainerFragment, int i) {
        this.switchCase = i;
        this.target = settingsContainerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switchCase) {
            case 0:
                SettingsContainerFragment.onRatingRestrictionsClick(this.target, view);
                return;
            case 1:
                SettingsContainerFragment.onLockUnlockChannelsClick(this.target, view);
                return;
            case 2:
                SettingsContainerFragment.onDeviceInformationClick(this.target, view);
                return;
            // Any index other than 0, 1 or 2, negative ones included, opens device languages.
            default:
                SettingsContainerFragment.onDeviceLanguagesClick(this.target, view);
                return;
        }
    }
}
