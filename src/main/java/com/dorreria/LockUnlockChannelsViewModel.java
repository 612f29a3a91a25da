package com.dorreria;

import androidx.lifecycle.ViewModel;

import com.synetra.components.AppComponentProvider;

/**
 * View model of the lock/unlock channels pane. The locked list itself is kept by
 * ChangePinViewModel; this one only takes part in injection.
 */
public class LockUnlockChannelsViewModel extends ViewModel {

    public LockUnlockChannelsViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }
}
