/*
 * Sends key events to a static handler chosen by the index given at construction, passing the
 * target with the view, key code and event, and returns that handler's result as whether the event
 * was consumed.
 */
package com.view.fragments;

import android.view.KeyEvent;
import android.view.View;

import com.obrora.KeyButton;

public final class FragmentKeyListener implements View.OnKeyListener {
    // Selects which handler receives the key event; target is a LoginFragment or a KeyButton.
    public final int switchCase;
    public final Object target;

    public FragmentKeyListener(Object obj, int i) {
        this.switchCase = i;
        this.target = obj;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.switchCase) {
            case 0:
                return LoginFragment.onEmailLayoutKey((LoginFragment) this.target, view, keyCode, keyEvent);
            case 1:
                return LoginFragment.onPasswordLayoutKey((LoginFragment) this.target, view, keyCode, keyEvent);
            // Any index other than 0 or 1 needs the target to be a KeyButton, or the cast fails.
            default:
                return KeyButton.forwardKey((KeyButton) this.target, view, keyCode, keyEvent);
        }
    }
}
