/*
 * Binds FaqFragment's recycler_view as a RecyclerView into faqRecyclerView when its onCreateView
 * calls ButterKnife.bind, and nulls it when that fragment's onDestroyView unbinds.
 */
package com.view.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class FaqFragment_ViewBinding implements Unbinder {
  private FaqFragment target;

  public FaqFragment_ViewBinding(FaqFragment target, View source) {
    this.target = target;

    target.faqRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'faqRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaqFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target first turns a second unbind into an exception.
    this.target = null;

    target.faqRecyclerView = null;
  }
}
