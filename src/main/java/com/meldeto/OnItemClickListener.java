/*
 * Callback receiving a ChannelGroup2 through its single clicked method.
 */
package com.meldeto;

import com.model.ChannelGroup2;

public interface OnItemClickListener {
    void clicked(ChannelGroup2 channelGroup);
}
