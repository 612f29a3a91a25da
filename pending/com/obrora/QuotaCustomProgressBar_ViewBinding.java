package com.obrora;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.cotel.tv.R;

public class QuotaCustomProgressBar_ViewBinding implements Unbinder {
    private QuotaCustomProgressBar target;

    /**
     * Binds the filled and remaining segment views by id under source. The one-argument form
     * searches the bar itself.
     */
    public QuotaCustomProgressBar_ViewBinding(QuotaCustomProgressBar target, View source) {
        this.target = target;

        target.videoSeekBarProgress = c_2.b("field 'videoSeekBarProgress'", R.id.video_seekbar_progress, source);
        target.videoSeekBarProgressRest = c_2.b("field 'videoSeekBarProgressRest'", R.id.video_seekbar_progress_rest, source);
    }

    public QuotaCustomProgressBar_ViewBinding(QuotaCustomProgressBar target) {
        this(target, target);
    }

    @Override
    public void unbind() {
        QuotaCustomProgressBar target = this.target;
        // A repeated unbind returns early once target is null.
        if (target == null) {
            com.google.gson.internal.a_2.k("Bindings already cleared.");
            return;
        }

        target.videoSeekBarProgress = null;
        target.videoSeekBarProgressRest = null;

        this.target = null;
    }
}
