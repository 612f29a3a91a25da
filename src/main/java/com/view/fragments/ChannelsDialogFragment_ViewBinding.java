/*
 * Places the dialog's empty-message TextView from the inflated layout into the fragment, and
 * unbind nulls it so the fragment no longer holds that view.
 */
package com.view.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class ChannelsDialogFragment_ViewBinding implements Unbinder {
  private ChannelsDialogFragment target;

  public ChannelsDialogFragment_ViewBinding(ChannelsDialogFragment target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws here, and the exception names the
    // field.
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelsDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind throws at the check above.
    this.target = null;

    target.emptyMessage = null;
  }
}
