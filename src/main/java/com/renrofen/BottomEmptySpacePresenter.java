/*
 * Row presenter whose rows are blank views used only as spacing.
 */
package com.renrofen;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.RowPresenter;

/** An empty row that leaves space below the last row of the details page. */
public class BottomEmptySpacePresenter extends RowPresenter {
    private OnItemViewClickedListener onItemViewClickedListener;

    public BottomEmptySpacePresenter() {
        // Null header presenter, so the spacer row draws no header above it.
        setHeaderPresenter(null);
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        onItemViewClickedListener = listener;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        View view = new View(parent.getContext());
        // Full parent width and a fixed height read from the details_bottom_empty_space dimension,
        // in pixels.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getResources().getDimensionPixelSize(com.cotel.tv.R.dimen.details_bottom_empty_space)));
        // Plain holder with nothing bound to it, so the view stays blank.
        return new RowPresenter.ViewHolder(view);
    }
}
