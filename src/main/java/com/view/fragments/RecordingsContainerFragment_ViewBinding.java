/*
 * Looks up two tab buttons, a content frame and the outer container by id in the supplied root,
 * stores them in RecordingsContainerFragment's fields, and clears all four on unbind. The
 * description string passed to each lookup appears only in the error raised when a view is missing
 * or of the wrong type.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

/**
 * Represents view bindings of recordings container fragment ui.
 */
public class RecordingsContainerFragment_ViewBinding implements Unbinder {
    private RecordingsContainerFragment target;

    public RecordingsContainerFragment_ViewBinding(RecordingsContainerFragment target, View source) {
        this.target = target;

        // Each lookup is independent, and the first failure aborts binding, leaving the later
        // fields unset.
        target.btnRecordings = Utils.findRequiredViewAsType(source, R.id.btn_recordings, "field 'btnRecordings'", Button.class);
        target.btnScheduledRecordings = Utils.castView(Utils.findRequiredView(source, R.id.btn_scheduled_recordings, "field 'btnScheduledRecordings'"), R.id.btn_scheduled_recordings, "field 'btnScheduledRecordings'", Button.class);
        target.containerContents = Utils.castView(Utils.findRequiredView(source, R.id.container_contents, "field 'containerContents'"), R.id.container_contents, "field 'containerContents'", FrameLayout.class);
        // containerLayout must be a RelativeLayout and containerContents a FrameLayout, matching
        // the declared field types.
        target.containerLayout = Utils.castView(Utils.findRequiredView(source, R.id.container_layout, "field 'containerLayout'"), R.id.container_layout, "field 'containerLayout'", RelativeLayout.class);
    }

    /**
     * Drops all four view references. The target is set to null first, so calling unbind twice
     * throws without touching the fragment again.
     */
    @Override
    public void unbind() {
        RecordingsContainerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnRecordings = null;
        target.btnScheduledRecordings = null;
        target.containerContents = null;
        target.containerLayout = null;
    }
}
