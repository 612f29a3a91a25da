/*
 * Defers one of several parameterless EpgFragment actions as a Runnable, with the integer mode
 * picking which static method run() calls on the captured fragment.
 */
package com.valvitor.presentation.fragments;

public final class FragmentCommandTask implements Runnable {
    public final int mode;
    public final EpgFragment fragment;

    public FragmentCommandTask(EpgFragment fragment,
                               int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Modes 0 to 4 map to fixed actions; any other value, such as 5 or -1, falls through to
        // dismissing the options.
        switch (mode) {
            case 0:
                EpgFragment.reloadChannels(fragment);
                break;
            case 1:
                EpgFragment.showFilters(fragment);
                break;
            case 2:
                EpgFragment.showChannels(fragment);
                break;
            case 3:
                EpgFragment.hideOptions(fragment);
                break;
            case 4:
                EpgFragment.showOptions(fragment);
                break;
            default:
                EpgFragment.dismissOptions(fragment);
                break;
        }
    }
}
