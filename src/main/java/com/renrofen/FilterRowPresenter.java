package com.renrofen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowHeaderView;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import com.cotel.tv.R;
import com.obrora.RowConfig;

/**
 * List row whose header is always visible and whose margins, row count, height and focusability
 * come from a RowConfig item. The default select effect, shadow and z-order are turned off.
 */
public class FilterRowPresenter extends ListRowPresenter {
    private OnItemViewClickedListener onItemViewClickedListener;
    private final Context context;

    public FilterRowPresenter(Context context) {
        super();
        setHeaderPresenter(new FilterHeaderPresenter());
        this.context = context;
    }

    @Override
    public void dispatchItemSelectedListener(RowPresenter.ViewHolder vh, boolean focused) {
        super.dispatchItemSelectedListener(vh, focused);
    }

    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return onItemViewClickedListener;
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        // Called first so the grid and layout params exist before they are adjusted below. It is
        // called again at the end, after the holder's click listener is set.
        super.onBindRowViewHolder(holder, item);
        ListRowPresenter.ViewHolder gridHolder = (ListRowPresenter.ViewHolder) holder;
        HorizontalGridView grid = gridHolder.getGridView();
        View rowRoot = gridHolder.view;

        // Set the background of the horizontal grid view
        grid.setBackground(context.getResources().getDrawable(R.drawable.filter_start_margin_background));


        int marginBottomSize = (int) context.getResources().getDimension(R.dimen.filter_list_item_margin_bottom);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rowRoot.getLayoutParams();

        // setMargins takes pixels, so the 100 top margin does not scale with screen density.
        // getDimension already returns pixels for the bottom.
        params.setMargins(
                0,
                100,
                0,
                marginBottomSize
        );

        // The row item must be a RowConfig, or this cast throws.
        RowConfig rowConfig = (RowConfig) item;
        int numSingleRows = rowConfig.getNumRows();
        boolean isFocusable = rowConfig.getIsFocusableRow();

        grid.setNumRows(numSingleRows);

        // Replaces the grid's params on every bind: wrap width and a fixed height from
        // filter_list_row_height. LinearLayout params assume the grid sits in a LinearLayout.
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        int rowHeight = (int) context.getResources().getDimension(R.dimen.filter_list_row_height);
        gridParams.height = rowHeight;
        grid.setLayoutParams(gridParams);

        // A non-focusable row turns off focus on both the grid and the root, so focus passes over
        // the whole row.
        grid.setFocusable(isFocusable);
        grid.setFocusableInTouchMode(isFocusable);
        rowRoot.setFocusable(isFocusable);
        rowRoot.setFocusableInTouchMode(isFocusable);


        // Register the onItemViewClickedListener with the holder of the current row
        if (this.onItemViewClickedListener != null) {
            // Left as it is when no listener was set, so null never overwrites the holder's listener.
            holder.setOnItemViewClickedListener(this.onItemViewClickedListener);
        }

        // Call the superclass onBindRowViewHolder method to ensure that any other necessary
        // view initialization or settings are performed
        super.onBindRowViewHolder(holder, item);

    }

    /**
     * Sets an item clicked listener on the row.
     */
    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        onItemViewClickedListener = listener;
    }

    public static class FilterHeaderPresenter extends RowHeaderPresenter {
        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Relies on the default header being a LinearLayout whose first child is the
            // RowHeaderView.
            Presenter.ViewHolder vh = super.onCreateViewHolder(parent);
            // Get the inner header view and make it visible
            LinearLayout containerView = (LinearLayout) vh.view;
            RowHeaderView headerView = (RowHeaderView) containerView.getChildAt(0);
            headerView.setVisibility(View.VISIBLE);
            return vh;
        }
    }

    @Override
    public boolean isUsingDefaultListSelectEffect() {
        return false;
    }

    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }

    @Override
    public boolean isUsingZOrder(Context context) {
        return false;
    }
}
