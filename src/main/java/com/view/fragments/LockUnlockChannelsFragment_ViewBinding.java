/*
 * Looks up the lock/unlock screen's channel grid, a leanback HorizontalGridView, in the inflated
 * layout and hands it to the fragment, then takes it back in unbind.
 */
package com.view.fragments;

import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

/**
 * Binds channelsGrid only; unbind drops the target first, so a second call throws at the guard.
 */
public class LockUnlockChannelsFragment_ViewBinding implements Unbinder {
  private LockUnlockChannelsFragment target;

  public LockUnlockChannelsFragment_ViewBinding(LockUnlockChannelsFragment target, View source) {
    this.target = target;

    // Throws if channels_grid is missing or is not a HorizontalGridView, before the fragment can
    // use the field.
    target.channelsGrid = Utils.findRequiredViewAsType(source, R.id.channels_grid, "field 'channelsGrid'", HorizontalGridView.class);
  }

  @Override
  public void unbind() {
    LockUnlockChannelsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.channelsGrid = null;
  }
}
