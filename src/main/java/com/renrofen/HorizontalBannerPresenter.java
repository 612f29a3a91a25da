/*
 * Presents leanback rows of ChannelListRow items as horizontal banners, applying each row's row
 * count, focusability and optional top and bottom padding when it is bound. For rows that show
 * dots, it builds a hidden strip with one dot per item. dispatchItemSelectedListener shows that
 * strip while the row is selected, and selectDot marks the current position in it. The nested
 * header presenter styles the header title and inserts a details layout as the header's second
 * child, which is likewise shown only while a row that asks for details is selected. Both features
 * switch the presenter-wide sync-activate policy to custom, saving the original once so it can be
 * restored.
 */
package com.renrofen;

import androidx.core.content.res.ResourcesCompat;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowHeaderView;
import androidx.leanback.widget.RowPresenter;

import com.cotel.tv.R;
import com.obrora.ChannelListRow;
import com.model.MediaAsset;

public class HorizontalBannerPresenter extends ListRowPresenter {

    /**
     * Applied to each row holder at bind time; while it is null, binding leaves the holder's click
     * listener as it was.
     */
    private androidx.leanback.widget.OnItemViewClickedListener onItemViewClickedListener;
    /**
     * -1 means no policy has been saved yet; the first row that needs dots or details stores the
     * presenter's original policy here so that a later plain row can restore it.
     */
    private int defaultSyncActivatePolicy = -1;
    /**
     * Padding in pixels; 0 means the grid's padding is left alone, and only positive values are
     * ever stored.
     */
    private int extraSpaceTop = 0;
    private int extraSpaceBottom = 0;
    /**
     * Overwritten on every bind, so it holds whichever row was bound most recently, not
     * necessarily the selected one.
     */
    public ChannelListRow customListRow;


    public HorizontalBannerPresenter() {
        // Passes 3 as the focus zoom factor to ListRowPresenter and installs the banner header
        // presenter, so every row gets the styled header and its details slot.
        super(3);
        setHeaderPresenter(new BannerHeaderPresenter());
    }

    @Override
    public boolean isUsingDefaultListSelectEffect() {
        return true;
    }

    @Override
    public boolean isUsingDefaultShadow() {
        return true;
    }

    @Override
    public boolean isClippingChildren() {
        return true;
    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        RowPresenter.ViewHolder holder = super.createRowViewHolder(parent);
        View rootView = holder.view;

        // Pin the grid's window alignment to the start padding
        if (rootView instanceof ListRowView) {
            ListRowView rowView = (ListRowView) rootView;
            rowView.getGridView().setWindowAlignment(1);
            // An offset of 0 percent plus a pixel offset equal to lb_browse_padding_start keeps
            // the focused item's start edge that far from the row's start.
            rowView.getGridView().setWindowAlignmentOffsetPercent(0);
            rowView.getGridView().setWindowAlignmentOffset(
                    parent.getResources().getDimensionPixelSize(R.dimen.lb_browse_padding_start));

            // Align each item by its start edge
            rowView.getGridView().setItemAlignmentOffsetPercent(0);
        }

        return holder;
    }

