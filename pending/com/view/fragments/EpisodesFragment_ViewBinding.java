package com.view.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.cotel.tv.R;

/**
 * Binds the seasons and episodes lists, each as a RecyclerView plus a BrowseFrameLayout container
 * with its own id, and the serialTitle TextView.
 */
public class EpisodesFragment_ViewBinding implements Unbinder {
  private EpisodesFragment target;

  public EpisodesFragment_ViewBinding(EpisodesFragment target, View source) {
    this.target = target;

    target.seasonsRecyclerView = c_2.c(source, R.id.seasonsRecyclerView, "field 'seasonsRecyclerView'", RecyclerView.class);
    target.seasonsContainer = c_2.a(c_2.b( "field 'seasonsContainer'", R.id.seasonsContainer, source), R.id.seasonsContainer, "field 'seasonsContainer'", BrowseFrameLayout.class);
    target.episodesRecyclerView = c_2.a(c_2.b( "field 'episodesRecyclerView'", R.id.episodesRecyclerView, source), R.id.episodesRecyclerView, "field 'episodesRecyclerView'", RecyclerView.class);
    target.episodesContainer = c_2.a(c_2.b( "field 'episodesContainer'", R.id.episodesContainer, source), R.id.episodesContainer, "field 'episodesContainer'", BrowseFrameLayout.class);
    target.serialTitle = c_2.a(c_2.b( "field 'serialTitle'", R.id.serialTitle, source), R.id.serialTitle, "field 'serialTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EpisodesFragment target = this.target;
    if (target == null) {
      com.google.gson.internal.a_2.k("Bindings already cleared.");
      return;
    }
    // Cleared first so a repeated unbind returns at the guard above.
    this.target = null;

    target.seasonsRecyclerView = null;
    target.seasonsContainer = null;
    target.episodesRecyclerView = null;
    target.episodesContainer = null;
    target.serialTitle = null;
  }
}
