package com.view.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.cotel.tv.R;

/**
 * Binds three VerticalGridViews and an ImageView of DetailsFragment; unbind nulls all four so none
 * outlives the fragment's view.
 */
public class DetailsFragment_ViewBinding implements Unbinder {
  private DetailsFragment target;

  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    this.target = target;

    target.actionsGridView = c_2.c(source, R.id.actionsGridView, "field 'actionsGridView'", VerticalGridView.class);
    target.detailsInfosGridView = c_2.a(c_2.b( "field 'detailsInfosGridView'", R.id.detailsInfosGridView, source), R.id.detailsInfosGridView, "field 'detailsInfosGridView'", VerticalGridView.class);
    target.relatedGridView = c_2.a(c_2.b( "field 'relatedGridView'", R.id.relatedGridView, source), R.id.relatedGridView, "field 'relatedGridView'", VerticalGridView.class);
    target.detailsImage = c_2.a(c_2.b( "field 'detailsImage'", R.id.detailsImage, source), R.id.detailsImage, "field 'detailsImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailsFragment target = this.target;
    if (target == null) {
      com.google.gson.internal.a_2.k("Bindings already cleared.");
      return;
    }
    // Nulling the target first makes any second unbind stop at the guard.
    this.target = null;

    target.actionsGridView = null;
    target.detailsInfosGridView = null;
    target.relatedGridView = null;
    target.detailsImage = null;
  }
}