    @Override
    public void dispatchItemSelectedListener(RowPresenter.ViewHolder holder, boolean selected) {
        // The base dispatch runs first; the visibility of the dots and the details then follows
        // the new selection state.
        super.dispatchItemSelectedListener(holder, selected);

        if (holder instanceof ListRowPresenter.ViewHolder) {
            ListRowPresenter.ViewHolder typedHolder = (ListRowPresenter.ViewHolder) holder;
            View row = typedHolder.view;
            if (row != null) {
                // Rows without dots have no view tagged Dots, so nothing changes for them here.
                View dotsLayout = row.findViewWithTag("Dots");
                if (dotsLayout != null) {
                    if (selected) {
                        dotsLayout.setVisibility(View.VISIBLE);
                    } else {
                        dotsLayout.setVisibility(View.GONE);
                    }
                }

                // The header's second child is the details info layout
                View childAt = ((LinearLayout) typedHolder.getHeaderViewHolder().view).getChildAt(1);
                if (childAt != null) {

                    // The header view is cast to LinearLayout, matching the layout
                    // BannerHeaderPresenter builds. The details view shows only when the row is
                    // selected and is a ChannelListRow asking for detail information; every other
                    // case hides it, so a row that loses selection collapses it.
                    if (selected && typedHolder.getRow() instanceof ChannelListRow
                            && ((ChannelListRow) typedHolder.getRow()).isShowsDetailInformation()) {
                        childAt.setVisibility(View.VISIBLE);
                    } else {
                        childAt.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    @Override
    public void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        // Every bound row must be a ChannelListRow; the cast throws for any other row type.
        ChannelListRow row = (ChannelListRow) item;
        customListRow = row;
        int numRows = row.getNumRows();
        boolean isFocusableRow = row.getIsFocusableRow();
        ListRowPresenter.ViewHolder typedHolder = (ListRowPresenter.ViewHolder) holder;

        // Row count and focusability come from the row itself and are reapplied on each bind
        // because row holders are recycled between rows.
        typedHolder.getGridView().setNumRows(numRows);
        typedHolder.getGridView().setFocusable(isFocusableRow);
        typedHolder.getGridView().setFocusableInTouchMode(isFocusableRow);
        typedHolder.view.setFocusable(isFocusableRow);
        typedHolder.view.setFocusableInTouchMode(isFocusableRow);

        // Left and right padding are kept, while top and bottom are replaced together; for
        // example, with top 20 and bottom 0 the grid gets 20px on top and its bottom padding
        // becomes 0.
        if (extraSpaceTop > 0 || extraSpaceBottom > 0) {
            int left = typedHolder.getGridView().getPaddingLeft();
            int right = typedHolder.getGridView().getPaddingRight();
            typedHolder.getGridView().setPadding(left, extraSpaceTop, right, extraSpaceBottom);
        }

        // The dots strip is rebuilt from the row's current adapter size on every bind.
        setDotsForHorizontalBannerView(typedHolder, row);


        if (onItemViewClickedListener != null) {
            holder.setOnItemViewClickedListener(onItemViewClickedListener);
        }

        super.onBindRowViewHolder(holder, item);
    }

    public void setOnItemViewClickedListener(androidx.leanback.widget.OnItemViewClickedListener listener) {
        onItemViewClickedListener = listener;
    }

    public androidx.leanback.widget.OnItemViewClickedListener getOnItemViewClickedListener() {
        return onItemViewClickedListener;
    }

    public HorizontalBannerPresenter(int gridViewHolderStaticId) {
        super(gridViewHolderStaticId);
    }

    /**
     * Marks the dot at index as selected and all others as unselected; for example, with four dots
     * and index 2 only the third dot shows ic_dot_selected. An index outside 0 to count-1 leaves
     * every dot unselected, and a row with no dots strip is left unchanged.
     */
    public void selectDot(ListRowPresenter.ViewHolder vh, final int index) {
        View view = vh.view;
        Context mContext = view.getContext();
        if (mContext != null && view instanceof ListRowView) {
            ListRowView rowView = (ListRowView) view;
            ViewGroup vg = (FrameLayout) rowView.findViewWithTag("Dots");
            if (vg != null) {
                LinearLayout llDots = (LinearLayout) vg.getChildAt(0);
                for (int i = 0; i < llDots.getChildCount(); i++) {
                    ImageView iv = (ImageView) llDots.getChildAt(i);
                    if (i == index) {
                        iv.setImageDrawable(mContext.getDrawable(R.drawable.ic_dot_selected));
                    } else {
                        iv.setImageDrawable(mContext.getDrawable(R.drawable.ic_dot_unselected));
                    }
                }
            }
        }
    }

    private void setDotsForHorizontalBannerView(ListRowPresenter.ViewHolder vh, ChannelListRow selRow) {
        boolean attachDots = selRow.isShowsDots();
        View view = vh.view;

        if (attachDots) {
            // Saved only once, so repeated binds never overwrite the original policy with the
            // custom one.
            if (defaultSyncActivatePolicy == -1) {
                defaultSyncActivatePolicy = getSyncActivatePolicy();
            }

            // The custom policy stops the presenter from syncing a row's activated state itself;
            // the policy is presenter-wide, so it affects all rows until a row without dots or
            // details is bound.
            setSyncActivatePolicy(SYNC_ACTIVATED_CUSTOM);

            // The holder starts deactivated because activation is no longer synced automatically.
            vh.setActivated(false);

            if (view instanceof ListRowView) {

                ListRowView rowView = (ListRowView) view;
                Context mContext = rowView.getContext();

                if (mContext != null) {
                    //Remove existing dots layout if already exist
                    FrameLayout dotsLayout = rowView.findViewWithTag("Dots");
                    // Removing the old strip first keeps a recycled holder from stacking a second
                    // strip on top of it.
                    if (dotsLayout != null) {
                        rowView.removeView(dotsLayout);
                    }

                    dotsLayout = new FrameLayout(mContext);
                    dotsLayout.setTag("Dots");

                    //Layout to create the dots items
                    LinearLayout llDots = new LinearLayout(mContext);
                    llDots.setOrientation(LinearLayout.HORIZONTAL);

                    //Add Dots for each item programmatically
                    ChannelListRow row = selRow;
                    // One dot per item in the row's adapter; an empty adapter yields an empty
                    // strip.
                    int rowItems = row.getAdapter().size();
                    for (int i = 0; i < rowItems; i++) {
                        ImageView imgDot = new ImageView(rowView.getContext());
                        imgDot.setImageDrawable(rowView.getContext().getDrawable(R.drawable.ic_dot_unselected));
                        // The tags dot0, dot1 and so on record each dot's position.
                        imgDot.setTag("dot" + i);
                        llDots.addView(imgDot);
                    }
                    dotsLayout.addView(llDots);
                    rowView.addView(dotsLayout);

                    // The params exist only once llDots has been added to the FrameLayout, which
                    // is why they are read after addView.
                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) llDots.getLayoutParams();
                    if (flp != null) {
                        flp.gravity = Gravity.CENTER_HORIZONTAL;
                        flp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        flp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        llDots.setLayoutParams(flp);
                    }

                    // Hidden until dispatchItemSelectedListener sees the row selected.
                    dotsLayout.setVisibility(View.GONE);

                }
            }
        } else {
            // Restores the policy only if one was saved; the saved value is kept, so later dotted
            // rows reuse it.
            if (defaultSyncActivatePolicy != -1) {
                setSyncActivatePolicy(defaultSyncActivatePolicy);
            }

            if (view instanceof ListRowView) {
                ListRowView rowView = (ListRowView) view;

                //Remove existing dots layout
                FrameLayout dotsLayout = rowView.findViewWithTag("Dots");
                if (dotsLayout != null) {
                    rowView.removeView(dotsLayout);
                }
            }
        }
    }


    public void selectDetailInformation(ListRowPresenter.ViewHolder vh, final int index, MediaAsset mediaAsset) {
        View view = vh.view;
        Context mContext = view.getContext();
        if (mContext != null && view instanceof ListRowView) {
            ListRowView rowView = (ListRowView) view;
            ViewGroup vg = (FrameLayout) rowView.findViewWithTag("Details");
            if (vg != null) {
                LinearLayout llDetailsInfo = (LinearLayout) vg.getChildAt(0);

            }
        }
    }

    /**
     * Called from BannerHeaderPresenter.onBindViewHolder with the header holder; a null row counts
     * as a row without details.
     */
    public void setDetailsInformationView(RowHeaderPresenter.ViewHolder vh, ChannelListRow selRow) {
        boolean attachDetailsInfo = false;

        if (selRow != null) {
            attachDetailsInfo = selRow.isShowsDetailInformation();
        }

        View view = vh.view;

        if (attachDetailsInfo) {
            if (defaultSyncActivatePolicy == -1) {
                defaultSyncActivatePolicy = getSyncActivatePolicy();
            }

            setSyncActivatePolicy(SYNC_ACTIVATED_CUSTOM);

            // The layout work below runs only when the holder's view is a ListRowView; for any
            // other view only the policy changes.
            if (view instanceof ListRowView) {

                ListRowView rowView = (ListRowView) view;
                Context mContext = rowView.getContext();

                if (mContext != null) {
                    //Remove existing details layout if already exist
                    FrameLayout detailsLayout = rowView.findViewWithTag("DetailInfo");
                    if (detailsLayout != null) {
                        rowView.removeView(detailsLayout);
                    }

                    detailsLayout = new FrameLayout(mContext);
                    detailsLayout.setTag("DetailInfo");

                    //Layout to create the details items
                    LinearLayout llDetailsInfo = new LinearLayout(mContext);
                    llDetailsInfo.setOrientation(LinearLayout.HORIZONTAL);


                    //Add details info
                    View layout = LayoutInflater.from(mContext).inflate(R.layout.details_info_layout, null, false);
                    llDetailsInfo.removeAllViews();
                    llDetailsInfo.addView(layout);

                    detailsLayout.addView(llDetailsInfo);
                    // Inserted at index 1 so it sits right after the row view's first child.
                    rowView.addView(detailsLayout, 1);

                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) llDetailsInfo.getLayoutParams();

                    // The params come from the addView above: start gravity, full width and a left
                    // margin taken from details_info_item_margin.
                    if (flp != null) {
                        flp.gravity = Gravity.START;
                        flp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        flp.height = FrameLayout.LayoutParams.WRAP_CONTENT;

                        int margin = (int) mContext.getResources().getDimension(R.dimen.details_info_item_margin);
                        flp.leftMargin = margin;

                        llDetailsInfo.setLayoutParams(flp);
                    }
                    // Hidden at first, like the dots strip.
                    detailsLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (defaultSyncActivatePolicy != -1) {
                setSyncActivatePolicy(defaultSyncActivatePolicy);
            }

            if (view instanceof ListRowView) {
                ListRowView rowView = (ListRowView) view;

                //Remove existing details layout
                FrameLayout detailsLayout = rowView.findViewWithTag("DetailInfo");
                if (detailsLayout != null) {
                    rowView.removeView(detailsLayout);
                }
            }
        }
    }

    /**
     * Values of 0 or less are ignored, so once extra space is set it cannot be cleared through
     * this setter.
     */
    public void setExtraSpaceTop(int space) {
        if (space > 0) {
            extraSpaceTop = space;
        }
    }

    /**
     * Same rule as setExtraSpaceTop: values of 0 or less leave the stored value unchanged.
     */
    public void setExtraSpaceBottom(int space) {
        if (space > 0) {
            extraSpaceBottom = space;
        }
    }

    /**
     * Header presenter that gives each header a styled title and an extra details layout at child
     * index 1, the slot dispatchItemSelectedListener toggles.
     */
    public class BannerHeaderPresenter extends RowHeaderPresenter {

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            final Presenter.ViewHolder holderBase = super.onCreateViewHolder(parent);
            // The next lines assume the header view has MarginLayoutParams and is a LinearLayout
            // whose first child is the RowHeaderView; its margins become 5px on the left and 0
            // elsewhere.
            final RowHeaderPresenter.ViewHolder vh = (RowHeaderPresenter.ViewHolder) holderBase;
            ((ViewGroup.MarginLayoutParams) vh.view.getLayoutParams()).setMargins(5, 0, 0, 0);
            LinearLayout mainLayout = (LinearLayout) vh.view;
            final RowHeaderView headerView = (RowHeaderView) mainLayout.getChildAt(0);
            final View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_info_layout, null, false);
            TextView tv = headerView.findViewById(R.id.row_header);
            // Title width and text size come from dimension resources; the size is applied in raw
            // pixels, truncated to an int.
            tv.setWidth((int) parent.getContext().getResources().getDimension(R.dimen.details_info_width));
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) parent.getContext().getResources().getDimension(R.dimen.fragment_dashboard_carousel_title_size));
            Typeface typeface = ResourcesCompat.getFont(tv.getContext(), R.font.hurme_geometric_sans1_semibold);
            tv.setTypeface(typeface);
            // Index 1 places the details layout right after the title, where
            // dispatchItemSelectedListener looks for it.
            mainLayout.addView(layout, 1);
            return holderBase;
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            super.onBindViewHolder(viewHolder, item);
            // Items that are not ChannelListRow are passed as null, which
            // setDetailsInformationView treats as a row without details.
            setDetailsInformationView((RowHeaderPresenter.ViewHolder) viewHolder,
                    item instanceof ChannelListRow ? (ChannelListRow) item : null);
        }
    }
}
