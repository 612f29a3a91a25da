package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.cotel.tv.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds both forgot-method buttons, the send button, and the email and phone inputs with their
 * layouts; unbind clears all eight.
 */
public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    int ignoredValue = c_2.a;
    // Only these two lookups call findViewById directly, which returns null when the inflated
    // layout has no such id.
    target.forgotEmailButton = c_2.a(source.findViewById(R.id.forgot_email_button), R.id.forgot_email_button, "field 'forgotEmailButton'", Button.class);
    // forgotPhoneButton is bound to the id forgot_msisdn_button.
    target.forgotPhoneButton = c_2.a(source.findViewById(R.id.forgot_msisdn_button), R.id.forgot_msisdn_button, "field 'forgotPhoneButton'", Button.class);
    target.btnSend = c_2.a(c_2.b( "field 'btnSend'", R.id.send_button, source), R.id.send_button, "field 'btnSend'", Button.class);
    target.emailTextInputLayout = c_2.a(c_2.b( "field 'emailTextInputLayout'", R.id.emailTextInputLayout, source), R.id.emailTextInputLayout, "field 'emailTextInputLayout'", TextInputLayout.class);
    target.phoneTextInputLayout = c_2.a(c_2.b( "field 'phoneTextInputLayout'", R.id.phoneTextInputLayout, source), R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    target.emailTextInput = c_2.a(c_2.b( "field 'emailTextInput'", R.id.email, source), R.id.email, "field 'emailTextInput'", TextInputEditText.class);
    target.phoneTextInput = c_2.a(c_2.b( "field 'phoneTextInput'", R.id.phone, source), R.id.phone, "field 'phoneTextInput'", TextInputEditText.class);
    target.errorLayout = c_2.a(c_2.b( "field 'errorLayout'", R.id.error_layout, source), R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) {
      com.google.gson.internal.a_2.k("Bindings already cleared.");
      return;
    }
    // Cleared first so a repeated unbind returns at the guard.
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
