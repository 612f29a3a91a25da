package com.view.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.cotel.tv.R;

/**
 * Holds the target only until unbind, so the binding keeps no fragment alive afterwards.
 */
public class ChannelsDialogFragment_ViewBinding implements Unbinder {
  private ChannelsDialogFragment target;

  public ChannelsDialogFragment_ViewBinding(ChannelsDialogFragment target, View source) {
    this.target = target;

    target.emptyMessage = c_2.c(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelsDialogFragment target = this.target;
    if (target == null) {
      com.google.gson.internal.a_2.k("Bindings already cleared.");
      return;
    }
    // Cleared first so a repeated unbind takes the early return above.
    this.target = null;

    target.emptyMessage = null;
  }
}
