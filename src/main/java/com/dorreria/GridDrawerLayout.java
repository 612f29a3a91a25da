/*
 * A RelativeLayout that carries one extra int, the visibility status, with a getter and a setter;
 * the value has no effect on layout or drawing here.
 */
package com.dorreria;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GridDrawerLayout extends RelativeLayout {
    public static final int TOP_BAR_ACTIVE = 0;
    public static final int TOP_BAR_INACTIVE = 1;
    public static final int TOP_SELECTED_BIG_EPG = 2;
    /**
     * Starts at 0, equal to TOP_BAR_ACTIVE; the setter accepts any int, not only the three
     * constants.
     */
    private int visibilityStatus;

    public GridDrawerLayout(Context context) {
        super(context);
    }

    public GridDrawerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GridDrawerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public int getVisibilityStatus() {
        return this.visibilityStatus;
    }

    public void setVisibilityStatus(int visibilityStatus) {
        this.visibilityStatus = visibilityStatus;
    }
}
