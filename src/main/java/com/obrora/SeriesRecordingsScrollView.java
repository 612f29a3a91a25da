/*
 * A ScrollView that caps its own height at a dimension resource: it measures normally and measures
 * again, bounded by the cap, only when the first result is taller than the cap.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.cotel.tv.R;

public class SeriesRecordingsScrollView extends ScrollView {

	public SeriesRecordingsScrollView(Context context) {
		super(context);
	}

	public SeriesRecordingsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeriesRecordingsScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SeriesRecordingsScrollView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int maxHeight = getResources().getDimensionPixelSize(R.dimen.recordings_series_scrollbar_max_height);

		if (getMeasuredHeight() > maxHeight) {
			// AT_MOST lets the content size itself up to the cap. For example, a 900px first
			// result with a 600px cap is measured again and ends no taller than 600px.
			int w = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, w);
		}
	}
}
