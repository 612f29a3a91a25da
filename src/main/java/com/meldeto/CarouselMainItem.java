/*
 * Supplies the base carousel adapter with the main carousel item layout, a width coefficient of
 * 0.3125 and a maximum item width of 320.
 */
package com.meldeto;

import android.content.Context;

import com.cotel.tv.R;

public class CarouselMainItem extends CarouselAdapter {
    public CarouselMainItem(Context context) {
        super(R.layout.list_item_carousel_main, context);
    }

    @Override
    public float getDynamicItemWidthCoeff() {
        return 0.3125f;
    }

    @Override
    public int getItemMaxWidth() {
        return 320;
    }
}
