/*
 * Key listener for unselected channel rows, delegating to FavoriteChannelAdapter.onKeyUnhandled,
 * which returns false so keys pass on.
 */
package com.meldeto;

import android.view.KeyEvent;
import android.view.View;

public final class ChannelKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        return FavoriteChannelAdapter.onKeyUnhandled(v, keyCode, event);
    }
}
