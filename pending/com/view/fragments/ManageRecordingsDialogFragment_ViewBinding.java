package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class ManageRecordingsDialogFragment_ViewBinding implements Unbinder {
    private ManageRecordingsDialogFragment target;

    public ManageRecordingsDialogFragment_ViewBinding(ManageRecordingsDialogFragment target, View source) {
        this.target = target;

        target.textManageRecordingPopupQuotaWarningMessage = Utils.c(source, R.id.textManageRecordingPopupQuotaWarningMessage, "field 'textManageRecordingPopupQuotaWarningMessage'", TextView.class);
        target.singleRecordingsButton = Utils.a(Utils.b("field 'singleRecordingsButton'", R.id.btn_single_recording, source), R.id.btn_single_recording, "field 'singleRecordingsButton'", Button.class);
        target.seriesRecordingButton = Utils.a(Utils.b("field 'seriesRecordingButton'", R.id.btn_series_recording, source), R.id.btn_series_recording, "field 'seriesRecordingButton'", Button.class);
        target.recordingButtonExit = Utils.a(Utils.b("field 'recordingButtonExit'", R.id.recording_button_exit, source), R.id.recording_button_exit, "field 'recordingButtonExit'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets a repeated unbind() be detected. The second call finds target null
        // and returns before touching any field.
        ManageRecordingsDialogFragment target = this.target;
        if (target == null) {
            com.google.gson.internal.a_2.k("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.textManageRecordingPopupQuotaWarningMessage = null;
        target.singleRecordingsButton = null;
        target.seriesRecordingButton = null;
        target.recordingButtonExit = null;
    }
}
