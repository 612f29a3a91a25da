/*
 * CarouselAdapter that inflates the standard movie item layout, inheriting everything else.
 */
package com.meldeto;

import android.content.Context;

import com.cotel.tv.R;

public class MovieListAdapter extends CarouselAdapter {
    public MovieListAdapter(Context context) {
        super(R.layout.list_item_movie, context);
    }
}
