/*
 * Dispatches observed values to three static PartnerRegistrationFragment handlers: OTP navigation
 * and loading state take Booleans, and the send-MSISDN error takes a retrofit Response.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import retrofit2.Response;

/**
 * Forwards request updates to a {@link PartnerRegistrationFragment}; the type picks the handler.
 */
public final class PartnerRegistrationObserver implements Observer<Object> {
    /**
     * 0 is navigation, 1 is loading, and any other value, for example 2, is the error handler.
     */
    public final int type;
    public final PartnerRegistrationFragment fragment;

    public PartnerRegistrationObserver(PartnerRegistrationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Mismatched value classes throw ClassCastException.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                PartnerRegistrationFragment.handleContinueOtpNavigation(fragment, (Boolean) o);
                return;
            case 1:
                PartnerRegistrationFragment.updateLoadingState(fragment, (Boolean) o);
                return;
            default:
                PartnerRegistrationFragment.handleSendMsisdnError(fragment, (Response) o);
                return;
        }
    }
}
