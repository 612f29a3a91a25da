/*
 * Runnable that performs one of fourteen deferred actions on an untyped target, chosen by the kind
 * given at construction. run casts the target to the type its kind expects, so a mismatched pair
 * fails with ClassCastException only when it runs, not when it is built. Most cases are a single
 * call on the target. Cases 6, 10 and 11 carry inline logic: a guarded load-continue callback, an
 * event sent before a listener release, and a font load whose metadata or failure is handed to the
 * object in the target's h field.
 */
package com.view.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;

import androidx.media3.exoplayer.dash.DashMediaSource;

import analytics.EventCollector;
import analytics.ListenerCall;
import analytics.PlaybackListener;

import com.obrora.PinDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

import emojidata.MetadataReader;

import fonts.FetchedFont;

import session.ManagedSession;
import session.SessionLoader;

import source.Period;
import source.StreamingPeriod;

import tracing.Tracer;

import typefaces.FontFileMapper;
import typefaces.TypefaceCreator;

import java.nio.MappedByteBuffer;

public final class DispatchingRunnable implements Runnable {
    /**
     * Values 0 to 12 each pick a case, and every other value, including negatives, runs the
     * default.
     */
    public final int kind;
    /**
     * The runtime type of this object must match what kind expects.
     */
    public final Object target;

    public DispatchingRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: RecordingsFragment.hideRecordingDetails((RecordingsFragment) target);            break;
            case 1: ScheduledRecordingsFragment.showRecordingDetails((ScheduledRecordingsFragment) target); break;
            case 2: VerticalGridFragment.invokeBackPressed((VerticalGridFragment) target);           break;
            case 3: RadialPickerLayout.b((RadialPickerLayout) target);                               break;
            case 4: PinDialog.onFragmentPosted((PinDialogFragment) target);                           break;
            case 5: PinDialog.onDialogPosted((PinDialog) target);                                     break;
            case 6: {
                final StreamingPeriod ToolbarFocusable = (StreamingPeriod) target;
                // A released period gets no callback; otherwise onContinueLoadingRequested
                // receives the period itself.
                if (!ToolbarFocusable.released) {
                    final Period.Callback mDateSetListener = ToolbarFocusable.callback;
                    // getClass() works as a null check here: a null callback throws
                    // NullPointerException instead of being skipped.
                    mDateSetListener.getClass();
                    mDateSetListener.onContinueLoadingRequested(ToolbarFocusable);
                }
                break;
            }
            case 7: ((ManagedSession) target).manager.onSessionStarted();                            break;
            case 8: ((ManagedSession.Handler) target).outer.manager.onSessionUpdated();              break;
            case 9: ((SessionLoader.Task) target).start();                                           break;
            case 10: {
                final EventCollector mEntrances = (EventCollector) target;
                final PlaybackListener.Timestamp eventTime = mEntrances.currentEventTime();
                // Event 1028 is stamped with the current event time and is sent before
                // listeners.release() is called.
                mEntrances.sendEvent(eventTime, 1028, new ListenerCall(eventTime, 1));
                mEntrances.listeners.release();
                break;
            }
            case 11: {
                final androidx.emoji2.text.g_2.b_2 mPiper = (androidx.emoji2.text.g_2.b_2) target;
                final FetchedFont fetchFonts;
                // If h is null under lock d, run returns at once, so no font work starts and b()
                // is not called.
                synchronized (mPiper.d) {
                    if (mPiper.h == null) {
                        return;
                    }

                }

                try {
                    // From here on any Throwable, including the two RuntimeExceptions below, goes
                    // to the catch block.
                    fetchFonts = mPiper.c();
                    final int resultCode = fetchFonts.resultCode;
                    if (resultCode == 2) {
                        synchronized (mPiper.d) {
                        }
                    }

                    // Only result code 0 goes on. For example, a code of 1 becomes "fetchFonts
                    // result is not OK. (1)" and takes the error path.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    } else {
                        androidx.emoji2.text.h metadata;
                        try {
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            final androidx.emoji2.text.g_2.a_2 mTypefaces = mPiper.c;
                            final Context typeface = mPiper.a;
                            mTypefaces.getClass();
                            final FetchedFont[] fonts = new FetchedFont[]{fetchFonts};
                            Tracer.beginSection("TypefaceCompat.createFromFontInfo");
                            Typeface typeface4;
                            // These finally blocks end the trace section opened just above, even
                            // when the call inside throws.
                            try {
                                typeface4 = TypefaceCreator.impl.createFromFontInfo(typeface, fonts, 0);
                            } finally {
                                Trace.endSection();
                            }

                            final MappedByteBuffer bytebuffer = FontFileMapper.mmap(mPiper.a, fetchFonts.uri);
                            // Both the typeface and the mapped font file are required; if either
                            // is null the load fails.
                            if (bytebuffer == null || typeface4 == null) {
                                throw new RuntimeException("Unable to open file.");
                            }

                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                metadata = new androidx.emoji2.text.h(typeface4, MetadataReader.read(bytebuffer));
                            } finally {
                                Trace.endSection();
                            }
                        } finally {
                            Trace.endSection();
                        }

                        // h is read again under lock d instead of reusing the first check, so a
                        // change made during loading is respected. A null h drops the metadata.
                        synchronized (mPiper.d) {
                            final androidx.emoji2.text.d_2.i_2 mLoaderCallback = mPiper.h;
                            if (mLoaderCallback != null) {
                                mLoaderCallback.b(metadata);
                            }
                        }

                        // b() runs on both the success and the failure path, so it follows every
                        // load that passed the null check at the top.
                        mPiper.b();
                        break;
                    }
                } catch (Throwable cause) {
                    // Failures reach h under the same lock and null rule as success, then b()
                    // runs.
                    synchronized (mPiper.d) {
                        final androidx.emoji2.text.d_2.i_2 mLoaderID = mPiper.h;
                        if (mLoaderID != null) {
                            mLoaderID.a(cause);
                        }
                    }

                    mPiper.b();
                    break;
                }
            }
            case 12: ((DashMediaSource) target).z(false);                       break;
            // Every kind above 12 or below 0 lands here, and the target must be a Context.
            default: androidx.profileinstaller.c_2.b((Context) target,
                    new androidx.privacysandbox.ads.adservices.measurement.g_2(),
                    androidx.profileinstaller.c_2.a,
                    false);                                          break;
        }
    }
}
