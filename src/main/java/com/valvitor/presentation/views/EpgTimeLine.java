/*
 * Draws the row of four half-hour time labels above the EPG grid. bind rounds the viewport start,
 * less 30 minutes, to the nearest half hour, stores it and writes the label texts. onMeasure sizes
 * every label to the pixel width of 30 minutes, and onLayout lines the labels up from the pixel of
 * the stored start. Every pixel value comes from the view model's state service, so setViewModel
 * must run before bind, measure or layout.
 */
package com.valvitor.presentation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cotel.tv.R;
import com.valvitor.presentation.viewmodel.EpgViewModel;
import com.syvitra.epg.EpgTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class EpgTimeLine extends ViewGroup {
    /**
     * Half an hour in milliseconds: both the step between labels and the rounding unit.
     */
    private static final int TIME_LABEL_SPACING_MILLIS = 30 * 60 * 1000;
    /**
     * init fills this with exactly four labels, and bind reads indexes 0 to 3.
     */
    List<TextView> timeLabels = new ArrayList<>();

    /**
     * Holds the rounded start from bind, which onLayout turns into the first label's left edge; it
     * is 0 until bind runs.
     */
    private long timeStartOffset = 0;
    private EpgViewModel viewModel;

    public EpgTimeLine(Context context) {
        super(context);
        init();
    }

    public EpgTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EpgTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void bind() {
        long timeStart = viewModel.getEpgStateService().getEpgViewportStartTime() - TIME_LABEL_SPACING_MILLIS;
        // Round the start time to the nearest half hour
        long t = timeStart % TIME_LABEL_SPACING_MILLIS;
        // Example: a remainder of 10 minutes (600000 ms) drops to the earlier half hour, and a
        // remainder of 20 minutes (1200000 ms) adds 10 minutes to reach the next one. The
        // remainder is taken on epoch milliseconds.
        if (t < (TIME_LABEL_SPACING_MILLIS / 2)) {
            timeStart = timeStart - t;
        } else {
            timeStart = timeStart + (TIME_LABEL_SPACING_MILLIS - t);
        }
        timeStartOffset = timeStart;
        this.setBackgroundColor(getResources().getColor(R.color.new_button_red_unselected));

        for (int i = 0; i < 4; i++) {
            String label = EpgTimeFormatter.getShortTime(timeStart);
            if (timeLabels.get(i) != null) {
                timeLabels.get(i).setText(label);
                timeLabels.get(i).setTypeface(timeLabels.get(i).getTypeface(), Typeface.BOLD);
            }
            timeStart += TIME_LABEL_SPACING_MILLIS;
        }
    }

    public void init() {
        for (int i = 0; i < 4; i++) {
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(tv);
            timeLabels.add(tv);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each label starts where the one before it ends, so each label edge falls on a half-hour
        // mark.
        int hourStartPosition = (int) viewModel.getEpgStateService().getPixelsFromTime(timeStartOffset);
        int position = hourStartPosition;

        for (TextView v : timeLabels) {
            v.layout(position, 0, position + v.getMeasuredWidth(), v.getMeasuredHeight());
            position = position + v.getMeasuredWidth();
            v.setPadding(5, 0, 0, 0);
            v.setBackground(getResources().getDrawable(R.drawable.time_line_bg));

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec));
        int height = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(width, height);

        // The pixel width of 30 minutes is found by mapping now and now plus 30 minutes, then
        // subtracting.
        long minutesInPixels1 = viewModel.getEpgStateService().getPixelsFromTime(System.currentTimeMillis());
        long minutesInPixels2 = viewModel.getEpgStateService().getPixelsFromTime(System.currentTimeMillis() + TIME_LABEL_SPACING_MILLIS);

        long diff = minutesInPixels2 - minutesInPixels1;

        // With a non-negative size, getChildMeasureSpec returns an EXACTLY spec of diff pixels
        // whatever the parent mode.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(width, 0, (int) diff);
        for (TextView v : timeLabels) {
            v.measure(childWidthSpec, height);
        }
    }

    public void setViewModel(EpgViewModel viewModel) {
        this.viewModel = viewModel;
    }

}
