/*
 * Forwards each LiveData value to one of two static ChangePinFragment handlers, picked by the
 * index fixed at construction.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import retrofit2.Response;

public final class ChangePinStatusObserver implements Observer {
    // Selects which ChangePinFragment handler receives the value.
    public final int switchCase;
    public final ChangePinFragment target;

    public ChangePinStatusObserver(ChangePinFragment changePinFragment, int i) {
        this.switchCase = i;
        this.target = changePinFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Only index 0 reaches the Boolean handler; every other index casts the value to Response.
        if (this.switchCase != 0) {
            ChangePinFragment.onWrongPinError(this.target, (Response) obj);
        } else {
            ChangePinFragment.onSuccessChanged(this.target, (Boolean) obj);
        }
    }
}
