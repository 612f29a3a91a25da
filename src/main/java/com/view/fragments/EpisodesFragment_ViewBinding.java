/*
 * Attaches the episodes screen's season and episode RecyclerViews, two BrowseFrameLayout
 * containers and the serial title TextView to the fragment, and clears those five fields in
 * unbind. The lookups run in declaration order, so a missing id partway leaves the earlier fields
 * set and the later ones unassigned.
 */
package com.view.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class EpisodesFragment_ViewBinding implements Unbinder {
  private EpisodesFragment target;

  public EpisodesFragment_ViewBinding(EpisodesFragment target, View source) {
    this.target = target;

    // The RecyclerView type is enough here; any subclass declared in the layout also passes the
    // cast.
    target.seasonsRecyclerView = Utils.findRequiredViewAsType(source, R.id.seasonsRecyclerView, "field 'seasonsRecyclerView'", RecyclerView.class);
    target.seasonsContainer = Utils.castView(Utils.findRequiredView( source, R.id.seasonsContainer, "field 'seasonsContainer'"), R.id.seasonsContainer, "field 'seasonsContainer'", BrowseFrameLayout.class);
    target.episodesRecyclerView = Utils.castView(Utils.findRequiredView( source, R.id.episodesRecyclerView, "field 'episodesRecyclerView'"), R.id.episodesRecyclerView, "field 'episodesRecyclerView'", RecyclerView.class);
    target.episodesContainer = Utils.castView(Utils.findRequiredView( source, R.id.episodesContainer, "field 'episodesContainer'"), R.id.episodesContainer, "field 'episodesContainer'", BrowseFrameLayout.class);
    target.serialTitle = Utils.castView(Utils.findRequiredView( source, R.id.serialTitle, "field 'serialTitle'"), R.id.serialTitle, "field 'serialTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EpisodesFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind throws at the guard above.
    this.target = null;

    // Each field assigned in the constructor is nulled here so none outlives unbind.
    target.seasonsRecyclerView = null;
    target.seasonsContainer = null;
    target.episodesRecyclerView = null;
    target.episodesContainer = null;
    target.serialTitle = null;
  }
}
