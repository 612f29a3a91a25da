/*
 * Binds the fragment's two leanback vertical grids and two CorrectedForcusWrapper views from the
 * inflated layout, then clears all four on unbind. Each grid and each wrapper is looked up
 * separately, so all four ids must exist in the source view.
 */
package com.view.fragments;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.obrora.CorrectedForcusWrapper;

public class EditableVodAssetsFragment_ViewBinding implements Unbinder {
  private EditableVodAssetsFragment target;

  public EditableVodAssetsFragment_ViewBinding(EditableVodAssetsFragment target, View source) {
    this.target = target;

    target.recordingsButtons = Utils.findRequiredViewAsType(source, R.id.recordings_buttons, "field 'recordingsButtons'", VerticalGridView.class);
    // The wrapper fields are typed as CorrectedForcusWrapper, so castView throws if the layout
    // declares a different class under these ids.
    target.buttonsWrapper = Utils.castView(Utils.findRequiredView( source, R.id.recordings_buttons_wrapper, "field 'buttonsWrapper'"), R.id.recordings_buttons_wrapper, "field 'buttonsWrapper'", CorrectedForcusWrapper.class);
    target.recordingsGridView = Utils.castView(Utils.findRequiredView( source, R.id.recordings_grid_view, "field 'recordingsGridView'"), R.id.recordings_grid_view, "field 'recordingsGridView'", VerticalGridView.class);
    target.gridViewWrapper = Utils.castView(Utils.findRequiredView( source, R.id.recordings_grid_view_wrapper, "field 'gridViewWrapper'"), R.id.recordings_grid_view_wrapper, "field 'gridViewWrapper'", CorrectedForcusWrapper.class);
  }

  @Override
  public void unbind() {
    EditableVodAssetsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so calling unbind twice throws at the guard the second time.
    this.target = null;

    // Nulling all four keeps the fragment from holding views of the unbound layout.
    target.recordingsButtons = null;
    target.buttonsWrapper = null;
    target.recordingsGridView = null;
    target.gridViewWrapper = null;
  }
}
