/*
 * Shows a channel-change preview over the screen: the focused channel's current and next programme
 * with start and end times, plus either that one channel's logo and number or a scrolling channel
 * list. init inflates the layout, binds the views, injects the shared EpgController and then runs
 * setup, so the injection has to come before any line that reads epgDataManager. The controller
 * holds all the shared state (the focused and playing events and channels, the popup window and
 * its timer), so show and dismiss read and write the same popup that other callers see. setup can
 * be called again later to refresh the content.
 */
package com.obrora;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldeto.ChannelAdapter2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cotel.tv.R;
import com.syvitra.epg.EpgController;
import com.model.epg.EpgEvent;
import com.model.epg.EpgItem;
import com.util.ImageLoader;
import com.AppConstants;
import com.synetra.components.AppComponentProvider;
import com.bumptech.glide.request.RequestOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class ChannelChangePreviewToastView extends LinearLayout {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.arrow_down)
    ImageView arrowDown;
    @BindView(R.id.arrow_up)
    ImageView arrowUp;
    @BindView(R.id.lblChannelNum)
    TextView channelNum;
    @BindView(R.id.layoutOneChannel)
    ViewGroup layoutOneChannel;
    @BindView(R.id.channelsRecyclerView)
    RecyclerView channelsRecyclerView;
    @BindView(R.id.layoutTitleNow)
    TextView layoutTitleNow;
    @BindView(R.id.layoutTitleNext)
    TextView layoutTitleNext;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.textTimes)
    TextView textTimes;
    @BindView(R.id.textNext)
    TextView textNext;
    @BindView(R.id.layoutNow)
    LinearLayout layoutNow;
    @BindView(R.id.layoutNext)
    LinearLayout layoutNext;
    @BindView(R.id.textTimesNext)
    TextView textTimesNext;
    @BindView(R.id.toast_layout_root_focus)
    FrameLayout toastLayoutRootFocus;
    /**
     * Formats epoch milliseconds as 12-hour clock text, for example 20:05 becomes "8:05 PM"; one
     * instance is shared by every view of this class.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm aa");
    /**
     * Map from a channel logo URL to an already decoded bitmap, taken from the EPG view in init;
     * it may be null, and setup checks for that before using it.
     */
    private Map<String, Bitmap> mChannelImageCache = null;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Only set and read through setActive and isActive; nothing else in this class reads it.
     */
    private boolean isActive;
    @Inject
    EpgController epgDataManager;
    /**
     * Read only by setup: when false, setup moves focus back to the channel and event that are
     * playing; when true, the current focus is kept.
     */
    boolean stayOnFocuedEvent = true;

    public ChannelChangePreviewToastView(Context context) {
        super(context);
        init();
    }

    public ChannelChangePreviewToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelChangePreviewToastView(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters: the views must be bound and the controller injected before the adapter is
     * built with it and before setup reads focus from it.
     */
    private void init() {
        inflate(getContext(), R.layout.channel_change_preview_toast, this);
        ButterKnife.bind(this, this);
        AppComponentProvider.getApplicationComponent().inject(this);
        channelsRecyclerView.setAdapter(new ChannelAdapter2(epgDataManager));
        linearLayoutManager = new LinearLayoutManagerWithSmoothScroller(getContext());
        channelsRecyclerView.setLayoutManager(linearLayoutManager);
        mChannelImageCache = epgDataManager.getEpgView().getChannelImageCache();

        channelsRecyclerView.addItemDecoration(new ItemSpacingDecoration(getContext(), R.dimen.small_epg_channel_item_layout_margin));
        // Keeps up to 20 off-screen item views without rebinding them, so fast scrolling through
        // channels reuses them.
        channelsRecyclerView.setItemViewCacheSize(20);
        channelsRecyclerView.setDrawingCacheEnabled(true);
        setup();
    }

    /**
     * Sets the row headings by comparing the clock with event spans, where each span includes both
     * its start and its end millisecond. For example, if the focused event runs 20:00–21:00 and it
     * is 20:30, the now row reads "currently on" and the next row "up next". Otherwise both
     * headings are cleared, and one is set only if the clock falls inside the next event or the
     * previous event. The previous event is only used for this time check and is never shown.
     */
    private void setNowAndNextItems() {

        EpgItem now = epgDataManager.getFocusedPreviousEvent();
        EpgItem nowPlaying = epgDataManager.getFocusedEvent();
        EpgItem next = epgDataManager.getFocusedNextEvent();

        // Resets both backgrounds first, so a highlight left from an earlier call does not stay on
        // the next row.
        layoutNow.setBackgroundColor(getResources().getColor(R.color.epg_focused_event));
        layoutNext.setBackgroundColor(getResources().getColor(R.color.black_blend));
        DateTime now1 = new DateTime();
        if (!now1.isBefore(nowPlaying.getStartTime()) && now1.getMillis() <= nowPlaying.getEndTime()) {
            layoutTitleNow.setText(getResources().getString(R.string.currently_on));
            layoutTitleNext.setText(getResources().getString(R.string.up_next));
        } else {
            layoutTitleNow.setText("");
            layoutTitleNext.setText("");
            if (!now1.isBefore(next.getStartTime()) && now1.getMillis() <= next.getEndTime()) {
                layoutTitleNext.setText(getResources().getString(R.string.currently_on));
            } else if (!now1.isBefore(now.getStartTime()) && now1.getMillis() <= now.getEndTime()) {
                layoutTitleNow.setText(getResources().getString(R.string.up_next));
            }
        }

        // Marks the next row with the "current" colour when the next event is the one that is
        // playing, by comparing ids.
        if (next.getId() == epgDataManager.getPlayEvent().getId()) {
            layoutNext.setBackgroundColor(getResources().getColor(R.color.epg_event_layout_background_current));
        }
    }

    /**
     * Ends the list's running animations at once, without waiting, before the popup is dismissed.
     */
    public void dismiss() {
        if (channelsRecyclerView.isAnimating()) {
            channelsRecyclerView.getItemAnimator().endAnimations();
        }
        if (epgDataManager.getChannelChangePopup() != null) {
            epgDataManager.getChannelChangePopup().dismiss();
            epgDataManager.setChannelChangePreviewTimer(null);
            epgDataManager.setChannelChangePopup(null);
        }
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * true removes the focus frame from layout entirely (GONE, takes no space), and false shows it
     * again.
     */
    public void removeFocusableBackground(boolean remove) {
        if (remove) {
            toastLayoutRootFocus.setVisibility(View.GONE);
        } else {
            toastLayoutRootFocus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Jumps to the first channel with no animation, unlike the smooth scroll that setup uses.
     */
    public void resetChannelsScroll() {
        channelsRecyclerView.scrollToPosition(0);
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Fills the text from the controller's focused event and the one after it. Nothing is updated
     * unless the focused event, the current channel and the next event are all non-null, so the
     * views keep their old text in that case.
     */
    public void setup() {
        EpgEvent playEvent = epgDataManager.getPlayEvent();
        // Moves focus to the playing event and channel, so the preview describes what is on screen
        // rather than what the guide had focused.
        if (!stayOnFocuedEvent) {
            epgDataManager.setFocusedEvent(playEvent);
            epgDataManager.setCurrentChannelObject(epgDataManager.getPlayChannelObject());
            epgDataManager.setCurrentChannel(epgDataManager.getPlayChannelObject().getContentId());
        }

        if (epgDataManager.getFocusedEvent() != null &&
                epgDataManager.getCurrentChannelObject() != null &&
                epgDataManager.getFocusedNextEvent() != null) {

            EpgItem now = epgDataManager.getFocusedEvent();
            EpgItem next = epgDataManager.getFocusedNextEvent();
            text.setText(now.getTitle());
            textTimes.setText(dateFormat.format(new Date(now.getStartTime())) + " - " + dateFormat.format(new Date(now.getEndTime())));
            textNext.setText(next.getTitle());
            textTimesNext.setText(dateFormat.format(new Date(next.getStartTime())) + " - " + dateFormat.format(new Date(next.getEndTime())));

            setNowAndNextItems();

            // With all controls visible, a single logo and number are shown; otherwise the list is
            // shown and scrolled to the focused channel.
            if (epgDataManager.isAllControlsVisible()) {
                layoutOneChannel.setVisibility(View.VISIBLE);
                channelsRecyclerView.setVisibility(View.GONE);

                String logoUrl = epgDataManager.getCurrentChannelObject().getLogoUrl();
                // A cached bitmap is shown at once and also used as Glide's placeholder, so the
                // logo does not flash while the network copy loads; the memory cache is skipped in
                // both branches.
                if (null != mChannelImageCache && mChannelImageCache.containsKey(logoUrl)) {
                    Bitmap b = mChannelImageCache.get(logoUrl);
                    image.setImageBitmap(b);
                    ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + logoUrl, 720, 1020)
                            .apply(new RequestOptions()
                                    .error(R.drawable.image_not_found)
                                    .placeholder(new BitmapDrawable(b))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(image);
                } else {
                    ImageLoader
                            .getGlideConfig(AppConstants.RETROFIT_BASE_URL + logoUrl, 720, 1020)
                            .apply(new RequestOptions()
                                    .error(R.drawable.image_not_found)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(image);
                }


                // Pads to at least two digits: 7 becomes "07", 123 stays "123".
                channelNum.setText(String.format("%02d", epgDataManager.getCurrentChannelObject().getNumber()));
            } else {
                layoutOneChannel.setVisibility(View.GONE);
                channelsRecyclerView.setVisibility(View.VISIBLE);
                int channelPosition = epgDataManager.getFocusedChannelPosition();
                channelsRecyclerView.smoothScrollToPosition(channelPosition);
            }
            // INVISIBLE keeps each arrow's space, so the layout does not shift. At index 0 the up
            // arrow hides, at the last index the down arrow hides, and with a single channel both
            // hide.
            int channelPosition = epgDataManager.getFocusedChannelPosition();

            if (channelPosition == 0) {
                arrowUp.setVisibility(View.INVISIBLE);
            } else {
                arrowUp.setVisibility(View.VISIBLE);
            }

            if (channelPosition == epgDataManager.getChannels().size() - 1) {
                arrowDown.setVisibility(View.INVISIBLE);
            } else {
                arrowDown.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call cancels any pending preview timer. A popup is created only when the controller
     * holds none, and only then is the caller's flag kept; a repeat call while a popup is up
     * forces the flag to true. The popup fills its parent, is not focusable, and is stored in the
     * controller so dismiss can close it.
     */
    public void show(View parent, boolean stayOnFocuedEvent) {
        if (epgDataManager.getChannelChangePreviewTimer() != null) {
            epgDataManager.getChannelChangePreviewTimer().cancel();
        }
        if (epgDataManager.getChannelChangePopup() == null) {

            PopupWindow popup = new PopupWindow(this,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            epgDataManager.setChannelChangePopup(popup);
            this.stayOnFocuedEvent = stayOnFocuedEvent;
        } else {
            this.stayOnFocuedEvent = true;
        }
    }

    public void show(View parent) {
        show(parent, true);
    }

    /**
     * Gives each item the full offset on its left and right and half of it above and below. With 8
     * px, two stacked items end up 4 + 4 = 8 px apart, and the list has 4 px at its top and bottom
     * edges.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        public ItemSpacingDecoration(Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        public ItemSpacingDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset / 2, mItemOffset, mItemOffset / 2);
        }
    }

    /**
     * Vertical, not reversed, layout manager whose smooth scrolls use the scroller below, so the
     * target channel ends up aligned with the top of the list.
     */
    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, RecyclerView.VERTICAL, false);
        }

        public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * Overridden so smoothScrollToPosition uses the scroller below, which snaps to the start,
         * instead of the default scroller.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           int position) {
            SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        public class SmoothScroller extends LinearSmoothScroller {

            public SmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return LinearLayoutManagerWithSmoothScroller.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int getVerticalSnapPreference() {
                // Places the target item's top edge at the list's top edge when the scroll ends.
                return SNAP_TO_START;
            }
        }
    }
}
