/*
 * Dispatches clicks to one of five static SettingsContainerFragment handlers, picked by the final
 * index given at construction, passing the fragment and the clicked view.
 */
package com.view.fragments;

import android.view.View;

public final class SettingsContainerClickListener implements View.OnClickListener {
    // Selects which SettingsContainerFragment handler receives the click.
    public final int switchCase;
    public final SettingsContainerFragment target;

    public SettingsContainerClickListener(SettingsContainerFragment settingsContainerFragment, int i) {
        this.switchCase = i;
        this.target = settingsContainerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switchCase) {
            case 0:
                SettingsContainerFragment.onLegalInformationClick(this.target, view);
                return;
            case 1:
                SettingsContainerFragment.onChangePinClick(this.target, view);
                return;
            case 2:
                SettingsContainerFragment.onTimeRestrictionsClick(this.target, view);
                return;
            case 3:
                SettingsContainerFragment.openTutorialVideos(this.target, view);
                return;
            // Any index outside 0 to 3, negative ones included, opens the FAQ, so an unexpected
            // index still triggers an action rather than nothing.
            default:
                SettingsContainerFragment.onFaqClick(this.target, view);
                return;
        }
    }
}
