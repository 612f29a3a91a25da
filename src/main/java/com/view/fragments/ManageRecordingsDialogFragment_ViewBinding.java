/*
 * Binds the four views of the manage-recordings dialog from a source view onto the fragment's
 * fields, and clears them again in unbind(). Each lookup is required, so a missing id or wrong
 * view type makes construction throw. No listeners are attached here; the fragment sets up its own
 * clicks after binding.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class ManageRecordingsDialogFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until the first unbind(), which sets it to null.
     */
    private ManageRecordingsDialogFragment target;

    /**
     * The lookup order does not matter for correctness, but if a lookup fails, the fields assigned
     * before it stay set on the fragment.
     */
    public ManageRecordingsDialogFragment_ViewBinding(ManageRecordingsDialogFragment target, View source) {
        this.target = target;

        target.textManageRecordingPopupQuotaWarningMessage = Utils.findRequiredViewAsType(source, R.id.textManageRecordingPopupQuotaWarningMessage, "field 'textManageRecordingPopupQuotaWarningMessage'", TextView.class);
        target.singleRecordingsButton = Utils.castView(Utils.findRequiredView(source, R.id.btn_single_recording, "field 'singleRecordingsButton'"), R.id.btn_single_recording, "field 'singleRecordingsButton'", Button.class);
        target.seriesRecordingButton = Utils.castView(Utils.findRequiredView(source, R.id.btn_series_recording, "field 'seriesRecordingButton'"), R.id.btn_series_recording, "field 'seriesRecordingButton'", Button.class);
        target.recordingButtonExit = Utils.castView(Utils.findRequiredView(source, R.id.recording_button_exit, "field 'recordingButtonExit'"), R.id.recording_button_exit, "field 'recordingButtonExit'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets a repeated unbind() be detected. The second call finds target null
        // and throws before touching any field.
        ManageRecordingsDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment's bound fields are null, so any code that runs later and reads
        // them gets null.
        target.textManageRecordingPopupQuotaWarningMessage = null;
        target.singleRecordingsButton = null;
        target.seriesRecordingButton = null;
        target.recordingButtonExit = null;
    }
}
