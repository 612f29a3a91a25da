/*
 * Forwards a Boolean LiveData value to one of two SplashScreenActivity status handlers: code 0
 * goes to the first handler and any other code goes to the second.
 */
package com.view.activities;

import androidx.lifecycle.Observer;

public final class SplashScreenBooleanObserver
        implements Observer {
    public final int type;
    public final SplashScreenActivity activity;

    public SplashScreenBooleanObserver(SplashScreenActivity splashScreenActivity, int i) {
        this.type = i;
        this.activity = splashScreenActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            // Any code other than 0 lands here, not only 1.
            default:
                SplashScreenActivity.onSecondStatusChanged(activity, (Boolean) obj);
                break;
            case 0:
                SplashScreenActivity.onFirstStatusChanged(activity, (Boolean) obj);
                break;
        }
    }
}
