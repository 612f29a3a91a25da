package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.cotel.tv.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds five views of ContactDataFragment from the inflated layout and releases all of them in
 * unbind.
 */
public class ContactDataFragment_ViewBinding implements Unbinder {
  private ContactDataFragment target;

  public ContactDataFragment_ViewBinding(ContactDataFragment target, View source) {
    this.target = target;

    // Unlike the other fields, no widget class is passed for loadingView.
    target.loadingView = c_2.b("field 'loadingView'", R.id.progress_bar, source);
    target.phoneEditText = c_2.a(c_2.b( "field 'phoneEditText'", R.id.phone, source), R.id.phone, "field 'phoneEditText'", TextInputEditText.class);
    target.errorLayout = c_2.a(c_2.b( "field 'errorLayout'", R.id.error_layout, source), R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.contactDataProcessButton = c_2.a(c_2.b( "field 'contactDataProcessButton'", R.id.contact_data_process_button, source), R.id.contact_data_process_button, "field 'contactDataProcessButton'", Button.class);
    target.contactDataSkipButton = c_2.a(c_2.b( "field 'contactDataSkipButton'", R.id.contact_data_skip_button, source), R.id.contact_data_skip_button, "field 'contactDataSkipButton'", Button.class);
  }

  @Override
  public void unbind() {
    ContactDataFragment target = this.target;
    if (target == null) {
      com.google.gson.internal.a_2.k("Bindings already cleared.");
      return;
    }
    // Cleared before the fields so a second unbind call returns at the guard instead of touching
    // the fragment again.
    this.target = null;

    target.loadingView = null;
    target.phoneEditText = null;
    target.errorLayout = null;
    target.contactDataProcessButton = null;
    target.contactDataSkipButton = null;
  }
}
