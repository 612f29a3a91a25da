/*
 * Binds SettingSwitchItemView's label, description and switch fields to the children with matching
 * ids, and sets them back to null on unbind.
 */
package com.obrora;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class SettingSwitchItemView_ViewBinding implements Unbinder {
  private SettingSwitchItemView target;

  public SettingSwitchItemView_ViewBinding(SettingSwitchItemView target) {
    // The view is its own source, so the three lookups search its inflated children.
    this(target, target);
  }

  public SettingSwitchItemView_ViewBinding(SettingSwitchItemView target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is missing, so the layout must contain all
    // three ids.
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.settings_item_switch_label_text_view, "field 'labelTextView'", TextView.class);
    target.descriptionTextView = Utils.castView(Utils.findRequiredView(source,R.id.settings_item_switch_description_text_view,"field 'descriptionTextView'"), R.id.settings_item_switch_description_text_view, "field 'descriptionTextView'", TextView.class);
    // The cast checks that this child is a SwitchCompat; a plain switch under this id would fail
    // here.
    target.switchView = Utils.castView(Utils.findRequiredView(source,R.id.settings_item_switch,"field 'switchView'"), R.id.settings_item_switch, "field 'switchView'", SwitchCompat.class);
  }

  /**
   * The target is cleared first, so a repeated call throws. After that, all three fields
   * are set to null.
   */
  @Override
  public void unbind() {
    SettingSwitchItemView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.labelTextView = null;
    target.descriptionTextView = null;
    target.switchView = null;
  }
}
