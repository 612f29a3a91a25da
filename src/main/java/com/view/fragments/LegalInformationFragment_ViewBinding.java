/*
 * Binds the three buttons of the legal-information layout into the fragment and clears them on
 * unbind; each id must exist and hold a Button.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class LegalInformationFragment_ViewBinding implements Unbinder {
  private LegalInformationFragment target;

  public LegalInformationFragment_ViewBinding(LegalInformationFragment target, View source) {
    this.target = target;

    // The quoted string is only used in exception text, so it must be kept in step with the field
    // name by hand.
    target.termsConditions = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions, "field 'termsConditions'", Button.class);
    target.privacyPolicy = Utils.castView(Utils.findRequiredView( source, R.id.privacy_policy, "field 'privacyPolicy'"), R.id.privacy_policy, "field 'privacyPolicy'", Button.class);
    target.cookiePolice = Utils.castView(Utils.findRequiredView( source, R.id.cookie_police, "field 'cookiePolice'"), R.id.cookie_police, "field 'cookiePolice'", Button.class);
  }

  @Override
  public void unbind() {
    LegalInformationFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target first makes a second unbind throw at the guard.
    this.target = null;

    target.termsConditions = null;
    target.privacyPolicy = null;
    target.cookiePolice = null;
  }
}
