/*
 * Routes a click to one of four handlers chosen by the kind given at construction: 0 goes to the
 * VOD list holder's onItemClick, 1 to FavoriteChannelAdapter.onChannelClick, 2 to an
 * AssetVodAdapter holder, and any other value to BannerView.openExternalUrlFromClick. Target and
 * argument are cast to the types each handler needs, so a mismatched pair throws
 * ClassCastException on click.
 */
package com.meldeto;

import android.view.View;

import com.model.MediaAsset;
import com.model.epg.ChannelEpg;
import com.obrora.BannerView;

import java.io.Serializable;

/** Dispatches a click to one of several handlers, selected by kind */
public final class SwitchingClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Serializable argument;

    public SwitchingClickListener(Object target, Serializable argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 : {
                VodListAdapter.VodViewHolder.onItemClick((VodListAdapter.VodViewHolder) target, (MediaAsset) argument, view);
                return;
            }
            case 1 : {
                FavoriteChannelAdapter.onChannelClick((FavoriteChannelAdapter) target, (ChannelEpg) argument, view);
                return;
            }
            case 2 : {
                AssetVodAdapter.AssetViewHolder.invokeClickListener((AssetVodAdapter.AssetViewHolder) target, (MediaAsset) argument, view);
                return;
            }
            default: BannerView.openExternalUrlFromClick((BannerView) target, (String) argument, view);
        }
    }

}
