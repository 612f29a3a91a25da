package com.meldeto;

import android.content.Context;

import com.cotel.tv.R;

/**
 * Carousel adapter using the menu item layout
 */
public class CarouselMenuAdapter extends CarouselAdapter {

    /**
     * Only fixes the item layout; all behaviour comes from CarouselAdapter.
     */
    public CarouselMenuAdapter(Context ctx) {
        super(R.layout.list_item_carousel_menu, ctx);
    }
}
