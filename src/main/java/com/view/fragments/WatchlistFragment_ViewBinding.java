/*
 * Binds WatchlistFragment's RecyclerView, ProgressBar and empty-state LinearLayout by id, and
 * clears them on unbind. Each lookup is required, so the constructor throws if the layout lacks
 * any of the three ids or holds a different class at one of them.
 */
package com.view.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cotel.tv.R;

public class  WatchlistFragment_ViewBinding implements Unbinder {
  private WatchlistFragment target;

  public  WatchlistFragment_ViewBinding(WatchlistFragment target, View source) {
    this.target = target;

    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Here loadingView is cast to ProgressBar, unlike the bindings above that assign it as a plain
    // View.
    target.loadingView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.progress, "field 'loadingView'"), R.id.progress, "field 'loadingView'", ProgressBar.class);
    target.emptyWatchlistLayout = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.emptyWatchlistLayout, "field 'emptyWatchlistLayout'"), R.id.emptyWatchlistLayout, "field 'emptyWatchlistLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WatchlistFragment target = this.target;
    // Only the first unbind passes this check; this.target is null afterwards.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.emptyWatchlistLayout = null;
  }
}
