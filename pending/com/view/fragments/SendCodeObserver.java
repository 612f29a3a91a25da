/*
 * Observer that sends SendCodeFragment updates by kind. Kind 0 passes a Boolean to
 * onLoadingChangedCallback. Kinds 1 and 2 pass a retrofit Response to an error callback, and every
 * other value sends the Response to the dialog variant.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import retrofit2.Response;

public final class SendCodeObserver implements Observer {
    public final int kind;
    public final SendCodeFragment fragment;

    public SendCodeObserver(SendCodeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:  SendCodeFragment.onLoadingChangedCallback(fragment, (Boolean) t);          break;
            case 1:  SendCodeFragment.onSendMsisdnErrorCallback(fragment, (Response) t);        break;
            case 2:  SendCodeFragment.onValidateOtpErrorCallback(fragment, (Response) t);       break;
            default: SendCodeFragment.onValidateOtpErrorWithDialog(fragment, (Response) t);     break;
        }
    }
}
