/*
 * Forwards a Boolean LiveData value to SplashScreenActivity's third status handler for code 0, and
 * to its fourth for any other code.
 */
package com.view.activities;

import androidx.lifecycle.Observer;

public final class SplashScreenFlagObserver
        implements Observer {
    public final int type;
    public final SplashScreenActivity activity;

    public SplashScreenFlagObserver(SplashScreenActivity splashScreenActivity, int i) {
        this.type = i;
        this.activity = splashScreenActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            // Every nonzero code, not only 1, reaches this handler.
            default:
                SplashScreenActivity.onFourthStatusChanged(activity, (Boolean) obj);
                break;
            case 0:
                SplashScreenActivity.onThirdStatusChanged(activity, (Boolean) obj);
                break;
        }
    }
}
