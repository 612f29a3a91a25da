/*
 * A LinearLayoutManager that asks the RecyclerView to lay out items beyond the visible area. It
 * uses 600 pixels unless a positive amount has been set.
 */
package com.obrora;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pre-caches items by overriding {@linkplain #getExtraLayoutSpace(RecyclerView.State)}
 * to return extra space for off-screen drawing in a RecyclerView.
 */
public class PreCachingLinearLayoutManager extends LinearLayoutManager {

    private static final int DEFAULT_EXTRA_LAYOUT_SPACE = 600;
    /**
     * -1 means unset. Any value of 0 or below falls back to the default: setExtraLayoutSpace(0)
     * gives 600, and setExtraLayoutSpace(1200) gives 1200.
     */
    private int extraLayoutSpace = -1;

    public PreCachingLinearLayoutManager(Context context) {
        super(context);
    }

    public PreCachingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return DEFAULT_EXTRA_LAYOUT_SPACE;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }
}
