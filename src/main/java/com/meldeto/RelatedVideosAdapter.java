/*
 * VodListAdapter for related-video rows; the fragment it passes makes subtitles show summaries and
 * is dismissed when a row opens the player.
 */
package com.meldeto;

import android.content.Context;

import com.cotel.tv.R;
import com.view.fragments.RelatedVideosFragment;

public class RelatedVideosAdapter extends VodListAdapter {

    public RelatedVideosAdapter(Context context, boolean isFullScreen, RelatedVideosFragment relatedVideosFragment) {
        super(R.layout.list_item_related_videos, context, isFullScreen, relatedVideosFragment);
    }
}
