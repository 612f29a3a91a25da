/*
 * Binds the ratings grid and the loading indicator of the rating-restrictions layout into
 * RatingRestrictionsFragment and clears both on unbind. A missing id, or a grid view of another
 * type, fails at bind time.
 */
package com.view.fragments;

import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

/**
 * Represents view binding of {@link RatingRestrictionsFragment}
 */
public class RatingRestrictionsFragment_ViewBinding implements Unbinder {
    private RatingRestrictionsFragment target;

    public RatingRestrictionsFragment_ViewBinding(RatingRestrictionsFragment target, View source) {
        this.target = target;

        target.ratingsGrid = Utils.findRequiredViewAsType(source, R.id.ratings_grid, "field 'ratingsGrid'", HorizontalGridView.class);
        // loadingProgress is a plain View field, so only its presence is checked, not its type.
        target.loadingProgress = Utils.findRequiredView(source, R.id.progress_bar, "field 'loadingProgress'");
    }

    /**
     * Releases the two views. The target is cleared first, so repeated calls throw.
     */
    @Override
    public void unbind() {
        RatingRestrictionsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ratingsGrid = null;
        target.loadingProgress = null;
    }
}
