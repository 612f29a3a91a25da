/*
 * Defers a loading or error state change on an EpgFragment as a Runnable, choosing the static
 * handler by mode when run() executes.
 */
package com.valvitor.presentation.fragments;

public final class FragmentStateTask implements Runnable {
    public final int mode;
    public final EpgFragment fragment;

    public FragmentStateTask(EpgFragment fragment,
                             int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        // Only 0 and 1 are explicit; every other mode shows the error.
        switch (mode) {
            case 0:
                EpgFragment.showLoading(fragment);
                break;
            case 1:
                EpgFragment.hideLoading(fragment);
                break;
            default:
                EpgFragment.showError(fragment);
                break;
        }
    }
}
