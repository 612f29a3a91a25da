/*
 * Splits one Observer class over two static ContactDataFragment handlers: loading state as a
 * Boolean and a failed MSISDN request as a retrofit Response.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import retrofit2.Response;

/**
 * Forwards LiveData updates to a {@link ContactDataFragment}; the type picks the handler.
 */
public final class ContactDataObserver implements Observer<Object> {
    /**
     * 0 picks the loading handler; any other value picks the failure handler.
     */
    public final int type;
    public final ContactDataFragment fragment;

    public ContactDataObserver(ContactDataFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                ContactDataFragment.onLoadingStateChanged(fragment, (Boolean) o);
                return;
            default:
                ContactDataFragment.onSendMsisdnFailure(fragment, (Response) o);
                return;
        }
    }
}
