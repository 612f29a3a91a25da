/*
 * Binds the forgot-password layout's buttons, input layouts, text inputs and error layout into the
 * fragment and nulls them on unbind. Two fields are optional: the email and phone buttons are
 * found with plain findViewById, so a layout without them leaves those fields null. The other six
 * must exist or binding throws.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    // castView on a null view returns null, because Class.cast accepts null, so a missing
    // forgot_email_button or forgot_msisdn_button is not an error; code using these two fields
    // must handle null.
    target.forgotEmailButton = Utils.castView(source.findViewById(R.id.forgot_email_button), R.id.forgot_email_button, "field 'forgotEmailButton'", Button.class);
    target.forgotPhoneButton = Utils.castView(source.findViewById(R.id.forgot_msisdn_button), R.id.forgot_msisdn_button, "field 'forgotPhoneButton'", Button.class);
    // From here every lookup is required and throws IllegalStateException naming the field when
    // its id is missing.
    target.btnSend = Utils.castView(Utils.findRequiredView( source, R.id.send_button, "field 'btnSend'"), R.id.send_button, "field 'btnSend'", Button.class);
    target.emailTextInputLayout = Utils.castView(Utils.findRequiredView( source, R.id.emailTextInputLayout, "field 'emailTextInputLayout'"), R.id.emailTextInputLayout, "field 'emailTextInputLayout'", TextInputLayout.class);
    target.phoneTextInputLayout = Utils.castView(Utils.findRequiredView( source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'"), R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    // The input layouts and the edit texts are separate views with separate ids; each is bound
    // independently.
    target.emailTextInput = Utils.castView(Utils.findRequiredView( source, R.id.email, "field 'emailTextInput'"), R.id.email, "field 'emailTextInput'", TextInputEditText.class);
    target.phoneTextInput = Utils.castView(Utils.findRequiredView( source, R.id.phone, "field 'phoneTextInput'"), R.id.phone, "field 'phoneTextInput'", TextInputEditText.class);
    target.errorLayout = Utils.castView(Utils.findRequiredView( source, R.id.error_layout, "field 'errorLayout'"), R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind throws at the guard.
    this.target = null;

    target.forgotEmailButton = null;
    target.forgotPhoneButton = null;
    target.btnSend = null;
    target.emailTextInputLayout = null;
    target.phoneTextInputLayout = null;
    target.emailTextInput = null;
    target.phoneTextInput = null;
    target.errorLayout = null;
  }
}
