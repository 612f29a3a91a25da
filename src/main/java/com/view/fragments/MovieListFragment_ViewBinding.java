/*
 * Binds the fragment's recycler view from the inflated layout in the constructor and clears it in
 * unbind, which works only once.
 */
package com.view.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cotel.tv.R;

/**
 * Binds the grid of the see-more list.
 */
public class MovieListFragment_ViewBinding implements Unbinder {
  private MovieListFragment target;

  public MovieListFragment_ViewBinding(MovieListFragment target, View source) {
    this.target = target;

    // Fails here at bind time if the layout has no such view or it is not a RecyclerView.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MovieListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a second unbind throw above.
    this.target = null;

    target.recyclerView = null;
  }
}
