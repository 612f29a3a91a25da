/*
 * Forwards each LiveData value to one of three static ChangePinFragment handlers, along with the
 * fragment, picking the handler by the index given at construction.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import retrofit2.Response;

public final class ChangePinObserver implements Observer {
    // Selects which ChangePinFragment handler receives the value.
    public final int switchCase;
    public final ChangePinFragment target;

    public ChangePinObserver(ChangePinFragment changePinFragment, int i) {
        this.switchCase = i;
        this.target = changePinFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.switchCase) {
            case 0:
                ChangePinFragment.onLoadingChanged(this.target, (Boolean) obj);
                return;
            case 1:
                ChangePinFragment.onPinDeletedChanged(this.target, (Boolean) obj);
                return;
            // Every index other than 0 and 1 falls through to here, and the value is cast to
            // Response, while cases 0 and 1 cast it to Boolean.
            default:
                ChangePinFragment.onDeletePinError(this.target, (Response) obj);
                return;
        }
    }
}
