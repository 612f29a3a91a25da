/*
 * Binds five views from a SearchFragment's layout into its fields with ButterKnife and clears them
 * again on unbind. The constructor looks up each view by id under source. A missing id, or a view
 * of the wrong class, makes the constructor throw, and the description string names the field in
 * the error. Each binding can be unbound only once.
 */
package com.view.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cotel.tv.R;
import com.obrora.KeyEditWrapper;
import com.obrora.Keyboard;

public class  SearchFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this reference is what makes a second unbind fail.
   */
  private SearchFragment target;

  public  SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call, while the lines below do
    // the same in two steps.
    target.keyboard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.kb, "field 'keyboard'", Keyboard.class);
    target.searchBarWraopper = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.search_bar_wrapper, "field 'searchBarWraopper'"), R.id.search_bar_wrapper, "field 'searchBarWraopper'", KeyEditWrapper.class);
    target.searchBar = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar'"), R.id.search_bar, "field 'searchBar'", EditText.class);
    target.resultsGrid = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.resultsGrid, "field 'resultsGrid'"), R.id.resultsGrid, "field 'resultsGrid'", VerticalGridView.class);
    target.menuListFilterRecyclerView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.menuListFilter, "field 'menuListFilterRecyclerView'"), R.id.menuListFilter, "field 'menuListFilterRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind call throws here without touching the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later unbind throws at the check above.
    this.target = null;

    // Nulling these fields drops the fragment's references to views of the old layout.
    target.keyboard = null;
    target.searchBarWraopper = null;
    target.searchBar = null;
    target.resultsGrid = null;
    target.menuListFilterRecyclerView = null;
  }
}
