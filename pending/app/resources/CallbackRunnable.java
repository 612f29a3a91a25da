/*
 * Wraps one int and a target in a Runnable whose run() picks a path by kind: 0 hands arg to a
 * FontLoader.ResultCallback, 1 passes it to an AudioFocus.Holder's listener as a focus change, and
 * any other value reaches the Session behind a Holder's listener, which posts an o_2 wrapping a
 * c_2 built from arg and then dispatches arg.
 */
package app.resources;

import android.os.Looper;

import androidx.media3.exoplayer.c0_2;
import androidx.media3.exoplayer.d0_2;
import androidx.media3.exoplayer.hls.o_2;

import audio.AudioFocus;
import playback.Holder;
import util.Assertions;
import util.Session;
import util.Utils;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * Parameters come as arg, kind, target, unlike the field order, so new CallbackRunnable(3, 1,
     * h) means kind 1 with arg 3.
     */
    public CallbackRunnable(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int arg = this.arg;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                FontLoader.ResultCallback.deliverResult((FontLoader.ResultCallback) target, arg);
                break;
            case 1:
                ((AudioFocus.Holder) target).listener.onAudioFocusChange(arg);
                break;
            default:
                d0_2.a_2 listener = ((Holder) target).listener;
                int sdkInt = Utils.sdkInt;

                Session session = listener.this$0.E;
                c0_2 event = new c0_2(arg);
                // Must be called on the thread that owns the session's looper
                Looper myLooper = Looper.myLooper();
                Looper looper = session.looperHolder.getLooper();
                Assertions.checkState(myLooper == looper);
                // The count rises before post is called, so it already includes this event by
                // then.
                session.pendingCount++;
                session.post(new o_2(26, session, event));

                Integer val = (Integer) session.lastValue;
                session.dispatch(arg);
                break;
        }
    }
}
