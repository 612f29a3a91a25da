package com.obrora;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

public class CustomVerticalGridView extends VerticalGridView {
    public CustomVerticalGridView(Context context) {
        super(context);
    }

    public CustomVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The incoming height spec is discarded. Integer.MAX_VALUE >> 2 (536870911) fits the 30-bit
     * size field, leaving the top two bits for the mode.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Measure the height with a near-unbounded AT_MOST spec so the grid can grow to fit its content.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec,heightSpec);
    }
}
