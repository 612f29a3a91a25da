/*
 * Supplies the base carousel adapter with the medium carousel item layout, a width coefficient of
 * 0.25 and a maximum item width of 256.
 */
package com.meldeto;

import android.content.Context;

import com.cotel.tv.R;

public class CarouselMediumItem extends CarouselAdapter {
    public CarouselMediumItem(Context context) {
        super(R.layout.list_item_carousel_medium, context);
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
