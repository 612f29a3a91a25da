/*
 * Forwards a callback carrying j_2 to one of two static handlers chosen by kind. For any non-zero
 * kind the owner is cast to androidx.fragment.app.n_2, so it must be an instance of that type.
 */
package androidx.activity;

public final class h implements c.b_2 {
    public final int kind;
    public final j_2 owner;

    public h(j_2 owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override // c.b_2
    public final void a(j_2 context) {
        switch (this.kind) {
            case 0:
                j_2.b(this.owner, context);
                return;
            default:
                androidx.fragment.app.n_2.g((androidx.fragment.app.n_2) this.owner, context);
                return;
        }
    }
}
