/*
 * Binds the FAQ fragment's list, a leanback VerticalGridView under faq_recycler_view, and clears
 * it on unbind, which may be called only once.
 */
package com.view.fragments;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class FaqFragmentNew_ViewBinding implements Unbinder {
  private FaqFragmentNew target;

  public FaqFragmentNew_ViewBinding(FaqFragmentNew target, View source) {
    this.target = target;

    target.faqRecyclerView = Utils.findRequiredViewAsType(source, R.id.faq_recycler_view, "field 'faqRecyclerView'", VerticalGridView.class);
  }

  @Override
  public void unbind() {
    FaqFragmentNew target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field so a repeated unbind fails at the guard.
    this.target = null;

    target.faqRecyclerView = null;
  }
}
