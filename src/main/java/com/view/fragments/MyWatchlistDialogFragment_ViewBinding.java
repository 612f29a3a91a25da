/*
 * Binds a watchlist dialog's two CardViews: the constructor finds each by id in the source view
 * and assigns it to the target's field, and unbind hands the fields back as null. Binding and
 * unbinding pair up once per instance.
 */
package com.view.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class MyWatchlistDialogFragment_ViewBinding implements Unbinder {
  private MyWatchlistDialogFragment target;

  @UiThread
  public MyWatchlistDialogFragment_ViewBinding(MyWatchlistDialogFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id fails here instead of leaving a
    // null field; the second looks the view up first and casts it to CardView as a separate step.
    target.playCardView = Utils.findRequiredViewAsType(source, R.id.play_card_view, "field 'playCardView'", CardView.class);
    target.deleteCardView = Utils.castView(Utils.findRequiredView(source, R.id.delete_card_view, "field 'deleteCardView'"), R.id.delete_card_view, "field 'deleteCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWatchlistDialogFragment target = this.target;
    // Only the first unbind clears the fields. A second call finds target null and reaches the
    // throw below with "Bindings already cleared.".
    if (target != null) {
      this.target = null;

      target.playCardView = null;
      target.deleteCardView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
