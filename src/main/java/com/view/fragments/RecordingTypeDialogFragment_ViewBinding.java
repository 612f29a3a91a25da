/*
 * Assigns the quota warning text and the two recording-type buttons of the recording type dialog
 * layout to the fragment's fields, and nulls them on unbind. RecordingTypeDialogFragment gets this
 * instance back from ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

/**
 * Represents view binding definitions of {@link RecordingTypeDialogFragment} class
 */
public class RecordingTypeDialogFragment_ViewBinding implements Unbinder {
    private RecordingTypeDialogFragment target;

    public RecordingTypeDialogFragment_ViewBinding(RecordingTypeDialogFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view is not
        // a TextView or Button, so the layout must keep all three ids.
        target.textRecordingPopupQuotaWarningMessage = Utils.findRequiredViewAsType(source, R.id.textRecordingPopupQuotaWarningMessage, "field 'textRecordingPopupQuotaWarningMessage'", TextView.class);
        target.singleRecordingsButton = Utils.castView(Utils.findRequiredView(source, R.id.btn_single_recording, "field 'singleRecordingsButton'"), R.id.btn_single_recording, "field 'singleRecordingsButton'", Button.class);
        target.seriesRecordingButton = Utils.castView(Utils.findRequiredView(source, R.id.btn_series_recording, "field 'seriesRecordingButton'"), R.id.btn_series_recording, "field 'seriesRecordingButton'", Button.class);
    }

    /**
     * Target is cleared before the fields, so a second unbind throws without touching the
     * fragment.
     */
    @Override
    public void unbind() {
        RecordingTypeDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textRecordingPopupQuotaWarningMessage = null;
        target.singleRecordingsButton = null;
        target.seriesRecordingButton = null;
    }
}
