/*
 * Runnable that performs one of seventeen deferred actions on an untyped target, chosen by kind: 0
 * to 15 each name a case and every other value takes the default. Many cases are a single call or
 * field update on the target. Cases 8, 9, 10 and 15 carry inline logic for surface teardown,
 * listener notification, an elapsed-time reset and one-shot task delivery. The target's runtime
 * type must match the kind, or run throws ClassCastException.
 */
package com.view.fragments;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.media3.exoplayer.dash.DashMediaSource;

import monitor.StateMonitor;

import playback.PositionTracker;

import reactive.Disposer;

import session.ManagedSession;
import session.SessionLoader;
import session.SessionPool;

import tasks.ResultHolder;
import tasks.TaskCallback;
import tasks.TaskRunner;

import video.SurfaceViewHost;

public final class DispatchingTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchingTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:  SearchResultDashboardFragment.ItemClickListener.dispatchActivityRequest(
                    (SearchResultDashboardFragment.ItemClickListener) target);                     break;
            case 1:  SettingsContainerFragment.showRatingRestrictions((SettingsContainerFragment) target);  break;
            case 2:  PinPlayClickListener.navigateBack((PinPlayClickListener) target);       break;
            case 3:  WatchlistFragment.popBack((WatchlistFragment) target);                  break;
            case 4:  ((Disposer) target).dispose();                                          break;
            case 5:  ((ManagedSession.Handler) target).outer.manager.onSessionEnded();       break;
            case 6:  ((SessionPool) target).activeCount--;                                   break;
            case 7:  ((SessionLoader.Task) target).finish();                                 break;
            case 8: {
                final SurfaceViewHost mMaxImages = (SurfaceViewHost) target;
                final Surface textureRenderer = mMaxImages.surface;
                // Listeners get onSurfaceReleased only when a Surface exists, and before this
                // method releases it.
                if (textureRenderer != null) {
                    for (final SurfaceViewHost.SurfaceListener mMetaStateFlags : mMaxImages.surfaceListeners) {
                        mMetaStateFlags.onSurfaceReleased();
                    }
                }

                // The SurfaceTexture is released first and then the Surface, each only if it is
                // non-null.
                final SurfaceTexture surfaceTexture = mMaxImages.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }

                if (textureRenderer != null) {
                    textureRenderer.release();
                }

                // Clearing both fields makes a second run do nothing: with surface null, no
                // listener is told and nothing is released again.
                mMaxImages.surfaceTexture = null;
                mMaxImages.surface = null;
                break;
            }

            case 9:  {
                // listenerRef.get() can return null, and then nothing is sent. Otherwise the
                // listener gets outer's state as read at this moment.
                final StateMonitor.Listener mWeakListener = ((StateMonitor.Registration) target).listenerRef.get();
                if (mWeakListener != null) {
                    mWeakListener.onStateChanged(((StateMonitor.Registration) target).outer.currentState());
                }
                break;
            }
            case 10: {
                final PositionTracker mTranscodeWatchdogTimeoutMs = (PositionTracker) target;
                // At an elapsed value of 299999 nothing happens. At 300000 or more, resetRequested
                // is set on the listener's outer object and elapsed starts again at 0.
                if (mTranscodeWatchdogTimeoutMs.elapsed >= 300000L) {
                    mTranscodeWatchdogTimeoutMs.listener.outer.resetRequested = true;
                    mTranscodeWatchdogTimeoutMs.elapsed = 0L;
                }
                break;
            }
            case 11: ((DashMediaSource) target).B();                      break;
            case 12: ((androidx.media3.ui.b_2) target).f(false);          break;
            case 13: ((androidx.media3.ui.c_2) target).s();               break;
            case 14: ((androidx.media3.ui.d_2) target).invalidate();      break;
            case 15: {
                final TaskRunner.PendingTask pendingTask = (TaskRunner.PendingTask) target;
                // The done flag makes delivery one-shot: the callback gets the result at most
                // once. A task with a null callback is still removed from outer.pendingTasks and
                // marked done.
                if (!pendingTask.done) {
                    final TaskCallback mCallback = pendingTask.callback;
                    if (mCallback != null) {
                        mCallback.onResult(pendingTask.result);
                    }

                    pendingTask.outer.pendingTasks.remove(pendingTask);
                    pendingTask.done = true;
                }
                break;
            }
            // Kind 16, or any other value outside 0 to 15, clears the holder by setting null.
            default: ((ResultHolder) target).set(null);  break;
        }
    }
}
