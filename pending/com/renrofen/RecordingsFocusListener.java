/*
 * Forwards a view's focus changes to one of two static handlers on RecordingsButtonPresenter,
 * passing along the presenter, handler, runnable and target captured at construction. The type
 * field picks the handler, and with it how the runnable and target are cast, so a target of the
 * wrong class for its type fails with a ClassCastException on the first focus change.
 */
package com.renrofen;

import android.os.Handler;
import android.view.View;

import androidx.activity.n_2;

import com.model.MediaAsset;

public final class RecordingsFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final RecordingsButtonPresenter presenter;
    public final Handler handler;
    public final Runnable runnable;
    /**
     * Held as Object: a ButtonViewHolder when type is 0, a MediaAsset for any other type.
     */
    public final Object target;

    public RecordingsFocusListener(RecordingsButtonPresenter presenter, Handler handler, Runnable runnable, Object target, int type) {
        this.type = type;
        this.presenter = presenter;
        this.handler = handler;
        this.runnable = runnable;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only 0 selects the series handler; every other value, negative ones included, falls to
        // the episode handler.
        switch (type) {
            case 0:
                RecordingsButtonPresenter.onSeriesFocusChanged(presenter, handler, (n_2) runnable, (RecordingsButtonPresenter.ButtonViewHolder) target, view, hasFocus);
                return;
            default:
                RecordingsButtonPresenter.onEpisodeFocusChanged(presenter, handler, (n_2) runnable, (MediaAsset) target, view, hasFocus);
                return;
        }
    }
}
