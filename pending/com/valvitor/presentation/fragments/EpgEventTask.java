/*
 * Packages a recording action on an EpgFragment as a Runnable, capturing the fragment, asset and
 * EPG event so the call can run later.
 */
package com.valvitor.presentation.fragments;

import com.model.MediaAsset;
import com.model.epg.EventRecord;

public final class EpgEventTask implements Runnable {
    public final int mode;
    public final EpgFragment fragment;
    public final MediaAsset data;
    public final EventRecord epgEvent;

    public EpgEventTask(EpgFragment fragment, MediaAsset data, EventRecord epgEvent, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.data = data;
        this.epgEvent = epgEvent;
    }


    @Override
    public final void run() {
        // Mode 0 adds a recording; every other value, such as 1 or -1, removes one.
        switch (mode) {
            case 0:
                EpgFragment.addRecording(fragment, data, epgEvent);
                break;
            default:
                EpgFragment.removeRecording(fragment, data, epgEvent);
                break;
        }
    }
}
