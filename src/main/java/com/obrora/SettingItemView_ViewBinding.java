/*
 * Binds SettingItemView's label and value text view fields to the children with matching ids, and
 * sets them back to null on unbind.
 */
package com.obrora;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class SettingItemView_ViewBinding implements Unbinder {
  private SettingItemView target;

  public SettingItemView_ViewBinding(SettingItemView target) {
    // The view is its own source, so the lookups search the children it inflated.
    this(target, target);
  }

  public SettingItemView_ViewBinding(SettingItemView target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is absent from the inflated layout.
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.settings_item_label_text_view, "field 'labelTextView'", TextView.class);
    // castView also checks that the found child is a TextView before it is assigned.
    target.valueTextView = Utils.castView(Utils.findRequiredView(source,R.id.settings_item_value_text_view,"field 'valueTextView'"), R.id.settings_item_value_text_view, "field 'valueTextView'", TextView.class);
  }

  /**
   * The target is cleared before its fields, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SettingItemView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.labelTextView = null;
    target.valueTextView = null;
  }
}
