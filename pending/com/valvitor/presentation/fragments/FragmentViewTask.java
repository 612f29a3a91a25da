/*
 * Defers showing or hiding a feature menu dialog as a Runnable, passing the captured dialog and
 * EpgFragment together to a static EpgFragment method.
 */
package com.valvitor.presentation.fragments;

import com.view.fragments.FeatureMenuDialogFragment;

public final class FragmentViewTask implements Runnable {
    public final int mode;
    public final FeatureMenuDialogFragment view;
    public final EpgFragment fragment;

    public FragmentViewTask(FeatureMenuDialogFragment view,
                            EpgFragment fragment,
                            int mode) {
        this.mode = mode;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Mode 0 shows the menu; any other mode hides it, so only these two cases exist.
        switch (mode) {
            case 0:
                EpgFragment.showFeatureMenu(view, fragment);
                break;
            default:
                EpgFragment.hideFeatureMenu(view, fragment);
                break;
        }
    }
}
