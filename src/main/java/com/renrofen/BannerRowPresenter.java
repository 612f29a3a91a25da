/*
 * Lays out a banner carousel as a leanback list row for a BannerRowModel, keeping the row header
 * visible. The grid fills the row with a transparent background and no gap between items, and the
 * model sets its row count and focusability. Selecting the row hides a view tagged "Dots" inside
 * it, and deselecting shows it again. The stored click listener reaches a row only if it was set
 * before the row is bound.
 */
package com.renrofen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowHeaderView;
import androidx.leanback.widget.RowPresenter;

import com.cotel.tv.R;
import com.obrora.BannerRowModel;

public class BannerRowPresenter extends androidx.leanback.widget.ListRowPresenter {

    /**
     * Grid top and bottom padding in pixels, applied on every bind. At 0 they clear any top or
     * bottom padding the grid had.
     */
    private int extraSpaceTop = 0;
    private int extraSpaceBottom = 0;
    private final Context context;
    private androidx.leanback.widget.OnItemViewClickedListener onItemViewClickedListener;

    public BannerRowPresenter(Context context) {
        super();
        setHeaderPresenter(new BannerRowHeaderPresenter());
        this.context = context;
    }

    @Override
    public void dispatchItemSelectedListener(RowPresenter.ViewHolder vh, boolean selected) {
        super.dispatchItemSelectedListener(vh, selected);
        // Only list row holders are searched. findViewWithTag checks the row view and its
        // descendants, and a row without a "Dots" view is left alone.
        if (vh instanceof androidx.leanback.widget.ListRowPresenter.ViewHolder) {
            View viewholderView = ((androidx.leanback.widget.ListRowPresenter.ViewHolder) vh).view;

            if (viewholderView != null) {
                View dotsView = viewholderView.findViewWithTag("Dots");
                if (dotsView != null) {
                    // Selected hides the dots and unselected shows them, so they appear only while
                    // the row is not selected.
                    if (selected) {
                        dotsView.setVisibility(View.GONE);
                    } else
                        dotsView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public androidx.leanback.widget.OnItemViewClickedListener getOnItemViewClickedListener() {
        return onItemViewClickedListener;
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        androidx.leanback.widget.ListRowPresenter.ViewHolder rowViewHolder = (androidx.leanback.widget.ListRowPresenter.ViewHolder) holder;
        View view = rowViewHolder.view;

        HorizontalGridView listRowView = rowViewHolder.getGridView();
        listRowView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        ViewGroup.LayoutParams layoutParams = listRowView.getLayoutParams();
        // Both dimensions are forced to MATCH_PARENT so the grid fills the row instead of wrapping
        // its banners.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        listRowView.setLayoutParams(layoutParams);

        listRowView.setHorizontalSpacing(0);

        int dotsMarginBottom = (int) context.getResources().getDimension(R.dimen.banner_list_view_margin_bottom);
        int dotsMarginTop = (int) context.getResources().getDimension(R.dimen.banner_list_view_margin_top);
        int dotsMarginStart = (int) context.getResources().getDimension(R.dimen.banner_view_padding_start_end);

        // Only the start and top margins come from dimensions. Right and bottom are set to 0 on
        // the row view's existing params.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(dotsMarginStart, dotsMarginTop, 0, 0);

        BannerRowModel bannerRowModel = (BannerRowModel) item;
        int rows = bannerRowModel.getNumRows();
        boolean isFocusable = bannerRowModel.getIsFocusableRow();

        listRowView.setNumRows(rows);

        // Padding is always rewritten here. Left and right keep their current values, while top
        // and bottom take the extra-space fields, giving (left, 0, right, 0) while both are 0.
        int left = rowViewHolder.getGridView().getPaddingLeft();
        int right = rowViewHolder.getGridView().getPaddingRight();
        rowViewHolder.getGridView().setPadding(left, extraSpaceTop, right, extraSpaceBottom);

        listRowView.setFocusable(isFocusable);
        listRowView.setFocusableInTouchMode(isFocusable);

        view.setFocusable(isFocusable);
        view.setFocusableInTouchMode(isFocusable);

        // With no stored listener, the holder keeps any click listener it had from before.
        if (this.onItemViewClickedListener != null) {
            holder.setOnItemViewClickedListener(this.onItemViewClickedListener);
        }
        super.onBindRowViewHolder(holder, item);
    }


    public void setOnItemViewClickedListener(androidx.leanback.widget.OnItemViewClickedListener listener) {
        this.onItemViewClickedListener = listener;
    }

    /**
     * This and the next three overrides turn off leanback's z-order and default shadow, the
     * dimming of unselected rows, and clipping of children to the row.
     */
    @Override
    public boolean isUsingZOrder(Context context) {
        return false;
    }

    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }

    @Override
    public boolean isUsingDefaultListSelectEffect() {
        return false;
    }

    @Override
    public boolean isClippingChildren() {
        return false;
    }

    public static class BannerRowHeaderPresenter extends RowHeaderPresenter {

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            Presenter.ViewHolder vh = super.onCreateViewHolder(parent);
            LinearLayout layout = (LinearLayout) vh.view;
            RowHeaderView headerView = (RowHeaderView) layout.getChildAt(0);
            // This header's title view is set VISIBLE, so banner rows show their header. The cast
            // again needs the RowHeaderView as the layout's first child.
            headerView.setVisibility(View.VISIBLE);
            return vh;
        }
    }

}
