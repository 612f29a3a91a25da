package com.obrora;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * One suggestion row of the channel search: an adapter holding the matching channel's name.
 */
public class ChannelSearchItem extends ListRow {

    public ChannelSearchItem(ObjectAdapter adapter) {
        super(adapter);
    }
}
