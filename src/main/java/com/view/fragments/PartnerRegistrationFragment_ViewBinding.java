/*
 * Binds the views of a partner registration screen into fields of the target fragment. The
 * constructor looks up ten views by id in the source view and casts each typed field to its widget
 * class; unbind then sets all ten fields to null and forgets the target, so the fragment stops
 * holding views of a layout that is gone. Construction must happen on the UI thread and unbind may
 * be called only once per instance; code that overrides unbind has to call it, as @CallSuper
 * requires.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PartnerRegistrationFragment_ViewBinding implements Unbinder {
  private PartnerRegistrationFragment target;

  @UiThread
  public PartnerRegistrationFragment_ViewBinding(PartnerRegistrationFragment target, View source) {
    this.target = target;

    // loadingView is a plain View, so it is assigned without a cast; the required lookup still
    // fails at once when the progress bar id is missing from the layout.
    target.loadingView = Utils.findRequiredView(source, R.id.progress_bar, "field 'loadingView'");
    // Each typed field is looked up first and then cast; the id and field description are passed
    // again so that a view of the wrong type is reported by name.
    target.logoPartnerImageView = Utils.castView(Utils.findRequiredView(source, R.id.logo_operator, "field 'logoPartnerImageView'"), R.id.logo_operator, "field 'logoPartnerImageView'", ImageView.class);
    target.titleTextView = Utils.castView(Utils.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'"), R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.continueButton = Utils.castView(Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton'"), R.id.continue_button, "field 'continueButton'", Button.class);
    target.phoneTextInputLayout = Utils.castView(Utils.findRequiredView(source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'"), R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    target.phoneEditText = Utils.castView(Utils.findRequiredView(source, R.id.phone, "field 'phoneEditText'"), R.id.phone, "field 'phoneEditText'", TextInputEditText.class);
    target.errorLayout = Utils.castView(Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout'"), R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.detectedLayout = Utils.castView(Utils.findRequiredView(source, R.id.registration_detect_phone_layout, "field 'detectedLayout'"), R.id.registration_detect_phone_layout, "field 'detectedLayout'", RelativeLayout.class);
    target.detectPhoneEnterDifferentTextView = Utils.castView(Utils.findRequiredView(source, R.id.registration_subtitle_allow_phone, "field 'detectPhoneEnterDifferentTextView'"), R.id.registration_subtitle_allow_phone, "field 'detectPhoneEnterDifferentTextView'", TextView.class);
    target.phoneCountryCode = Utils.castView(Utils.findRequiredView(source, R.id.phone_country_code, "field 'phoneCountryCode'"), R.id.phone_country_code, "field 'phoneCountryCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerRegistrationFragment target = this.target;
    // Only the first unbind clears the fields. A second call finds target null and reaches the
    // throw below with "Bindings already cleared.".
    if (target != null) {
      this.target = null;

      // Clears every field the constructor set, in the same order, so that none of the ten keeps a
      // view after unbinding.
      target.loadingView = null;
      target.logoPartnerImageView = null;
      target.titleTextView = null;
      target.continueButton = null;
      target.phoneTextInputLayout = null;
      target.phoneEditText = null;
      target.errorLayout = null;
      target.detectedLayout = null;
      target.detectPhoneEnterDifferentTextView = null;
      target.phoneCountryCode = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
