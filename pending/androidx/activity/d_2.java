/*
 * Wraps one of many small deferred actions in a single Runnable, chosen by the int kind given at
 * construction and applied to the stored target object. run() casts the target to the type that
 * kind expects, so a mismatched pair fails with ClassCastException. Most kinds forward the target
 * to one static or instance method. Four kinds carry their own logic: one runs an animation
 * handler's frame callbacks and schedules the next frame, one generates an audio session id, one
 * delivers a player message, and one recreates an activity.
 */
package androidx.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.f1_2;
import androidx.media3.exoplayer.a1_2;
import androidx.media3.exoplayer.d0_2;
import androidx.media3.exoplayer.g0_2;

import b0.e_2;

import com.valvitor.presentation.views.EpgLayoutCustomDraw.LogoLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.search.SearchBar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.journeyapps.barcodescanner.camera.a_2$b;
import com.journeyapps.barcodescanner.d_2$d;
import com.renrofen.ChannelListPresenter;
import com.view.activities.MainActivity;
import com.view.fragments.AddUpdateChannelListFragment;
import com.view.fragments.AddUpdateFavoriteChannelsBrowseFragment;
import com.view.fragments.DetailsFragment;
import com.view.fragments.EditableVodAssetsFragment;
import com.view.fragments.RecordingsContainerFragment;
import com.view.fragments.TutorialVideoListFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;

import ld.h0;

