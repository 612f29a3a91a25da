/*
 * Hands detected-phone values to PartnerRegistrationFragment: a String for the number itself, or a
 * Boolean for the related view state.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

/**
 * Forwards MSISDN detection updates to a {@link PartnerRegistrationFragment}; the type picks the handler.
 */
public final class PartnerRegistrationStatusObserver implements Observer<Object> {
    /**
     * 0 routes the String; every other value routes the Boolean.
     */
    public final int type;
    public final PartnerRegistrationFragment fragment;

    public PartnerRegistrationStatusObserver(PartnerRegistrationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Null passes either cast unchanged.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                PartnerRegistrationFragment.showDetectedPhone(fragment, (String) o);
                return;
            default:
                PartnerRegistrationFragment.updateDetectedPhoneViews(fragment, (Boolean) o);
                return;
        }
    }
}
