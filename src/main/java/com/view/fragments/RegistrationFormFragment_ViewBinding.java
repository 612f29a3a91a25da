/*
 * Assigns RegistrationFormFragment's view fields by resource id from the inflated layout, and
 * clears them in unbind. Each lookup is required, so a layout that lacks one of these ids, or
 * holds a view of another type under one, fails in the constructor with IllegalStateException. The
 * constructor and unbind cover the same twelve fields.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.google.android.material.textfield.TextInputEditText;

public class RegistrationFormFragment_ViewBinding implements Unbinder {
  private RegistrationFormFragment target;

  public RegistrationFormFragment_ViewBinding(RegistrationFormFragment target, View source) {
    this.target = target;

    // loadingView is bound to the progress_bar id and kept as a plain View with no cast, so a view
    // of any type with that id is accepted.
    target.loadingView = Utils.findRequiredView(source, R.id.progress_bar, "field 'loadingView'");
    target.createAccountButton = Utils.castView(Utils.findRequiredView(source, R.id.create_account_button, "field 'createAccountButton'"), R.id.create_account_button, "field 'createAccountButton'", Button.class);
    // The three input fields are cast to TextInputEditText from the Material library; the repeat
    // field's id is spelled repeatePassword in the layout.
    target.emailTextInput = Utils.castView(Utils.findRequiredView(source, R.id.email, "field 'emailTextInput'"), R.id.email, "field 'emailTextInput'", TextInputEditText.class);
    target.passwordTextInput = Utils.castView(Utils.findRequiredView(source, R.id.password, "field 'passwordTextInput'"), R.id.password, "field 'passwordTextInput'", TextInputEditText.class);
    target.repeatPasswordTextInput = Utils.castView(Utils.findRequiredView(source, R.id.repeatePassword, "field 'repeatPasswordTextInput'"), R.id.repeatePassword, "field 'repeatPasswordTextInput'", TextInputEditText.class);
    // Each input has its own error layout typed as RelativeLayout, so changing one to another
    // layout type in XML makes the cast here fail.
    target.emailErrorLayout = Utils.castView(Utils.findRequiredView(source, R.id.email_error_layout, "field 'emailErrorLayout'"), R.id.email_error_layout, "field 'emailErrorLayout'", RelativeLayout.class);
    target.passwordErrorLayout = Utils.castView(Utils.findRequiredView(source, R.id.password_error_layout, "field 'passwordErrorLayout'"), R.id.password_error_layout, "field 'passwordErrorLayout'", RelativeLayout.class);
    target.repeatPasswordErrorLayout = Utils.castView(Utils.findRequiredView(source, R.id.repeat_password_error_layout, "field 'repeatPasswordErrorLayout'"), R.id.repeat_password_error_layout, "field 'repeatPasswordErrorLayout'", RelativeLayout.class);
    // The two checkboxes are cast to CheckBox and the link to TextView.
    target.checkBoxTermsAndConditions = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_terms_and_conditions, "field 'checkBoxTermsAndConditions'"), R.id.checkbox_terms_and_conditions, "field 'checkBoxTermsAndConditions'", CheckBox.class);
    target.termsAndConditionsLink = Utils.castView(Utils.findRequiredView(source, R.id.terms_and_conditions_link, "field 'termsAndConditionsLink'"), R.id.terms_and_conditions_link, "field 'termsAndConditionsLink'", TextView.class);
    target.checkBoxAllowAsBaltic = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_allow_as_baltic, "field 'checkBoxAllowAsBaltic'"), R.id.checkbox_allow_as_baltic, "field 'checkBoxAllowAsBaltic'", CheckBox.class);
    target.termsAndConditionsErrorLayout = Utils.castView(Utils.findRequiredView(source, R.id.terms_and_conditions_error_layout, "field 'termsAndConditionsErrorLayout'"), R.id.terms_and_conditions_error_layout, "field 'termsAndConditionsErrorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegistrationFormFragment target = this.target;
    // A second unbind throws here with the message and leaves the fragment's fields as they are.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so the check above catches any later call.
    this.target = null;

    // After this the fragment's view fields are null, and any of its code that runs after
    // unbinding sees null.
    target.loadingView = null;
    target.createAccountButton = null;
    target.emailTextInput = null;
    target.passwordTextInput = null;
    target.repeatPasswordTextInput = null;
    target.emailErrorLayout = null;
    target.passwordErrorLayout = null;
    target.repeatPasswordErrorLayout = null;
    target.checkBoxTermsAndConditions = null;
    target.termsAndConditionsLink = null;
    target.checkBoxAllowAsBaltic = null;
    target.termsAndConditionsErrorLayout = null;
  }
}
