/*
 * Binds the details screen's three leanback vertical grids and its image view into the fragment,
 * then clears the same four fields on unbind. Binding fails fast if any of the four ids is absent
 * from the source layout or holds another view type.
 */
package com.view.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class DetailsFragment_ViewBinding implements Unbinder {
  private DetailsFragment target;

  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call; the three lines below reach
    // the same result in two explicit steps.
    target.actionsGridView = Utils.findRequiredViewAsType(source, R.id.actionsGridView, "field 'actionsGridView'", VerticalGridView.class);
    target.detailsInfosGridView = Utils.castView(Utils.findRequiredView( source, R.id.detailsInfosGridView, "field 'detailsInfosGridView'"), R.id.detailsInfosGridView, "field 'detailsInfosGridView'", VerticalGridView.class);
    target.relatedGridView = Utils.castView(Utils.findRequiredView( source, R.id.relatedGridView, "field 'relatedGridView'"), R.id.relatedGridView, "field 'relatedGridView'", VerticalGridView.class);
    target.detailsImage = Utils.castView(Utils.findRequiredView( source, R.id.detailsImage, "field 'detailsImage'"), R.id.detailsImage, "field 'detailsImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target first makes any second unbind throw at the guard.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there needs a matching
    // line here.
    target.actionsGridView = null;
    target.detailsInfosGridView = null;
    target.relatedGridView = null;
    target.detailsImage = null;
  }
}
