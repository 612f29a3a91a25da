/*
 * Wraps one of three SettingsContainerFragment screen actions as a Runnable, so it can go to
 * anything that takes one; the final index from construction picks the action on every run.
 */
package com.view.fragments;

public final class SettingsContainerRunnable implements Runnable {
    // Selects which SettingsContainerFragment action is run.
    public final int switchCase;
    public final SettingsContainerFragment target;

    public SettingsContainerRunnable(SettingsContainerFragment settingsContainerFragment, int i) {
        this.switchCase = i;
        this.target = settingsContainerFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switchCase) {
            case 0:
                SettingsContainerFragment.showTimeRestrictions(this.target);
                return;
            case 1:
                SettingsContainerFragment.showLockUnlockChannels(this.target);
                return;
            // Any index other than 0 or 1 shows the change-PIN screen.
            default:
                SettingsContainerFragment.showChangePin(this.target);
                return;
        }
    }
}