public final class d_2 implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 28 falls to the default branch, which
     * casts target to RecordingsContainerFragment.
     */
    public final int kind;
    public final Object target;

    public d_2(Object o, int i) {
        this.kind = i;
        this.target = o;
    }

    /**
     * Fixes kind at 9 so run() takes the message-delivery branch; only the message is kept.
     */
    public d_2(g0_2 source, a1_2 message) {
        this.kind = 9;
        this.target = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                j_2.c((j_2) obj);
                return;
            case 1:
                // Runs the held runnable at most once: the field is cleared after it runs, so
                // running this task again finds null and does nothing.
                j_2.f_2 pendingRunnable = (j_2.f_2) obj;
                Runnable runnable = pendingRunnable.e;
                if (runnable != null) {
                    runnable.run();
                    pendingRunnable.e = null;
                    return;
                }
                return;
            case 2:
                p_2.a((p_2) obj);
                return;
            case 3:
                ((Toolbar) obj).collapseActionView();
                return;
            case 4:
                ((f1_2) obj).a();
                return;
            case 5:
                // One animation frame: frameTime is read once and passed to every callback, so all
                // callbacks in a frame see the same time.
                androidx.dynamicanimation.animation.a_2 animationHandler = ((androidx.dynamicanimation.animation.a_2) obj).c.this$0;
                long frameTime = SystemClock.uptimeMillis();
                ArrayList<androidx.dynamicanimation.animation.a_2.b_2> callbacks = animationHandler.b;
                long currentTime = SystemClock.uptimeMillis();
                for (int i2 = 0; i2 < callbacks.size(); i2++) {
                    androidx.dynamicanimation.animation.a_2.b_2 callback = callbacks.get(i2);
                    // Null slots are skipped here and compacted below when flag f is set.
                    if (callback != null) {
                        androidx.collection.i_2<androidx.dynamicanimation.animation.a_2.b_2, Long> delayedStartTimes = animationHandler.a;
                        Long l = delayedStartTimes.get(callback);
                        // A callback with an entry in map a starts only after that stored time.
                        // For example, with a stored 1000, it is skipped at 990; at 1010 the entry
                        // is removed and the callback runs, and later frames call it directly.
                        if (l != null) {
                            // Callbacks whose delay has not yet passed are skipped this frame.
                            if (l.longValue() >= currentTime) {
                                continue;
                            }
                            delayedStartTimes.remove(callback);
                        }
                        callback.a(frameTime);
                    }
                }
                if (animationHandler.f) {
                    // Walks backwards so removing an index does not shift entries not yet visited.
                    for (int size = callbacks.size() - 1; size >= 0; size--) {
                        if (callbacks.get(size) == null) {
                            callbacks.remove(size);
                        }
                    }
                    // Once the list is empty on API 33 or later, the duration-scale listener is
                    // unregistered and its field set to null.
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        androidx.dynamicanimation.animation.a_2.c_2 durationScaleListener = animationHandler.h;
                        ValueAnimator.unregisterDurationScaleChangeListener(durationScaleListener.a);
                        durationScaleListener.a = null;
                    }
                    animationHandler.f = false;
                }
                // While any callback remains, a new frame callback wrapping this handler's
                // runnable is posted, so the loop repeats every frame until the list empties.
                if (callbacks.size() > 0) {
                    androidx.dynamicanimation.animation.a_2.d_2 frameProvider = animationHandler.e;
                    d_2 frameRunnable = animationHandler.d;
                    frameProvider.a.postFrameCallback(new androidx.dynamicanimation.animation.d_2(frameRunnable));
                    return;
                }
                return;
            case 6:
                // Forwards the list with the constant 4 to the fragment helper.
                androidx.fragment.app.g0_2.c(4, (ArrayList) obj);
                return;
            case 7:
                androidx.media3.exoplayer.b_2 receiverHolder = (androidx.media3.exoplayer.b_2) obj;
                // Unregisters broadcast receiver b from context a held by the same holder.
                receiverHolder.a.unregisterReceiver(receiverHolder.b);
                return;
            case 8:
                d0_2 player = (d0_2) obj;
                p1.d_2 audioSessionHolder = player.E;
                Context context = player.e;
                int utilConstant = p1.e0_2.a;
                // Asks the service obtained for the player's context for a new audio session id
                // and stores it in field e of the holder.
                Integer sessionId = (Integer) (audioSessionHolder.e = n1.c_2.a(context).generateAudioSessionId());
                p1.c_2 sessionTask = new p1.c_2(audioSessionHolder, sessionId, 0);
                p1.n_2 listeners = audioSessionHolder.b;
                // The notification task is queued only while the listener thread is alive;
                // otherwise no notification is sent.
                if (listeners.l().getThread().isAlive()) {
                    listeners.d(sessionTask);
                }
                return;
            case 9:
                a1_2 message = (a1_2) obj;
                try {
                    synchronized (message) {
                    }
                    try {
                        // Delivers the message's fields c and d to its target a; the finally below
                        // then marks it processed.
                        message.a.u(message.c, message.d);
                    } finally {
                        // The message is marked as processed even when delivery fails.
                        message.a(true);
                    }
                } catch (androidx.media3.exoplayer.n_2 e) {
                    // A delivery failure of type n_2 is logged under the player's internal tag
                    // rather than passed to the caller.
                    p1.a_2.l("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    h0.v(e);
                }
                return;
            case 10:
                ((androidx.media3.exoplayer.hls.p_2) obj).F();
                return;
            case 11:
                ((androidx.media3.exoplayer.hls.m_2.a_2) obj).c();
                return;
            case 12:
                Activity activity = (Activity) obj;
                // An activity that is already finishing is left alone.
                if (!activity.isFinishing()) {
                    Handler handler = e_2.g;
                    Method method = e_2.f;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 28 and later a plain recreate() is used.
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // Plain recreate() is also used on API 26 or 27 when the reflective method is
                    // missing, or on any level when both e_2.e and e_2.d are null.
                    if (((sdkInt == 26 || sdkInt == 27) && method == null) || (e_2.e == null && e_2.d == null)) {
                        activity.recreate();
                        return;
                    }
                    fallback:
                    try {
                        // Reads the activity's token and thread reflectively; if either is null,
                        // control breaks out to the plain recreate() at the end.
                        Object token = e_2.c.get(activity);
                        if (token == null) {
                            break fallback;
                        }
                        Object thread = e_2.b.get(activity);
                        if (thread == null) {
                            break fallback;
                        }
                        Application application = activity.getApplication();
                        e_2.a_2 lifecycleCallbacks = new e_2.a_2(activity);
                        // Registers lifecycle callbacks bound to this activity and posts a task
                        // with the token; the finally posts their removal, so they are
                        // unregistered even if the call below throws.
                        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                        handler.post(new b0.b_2(lifecycleCallbacks, token));
                        boolean isApi26Or27 = sdkInt == 26 || sdkInt == 27;
                        try {
                            if (isApi26Or27) {
                                // On API 26 or 27 the reflective method is invoked on the thread
                                // with the token and fixed null, zero and false arguments instead
                                // of calling recreate().
                                method.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                return;
                            } else {
                                // On levels below 26 recreate() is called while the registered
                                // callbacks are in place.
                                activity.recreate();
                                return;
                            }
                        } finally {
                            handler.post(new b0.c_2(application, lifecycleCallbacks));
                        }
                    } catch (Throwable t) {
                        // Any reflective failure falls back to a plain recreate below.
                    }
                    // Reached after a break or any throwable from the reflective path.
                    activity.recreate();
                    return;
                } else {
                    return;
                }
            case 13:
                // Kinds 13 to 28 and the default each forward the target to a single method of its
                // own class.
                LogoLoadCallback.invalidateOwner((LogoLoadCallback) obj);
                return;
            case 14:
                MaterialButton.a((MaterialButton) obj);
                return;
            case 15:
                SearchBar.a((SearchBar) obj);
                return;
            case 16:
                SideSheetBehavior.d_2.a((SideSheetBehavior.d_2) obj);
                return;
            case 17:
                com.google.android.material.textfield.d_2.e((com.google.android.material.textfield.d_2) obj);
                return;
            case 18:
                com.google.firebase.crashlytics.internal.metadata.m_2.a((com.google.firebase.crashlytics.internal.metadata.m_2) obj);
                return;
            case 19:
                d_2$d.a((d_2$d) obj);
                return;
            case 20:
                ((com.journeyapps.barcodescanner.g_2) obj).returnResultTimeout();
                return;
            case 21:
                a_2$b.a((a_2$b) obj);
                return;
            case 22:
                ChannelListPresenter.clearSelectedChannel((ChannelListPresenter) obj);
                return;
            case 23:
                MainActivity.showMenuText((MainActivity) obj);
                return;
            case 24:
                AddUpdateChannelListFragment.navigateBackAfterSave((AddUpdateChannelListFragment) obj);
                return;
            case 25:
                AddUpdateFavoriteChannelsBrowseFragment.DeleteListClickListener.navigateToChannelLists((AddUpdateFavoriteChannelsBrowseFragment.DeleteListClickListener) obj);
                return;
            case 26:
                TutorialVideoListFragment.ItemClickListener.requestActivity((TutorialVideoListFragment.ItemClickListener) obj);
                return;
            case 27:
                DetailsFragment.ButtonClickListener.openVideo((DetailsFragment.ButtonClickListener) obj);
                return;
            case 28:
                EditableVodAssetsFragment.goBack((EditableVodAssetsFragment) obj);
                return;
            default:
                RecordingsContainerFragment.refreshContentBridge((RecordingsContainerFragment) obj);
                return;
        }
    }
}
