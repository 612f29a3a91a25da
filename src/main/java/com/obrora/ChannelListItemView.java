package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of one channel-list entry. Presenters add the entry's inflated layout to it, make it
 * focusable and use it as the row item.
 */
public class ChannelListItemView extends FrameLayout {

    public ChannelListItemView(Context context) {
        super(context);
    }

    public ChannelListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
