/*
 * Runs one of two MainActivity actions on the activity it holds, picked by kind when run: the
 * reminder check for 0, the home dashboard otherwise.
 */
package com.view.activities;

public final class MainActivityRunnable implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public MainActivityRunnable(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the dashboard path.
        switch(this.kind) {
            case 0:
                MainActivity.checkRemindersFromHandler(this.activity);
                return;
            default:
                MainActivity.goToHomeDashboard(this.activity);
        }
    }
}
