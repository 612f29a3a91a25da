/*
 * Observer that passes each emitted Boolean to one of three SendCodeFragment callbacks. Kind 0
 * goes to onResendSuccessCallback, 1 to onSendMsisdnSuccessCallback, and any other value to
 * onRegistrationStep.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

public final class SendCodeSecondObserver implements Observer {
    public final int kind;
    public final SendCodeFragment fragment;

    public SendCodeSecondObserver(SendCodeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:  SendCodeFragment.onResendSuccessCallback(fragment, (Boolean) t);       break;
            case 1:  SendCodeFragment.onSendMsisdnSuccessCallback(fragment, (Boolean) t);  break;
            default: SendCodeFragment.onRegistrationStep(fragment, (Boolean) t);            break;
        }
    }
}
