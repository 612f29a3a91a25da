/*
 * Single focus listener that routes a view's focus change to one of five static handlers, chosen
 * by kind, passing the stored receiver and extra cast to the types that handler expects. Kinds 0
 * to 3 map to the carousel, channel, VOD asset and settings user handlers, and every other value
 * goes to the EPG filter handler.
 */
package com.meldeto;

import android.view.View;

import com.valvitor.core.model.EpgFilter;
import com.valvitor.presentation.adaptors.EpgFilterAdapter;
import com.model.epg.Channel;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    /**
     * Must agree with the types of receiver and extra, or the casts throw ClassCastException on
     * the first focus change.
     */
    public final int kind;
    public final Object receiver;
    public final Object extra;

    public FocusChangeDispatcher(int kind, Object receiver, Object extra) {
        this.kind = kind;
        this.receiver = receiver;
        this.extra = extra;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0 -> CarouselAdapter.onFocusChangeBridge((CarouselAdapter) receiver, (View.OnFocusChangeListener) extra, v, hasFocus);
            case 1 -> ChannelAdapter.dispatchChannelFocus((ChannelAdapter) receiver, (Channel) extra, v, hasFocus);
            case 2 -> AssetVodAdapter.AssetViewHolder.invokeFocusListener(
                    (AssetVodAdapter.AssetViewHolder) receiver,
                    (View.OnFocusChangeListener) extra, v, hasFocus);
            case 3 -> SettingsAdapter.UserViewHolder.onFocusChange(
                    (SettingsAdapter.UserViewHolder) receiver,
                    (View) extra, v, hasFocus);
            default -> EpgFilterAdapter.FilterViewHolder.bindFocusChange((EpgFilterAdapter.FilterViewHolder) receiver,
                    (EpgFilter) extra, v, hasFocus);
        }
    }
}
