/*
 * Runnable that carries a target, an int argument and a payload, and acts on them according to
 * kind. Kind 0 delivers an activity result to its registered callback. Kinds 1 and 2 report an
 * acquired DRM session, and the default passes the argument and payload to the profile installer.
 * The two constructors differ only in parameter order.
 */
package androidx.activity;

import android.util.Pair;

import androidx.media3.exoplayer.x0_2;

import d.e_2;

public final class k_2 implements Runnable {
    public final int argument;
    public final int kind;
    public final Object payload;
    public final Object target;

    public k_2(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.target = obj;
        this.argument = i;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (i) {
            case 0:
                e_2 registry = (j_2$g) target;
                e.a_2.a_3 result = (e.a_2.a_3) payload;
                Object value = result.a;
                // The argument is the request code; it maps to the string key under which the
                // callback is registered.
                String key = (String) registry.a.get(this.argument);
                if (key != null) {
                    e_2.a_2 holder = (e_2.a_2) registry.e.get(key);
                    d.b_2 callback = holder != null ? holder.a : null;
                    // Without a live callback, the value is stored in f under the key and the
                    // key's entry in g is removed.
                    if (callback == null) {
                        // No active callback: keep the result until one is registered.
                        registry.g.remove(key);
                        registry.f.put(key, value);
                        return;
                    } else if (registry.d_4.remove(key)) {
                        callback.a(value);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                x0_2.a_2 listenerHolder = (x0_2.a_2) target;
                Pair pair = (Pair) payload;
                // The pair's first and second values and the int argument are passed to the
                // listener's onDrmSessionAcquired.
                listenerHolder.this$0.h.onDrmSessionAcquired((Integer) pair.first, (e2.p_2.b_2) pair.second, this.argument);
                return;
            case 2:
                x1.f_2.a_2 sessionInfo = (x1.f_2.a_2) target;
                ((x1.f_2) payload).onDrmSessionAcquired(sessionInfo.a, sessionInfo.b, this.argument);
                return;
            default:
                androidx.profileinstaller.b_2 installer = (androidx.profileinstaller.b_2) target;
                installer.b.b(this.argument, payload);
                return;
        }
    }

    public k_2(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.payload = obj2;
        this.argument = i;
    }
}
