/*
 * Feeds Boolean LiveData values into one of two static ContactDataFragment handlers, the
 * send-success one or the error-layout one, as chosen by type.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

/**
 * Forwards request status updates to a {@link ContactDataFragment}; the type picks the handler.
 */
public final class ContactDataStatusObserver implements Observer<Object> {
    /**
     * Only 0 selects the success handler; all other values fall to the error-layout handler.
     */
    public final int type;
    public final ContactDataFragment fragment;

    public ContactDataStatusObserver(ContactDataFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * A null value survives the Boolean cast and reaches the handler as null.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                ContactDataFragment.onSendMsisdnSuccess(fragment, (Boolean) o);
                return;
            default:
                ContactDataFragment.onErrorLayoutChanged(fragment, (Boolean) o);
                return;
        }
    }
}
