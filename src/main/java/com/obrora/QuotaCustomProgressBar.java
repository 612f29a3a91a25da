/*
 * A progress bar made of two weighted views, the filled part and the rest. Their weights are
 * progress/progressMax and its complement. Each setter stores its value and reapplies both weights
 * at once, using the current value of the other field.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cotel.tv.R;
import com.util.ViewUtils;

public class QuotaCustomProgressBar extends RelativeLayout {

    /**
     * The defaults of 0 out of 100 are not applied at construction. The layout's own weights stay
     * in place until the first setter or applyProgress call.
     */
    int progress=0;
    int progressMax=100;
    @BindView(R.id.video_seekbar_progress)
    View videoSeekBarProgress;
    @BindView(R.id.video_seekbar_progress_rest)
    View videoSeekBarProgressRest;
    public QuotaCustomProgressBar(Context context) {
        super(context);
        init();
    }
    public QuotaCustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuotaCustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public QuotaCustomProgressBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    public void applyProgress() {
        // The cast makes this a float division. Integer division would give 0 for any progress
        // below the maximum. For example, 30 of 100 gives 0.3, and the rest gets 0.7. With
        // progressMax 0 the float division yields infinity or NaN rather than throwing.
        float weight=(float) progress/progressMax;
        ViewUtils.setWeight(videoSeekBarProgress,weight);
        ViewUtils.setWeight(videoSeekBarProgressRest,(1-weight));
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressMax() {
        return progressMax;
    }

    /**
     * Runs from every constructor and must run before any setter, because applyProgress uses the
     * two bound views.
     */
    public void init() {
        inflate(getContext(), R.layout.quota_custom_progress_bar,this);
        ButterKnife.bind(this,this);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        applyProgress();
    }

    /**
     * Progress is not rescaled: setProgress(50) with max 100 gives 0.5, and a later
     * setProgressMax(200) turns it into 0.25.
     */
    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
        applyProgress();
    }
}
