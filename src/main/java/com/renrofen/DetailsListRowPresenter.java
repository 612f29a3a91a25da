/*
 * Presents leanback list rows built from ChannelListRow items, adding a per-row strip of page dots
 * and, through DetailsHeaderPresenter, a detail-info view placed before the row header.
 * onBindRowViewHolder applies the row's row count, focusability and extra padding, then rebuilds
 * the dots strip hidden; dispatchItemSelectedListener later shows the dots and detail view only
 * while the row is selected, and selectDot marks which dot is current. The sync-activate policy is
 * presenter-wide state: the first override saves the original policy, and rows without dots or
 * details restore it, so rows bound in turn share one setting.
 */
package com.renrofen;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowHeaderView;
import androidx.leanback.widget.RowPresenter;

import androidx.core.content.res.ResourcesCompat;

import com.cotel.tv.R;
import com.model.MediaAsset;
import com.obrora.ChannelListRow;

public class DetailsListRowPresenter extends ListRowPresenter {
    /**
     * Sentinel meaning no original sync-activate policy has been saved yet; it is also the field's
     * starting value.
     */
    private static final int NO_DEACTIVATE = -1;
    private static final int SHOW_DOTS_SYNC_POLICY = 0;

    /**
     * Holds the sync-activate policy in force before the first dots or detail-info override, so a
     * later row that needs neither can restore it.
     */
    private int defaultSyncActivatePolicy = NO_DEACTIVATE;
    private int extraSpaceTop = 0;
    private int extraSpaceBottom = 0;

    private OnItemViewClickedListener onItemViewClickedListener;
    /**
     * Refers to the row most recently bound, not to any particular row, because every call to
     * onBindRowViewHolder overwrites it.
     */
    public ListRow customListRow = null;

    /**
     * Header presenter that puts a detail-info view at index 0 of the header's LinearLayout, ahead
     * of the RowHeaderView; dispatchItemSelectedListener relies on that index to find the view it
     * toggles. The title TextView is also set to the details width, white 16sp text and a fixed
     * font.
     */
    public class DetailsHeaderPresenter extends RowHeaderPresenter
    {
        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            Presenter.ViewHolder holder = super.onCreateViewHolder(parent);

            final LinearLayout headerLayout = (LinearLayout) holder.view;
            // The superclass header holder's view is a LinearLayout whose first child is the
            // RowHeaderView; this is read before the detail view is inserted at index 0, which
            // would shift it.
            RowHeaderView headerView = (RowHeaderView) ((LinearLayout)holder.view).getChildAt(0);

            View detailInfoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_info_layout, null, false);

