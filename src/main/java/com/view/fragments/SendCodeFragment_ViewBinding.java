/*
 * Binds four views from a SendCodeFragment's layout into its fields by id and nulls them on
 * unbind. loadingView keeps the plain View type, so it needs no cast. The other three are cast to
 * LinearLayout, TextView and ImageView, and a view of another class makes the constructor throw.
 */
package com.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cotel.tv.R;

public class  SendCodeFragment_ViewBinding implements Unbinder {
  private SendCodeFragment target;

  public  SendCodeFragment_ViewBinding(SendCodeFragment target, View source) {
    this.target = target;

    // findRequiredView throws if progress_bar is absent from source, naming the field in the
    // message.
    target.loadingView = butterknife.internal.Utils.findRequiredView(source, R.id.progress_bar, "field 'loadingView'");
    target.sendCodeFieldsLayout = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.send_code_layout, "field 'sendCodeFieldsLayout'"), R.id.send_code_layout, "field 'sendCodeFieldsLayout'", LinearLayout.class);
    target.resendCodeTextButton = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.txt_resend_code, "field 'resendCodeTextButton'"), R.id.txt_resend_code, "field 'resendCodeTextButton'", TextView.class);
    target.smsPartnerLogoImage = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.logo_image, "field 'smsPartnerLogoImage'"), R.id.logo_image, "field 'smsPartnerLogoImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SendCodeFragment target = this.target;
    // A repeated unbind throws and leaves the fragment's fields as they are.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a later unbind fails at the null check.
    this.target = null;

    target.loadingView = null;
    target.sendCodeFieldsLayout = null;
    target.resendCodeTextButton = null;
    target.smsPartnerLogoImage = null;
  }
}
