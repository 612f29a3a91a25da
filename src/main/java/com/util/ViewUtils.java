/*
 * Helpers that walk, detach, replace and resize views, plus a zoom-on-focus effect.
 * setZoomFocusableView gives a view margins once and a focus listener that fetches its
 * FocusAnimator, created on first use and kept in the view's tag so each view has one.
 * FocusAnimator eases a 0-to-1 focus level over time and maps it to scale, shadow and optional dim
 * overlay.
 */
package com.util;

import android.animation.TimeAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.leanback.widget.ShadowOverlayContainer;
import androidx.leanback.widget.ShadowOverlayHelper;

import com.meldeto.MovieItemViewHolder;
import com.cotel.tv.R;
import com.view.activities.BaseActivity;

import androidx.leanback.graphics.ColorOverlayDimmer;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    private static final int DURATION_MS = 150;

    public static FocusAnimator getFocusAnimator(View view) {
        return getOrCreateAnimator(view);
    }

    /**
     * Breadth-first: the root first, then its children, then grandchildren; a non-group view
     * yields a list holding only itself.
     */
    public static List<View> getAllChildrenBFS(View v) {
        List<View> visited = new ArrayList<>();
        List<View> unvisited = new ArrayList<>();
        unvisited.add(v);

        while (!unvisited.isEmpty()) {
            View child = unvisited.remove(0);
            visited.add(child);
            if (!(child instanceof ViewGroup)) continue;
            ViewGroup group = (ViewGroup) child;
            final int childCount = group.getChildCount();
            for (int i=0; i<childCount; i++) unvisited.add(group.getChildAt(i));
        }

        return visited;
    }

    @SuppressWarnings("UnusedReturnValue")
    private static FocusAnimator getOrCreateAnimator(View view) {
        // Medium zoom, no dimming and 150 ms are fixed here; later calls on the same view return
        // the stored animator.
        FocusAnimator animator = (FocusAnimator) view.getTag(R.id.lb_focus_animator);
        if (animator == null) {
            animator = new FocusAnimator(view,
                    getScale(2, view.getResources()),
                    false,
                    DURATION_MS);
            view.setTag(R.id.lb_focus_animator, animator);
        }
        return animator;
    }

    public static ViewGroup getParent(View v) {
        return (ViewGroup) v.getParent();
    }

    private static float getScale(int zoomFactor, Resources res) {
        // Factor 0 means no zoom; 1 to 4 read a fraction with base 1, so a 110% fraction gives
        // 1.1, and any other factor maps to id 0.
        if (zoomFactor == 0) {
            return 1f;
        }
        return res.getFraction(getResId(zoomFactor), 1, 1);
    }

    public static int getResId(int zoomFactor) {
        switch (zoomFactor) {
            case 1: return R.fraction.lb_focus_zoom_factor_small;
            case 2: return R.fraction.lb_focus_zoom_factor_medium;
            case 3: return R.fraction.lb_focus_zoom_factor_large;
            case 4: return R.fraction.lb_focus_zoom_factor_xsmall;
        }
        return 0;
    }

    public static void removeCustomFocusableView(View view) {
        view.setSelected(false);
        view.setFocusable(false);
        view.requestFocus();
    }

    public static void removeView(View view){
        ViewGroup parent = getParent(view);
        if (parent != null){
            parent.removeView(view);
        }
    }

    public static void replaceView(View curView, View newView) {
        ViewGroup parent = getParent(curView);
        if (parent == null) {
            return;
        }
        // The index is taken before removal so newView lands in curView's old slot; newView is
        // first detached because addView rejects a child that already has a parent.
        final int index = parent.indexOfChild(curView);
        removeView(curView);
        removeView(newView);
        parent.addView(newView, index);
    }

    /**
     * Focusable is set before requestFocus, which only succeeds on a focusable view.
     */
    public static void setCustomFocusableView(View view) {
        view.setSelected(true);
        view.setFocusable(true);
        view.requestFocus();
    }

    public static void setHeightDp(View view, float h){
        // 48 dp at density 2 gives 96 px; the params must be LinearLayout params or the cast
        // fails.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, view.getResources().getDisplayMetrics());
        ((LinearLayout.LayoutParams) view.getLayoutParams()).height = px;
        view.requestLayout();
    }

    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static void setOnFocusChangedListenerForChildren(Context context, View view) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setOnFocusChangedListenerForChildren(view);
        }
    }

    public static void setWeight(View view, float weight) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = weight;
        view.requestLayout();
    }

    public static void setZoomFocusableView(View view) {
        // The tag applies the margins once per view; if the params lack margins the tag stays
        // unset.
        if (view.getTag(R.id.custom_view_margins_added) == null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // At density 2, px is 40: 10 px left and right, 40 px top and bottom.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, view.getContext().getResources().getDisplayMetrics());
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.setMargins(px / 4, px, px / 4, px);
                view.setTag(R.id.custom_view_margins_added, true);
            }
        }

        // Each call replaces any earlier listener; gaining focus zooms in and losing it zooms out.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ViewUtils.getFocusAnimator(view).animateFocus(hasFocus, false);
            }
        });
    }

    public static void setZoomFocusableView(MovieItemViewHolder viewHolder) {
        setZoomFocusableView(viewHolder.itemView);
    }

    /**
     * Holds one view's focus level between 0 and 1 and eases it toward a target through a
     * TimeAnimator whose ticks call onTimeUpdate.
     */
    public static class FocusAnimator implements TimeAnimator.TimeListener {

        private final View mView;
        private final ShadowOverlayContainer mWrapper;
        private final TimeAnimator mAnimator;
        private float mFocusLevel = 0;
        private float mFocusLevelStart;
        private float mFocusLevelDelta;
        /**
         * Extra scale at full focus: scale 1.1 stores 0.1, so level 0.5 yields 1.05.
         */
        private final float mScaleDiff;
        private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
        private final int mDuration;
        private final ColorOverlayDimmer mDimmer;

        public FocusAnimator(View view, float scale, boolean dimmed, int duration) {
            mAnimator = new TimeAnimator();
            mView = view;
            mDuration = duration;
            mScaleDiff = scale - 1f;
            if (view instanceof ShadowOverlayContainer) {
                mWrapper = (ShadowOverlayContainer) view;
            } else {
                mWrapper = null;
            }
            mAnimator.setTimeListener(this);
            if (dimmed) {
                mDimmer = ColorOverlayDimmer.createDefault(view.getContext());
            } else {
                mDimmer = null;
            }
        }

        public void animateFocus(boolean select, boolean immediate) {
            // Stopping first keeps old ticks from fighting the new target; the run starts from the
            // current level, so a mid-way reversal continues smoothly.
            endAnimation();
            final float end = select ? 1 : 0;
            if (immediate) {
                setFocusLevel(end);
            } else if (mFocusLevel != end) {
                if (select) {
                    mView.bringToFront();
                }
                mFocusLevelStart = mFocusLevel;
                mFocusLevelDelta = end - mFocusLevelStart;
                mAnimator.start();
            }
        }

        public void endAnimation() {
            mAnimator.end();
        }

        public float getFocusLevel() {
            return mFocusLevel;
        }

        @Override
        public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
            float fraction;
            // Past the duration the fraction clamps to 1 and the animator stops; 75 ms of 150
            // gives 0.5, which the curve keeps at 0.5, so deselecting from 1 sets level 0.5.
            if (totalTime >= mDuration) {
                fraction = 1;
                mAnimator.end();
            } else {
                fraction = (float) ((double) totalTime / mDuration);
            }
            if (mInterpolator != null) {
                fraction = mInterpolator.getInterpolation(fraction);
            }
            setFocusLevel(mFocusLevelStart + fraction * mFocusLevelDelta);
        }

        public void setFocusLevel(float level) {
            mFocusLevel = level;
            // Scale, shadow and, with dimming, overlay colour all follow the same level.
            float scale = 1 + mFocusLevel * mScaleDiff;
            mView.setScaleX(scale);
            mView.setScaleY(scale);
            if (mWrapper != null) {
                mWrapper.setShadowFocusLevel(level);
            } else {
                ShadowOverlayHelper.setNoneWrapperShadowFocusLevel(mView, level);
            }
            if (mDimmer != null) {
                mDimmer.setActiveLevel(level);
                final int color = mDimmer.getPaint().getColor();
                if (mWrapper != null) {
                    mWrapper.setOverlayColor(color);
                } else {
                    ShadowOverlayHelper.setNoneWrapperOverlayColor(mView, color);
                }
            }
        }

    }
}
