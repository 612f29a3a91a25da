/*
 * Bundles callback implementations that need no bound object with static helpers that build
 * strings and throw exceptions. The single field, kind, is fixed at construction and picks the
 * branch in invoke and apply; get, shouldSkip, shouldRetry and rankDecoder ignore it. The string
 * helpers either start a new StringBuilder from their first string or append to one the caller
 * passes in. The throw helpers build a message the same way and then throw unconditionally, so
 * they never return normally.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import androidx.media3.exoplayer.h0;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ListenerGroup;
import media.Playback;
import metadata.TagDecoder;
import retry.RetryPolicy;

/**
 * Shared implementation of several callback interfaces; {@link #kind} selects the behaviour
 * where one interface method serves more than one call site.
 */
public final class DispatchAdapter implements ToggleHandler.RankCallback, TagDecoder.FrameFilter, ListenerGroup.Event,
        com.bumptech.glide.util.f_2.b_2, RetryPolicy,
        com.google.android.datatransport.runtime.scheduling.persistence.r_2.b_2 {

    public final int kind;

    public DispatchAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return com.bumptech.glide.load.resource.bitmap.s_2.b_2.a();
    }

    @Override
    public void invoke(Object x) {
        // Kind 13 builds a fresh error object around a new h0 and reports it through
        // onPlayerError; any other kind reports the first rendered frame.
        switch (kind) {
            case 13:
                Playback.Listener l13 = (Playback.Listener) x;
                h0 dec13 = new h0(1);
                androidx.media3.exoplayer.n_2 err13 = new androidx.media3.exoplayer.n_2(2, dec13, 1003);
                l13.onPlayerError(err13);
                return;
            default:
                ((Playback.Listener) x).onRenderedFirstFrame();
                return;
        }
    }

    @Override
    public Object apply(Object x) {
        // The argument's type follows kind: Cursor for 24, 25 and 27, SQLiteDatabase for 26 and
        // the default, Throwable for 28; a mismatched pairing throws ClassCastException.
        switch (kind) {
            case 24:
                return com.google.android.datatransport.runtime.scheduling.persistence.r_2.L((Cursor) x);
            case 25:
                return com.google.android.datatransport.runtime.scheduling.persistence.r_2.g((Cursor) x);
            case 26:
                return com.google.android.datatransport.runtime.scheduling.persistence.r_2.H((SQLiteDatabase) x);
            case 27:
                return com.google.android.datatransport.runtime.scheduling.persistence.r_2.j0((Cursor) x);
            case 28:
                return com.google.android.datatransport.runtime.scheduling.persistence.r_2.Z((Throwable) x);
            default:
                return com.google.android.datatransport.runtime.scheduling.persistence.r_2.O((SQLiteDatabase) x);
        }
    }

    // Accepts no frame at all.
    @Override
    public boolean shouldSkip(int x, int y, int z, int w, int v) {
        // Returns false whatever the five values and kind are.
        return false;
    }

    @Override
    public Object shouldRetry(Object x, Object y) {
        return com.google.android.datatransport.cct.b_2.b((com.google.android.datatransport.cct.b_2.a_2) x,
                (com.google.android.datatransport.cct.b_2.b_3) y);
    }

    // Platform software decoders rank highest; the MTK raw audio decoder before API 26 ranks lowest.
    @Override
    public int rankDecoder(Object x) {
        CodecInfo info = (CodecInfo) x;
        String name = info.name;
        // Prefix checks are case-sensitive: a name such as c2.android.aac.decoder ranks 1, while
        // the MTK name ranks -1 on API 25 but 0 from API 26; under ComparatorAdapter kind 0 the
        // resulting order is 1, then 0, then -1.
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        if (Build.VERSION.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        }
        return 0;
    }

    /**
     * Appends to the caller's builder, changing it in place, and returns everything it holds, not
     * just the label.
     */
    public static String appendExceptionLabel(RecyclerView recv, StringBuilder sb) {
        sb.append(recv.exceptionLabel());
        return sb.toString();
    }

    /**
     * Appending a Class uses its toString, which puts class or interface before the name.
     */
    public static String appendClass(Class cls, String base) {
        StringBuilder sb = new StringBuilder(base);
        sb.append(cls);
        return sb.toString();
    }

    /**
     * The tail sits between the two ints: (size , 3, x, 4) gives size 3x4.
     */
    public static String appendIntPair(String a, int b, int c, String tail) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(tail);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFragment(String a, androidx.fragment.app.m_2 f, String tail) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(f);
        sb.append(tail);
        return sb.toString();
    }

    public static String appendChar(String a, String b, char c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Like the two helpers below, this mutates the passed builder and returns its full contents.
     */
    public static String appendObjectTo(StringBuilder sb, Object o, String tail) {
        sb.append(o);
        sb.append(tail);
        return sb.toString();
    }

    public static String appendCharTo(StringBuilder sb, String s, char c) {
        sb.append(s);
        sb.append(c);
        return sb.toString();
    }

    public static String appendStringTo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * Val is written after mid even though it is the first parameter, and the builder is returned
     * unconverted: (5, n=, ;) gives n=5;.
     */
    public static java.lang.StringBuilder buildWithInt(int val, String mid, String tail) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append(mid);
        sb.append(val);
        sb.append(tail);
        return sb;
    }

    /**
     * Appends in parameter order, so (w, 3, x, 4, px) builds w3x4px.
     */
    public static java.lang.StringBuilder buildMixed(String a, int val, String mid, int val2, String tail) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append(a);
        sb.append(val);
        sb.append(mid);
        sb.append(val2);
        sb.append(tail);
        return sb;
    }

    public static void throwIllegalArgument(int val, Object x, Object label) {
        // The leading empty string makes this string concatenation, so the message reads x, label,
        // val in that order and a null prints as null.
        String msg = "" + x + label + val;
        throw new IllegalArgumentException(msg);
    }

    /**
     * The message comes first and the numeric code is appended after it.
     */
    public static void throwIllegalArgumentWithCode(int val, String msg) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder(msg);
        sb.append(val);
        String result = sb.toString();
        throw new IllegalArgumentException(result);
    }

    public static void throwIllegalState(Object o, String msg) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder(msg);
        sb.append(o);
        String result = sb.toString();
        throw new IllegalStateException(result);
    }

    public static void throwIllegalStateWithThree(String label, Object a, Object b, Object c) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder(label);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        String result = sb.toString();
        throw new IllegalStateException(result);
    }

    public static void throwIllegalStateQuoted(Object x, String label) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder(label);
        sb.append(x);
        // Only the closing quote is added here; any opening quote must already end label.
        sb.append('\'');
        String result = sb.toString();
        throw new IllegalStateException(result);
    }

    public static void throwIllegalStateWithValue(Object value, String label) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder(label);
        sb.append(value);
        String result = sb.toString();
        throw new IllegalStateException(result);
    }
}
