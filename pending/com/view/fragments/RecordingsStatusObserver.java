/*
 * Sends Boolean values to one of two RecordingsContainerFragment bridges, the empty-state one or
 * the delete-result one, by type.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

/**
 * Forwards recording status updates to a {@link RecordingsContainerFragment}; the type picks the handler.
 */
public final class RecordingsStatusObserver implements Observer<Object> {
    /**
     * 0 is empty state; any other value is the delete result.
     */
    public final int type;
    public final RecordingsContainerFragment fragment;

    public RecordingsStatusObserver(RecordingsContainerFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Null survives the Boolean cast and reaches the bridge.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                RecordingsContainerFragment.onEmptyChangedBridge(fragment, (Boolean) o);
                return;
            default:
                RecordingsContainerFragment.onDeleteResultBridge(fragment, (Boolean) o);
                return;
        }
    }
}
