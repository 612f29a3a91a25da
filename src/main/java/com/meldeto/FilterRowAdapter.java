/*
 * Leanback row adapter whose init call puts a carousel item's filter items into the row; the
 * context argument is not read.
 */
package com.meldeto;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.model.CarouselItem;

public class FilterRowAdapter extends ArrayObjectAdapter {

    public FilterRowAdapter(Presenter presenter) {
        super(presenter);
    }

    public void init(final CarouselItem carouselItem, final Context mContext) {

        // ArrayObjectAdapter.add(Object) stores whatever getFilterItems returns as a single entry.
        add(carouselItem.getFilterItems());

    }

}
