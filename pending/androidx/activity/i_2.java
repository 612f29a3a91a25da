/*
 * Lifecycle observer that forwards each event, together with its callback and owner, to j_2.a; it
 * keeps no state of its own.
 */
package androidx.activity;

public final class i_2 implements androidx.lifecycle.u_2 {
    public final y_2 callback;
    public final j_2 owner;

    public i_2(j_2 owner, y_2 callback) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.u_2
    public final void f(androidx.lifecycle.w_2 source, androidx.lifecycle.p_2.a_2 event) {
        j_2.a(this.callback, this.owner, source, event);
    }
}
