package com.view.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.obrora.KeyEditWrapper;
import com.obrora.Keyboard;

/**
 * Assigns the keyboard, wrapper and search bar fields. unbind nulls them, and a repeat call
 * throws.
 */
public class SearchDashboardFragment_ViewBinding implements Unbinder {
  private SearchDashboardFragment target;

  public SearchDashboardFragment_ViewBinding(SearchDashboardFragment target, View source) {
    this.target = target;

    target.keyboard = Utils.findRequiredViewAsType(source, R.id.kb, "field 'keyboard'", Keyboard.class);
    target.searchBarWraopper = Utils.castView(Utils.findRequiredView(source, R.id.search_bar_wrapper, "field 'searchBarWraopper'"), R.id.search_bar_wrapper, "field 'searchBarWraopper'", KeyEditWrapper.class);
    target.searchBar = Utils.castView(Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar'"), R.id.search_bar, "field 'searchBar'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDashboardFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so any later unbind throws at the check above.
    this.target = null;

    target.keyboard = null;
    target.searchBarWraopper = null;
    target.searchBar = null;
  }
}
