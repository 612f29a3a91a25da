/*
 * Binds the tab layout and recycler view onto a TvShowEpisodesView and routes show-all clicks to
 * onSeeMoreClicked. unbind undoes all of this. The one-argument constructor uses the view itself
 * as the source to search. findRequiredView throws if an id is missing, so the layout must contain
 * all three views.
 */
package com.obrora;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.google.android.material.tabs.TabLayout;

public class TvShowEpisodesView_ViewBinding implements Unbinder {
  private TvShowEpisodesView target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View showAllView;

  public TvShowEpisodesView_ViewBinding(TvShowEpisodesView target) {
    // The view is its own source because it inflates its layout into itself.
    this(target, target);
  }

  public TvShowEpisodesView_ViewBinding(final TvShowEpisodesView target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_episodes, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.show_all, "method 'onSeeMoreClicked'");
    showAllView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSeeMoreClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TvShowEpisodesView target = this.target;
    // A repeated unbind finds target already null and throws before touching any view.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so any later unbind throws at the check above.
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;

    // Removing the listener ensures the view's click listener no longer references the unbound
    // target.
    showAllView.setOnClickListener(null);
    showAllView = null;
  }
}
