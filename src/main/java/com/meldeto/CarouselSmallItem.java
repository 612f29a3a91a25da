/*
 * Supplies the base carousel adapter with the small carousel item layout, a width coefficient of
 * 0.25 and a maximum item width of 256. These sizing values match the medium variant, and only the
 * layout differs.
 */
package com.meldeto;

import android.content.Context;

import com.cotel.tv.R;

public class CarouselSmallItem extends CarouselAdapter {
    public CarouselSmallItem(Context context) {
        super(R.layout.list_item_carousel_small, context);
    }

    @Override
    public float getDynamicItemWidthCoeff() {
        return 0.25f;
    }

    @Override
    public int getItemMaxWidth() {
        return 256;

    }
}
