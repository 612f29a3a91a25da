/*
 * Forwards focus changes to one of two static LoginFragment handlers, chosen by the index given at
 * construction, with the view and whether it now has focus.
 */
package com.view.fragments;

import android.view.View;

public final class LoginFocusChangeListener implements android.view.View.OnFocusChangeListener {
    // Selects which LoginFragment handler receives the focus change.
    public final int switchCase;
    public final LoginFragment target;

    public LoginFocusChangeListener(LoginFragment loginFragment, int i) {
        this.switchCase = i;
        this.target = loginFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // Index 0 goes to the email handler; every other index goes to the password handler.
        if (this.switchCase != 0) {
            LoginFragment.onPasswordFocusChanged(this.target, view, z);
        } else {
            LoginFragment.onEmailFocusChanged(this.target, view, z);
        }
    }
}
