/*
 * Connects a QuotaCustomProgressBar's two weighted part views to views found by id under a source
 * view, and clears them again on unbind.
 */
package com.obrora;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class QuotaCustomProgressBar_ViewBinding implements Unbinder {
    private QuotaCustomProgressBar target;

    public QuotaCustomProgressBar_ViewBinding(QuotaCustomProgressBar target, View source) {
        this.target = target;

        // These are required lookups: a missing id makes the constructor throw with the field
        // name. No cast is needed because the fields are plain View.
        target.videoSeekBarProgress = Utils.findRequiredView(source, R.id.video_seekbar_progress, "field 'videoSeekBarProgress'");
        target.videoSeekBarProgressRest = Utils.findRequiredView(source, R.id.video_seekbar_progress_rest, "field 'videoSeekBarProgressRest'");
    }

    /**
     * Searches the bar's own children, where init inflates its layout.
     */
    public QuotaCustomProgressBar_ViewBinding(QuotaCustomProgressBar target) {
        this(target, target);
    }

    @Override
    public void unbind() {
        QuotaCustomProgressBar target = this.target;
        // A repeated unbind throws once target is null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing these drops the bar's references to its part views. A later applyProgress would
        // then find them null.
        target.videoSeekBarProgress = null;
        target.videoSeekBarProgressRest = null;

        this.target = null;
    }
}
