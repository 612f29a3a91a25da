/*
 * Forwards Boolean LiveData values to one of two static LoginFragment handlers, picked by the
 * index given at construction.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

public final class LoginFragmentObserver implements Observer {
    // Selects which LoginFragment handler receives the value.
    public final int switchCase;
    public final LoginFragment target;

    public LoginFragmentObserver(LoginFragment loginFragment, int i) {
        this.switchCase = i;
        this.target = loginFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Index 0 receives login results; any other index reaches the restart-device handler.
        if (this.switchCase != 0) {
            LoginFragment.onRestartDeviceRequested(this.target, (Boolean) obj);
        } else {
            LoginFragment.onLoginResult(this.target, (Boolean) obj);
        }
    }
}
