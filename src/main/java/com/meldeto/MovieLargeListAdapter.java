/*
 * CarouselAdapter that inflates the large movie item layout, otherwise inheriting all behaviour.
 */
package com.meldeto;

import android.content.Context;

import com.cotel.tv.R;

public class MovieLargeListAdapter extends CarouselAdapter {
    public MovieLargeListAdapter(Context context) {
        super(R.layout.list_item_movie_larg, context);
    }
}
