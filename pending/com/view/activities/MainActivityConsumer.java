/*
 * Routes an EPG event to one of two MainActivity handlers, chosen by the kind code fixed at
 * construction, so one consumer class can serve both callbacks.
 */
package com.view.activities;

import functions.ValueConsumer;

import com.model.epg.EpgEvent;

public final class MainActivityConsumer implements ValueConsumer {

    public final int kind;
    public final MainActivity activity;

    public MainActivityConsumer(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        // Kind 0 goes to the reminder-result handler, and any other value goes to the
        // channel-event handler. Both paths cast the value to EpgEvent, so a value of another type
        // throws ClassCastException.
        switch(this.kind) {
            case 0:
                MainActivity.handleEpgReminderResult(this.activity, (EpgEvent)value);
                return;
            default:
                MainActivity.handleReminderChannelEvent(this.activity, (EpgEvent)value);
        }
    }
}
