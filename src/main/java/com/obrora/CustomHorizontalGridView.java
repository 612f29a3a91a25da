/*
 * Spreads a horizontal menu across the screen. When the items at their fixed menu width are
 * narrower than the display, the leftover width is split into equal gaps between items, and half a
 * gap becomes the left margin.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import androidx.leanback.widget.HorizontalGridView;

public class CustomHorizontalGridView extends HorizontalGridView {

    public CustomHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs an adapter to be set, since the item count comes from it.
     */
    public void adjustItemSpacing(DisplayMetrics metrics) {
        float menuWidth = getAdapter().getItemCount() * getResources().getDimensionPixelSize(com.cotel.tv.R.dimen.menu_width);
        if (metrics.widthPixels > menuWidth) {
            // E.g. 4 items of 300 px on a 1920 px screen leave 720 px, so each gap is 180 px and
            // the left margin is 90 px.
            float itemSpacing = (metrics.widthPixels - menuWidth) / getAdapter().getItemCount();

            setItemSpacing(Math.round(itemSpacing));
            RelativeLayout.LayoutParams relParams
                    = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            relParams.leftMargin = Math.round(itemSpacing) / 2;
            setLayoutParams(relParams);
            requestLayout();
        } else {
            // When the items fill or overflow the screen, the gaps are removed and the layout
            // params stay as they are.
            setItemSpacing(0);
        }
    }
}
