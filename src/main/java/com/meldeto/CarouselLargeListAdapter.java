/*
 * CarouselAdapter whose rows inflate the large carousel item layout, inheriting everything else.
 */
package com.meldeto;

import android.content.Context;

import com.cotel.tv.R;

public class CarouselLargeListAdapter extends CarouselAdapter {
    public CarouselLargeListAdapter(Context context) {
        super(R.layout.list_item_carousel_large, context);
    }
}
