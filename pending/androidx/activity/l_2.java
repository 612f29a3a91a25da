/*
 * Runnable that carries a target, an int index and a payload, and acts on them according to kind.
 * Kind 0 reports a failed intent-sender request as a result, kinds 1 to 3 forward all three values
 * to one helper, and the default notifies a set of listener holders. The two constructors differ
 * only in parameter order.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

import androidx.leanback.widget.x0_2;

import com.google.common.collect.h2_2;
import com.google.common.util.concurrent.i0_2;
import com.view.fragments.AddUpdateFavoriteChannelsBrowseFragment;

import d.e_2;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class l_2 implements Runnable {
    public final int index;
    public final int kind;
    public final Object payload;
    public final Object target;

    public l_2(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        int index = this.index;
        switch (i) {
            case 0:
                e_2 registry = (j_2$g) target;
                // Wraps the SendIntentException in an Intent with the intent-sender action and
                // reports it for request index with result code 0.
                Intent action = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent putExtra = action.putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) payload);
                registry.a(index, 0, putExtra);
                return;
            case 1:
                com.google.common.util.concurrent.j_2.b((com.google.common.util.concurrent.j_2) target, index, (i0_2) payload);
                return;
            case 2:
                com.google.common.util.concurrent.a0_2.a((com.google.common.util.concurrent.a0_2.e_2) target, (h2_2) payload, index);
                return;
            case 3:
                AddUpdateFavoriteChannelsBrowseFragment.focusRow((AddUpdateFavoriteChannelsBrowseFragment) target, (x0_2.b_2) payload, index);
                return;
            default:
                // Iterating the copy-on-write set uses a snapshot, so holders added or removed
                // during notification do not disturb the loop.
                CopyOnWriteArraySet listeners = (CopyOnWriteArraySet) target;
                p1.p_2.a_2 event = (p1.p_2.a_2) payload;
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    p1.p_2.c_2 holder = (p1.p_2.c_2) it.next();
                    // Holders flagged d are skipped. For the rest, an index other than -1 is first
                    // recorded in b, then c is set true and the event is invoked with the holder's
                    // listener a.
                    if (!holder.d) {
                        if (index != -1) {
                            holder.b.a(index);
                        }
                        holder.c = true;
                        event.invoke(holder.a);
                    }
                }
                return;
        }
    }

    public l_2(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.payload = obj2;
        this.index = i;
    }
}
