/*
 * Sets up VodListAdapter for episode carousel items with their own layout, a 256 maximum item
 * width and a 0.25 width coefficient.
 */
package com.meldeto;

import android.content.Context;

import com.cotel.tv.R;

public class EpisodeCarouselAdapter extends VodListAdapter {

	public EpisodeCarouselAdapter(Context context) {
		super(R.layout.list_item_carousel_episode, context);
	}

	@Override
	public int getItemMaxWidth() {
		return 256;
	}

	@Override
	public float getDynamicItemWidthCoeff() {
		return 0.25F;
	}
}
