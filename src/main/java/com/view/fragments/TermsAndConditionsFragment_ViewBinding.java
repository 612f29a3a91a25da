/*
 * Binds the title TextView and the WebView at terms_description into TermsAndConditionsFragment,
 * and nulls both on unbind. If either id is missing from source, or holds the wrong view class,
 * the constructor throws.
 */
package com.view.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cotel.tv.R;

public class  TermsAndConditionsFragment_ViewBinding implements Unbinder {
  private TermsAndConditionsFragment target;

  public  TermsAndConditionsFragment_ViewBinding(TermsAndConditionsFragment target,
      View source) {
    this.target = target;

    target.termsTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.terms_title, "field 'termsTitle'", TextView.class);
    target.termsDescription = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.terms_description, "field 'termsDescription'"), R.id.terms_description, "field 'termsDescription'", WebView.class);
  }

  @Override
  public void unbind() {
    TermsAndConditionsFragment target = this.target;
    // A second unbind throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields, so only the first unbind gets past the check.
    this.target = null;

    target.termsTitle = null;
    target.termsDescription = null;
  }
}
