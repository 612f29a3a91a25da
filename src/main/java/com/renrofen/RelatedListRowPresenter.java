/*
 * Presents the related-content rows of a details screen: RelatedRow items are shown in a grid of
 * fixed height with leanback's shadow, selection dimming, z-ordering and child clipping all turned
 * off. The context passed to the constructor is kept for resource lookups during binding, and
 * RelatedHeaderPresenter keeps each row title visible with a small gap below it. A click listener
 * set on the presenter is applied to each row as it is bound.
 */
package com.renrofen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowHeaderView;
import androidx.leanback.widget.RowPresenter;

import com.cotel.tv.R;
import com.obrora.RelatedRow;

public class RelatedListRowPresenter extends ListRowPresenter {
    private int extraSpaceTop = 0;
    private int extraSpaceBottom = 0;

    /**
     * Held for the whole presenter lifetime because onBindRowViewHolder reads dimension resources
     * from it on every bind.
     */
    private final Context context;
    private OnItemViewClickedListener onItemViewClickedListener;

    /**
     * Forces the RowHeaderView visible and gives it full width, wrapped height and a 20-pixel
     * bottom margin; setMargins takes pixels, so the gap does not scale with screen density.
     */
    public static class RelatedHeaderPresenter extends RowHeaderPresenter {

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            Presenter.ViewHolder relatedHeaderViewHolder = super.onCreateViewHolder(parent);

            RowHeaderView headerView = (RowHeaderView) ((LinearLayout)relatedHeaderViewHolder.view).getChildAt(0);
            headerView.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams relatedListHeaderParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            relatedListHeaderParams.setMargins(0,0,0,20);
            headerView.setLayoutParams(relatedListHeaderParams);
            return relatedHeaderViewHolder;
        }
    }

    public RelatedListRowPresenter(Context context) {
        setHeaderPresenter(new RelatedHeaderPresenter());
        this.context = context;
    }

    /**
     * Together these four overrides turn off the default shadow, the dimming select effect,
     * z-order drawing and child clipping, so items are drawn flat and may extend past the row
     * bounds.
     */
    @Override
    public boolean isUsingDefaultShadow() { return false; }

    @Override
    public boolean isUsingDefaultListSelectEffect() { return false; }

    @Override
    public boolean isUsingZOrder(Context context) { return false; }

    @Override
    public boolean isClippingChildren() { return false; }

    @Override
    public void dispatchItemSelectedListener(RowPresenter.ViewHolder holder, boolean selected) { super.dispatchItemSelectedListener(holder, selected); }

    public OnItemViewClickedListener getOnItemViewClickedListener() { return onItemViewClickedListener; }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);

        ListRowPresenter.ViewHolder gridRowViewHolder = ((ListRowPresenter.ViewHolder) holder);
        View rowContainerView = gridRowViewHolder.view;
        HorizontalGridView gridView = gridRowViewHolder.getGridView();

        RelatedRow relatedListRow = (RelatedRow) item;
        int numRows = relatedListRow.getNumRows();
        boolean focusable = relatedListRow.getIsFocusableRow();

        gridRowViewHolder.getGridView().setNumRows(numRows);
        gridRowViewHolder.getGridView().setFocusable(focusable);
        gridRowViewHolder.getGridView().setFocusableInTouchMode(focusable);
        gridRowViewHolder.view.setFocusable(focusable);
        gridRowViewHolder.view.setFocusableInTouchMode(focusable);

        // Padding is touched only when an extra space was set, keeping the grid's own left and
        // right padding.
        if (extraSpaceTop > 0 || extraSpaceBottom > 0) {
            gridRowViewHolder.getGridView().setPadding(
                    gridRowViewHolder.getGridView().getPaddingLeft(),
                    extraSpaceTop,
                    gridRowViewHolder.getGridView().getPaddingRight(),
                    extraSpaceBottom);
        }

        int h = (int)(context.getResources().getDimension(R.dimen.details_related_list_height));

        float margin = (context.getResources().getDimension(R.dimen.details_related_list_bottom_margin));
        float tm = (context.getResources().getDimension(R.dimen.details_related_list_top_margin));
        float line_margin = (context.getResources().getDimension(R.dimen.details_filter_list_item_margin));

        // The grid's existing layout params are edited in place: full width and the fixed
        // related-list height read from resources.
        ViewGroup.LayoutParams layout = gridView.getLayoutParams();
        layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layout.height = h;

        // The grid is bound to the row count that getNumRows returned above.
        gridView.setNumRows(numRows);

        // Only a listener set before this bind is attached to the row.
        if (null != onItemViewClickedListener) {
            gridRowViewHolder.setOnItemViewClickedListener(onItemViewClickedListener);
        }

        super.onBindRowViewHolder(holder, item);
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) { onItemViewClickedListener = listener; }

}
