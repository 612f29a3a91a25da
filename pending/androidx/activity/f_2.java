/*
 * Turns lifecycle events into one of two actions chosen by kind. Kind 0 forwards the owner, source
 * and event to a static handler on j_2. Any other kind treats the target as a tracker and sets its
 * flag h.
 */
package androidx.activity;

public final class f_2 implements androidx.lifecycle.u_2 {
    public final int kind;
    public final Object target;

    public f_2(Object o, int i) {
        this.kind = i;
        this.target = o;
    }

    @Override // androidx.lifecycle.u_2
    public final void f(androidx.lifecycle.w_2 source, androidx.lifecycle.p_2.a_2 event) {
        switch (this.kind) {
            case 0:
                j_2.e((j_2) this.target, source, event);
                return;
            default:
                f4.a_2 tracker = (f4.a_2) this.target;
                // h becomes true on ON_START and false on ON_STOP; all other events leave it
                // unchanged.
                if (event == androidx.lifecycle.p_2.a_2.ON_START) {
                    tracker.h = true;
                    return;
                } else if (event == androidx.lifecycle.p_2.a_2.ON_STOP) {
                    tracker.h = false;
                    return;
                } else {
                    return;
                }
        }
    }
}
