/*
 * Forwards recordings data to RecordingsContainerFragment's static bridge methods: a raw List of
 * recordings or an NpvrQuota, chosen by the type set at construction.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import com.model.npvr.NpvrQuota;

import java.util.List;

/**
 * Forwards recordings and quota updates to a {@link RecordingsContainerFragment}; the type picks the handler.
 */
public final class RecordingsObserver implements Observer<Object> {
    /**
     * 0 is the recordings List; every other value is the quota.
     */
    public final int type;
    public final RecordingsContainerFragment fragment;

    public RecordingsObserver(RecordingsContainerFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Wrong value classes throw ClassCastException; null passes through.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                RecordingsContainerFragment.onRecordingsLoadedBridge(fragment, (List) o);
                return;
            default:
                RecordingsContainerFragment.onQuotaLoadedBridge(fragment, (NpvrQuota) o);
                return;
        }
    }
}
