/*
 * Binds the filter RecyclerView of an EpgChannelsFilterView by id, throwing if it is missing or
 * not a RecyclerView; unbind() nulls the field and throws if called a second time.
 */
package com.valvitor.presentation.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class EpgChannelsFilterView_ViewBinding implements Unbinder {
  private EpgChannelsFilterView target;

  public EpgChannelsFilterView_ViewBinding(EpgChannelsFilterView target, View source) {
    this.target = target;

    target.channelListFilter = Utils.findRequiredViewAsType(source, R.id.channelListFilter, "field 'channelListFilter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EpgChannelsFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelListFilter = null;
  }

  /**
   * Searches the view's own hierarchy, so the layout must already be inflated into it.
   */
  public EpgChannelsFilterView_ViewBinding(EpgChannelsFilterView target) {
    this(target, target);
  }
}
