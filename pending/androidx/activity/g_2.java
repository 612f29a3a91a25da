/*
 * Supplies a Bundle from a saved-state provider, with the source chosen by kind. Kinds 0 to 2
 * delegate to an owner method. The default branch gathers a handle's values into a key/value map
 * and converts that map into a Bundle.
 */
package androidx.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class g_2 implements e4.b_2.b_3 {
    public final int kind;
    public final Object target;

    public g_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // e4.b_2.b_3
    public final Bundle a() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return j_2.f((j_2) obj);
            case 1:
                return androidx.fragment.app.n_2.i((androidx.fragment.app.n_2) obj);
            case 2:
                return ((androidx.fragment.app.x_2) obj).T();
            default:
                h1.a_2 handle = (h1.a_2) obj;
                // First writes the current value of each flow in map d into the handle under its
                // key, then writes the bundle from each nested provider in b, so map a holds the
                // latest values before the snapshot.
                for (Map.Entry entry : z9.a0_2.m(handle.d).entrySet()) {
                    handle.a(((kotlinx.coroutines.flow.z_2) entry.getValue()).getValue(), (String) entry.getKey());
                }
                Iterator it = z9.a0_2.m(handle.b).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry2 = (Map.Entry) it.next();
                    handle.a(((e4.b_2.b_3) entry2.getValue()).a(), (String) entry2.getKey());
                }
                LinkedHashMap linkedHashMap = handle.a;
                // An empty map yields a zero-length array; otherwise each entry becomes one pair,
                // so {"x" -> 1} becomes a single pair ("x", 1).
                y9.i_2[] pairs = linkedHashMap.isEmpty() ? new y9.i_2[0] : null;
                if (pairs == null) {
                    ArrayList arrayList = new ArrayList(linkedHashMap.size());
                    for (Map.Entry entry3 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                        arrayList.add(new y9.i_2((String) entry3.getKey(), entry3.getValue()));
                    }
                    pairs = (y9.i_2[]) arrayList.toArray(new y9.i_2[0]);
                }
                // The pair array is copied and passed to i0.c_2.a, which builds the returned
                // Bundle.
                return i0.c_2.a((y9.i_2[]) Arrays.copyOf(pairs, pairs.length));
        }
    }
}
