/*
 * Configures a leanback list row for an ActionRowModel. The header is hidden, and each bind copies
 * the model's row count and focusability onto the row's grid and outer view, sets the row margins
 * from dimension resources, and attaches the stored item click listener. That listener reaches a
 * row only if it was set before the row is bound.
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
import com.obrora.ActionRowModel;

public class ActionRowPresenter extends androidx.leanback.widget.ListRowPresenter {

    private final Context context;
    private androidx.leanback.widget.OnItemViewClickedListener onItemViewClickedListener;

    /**
     * Extra top and bottom grid padding in pixels. While both stay at 0, the grid keeps its own
     * padding.
     */
    private int extraSpaceTop = 0;
    private int extraSpaceBottom = 0;

    public ActionRowPresenter(Context context) {
        super();
        // Rows still get a header view, but HiddenHeaderPresenter sets its title view to GONE, so
        // no header text shows.
        setHeaderPresenter(new HiddenHeaderPresenter());
        this.context = context;
    }

    @Override
    public void dispatchItemSelectedListener(RowPresenter.ViewHolder vh, boolean selected) {
        super.dispatchItemSelectedListener(vh, selected);
    }

    public androidx.leanback.widget.OnItemViewClickedListener getOnItemViewClickedListener() {
        return onItemViewClickedListener;
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        // These casts assume the presenter only receives ListRowPresenter view holders and
        // ActionRowModel items. Anything else throws ClassCastException.
        androidx.leanback.widget.ListRowPresenter.ViewHolder rowViewHolder = (androidx.leanback.widget.ListRowPresenter.ViewHolder) holder;
        View view = rowViewHolder.view;
        HorizontalGridView listRowView = rowViewHolder.getGridView();

        ActionRowModel actionRow = (ActionRowModel) item;
        int rows = actionRow.getNumRows();
        boolean isFocusable = actionRow.getIsFocusableRow();
        rowViewHolder.getGridView().setNumRows(rows);
        // Focusability goes on both the grid and the whole row view, so a non-focusable model
        // keeps focus off the row at both levels.
        rowViewHolder.getGridView().setFocusable(isFocusable);
        rowViewHolder.getGridView().setFocusableInTouchMode(isFocusable);
        rowViewHolder.view.setFocusable(isFocusable);
        rowViewHolder.view.setFocusableInTouchMode(isFocusable);



        // Padding changes only if either value is positive. For example, top 8 and bottom 0 gives
        // the grid padding (left, 8, right, 0), keeping its current left and right.
        if (extraSpaceTop > 0 || extraSpaceBottom > 0){
            int left = rowViewHolder.getGridView().getPaddingLeft();
            int right = rowViewHolder.getGridView().getPaddingRight();
            rowViewHolder.getGridView().setPadding(left,extraSpaceTop,right,extraSpaceBottom);
        }

        int startEndMargin = (int) context.getResources().getDimension(R.dimen.details_action_list_buttom_bottom_margin);
        int topMargin = (int) context.getResources().getDimension(R.dimen.details_filter_list_item_margin_top);
        int marginValue = (int) context.getResources().getDimension(R.dimen.details_filter_list_item_margin);
        // Edits the row view's existing layout params in place. Left and right share one
        // dimension, and top and bottom each read their own.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(marginValue,topMargin, marginValue, startEndMargin);
        listRowView.setNumRows(rows);

        // With no stored listener, the holder keeps whatever click listener it already had.
        if (this.onItemViewClickedListener != null) {
            holder.setOnItemViewClickedListener(this.onItemViewClickedListener);
        }
        // Binds the row a second time, now with the grid settings, margins and listener above in
        // place.
        super.onBindRowViewHolder(holder, item);
    }


    public void setOnItemViewClickedListener(androidx.leanback.widget.OnItemViewClickedListener listener) {
        this.onItemViewClickedListener = listener;
    }

    /**
     * This and the next three overrides return false, turning off leanback's z-order and default
     * shadow, the dimming of unselected rows, and clipping of children to the row.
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

    public static class HiddenHeaderPresenter extends RowHeaderPresenter {

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            Presenter.ViewHolder vh = super.onCreateViewHolder(parent);
            LinearLayout layout = (LinearLayout) vh.view;
            // Needs the first child of the header layout to be the RowHeaderView. Another layout
            // would throw on this cast.
            RowHeaderView headerView = (RowHeaderView) layout.getChildAt(0);
            headerView.setVisibility(View.GONE);
            return vh;
        }
    }

}
