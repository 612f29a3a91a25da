/*
 * Presents leanback list rows built from ChannelListRow items. On each bind it sets the row's grid
 * (row count, focusability, optional top and bottom padding) and attaches two optional overlays to
 * the ListRowView: a strip of page dots and a hidden detail-info panel, each found again later by
 * its view tag. Binding sets up the dots before the detail panel. Both setups record the
 * presenter's original sync activate policy once in a shared field, switch to the custom policy
 * while their flag is set, and restore it otherwise. Callers then drive the overlays through
 * dispatchItemSelectedListener, selectDot and selectDetailInformation.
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

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowHeaderView;
import androidx.leanback.widget.RowPresenter;

import com.cotel.tv.R;
import com.model.CarouselElement;
import com.model.MediaAsset;
import com.obrora.ChannelListRow;

import org.joda.time.DateTime;
import org.joda.time.Instant;

public class DetailsRowPresenter extends ListRowPresenter {
    // Sync activate policy in use before the dots or detail views switched it to custom (-1 = not saved yet)
    private int defaultSyncActivatePolicy = -1;
    /**
     * Pixels of padding put at the bottom of each bound row's grid. It stays 0, which leaves grid
     * padding untouched, until setExtraSpaceBottom gets a positive value.
     */
    private int extraSpaceBottom = 0;
    /**
     * Pixels of padding put at the top of each bound row's grid. It follows the same
     * zero-means-untouched rule as extraSpaceBottom.
     */
    private int extraSpaceTop = 0;
    /**
     * Copied onto each row holder during bind. While it is null, bind sets no listener on the
     * holder.
     */
    private OnItemViewClickedListener onItemViewClickedListener;

    /**
     * Styles every row header as opaque white, 16sp, in the semibold font. The casts assume the header layout is a LinearLayout
     * whose first child is a RowHeaderView holding R.id.row_header.
     */
    public static class HeaderPresenter extends RowHeaderPresenter {
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            Presenter.ViewHolder holder = super.onCreateViewHolder(parent);
            TextView header = (TextView) ((RowHeaderView) ((LinearLayout) holder.view).getChildAt(0)).findViewById(R.id.row_header);
            header.setTextColor(Color.WHITE);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            // The font is looked up each time a header holder is created. Colour, size and font
            // are applied once per holder, so they survive rebinding.
            header.setTypeface(ResourcesCompat.getFont(header.getContext(), R.font.hurme_geometric_sans1_semibold));
            return holder;
        }
    }

    public DetailsRowPresenter() {
        // Replacing the header presenter here gives every row this presenter creates the styled
        // header.
        setHeaderPresenter(new HeaderPresenter());
    }

    /**
     * Adds or removes the row's detail-info panel according to row.isShowsDetailInformation(). A
     * row with the flag gets a fresh panel built from details_info_layout and left GONE. A row
     * without the flag gets the saved default policy back, unless its dots need custom, and loses
     * any panel left from an earlier bind of the same recycled view.
     */
    private void setDetailsInformationView(ListRowPresenter.ViewHolder holder, ChannelListRow row) {
        FrameLayout contentRootLayout;
        if (row.isShowsDetailInformation()) {
            // Only the first row to switch the policy saves it, so a later row cannot record the
            // custom policy as the default.
            if (this.defaultSyncActivatePolicy == -1) {
                this.defaultSyncActivatePolicy = getSyncActivatePolicy();
            }
            setSyncActivatePolicy(SYNC_ACTIVATED_CUSTOM);
            // Under the custom policy leanback no longer ties activation to selection or
            // expansion, so the holder is marked not activated here.
            holder.setActivated(false);
            if ((holder.view instanceof ListRowView) && holder.view.getContext() != null) {
                ListRowView rootView = (ListRowView) holder.view;
                Context context = rootView.getContext();
                if (!(context == null || (contentRootLayout = (FrameLayout) rootView.findViewWithTag("DetailInfo")) == null)) {
                    // Removing the previous panel first keeps a recycled row view from collecting
                    // one panel per bind.
                    rootView.removeView(contentRootLayout);
                }
                FrameLayout contentRootLayout2 = new FrameLayout(context);
                contentRootLayout2.setTag("DetailInfo");
                LinearLayout horizontalLayout = new LinearLayout(context);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Inflating with a null parent drops the layout root's own layout params. The view
                // gets default LinearLayout params when it is added below.
                View v = LayoutInflater.from(context).inflate(R.layout.details_info_layout, null, false);
                horizontalLayout.removeAllViews();
                horizontalLayout.addView(v);
                contentRootLayout2.addView(horizontalLayout);
                // Index 0 places the panel ahead of the row's existing children, such as the grid.
                rootView.addView(contentRootLayout2, 0);
                // addView without params gives the child FrameLayout's generated default params,
                // which is why this cast to FrameLayout.LayoutParams holds.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) horizontalLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.gravity = Gravity.START;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The dimension resource is converted to pixels and truncated to int for the
                    // left margin.
                    layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.details_info_item_margin);
                    horizontalLayout.setLayoutParams(layoutParams);
                }
                // Added as GONE, so it takes no space until something makes it visible.
                contentRootLayout2.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // Restoring happens on every bind of a row without the flag, unless the row's dots keep the
        // custom policy, even while other rows bound by this presenter still use it.
        if (this.defaultSyncActivatePolicy != -1 && !row.isShowsDots()) {
            setSyncActivatePolicy(this.defaultSyncActivatePolicy);
        }
        if (holder.view instanceof ListRowView) {
            ListRowView rootView2 = (ListRowView) holder.view;
            FrameLayout contentRootLayout3 = (FrameLayout) rootView2.findViewWithTag("DetailInfo");
            if (contentRootLayout3 != null) {
                rootView2.removeView(contentRootLayout3);
            }
        }
    }

    /**
     * Builds or removes the row's dot strip according to row.isShowsDots(). It shares the
     * saved-policy field with setDetailsInformationView, so whichever switches first records the
     * original policy.
     */
    private void setDotsForHorizontalBannerView(ListRowPresenter.ViewHolder holder, ChannelListRow row) {
        FrameLayout contentRootLayout;
        if (row.isShowsDots()) {
            if (this.defaultSyncActivatePolicy == -1) {
                this.defaultSyncActivatePolicy = getSyncActivatePolicy();
            }
            setSyncActivatePolicy(SYNC_ACTIVATED_CUSTOM);
            holder.setActivated(false);
            if ((holder.view instanceof ListRowView) && holder.view.getContext() != null) {
                ListRowView rootView = (ListRowView) holder.view;
                Context context = rootView.getContext();
                if (!(context == null || (contentRootLayout = (FrameLayout) rootView.findViewWithTag("Dots")) == null)) {
                    rootView.removeView(contentRootLayout);
                }
                FrameLayout contentRootLayout2 = new FrameLayout(context);
                contentRootLayout2.setTag("Dots");
                LinearLayout horizontalLayout = new LinearLayout(context);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Creates one dot per adapter item, counted at bind time, tagged dot0, dot1 and so
                // on. An adapter of 4 items gives four unselected dots, and selectDot addresses
                // them by child position. Items added later get no dots until the row is bound
                // again.
                int dotsCount = row.getAdapter().size();
                for (int i = 0; i < dotsCount; i++) {
                    ImageView iv = new ImageView(rootView.getContext());
                    iv.setImageDrawable(rootView.getContext().getDrawable(R.drawable.ic_dot_unselected));
                    iv.setTag("dot" + i);
                    horizontalLayout.addView(iv);
                }
                contentRootLayout2.addView(horizontalLayout);
                // Added without an index, so the strip comes after the grid as the last child. It
                // stays GONE until dispatchItemSelectedListener shows it.
                rootView.addView(contentRootLayout2);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) horizontalLayout.getLayoutParams();
                if (layoutParams != null) {
                    // Centred horizontally, wrapping its content.
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    horizontalLayout.setLayoutParams(layoutParams);
                }
                contentRootLayout2.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // For a row with only detail info, this restore is undone straight away, because
        // onBindRowViewHolder calls setDetailsInformationView next.
        if (this.defaultSyncActivatePolicy != -1) {
            setSyncActivatePolicy(this.defaultSyncActivatePolicy);
        }
        if (holder.view instanceof ListRowView) {
            ListRowView rootView2 = (ListRowView) holder.view;
            FrameLayout contentRootLayout3 = (FrameLayout) rootView2.findViewWithTag("Dots");
            if (contentRootLayout3 != null) {
                rootView2.removeView(contentRootLayout3);
            }
        }
    }

    /**
     * Shows the dot strip while its row is selected and hides it otherwise. Rows bound without
     * dots have no Dots-tagged view and are left alone. The base dispatch runs first, so its
     * listeners see the selection before the strip changes.
     */
    public void dispatchItemSelectedListener(RowPresenter.ViewHolder holder, boolean selected) {
        super.dispatchItemSelectedListener(holder, selected);
        if ((holder instanceof ListRowPresenter.ViewHolder) && ((ListRowPresenter.ViewHolder) holder).view != null) {
            View dotRowLayout = ((ListRowPresenter.ViewHolder) holder).view.findViewWithTag("Dots");
            if (dotRowLayout == null) {
                return;
            }
            if (selected) {
                dotRowLayout.setVisibility(View.VISIBLE);
            } else {
                dotRowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the listener last given to setOnItemViewClickedListener, which bind copies onto row
     * holders.
     */
    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return this.onItemViewClickedListener;
    }

    public void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);
        // The cast requires every item bound by this presenter to be a ChannelListRow.
        ChannelListRow row = (ChannelListRow) item;
        int listNumRows = row.getNumRows();
        boolean isFocusable = row.getIsFocusableRow();
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) viewHolder;
        // setNumRows lets one list row lay out its items in several grid rows, for example 2 for a
        // two-line grid.
        vh.getGridView().setNumRows(listNumRows);
        vh.getGridView().setFocusable(isFocusable);
        vh.getGridView().setFocusableInTouchMode(isFocusable);
        // Focusability is set on both the grid and the row view, so a row flagged non-focusable
        // turns focus off on both.
        vh.view.setFocusable(isFocusable);
        vh.view.setFocusableInTouchMode(isFocusable);
        // Once either extra space is positive, top and bottom padding are replaced together while
        // left and right are kept. With top 20 and bottom 0, the grid gets top 20 and bottom 0,
        // overwriting any bottom padding it had.
        if (this.extraSpaceTop > 0 || this.extraSpaceBottom > 0) {
            vh.getGridView().setPadding(vh.getGridView().getPaddingLeft(), this.extraSpaceTop, vh.getGridView().getPaddingRight(), this.extraSpaceBottom);
        }
        // Dots are set up before detail info. Both write the same sync policy, so with both flags
        // set the policy is SYNC_ACTIVATED_CUSTOM either way.
        setDotsForHorizontalBannerView(vh, row);
        setDetailsInformationView(vh, row);
        if (this.onItemViewClickedListener != null) {
            viewHolder.setOnItemViewClickedListener(this.onItemViewClickedListener);
        }
        // The base bind runs a second time, now after the overlays and the click listener are in
        // place.
        super.onBindRowViewHolder(viewHolder, item);
    }

    /**
     * Fills the detail panel for the selected asset. It expects holder.getHeaderViewHolder().view to be a LinearLayout
     * whose second child contains R.id.detail_info_layout.
     */
    public void selectDetailInformation(ListRowPresenter.ViewHolder holder, int position, MediaAsset asset) {
        Context context = holder.getHeaderViewHolder().view.getContext();
        if (context != null && (holder.getHeaderViewHolder().view instanceof LinearLayout)) {
            LinearLayout baseLayout = (LinearLayout) holder.getHeaderViewHolder().view;
            LinearLayout rowsLayout = (LinearLayout) baseLayout.getChildAt(1);
            if (rowsLayout != null) {
                LinearLayout detailInfoLayout2 = (LinearLayout) rowsLayout.findViewById(R.id.detail_info_layout);
                LinearLayout detailInfoTitleLayout2 = (LinearLayout) detailInfoLayout2.findViewById(R.id.detail_info_title_layout);
                TextView title2 = (TextView) detailInfoTitleLayout2.findViewById(R.id.detail_info_title);
                TextView subtitle = (TextView) detailInfoTitleLayout2.findViewById(R.id.detail_info_sub_title);
                // A channel number on the carousel element marks linear-channel info. The subtitle
                // then shows the number and name, and that string also replaces the title brief
                // used below.
                boolean isLinearChannelInfo = (asset.getCarouselElement() == null || asset.getCarouselElement().getChannelNumber() == null) ? false : true;
                String titleStr = asset.getTitle().getTitle();
                String titleBriefStr = asset.getTitle().getTitleBrief();
                if (isLinearChannelInfo) {
                    titleBriefStr = asset.getCarouselElement().getChannelNumber() + "  " + asset.getCarouselElement().getChannelName();
                    subtitle.setText(titleBriefStr);
                } else {
                    subtitle.setText("");
                }
                boolean isEpisode = asset.getCarouselElement() != null && asset.getCarouselElement().getContentType() != null && asset.getCarouselElement().getContentType() == CarouselElement.ContentCategory.EPISODE;
                boolean isTvSeries = asset.getCarouselElement() != null && asset.getCarouselElement().getType() == CarouselElement.AssetType.TV_SERIES;
                // Brief and title are joined as "brief - title" unless the brief is empty or the
                // asset is an episode or TV series. For channel 7 named News with title Evening
                // this gives "7  News - Evening", while an episode shows just "Evening".
                if (titleBriefStr == null || titleBriefStr.isEmpty() || isEpisode || isTvSeries) {
                    title2.setText(titleStr);
                } else {
                    title2.setText(titleBriefStr + " - " + titleStr);
                }
                LinearLayout channelNameLayout = (LinearLayout) detailInfoLayout2.findViewById(R.id.detail_info_channel_name_layout);
                TextView channelName = (TextView) channelNameLayout.findViewById(R.id.detail_info_channel_name);
                // The channel line shows the EPG event's channel id and is hidden when the asset
                // has no EPG event.
                if (asset.getEpgEvent() != null) {
                    channelName.setVisibility(View.VISIBLE);
                    channelName.setText(asset.getEpgEvent().getChannel().getId());
                } else {
                    channelName.setVisibility(View.GONE);
                }
                TextView year = (TextView) channelNameLayout.findViewById(R.id.detail_info_year);
                // The licensing window start is parsed as an ISO-8601 instant, and its year is
                // read in the JVM default time zone. An instant close to a year boundary can
                // therefore show the neighbouring year.
                DateTime dt = new DateTime(Instant.parse(asset.getTitle().getLicensingWindowStart()).getMillis());
                year.setText(String.valueOf(dt.getChronology().year().get(dt.getMillis())));
                ((TextView) detailInfoLayout2.findViewById(R.id.detail_info_description)).setText(asset.getTitle().getSummaryShort());
            }
        }
    }

    /**
     * Gives the dot at selectedPosition the selected drawable and resets every other dot, so at
     * most one dot is marked after each call. A position outside 0 to count-1 leaves all dots
     * unselected, and rows without a dot strip are ignored.
     */
    public void selectDot(ListRowPresenter.ViewHolder holder, int selectedPosition) {
        Context context = holder.view.getContext();
        if (context != null && (holder.view instanceof ListRowView)) {
            FrameLayout dotRowLayout = (FrameLayout) ((ListRowView) holder.view).findViewWithTag("Dots");
            if (dotRowLayout != null) {
                // The strip's first child is the horizontal LinearLayout built in
                // setDotsForHorizontalBannerView.
                LinearLayout dotsLayout = (LinearLayout) dotRowLayout.getChildAt(0);
                for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                    ImageView iv = (ImageView) dotsLayout.getChildAt(i);
                    if (i == selectedPosition) {
                        iv.setImageDrawable(context.getDrawable(R.drawable.ic_dot_selected));
                    } else {
                        iv.setImageDrawable(context.getDrawable(R.drawable.ic_dot_unselected));
                    }
                }
            }
        }
    }

    /**
     * Non-positive values are ignored, so once a positive value is set this setter cannot bring it
     * back to 0. The value takes effect on rows bound afterwards.
     */
    public void setExtraSpaceBottom(int extraSpaceBottom) {
        if (extraSpaceBottom > 0) {
            this.extraSpaceBottom = extraSpaceBottom;
        }
    }

    /**
     * Same rule as setExtraSpaceBottom, applied to the top padding.
     */
    public void setExtraSpaceTop(int extraSpaceTop) {
        if (extraSpaceTop > 0) {
            this.extraSpaceTop = extraSpaceTop;
        }
    }

    /**
     * Only rows bound after this call get the listener.
     */
    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        this.onItemViewClickedListener = listener;
    }

    /**
     * Returning false turns off leanback's default shadow behind row items.
     */
    public boolean isUsingDefaultShadow() {
        return false;
    }

    /**
     * Returning false keeps focused items from being raised in Z order.
     */
    public boolean isUsingZOrder(Context context) {
        return false;
    }
}
