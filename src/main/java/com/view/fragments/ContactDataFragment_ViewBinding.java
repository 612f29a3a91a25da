/*
 * Wires five views of the contact-data layout into the fragment's fields when constructed, and
 * nulls them all in unbind. The constructor needs the inflated root that contains every one of
 * these ids, and unbind may run only once per instance.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.google.android.material.textfield.TextInputEditText;

public class ContactDataFragment_ViewBinding implements Unbinder {
  private ContactDataFragment target;

  public ContactDataFragment_ViewBinding(ContactDataFragment target, View source) {
    this.target = target;

    // The loading view is kept as a plain View, so any view type under progress_bar is accepted;
    // only a missing id throws.
    target.loadingView = Utils.findRequiredView(source, R.id.progress_bar, "field 'loadingView'");
    // findRequiredView throws IllegalStateException when the id is missing, and castView throws
    // when the found view is not the named class; both messages carry the field description passed
    // here.
    target.phoneEditText = Utils.castView(Utils.findRequiredView( source, R.id.phone, "field 'phoneEditText'"), R.id.phone, "field 'phoneEditText'", TextInputEditText.class);
    target.errorLayout = Utils.castView(Utils.findRequiredView( source, R.id.error_layout, "field 'errorLayout'"), R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.contactDataProcessButton = Utils.castView(Utils.findRequiredView( source, R.id.contact_data_process_button, "field 'contactDataProcessButton'"), R.id.contact_data_process_button, "field 'contactDataProcessButton'", Button.class);
    target.contactDataSkipButton = Utils.castView(Utils.findRequiredView( source, R.id.contact_data_skip_button, "field 'contactDataSkipButton'"), R.id.contact_data_skip_button, "field 'contactDataSkipButton'", Button.class);
  }

  @Override
  public void unbind() {
    ContactDataFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so a second unbind call throws at the guard instead of touching
    // the fragment again.
    this.target = null;

    // Nulling each field means the fragment no longer references views from the unbound layout.
    target.loadingView = null;
    target.phoneEditText = null;
    target.errorLayout = null;
    target.contactDataProcessButton = null;
    target.contactDataSkipButton = null;
  }
}