            final TextView textView = (TextView) headerView.findViewById(R.id.row_header);
            textView.setWidth((int)parent.getContext().getResources().getDimension(R.dimen.details_info_width));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), com.cotel.tv.R.font.hurme_geometric_sans1_semibold));

            headerLayout.addView(detailInfoView, 0);
            return holder;
        }
    }

    /**
     * Only this constructor installs DetailsHeaderPresenter, so only presenters built this way get
     * the detail-info header and its selection toggling.
     */
    public DetailsListRowPresenter(){
        super(2);
        setHeaderPresenter(new DetailsHeaderPresenter());
    }
    public DetailsListRowPresenter(int detailLayoutID) {
        super(detailLayoutID);
    }

    @Override
    public void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
    }

    @Override
    public void dispatchItemSelectedListener(RowPresenter.ViewHolder holder, boolean selected) {
        super.dispatchItemSelectedListener(holder, selected);

        if(holder instanceof ListRowPresenter.ViewHolder) {
            ListRowPresenter.ViewHolder gridRowViewHolder = ((ListRowPresenter.ViewHolder) holder);
            View v = gridRowViewHolder.view;
            if(v != null) {
                View dotView = v.findViewWithTag("Dots");
                if(dotView != null){
                    if(selected){
                        dotView.setVisibility(View.VISIBLE);
                    }
                    else{
                        dotView.setVisibility(View.GONE);
                    }
                }
                View detailsView = ((LinearLayout)gridRowViewHolder.getHeaderViewHolder().view).getChildAt(0);
                // The instanceof check keeps presenters built with the int constructor, whose
                // header has no inserted detail view, from hiding the plain header title at index
                // 0.
                if(detailsView != null && getHeaderPresenter() instanceof DetailsHeaderPresenter){
                    if(selected){
                        detailsView.setVisibility(View.VISIBLE);
                    }
                    else{
                        detailsView.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return onItemViewClickedListener;
    }

    /**
     * Rebuilds or removes the dots strip for one row, depending on the row's isShowsDots flag.
     */
    private void setDotsForHorizontalBannerView(ListRowPresenter.ViewHolder gridRowViewHolder, ChannelListRow row) {
        boolean showsDots = row.isShowsDots();

        if (showsDots) {
            // Saved only the first time, so a later row cannot store SHOW_DOTS_SYNC_POLICY as if
            // it were the original policy.
            if (defaultSyncActivatePolicy == NO_DEACTIVATE) {
                defaultSyncActivatePolicy = getSyncActivatePolicy();
            }

            setSyncActivatePolicy(SHOW_DOTS_SYNC_POLICY);
            gridRowViewHolder.setActivated(false);

            View v = gridRowViewHolder.view;
            Context context;

            if (v instanceof ListRowView) {
                ListRowView rowContainerView = (ListRowView) v;

                context = rowContainerView.getContext();
                if (null != context) {
                    FrameLayout frameLayout = (FrameLayout)rowContainerView.findViewWithTag("Dots");
                    // Removes any strip left from an earlier bind of this recycled view, so strips
                    // never pile up.
                    if 	(null != frameLayout) {
                        rowContainerView.removeView(frameLayout);
                    }
                    frameLayout = new FrameLayout(context);
                    frameLayout.setTag("Dots");
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    // One dot per adapter item, each tagged "dot" plus its index; an adapter of 3
                    // items gives dot0, dot1 and dot2, all unselected, and an empty adapter gives
                    // an empty strip.
                    int size = (int) row.getAdapter().size();

                    for (int i = 0;i<size; i++) {
                        ImageView dotView = new ImageView(rowContainerView.getContext());
                        dotView.setImageDrawable(rowContainerView.getContext()
                                .getDrawable(R.drawable.ic_dot_unselected));
                        dotView.setTag("dot" + i);
                        linearLayout.addView(dotView);
                    }
                    frameLayout.addView(linearLayout);
                    rowContainerView.addView(frameLayout);
                    // The params exist only after addView, where the FrameLayout gave the
                    // LinearLayout its default FrameLayout.LayoutParams; they are changed to
                    // centre the dots horizontally at their wrapped size.
                    FrameLayout.LayoutParams dotsLayoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                    if (null != dotsLayoutParams) {
                        dotsLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        dotsLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        dotsLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        linearLayout.setLayoutParams(dotsLayoutParams);
                    }
                    // Starts hidden; dispatchItemSelectedListener makes it visible when the row is
                    // selected.
                    frameLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (defaultSyncActivatePolicy != NO_DEACTIVATE) {
                setSyncActivatePolicy(defaultSyncActivatePolicy);
            }
            View v = gridRowViewHolder.view;
            if (v instanceof ListRowView) {
                ListRowView rowContainerView = (ListRowView) v;
                FrameLayout frameLayout = (FrameLayout) rowContainerView.findViewWithTag("Dots");
                if (null != frameLayout) {
                    rowContainerView.removeView(frameLayout);
                }
            }
        }
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ChannelListRow channelListRow = (ChannelListRow) item;
        customListRow = channelListRow;
        int numRows = channelListRow.getNumRows();
        boolean focusable = channelListRow.getIsFocusableRow();
        ListRowPresenter.ViewHolder gridRowViewHolder = (ListRowPresenter.ViewHolder) holder;
        gridRowViewHolder.getGridView().setNumRows(numRows);
        gridRowViewHolder.getGridView().setFocusable(focusable);
        gridRowViewHolder.getGridView().setFocusableInTouchMode(focusable);
        gridRowViewHolder.view.setFocusable(focusable);
        gridRowViewHolder.view.setFocusableInTouchMode(focusable);

        // Top and bottom padding are replaced only when an extra space was set; left and right
        // padding keep their current values.
        if (extraSpaceTop > 0 || extraSpaceBottom > 0) {
            gridRowViewHolder.getGridView().setPadding(
                    gridRowViewHolder.getGridView().getPaddingLeft(),
                    extraSpaceTop,
                    gridRowViewHolder.getGridView().getPaddingRight(),
                    extraSpaceBottom);
        }

        setDotsForHorizontalBannerView(gridRowViewHolder, channelListRow);

        // A listener is attached only if it was set before this bind; rows already bound keep
        // their earlier listener.
        if (null != onItemViewClickedListener) {
            gridRowViewHolder.setOnItemViewClickedListener(onItemViewClickedListener);
        }

        super.onBindRowViewHolder(holder, item);
    }

    /**
     * Shows the dot at index selectedDot with the selected drawable and every other dot as
     * unselected; with 4 dots and selectedDot 2 the third dot lights up, and an index out of range
     * leaves all of them unselected.
     */
    public void selectDot(ListRowPresenter.ViewHolder gridRowViewHolder, int selectedDot) {
        View v = gridRowViewHolder.view;
        Context context = v.getContext();
        if (null != context && v instanceof ListRowView) {
            ListRowView rowContainerView = (ListRowView) v;
            FrameLayout frameLayout = (FrameLayout)rowContainerView.findViewWithTag("Dots");
            if (null != frameLayout) {
                LinearLayout linearLayout = (LinearLayout) frameLayout.getChildAt(0);
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    ImageView imageView = (ImageView) linearLayout.getChildAt(i);
                    if (i == selectedDot) {
                        imageView.setImageDrawable(context.getDrawable(
                                R.drawable.ic_dot_selected));
                    } else {
                        imageView.setImageDrawable(context.getDrawable(
                                R.drawable.ic_dot_unselected));
                    }
                }
            }
        }
    }

    /**
     * Adds or removes a hidden "DetailInfo" frame holding an inflated details_info_layout,
     * depending on the row's flag; a null row is handled the same as a row without detail
     * information.
     */
    public void setDetailsInformationView(RowHeaderPresenter.ViewHolder headerViewHolder, ChannelListRow row) {
        boolean showsDetailInformation = false;

        if (null != row) {
            showsDetailInformation = row.isShowsDetailInformation();
        }

        if (showsDetailInformation) {
            // Shares the saved default with the dots logic, so whichever override runs first
            // records the original policy.
            if (defaultSyncActivatePolicy == NO_DEACTIVATE) {
                defaultSyncActivatePolicy = getSyncActivatePolicy();
            }

            // SYNC_ACTIVATED_CUSTOM is the RowPresenter setting under which the row's activated
            // state is left for the caller to set.
            setSyncActivatePolicy(SYNC_ACTIVATED_CUSTOM);

            View v = headerViewHolder.view;
            Context context;

            if (v instanceof ListRowView) {
                ListRowView rowContainerView = (ListRowView) v;

                context = rowContainerView.getContext();
                if (null != context) {
                    FrameLayout frameLayout = (FrameLayout)rowContainerView.findViewWithTag("DetailInfo");
                    if 	(null != frameLayout) {
                        rowContainerView.removeView(frameLayout);
                    }
                    frameLayout = new FrameLayout(context);
                    frameLayout.setTag("DetailInfo");
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LayoutInflater inflater = LayoutInflater.from(context);
                    View detailInfoView = inflater.inflate(R.layout.details_info_layout, null, false);

                    linearLayout.removeAllViews();

                    linearLayout.addView(detailInfoView);
                    frameLayout.addView(linearLayout);
                    // Inserted at index 0 so the frame sits ahead of the row's other children,
                    // unlike the dots frame, which goes last.
                    rowContainerView.addView(frameLayout, 0);
                    // As with the dots, the params come from the FrameLayout on addView; here the
                    // view spans the full width, aligned to the start, with the details item
                    // margin on the left.
                    FrameLayout.LayoutParams dotsLayoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                    if (null != dotsLayoutParams) {
                        dotsLayoutParams.gravity = Gravity.START;
                        dotsLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        dotsLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        dotsLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.details_info_item_margin);
                        linearLayout.setLayoutParams(dotsLayoutParams);
                    }
                    frameLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (defaultSyncActivatePolicy != NO_DEACTIVATE) {
                setSyncActivatePolicy(defaultSyncActivatePolicy);
            }
            View v = headerViewHolder.view;
            if (v instanceof ListRowView) {
                ListRowView rowContainerView = (ListRowView) v;
                FrameLayout frameLayout = (FrameLayout)rowContainerView.findViewWithTag("DetailInfo");
                if (null != frameLayout) {
                    rowContainerView.removeView(frameLayout);
                }
            }
        }
    }

    public void selectDetailInformation(ListRowPresenter.ViewHolder gridRowViewHolder,
                                        int selectedPosition, MediaAsset mediaAsset) {
        View v = gridRowViewHolder.view;
        Context context = v.getContext();
        if (null != context && v instanceof ListRowView) {
            ListRowView rowContainerView = (ListRowView) v;
            FrameLayout frameLayout = (FrameLayout)rowContainerView.findViewWithTag("Details");
            if (null != frameLayout) {
                LinearLayout linearLayout = (LinearLayout) frameLayout.getChildAt(0);
            }
        }
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) { onItemViewClickedListener = listener; }

    /**
     * Non-positive values are ignored, so once set, an extra space cannot be cleared back to 0
     * through these setters.
     */
    public void setExtraSpaceTop(int space){
        if(space > 0) extraSpaceTop = space;
    }
    public void setExtraSpaceBottom(int space){
        if(space > 0) extraSpaceBottom = space;
    }


}
