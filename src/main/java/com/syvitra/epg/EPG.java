/*
 * Draws an electronic program guide as one custom ViewGroup: a time bar along the top, a column of
 * channel rows on the left and each row's events along a time axis. onDraw paints all of it by
 * inflating item layouts, binding them through the two view holders and drawing them straight onto
 * the canvas. Times map to x through mTimeOffset (now minus seven days) and mMillisPerPixel, rows
 * map to y through getTopFrom, and each frame recomputes the visible time window from the scroll
 * position. Touch goes through a GestureDetector and a Scroller, while methods such as
 * selectNextChannel change the focused channel and event held in the injected EpgController,
 * scroll to them and report to the EPGEventListener. setEPGData and setEPGClickListener must be
 * called before data is drawn or touched, since those paths call the listener directly.
 */
package com.syvitra.epg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.util.LanguageUtils;
import com.util.AppPreferences;
import com.model.MediaAsset;
import com.model.epg.ChannelEpg;
import com.model.epg.EpgEvent;
import com.model.epg.EpgItem;
import com.quamerel.ReminderStorage;
import events.DetailsRequestedEvent;
import com.synetra.components.AppComponentProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public class EPG extends ViewGroup {


    /**
     * Left empty because no child views are ever attached: every item view is inflated with
     * attachToRoot false, measured and laid out by hand, and drawn directly in onDraw.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public final String TAG = getClass().getSimpleName();

    /**
     * Turns touch gestures into scrolling of the whole grid and taps into listener callbacks.
     * mXLocked and mYLocked freeze one axis and are cleared through unlockAxes from onTouchEvent.
     */
    public class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        private static final int LOCK_DISTANCE = 20;

        private boolean mXLocked;

        private boolean mYLocked;

        private GestureListener() {
        }

        @Override
        public boolean onDown(final MotionEvent e) {
            // Touching down stops a running fling so the grid halts under the finger.
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
            }
            return true;
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float vX, final float vY) {
            // fling horizontally if vX is greater than vY
            if (Math.abs(vX) > Math.abs(vY)) {
                // The lock stays set until unlockAxes runs on ACTION_UP, so it also governs any
                // onScroll calls that arrive in the same gesture.
                mYLocked = true;
            } else {
                mXLocked = true;
            }
            // Velocities are negated because content moves opposite to the finger, and the min and
            // max arguments keep the fling inside 0..mMaxHorizontalScroll and
            // 0..mMaxVerticalScroll.
            mScroller.fling(getScrollX(), getScrollY(), mXLocked ? 0 : -(int) vX, !mYLocked ? -(int) vY : 0, 0,
                    mMaxHorizontalScroll, 0, mMaxVerticalScroll
            );
            redraw();
            return true;
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float dX, final float dY) {
            // dX and dY are the distance the content should move, so a positive dX scrolls toward
            // later times. Each axis is clamped to its range; for example, with oldScrollX 10 and
            // dX -30 the step becomes -10, landing exactly at 0.
            int newScrollX = (int) dX;
            int newScrollY = (int) dY;
            final int oldScrollX = getScrollX();
            final int oldScrollY = getScrollY();
            if (oldScrollX + newScrollX < 0) {
                newScrollX = 0 - oldScrollX;
            }
            if (oldScrollY + newScrollY < 0) {
                newScrollY = 0 - oldScrollY;
            }
            if (oldScrollX + newScrollX > mMaxHorizontalScroll) {
                newScrollX = mMaxHorizontalScroll - oldScrollX;
            }
            if (oldScrollY + newScrollY > mMaxVerticalScroll) {
                newScrollY = mMaxVerticalScroll - oldScrollY;
            }
            scrollBy(mXLocked ? 0 : newScrollX, mYLocked ? 0 : newScrollY);
            return true;
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            final int x = (int) e.getX();
            final int y = (int) e.getY();
            // xInit and yInit are content coordinates, while x and y stay in view coordinates; the
            // hit areas below expect one or the other.
            final int xInit = x + getScrollX();
            final int yInit = y + getScrollY();
            // getChannelPosition returns -1 only for an empty guide, so the upper bound check
            // against the channel count is what rejects taps below the last row. No callback fires
            // without a listener.
            if (getChannelPosition(yInit) != -1 && mClickListener != null && getChannelPosition(yInit) < epgData.getChannelCount()) {
                // All three hit area methods write into and return the shared mMeasuringRect, so
                // each result is used before the next call. The reset area already includes the
                // scroll offset and is tested with content coordinates, while the others are
                // tested with view coordinates.
                if (calculateResetButtonHitArea().contains(xInit, yInit)) {
                    mClickListener.onResetButtonClicked();
                } else if (calculateChannelsHitArea().contains(x, y)) {
                    // Clicked on a channel.
                } else if (calculateProgramsHitArea().contains(x, y)) {
                    // Clicked on a program.
                    final int clickedPosition = getChannelPosition(yInit);
                    // The tapped pixel is measured from the start of the programs area. For
                    // example, with scrollX 1000, x 500 and a channel column 300 wide, pixel 1200
                    // becomes mTimeOffset + 1200 * mMillisPerPixel.
                    final long timeMillis = getTimeFrom(getScrollX() + x - calculateProgramsHitArea().left);
                    int selectedProgramPosition;
                    selectedProgramPosition = getProgramPosition(clickedPosition, timeMillis);
                    // Check that there is a program for this position.
                    if (selectedProgramPosition != -1 && selectedProgramPosition < epgData.getChannel(clickedPosition).getChannelSchedules().size()) {
                        // The listener receives the row, the index within that row's schedule and
                        // the event itself; a tap on a gap between events reports nothing.
                        mClickListener.onEventClicked(clickedPosition, selectedProgramPosition, epgData.getEvent(clickedPosition, selectedProgramPosition));
                    }
                }
                // The redraw happens for any tap inside a valid row, even when the tap hits no
                // event.
                redraw();
            }
            return true;
        }

        public void unlockAxes() {
            mXLocked = false;
            mYLocked = false;
        }

    }

    /**
     * Wraps one inflated channel row layout for a single draw: drawChannelItem creates it, binds
     * the channel, draws the view and unbinds it, all in the same call.
     */
    public class ChannelsViewHolder {
        @BindView(R.id.channel_num)
        TextView channelNum;
        @BindView(R.id.channel_image)
        ImageView channelImage;
        @BindView(R.id.channel_fav_state)
        ImageView channelFavStateImage;
        @BindView(R.id.channel_locked_image)
        View channelLockedImage;

        private final View mView;
        private final Unbinder unbinder;

        public ChannelsViewHolder(final View view) {
            mView = view;
            unbinder = ButterKnife.bind(this, mView);
        }

        public void bind(final ChannelEpg channel) {
            // Channel numbers are zero-padded to three digits, for example 7 becomes "007".
            String num = String.format("%03d", channel.getNumber());
            channelNum.setText(num);
            // The favourite and lock indicators are only ever switched on, never reset. That is
            // enough because every draw inflates a fresh row view.
            if (channel.isFavorite()) {
                channelFavStateImage.setImageResource(R.drawable.ic_epg_in_favorites);
            }
            if (epgDataManager.isChannelLocked(channel.getId(), getContext())) {
                channelLockedImage.setVisibility(View.VISIBLE);
            }
            String channelURL = channel.getLogoUrl();
            final ImageView imageView = channelImage;
            // A cached logo arrives synchronously before the row is drawn. Otherwise the bitmap
            // reaches the channel image cache when the load finishes, and the next frame shows it.
            getImageFromCache(channelURL).subscribe(bitmap -> {
                if (imageView == null) {
                    return;
                }
                imageView.setImageBitmap(bitmap);
            });
        }

        public void unbind() {
            unbinder.unbind();
        }
    }

    /**
     * Wraps one inflated event cell for a single draw; drawEvent creates, binds, draws and unbinds
     * it within one call.
     */
    public class EventViewHolder {
        @BindView(R.id.eventTitle)
        TextView title;
        @BindView(R.id.eventTime)
        TextView eventTime;
        @BindView(R.id.catchupIcon)
        RelativeLayout catchupIcon;
        @BindView(R.id.reminderIcon)
        RelativeLayout reminderIcon;
        @BindView(R.id.recordIcon)
        RelativeLayout recordIcon;
        @BindView(R.id.backgroundHolder)
        LinearLayout backgroundHolder;

        private final View mView;
        private final Unbinder unbinder;

        public EventViewHolder(View view) {
            mView = view;
            unbinder = ButterKnife.bind(this, mView);
        }

        /**
         * eventWidth is the on-screen width of the cell in pixels. When locked is true the title
         * is replaced by the restricted-content string, but the catchup, record and reminder icons
         * are still evaluated.
         */
        public void bind(EpgEvent event, int eventWidth, boolean isCurrentPlayLive, boolean locked) {
            if (locked) {
                title.setText(R.string.restricted_content);
            } else {
                String string = null;
                // Prefers the title translated for the current translation country code and falls
                // back to the default title when there is no map or no entry for that code.
                if (event.getTitles() != null && event.getTitles().get(LanguageUtils.getTranslationsCountryCode()) != null) {
                    string = (String) event.getTitles().get(LanguageUtils.getTranslationsCountryCode());
                } else {
                    string = event.getTitle();
                }
                title.setText(string);
            }
            if (epgDataManager.isCatchup(event)) {
                catchupIcon.setVisibility(View.VISIBLE);
            }
            if (epgDataManager.haveNpvr(event)) {
                recordIcon.setVisibility(View.VISIBLE);
            }
            if (isCurrentPlayLive) {
                backgroundHolder.setBackgroundColor(getResources().getColor(R.color.epg_focused_event));
            }

            // Measuring with 0, 0 means UNSPECIFIED on both axes, so the title and time views
            // report their natural text widths rather than widths bounded by the cell.
            backgroundHolder.measure(0, 0);
            int titleWidth = title.getMeasuredWidth();
            int timeWidth = eventTime.getMeasuredWidth();
            // When the natural text is wider than the cell, the holder switches to WRAP_CONTENT.
            // The exact measure in drawEvent still fixes the outer cell size.
            if (titleWidth + timeWidth > eventWidth) {
                ViewGroup.LayoutParams params = backgroundHolder.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                backgroundHolder.setLayoutParams(params);
            }
            // Reads every stored reminder asset for each event drawn and shows the icon only when
            // one has the same id as this event.
            int visibility = containsId(getRemindedAssetList(), event.getId()) ? View.VISIBLE : View.GONE;
            reminderIcon.setVisibility(visibility);
        }

        /**
         * Linear scan that skips null entries; the collection itself must not be null.
         */
        public boolean containsId(Collection<MediaAsset> collection, int id) {
            for (MediaAsset item : collection) {
                if (item != null && item.getId() == id) {
                    return true;
                }
            }
            return false;
        }

        public List<MediaAsset> getRemindedAssetList() {
            return ReminderStorage.getAllStoredAssets(getContext());
        }

        public void unbind() {
            unbinder.unbind();
        }

    }

    private EpgEvent mChannelSheduleEvent;
    private static final int VIEWPORT_HOURS = 90;
    // Time range: DAYS_BACK_MILLIS before now, until DAYS_FORWARD_MILLIS after now. Each day is 86400000 ms;

    public static final int DAYS_BACK_MILLIS = 7 * 24 * 60 * 60 * 1000;

    /**
     * 14 days is 1,209,600,000 ms and 7 days is 604,800,000 ms; their sum, 1,814,400,000, still
     * fits in an int, so the arithmetic in calculateMaxHorizontalScroll does not overflow.
     */
    public static final int DAYS_FORWARD_MILLIS = 14 * 24 * 60 * 60 * 1000;
    /**
     * 90 * 60 * 1000 = 5,400,000 ms, that is 90 minutes of programme time across the visible
     * width. It is not final, so every derived value depends on its current value.
     */
    public static int HOURS_IN_VIEWPORT_MILLIS = VIEWPORT_HOURS * 60 * 1000;
    /**
     * 1,800,000 ms, or 30 minutes; with the 5,400,000 ms viewport this gives three spacings and
     * four time labels in drawTimebar.
     */
    public static final int TIME_LABEL_SPACING_MILLIS = 30 * 60 * 1000;

    /**
     * A millisecond amount added to a focused event's start time when
     * scrollFocusedPositionToCenterOfScreen scrolls to it.
     */
    private static int VIEWPORT_OFFSET = 1625000;

    private static final int PIXELS_PER_SECOND = 4;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm aa");

    /**
     * Timestamp at x position 0 (the calculated baseline).
     */
    private long mTimeOffset;

    /**
     * Number of milliseconds per pixel for the current screen width.
     */
    private long mMillisPerPixel;

    /**
     * Reused by onDraw as the current frame's rectangle and passed down to the draw helpers, which
     * overwrite it freely.
     */
    private final Rect mDrawingRect;

    /**
     * Shared clip rectangle for drawEvents, drawChannelSplitter, drawTimeLine and drawTimebar,
     * each of which resets all four sides before use.
     */
    private final Rect mClipRect;

    /**
     * Shared by the hit area methods and the text drawing helpers, so any rect they return or fill
     * is valid only until the next such call.
     */
    private final Rect mMeasuringRect;

    private final Paint mPaint;

    private final GestureListener mGestureListener;

    private final GestureDetector mGestureDetector;

    /**
     * Drives both flings and programmatic scrolls; onDraw advances it each frame and applies its
     * position with scrollTo.
     */
    private final Scroller mScroller;

    // Y scroll position can't fill out more than this.
    private int mMaxVerticalScroll;

    // Left boundary timestamp for drawing.
    private long mTimeLowerBoundary;

    // Right boundary timestamp for drawing.
    private long mTimeUpperBoundary;

    /**
     * Starts true so the first frame does not report a finished scroll; it turns false while the
     * scroller runs and back to true once onDraw has sent onScrollFinish.
     */
    private boolean mIsScrollingFinished;

// Colors from Resources.


    /**
     * Background color
     */
    private final int mEPGBackground;

    /**
     * Channel number padding in Channel layout
     */
    private final int mChannelNumberPadding;

    /**
     * Channel tooltip dimensions
     */
    private final int mChannelTooltipDimen;

    /**
     * Channel tooltip margin in Channel layout
     */
    private final int mChannelTooltipMargin;

    /**
     * Margins to left in Channel layout
     */
    private final int mChannelLayoutMargin;

    /**
     * Margins for Channel Item layout
     */
    private final int mChannelItemLayoutMargin;

    /**
     * Stroke width for channel layout
     */
    private final int mChannelLayoutBorder;

    /**
     * Channel item layout padding
     */
    private final int mChannelItemLayoutPadding;

    /**
     * Left padding for channel layout
     */
    private final int mChannelLayoutPadding;

    /**
     * Channel layout height
     */
    private final int mChannelLayoutHeight;

    /**
     * Channel layout width
     */
    private final int mChannelLayoutWidth;

    /**
     * Channel layout background
     */
    private final int mChannelLayoutBackground;


    /**
     * Premium icon text size
     */
    private final int mPremiumIconTextSize;

    private final int mEventLayoutBackgroundCurrent;
    private final int mOldEventLayoutBackgroundCurrent;
    private final int mEventLayoutBackgroundCurrentChannelBorder;

    /**
     * Event border color
     */
    private final int mEventBorder;

    /**
     * EPG event text color
     */
    private final int mEventLayoutTextColor;

    private final int mEventLayoutRestartTextColor;
    /**
     * EPG event text size
     */
    private final int mEventLayoutTextSize;

    /**
     * EPG event date text size
     */
    private final int mEventLayoutDateSize;

    /**
     * Height for timebar
     */
    private final int mTimeBarHeight;

    /**
     * Timeline text size
     */
    private final int mTimeBarTextSize;

    /**
     * Timeline line width
     */
    private final int mTimeBarLineWidth;

    /**
     * Timeline line color
     */
    private final int mTimeBarLineColor;

    /**
     * Focused event color
     */
    private final int mFocusedEventColor;

    /**
     * Size for reset button
     */
    private final int mResetButtonSize;

    /**
     * Margin for reset button
     */
    private final int mResetButtonMargin;

    // Last day shown in the time bar, used to detect day switches.
    private long mCurrentDay;

    /**
     * Upper limit for the x scroll, set by calculateMaxHorizontalScroll and used by onFling and
     * onScroll to bound movement.
     */
    private int mMaxHorizontalScroll;

    // Cache for channel images which are currently being loaded. This is done so the Picasso targets don't get garbage-collected.
    private final Map<String, Target> mChannelImageTargetCache;


    /**
     * Loaded channel logos keyed by URL, plus the two restart icons keyed by their resource id as
     * a string. clearEPGImageCache empties all of them.
     */
    private final Map<String, Bitmap> mChannelImageCache;

    private String mSelectedEvent;

    /**
     * Stays null until setEPGData; onDraw and recalculateAndRedraw return early on null or empty
     * data, but most other methods dereference it directly.
     */
    private EPGDataSource epgData = null;

    /*
    Hit area of the channels list
     */
    private Rect calculateChannelsHitArea() {
        mMeasuringRect.top = mTimeBarHeight;
        // b is the full height of all rows, each counting its height, margin and twice the
        // padding. Once that reaches the view height, the area is capped at the view height plus
        // two paddings.
        final int b = epgData.getChannelCount() * (mChannelLayoutHeight + mChannelLayoutMargin + (mChannelLayoutPadding * 2));
        mMeasuringRect.bottom = b >= getHeight() ? getHeight() + (mChannelLayoutPadding * 2) : b;
        mMeasuringRect.left = 0;
        mMeasuringRect.right = mChannelLayoutWidth + mChannelNumberPadding + (mChannelLayoutPadding * 2);
        return mMeasuringRect;
    }


    /**
     * Covers everything right of the channel column and shares the row-area bottom calculation
     * with calculateChannelsHitArea.
     */
    private Rect calculateProgramsHitArea() {
        mMeasuringRect.top = mTimeBarHeight;
        final int b = epgData.getChannelCount() * (mChannelLayoutHeight + mChannelLayoutMargin + (mChannelLayoutPadding * 2));
        mMeasuringRect.bottom = b >= getHeight() ? getHeight() + (mChannelLayoutPadding * 2) : b;
        mMeasuringRect.left = mChannelLayoutWidth;
        mMeasuringRect.right = getWidth();
        return mMeasuringRect;
    }

    /**
     * A square in the bottom-right corner of the visible area, expressed in content coordinates
     * because it adds the current scroll offsets.
     */
    private Rect calculateResetButtonHitArea() {
        mMeasuringRect.left = getScrollX() + getWidth() - mResetButtonSize - mResetButtonMargin;
        mMeasuringRect.top = getScrollY() + getHeight() - mResetButtonSize - mResetButtonMargin;
        mMeasuringRect.right = mMeasuringRect.left + mResetButtonSize;
        mMeasuringRect.bottom = mMeasuringRect.top + mResetButtonSize;
        return mMeasuringRect;
    }

    /**
     * Time at x = 0: the current time minus seven days, so scrolling can reach a week back.
     */
    private long calculatedBaseLine() {
        return System.currentTimeMillis() - DAYS_BACK_MILLIS;
    }

    /**
     * Integer division on an int. For example, a 1920 px wide display with a 300 px channel column
     * and a 4 px margin gives 5,400,000 / 1616 = 3341 ms per pixel.
     */
    private long calculateMillisPerPixel() {
        final Resources res = getResources();
        final int viewport = res.getDisplayMetrics().widthPixels - mChannelLayoutWidth - mChannelLayoutMargin;
        return HOURS_IN_VIEWPORT_MILLIS / viewport;
    }

    /**
     * The bottom of the last row minus the view height, or 0 when every row already fits on
     * screen.
     */
    private void calculateMaxVerticalScroll() {
        final int bottom = getTopFrom(epgData.getChannelCount() - 1) + mChannelLayoutHeight;
        mMaxVerticalScroll = bottom < getHeight() ? 0 : bottom - getHeight();
    }

    private void calculateMaxHorizontalScroll() {
        // The 21-day range minus one viewport, in pixels. At 3341 ms per pixel this is
        // 1,809,000,000 / 3341, about 541,454 px.
        mMaxHorizontalScroll = (int) ((DAYS_BACK_MILLIS + DAYS_FORWARD_MILLIS - HOURS_IN_VIEWPORT_MILLIS) / mMillisPerPixel);
    }

    // Channel row at the given y position, or -1 when there are no channels.
    private int getChannelPosition(final int y) {
        // With a 60 px time bar, 100 px rows and a 4 px margin, y = 270 gives (270 - 60 + 4) / 104
        // = 2. The result is not clamped to the channel count.
        final int channelPosition = (y - mTimeBarHeight + mChannelLayoutMargin) / (mChannelLayoutHeight + mChannelLayoutMargin);
        return epgData != null && epgData.getChannelCount() == 0 ? -1 : channelPosition;
    }

    /**
     * Fits a bitmap inside the logo area while keeping its aspect ratio and centres it along the
     * slack axis. For example, a 200x100 area with a 400x100 bitmap scales the bitmap to 200x50,
     * so top and bottom each move in by 25. The passed rect is modified and returned.
     */
    private Rect getDrawingRectForChannelImage(final Rect channelRect, final Bitmap bitmap) {
        channelRect.left += mChannelItemLayoutPadding;
        channelRect.top += mChannelLayoutBorder + mChannelItemLayoutPadding;
        channelRect.right -= mChannelItemLayoutPadding;
        channelRect.bottom = channelRect.top + mChannelLayoutHeight - (mChannelLayoutMargin * 2 + mChannelItemLayoutPadding * 3);
        final int w = bitmap.getWidth(), h = bitmap.getHeight();
        final int cw = channelRect.right - channelRect.left;
        final int ch = channelRect.bottom - channelRect.top;
        final float channelRectRatio = (float) ch / (float) cw;
        final float imageRatio = (float) h / (float) w;
        if (channelRectRatio > imageRatio) {
            final int scaledHeight = h * cw / w;
            final int space = ch - scaledHeight;
            final int offset = space / 2;
            channelRect.top += offset;
            channelRect.bottom -= offset;
        } else {
            final int scaledWidth = w * ch / h;
            final int space = cw - scaledWidth;
            final int offset = space / 2;
            channelRect.left += offset;
            channelRect.right -= offset;
        }
        return channelRect;
    }

    /**
     * Inverse of getXFrom without the channel column offset: pixel 0 is mTimeOffset.
     */
    private long getTimeFrom(final int xPosition) {
        return (long) xPosition * mMillisPerPixel + mTimeOffset;
    }

    private int getTopFrom(final int position) {
        return mTimeBarHeight + mChannelLayoutMargin + position * (mChannelLayoutHeight + mChannelLayoutMargin);
    }

    /**
     * Converts a time to a content x coordinate, shifted right by the channel column and a margin
     * on each side. An event 30 minutes after mTimeOffset at 3341 ms per pixel lands at 538 +
     * width + 2 * margin.
     */
    private int getXFrom(final long time) {
        final long diff = time - mTimeOffset;
        final int distanceInChannelTerms = (int) (diff / mMillisPerPixel);
        return distanceInChannelTerms + mChannelLayoutMargin + mChannelLayoutWidth + mChannelLayoutMargin;
    }

    /**
     * Scroll x that puts the current time half a viewport (45 minutes) in from the left edge,
     * minus the channel number padding, tooltip size and row padding.
     */
    private int getXPositionStart() {
        return getXFrom(System.currentTimeMillis() - (HOURS_IN_VIEWPORT_MILLIS / 2)) - mChannelNumberPadding - mChannelTooltipDimen
                - mChannelLayoutPadding * 2;
    }

    /**
     * True when any event in the row reports itself as current; selectInitialProgram uses it to
     * skip rows without a running programme.
     */
    private boolean haveCurrentChannelSchedule(int position)
    {

        if(epgData.getEvents(position)!=null&&epgData.getEvents(position).size()>0)
        {
            for(final EpgEvent event: epgData.getEvents(position))
            {
                if(event.isCurrent())
                    return true;
            }
        }
        return false;
    }

    /**
     * The right edge is pulled in by 500 ms. An event counts as visible when its start or its end
     * falls strictly inside the window, or when it starts before and ends after the whole window.
     */
    private boolean isEventVisible(final long start, final long end) {
        final long lower = mTimeLowerBoundary;
        final long upper = mTimeUpperBoundary - 500;
        return start > lower && start < upper || end > lower && end < upper || start < lower && end > upper;
    }

    /**
     * mMillisPerPixel must be computed before the boundaries, because getTimeFrom uses it and
     * mTimeOffset. The boundaries assume scroll position 0; onDraw replaces them with the scrolled
     * values.
     */
    private void resetBoundaries() {
        mMillisPerPixel = calculateMillisPerPixel();
        mTimeOffset = calculatedBaseLine();
        mTimeLowerBoundary = getTimeFrom(0);
        mTimeUpperBoundary = getTimeFrom(getWidth());
    }


    /**
     * When the focused event began left of the window, its end is compared with the left edge;
     * otherwise the right edge is compared with its start. Both pairs measure how much of the
     * event is on screen.
     */
    private void scrollChannelFocusedPositionToCenterOfScreen() {
        if (epgDataManager.getFocusedEvent().getStartTime() < mTimeLowerBoundary) {
            scrollFocusedPositionToCenterOfScreen(epgDataManager.getFocusedEvent().getEndTime(), mTimeLowerBoundary, VIEWPORT_OFFSET);
        } else {
            scrollFocusedPositionToCenterOfScreen(mTimeUpperBoundary, epgDataManager.getFocusedEvent().getStartTime(), VIEWPORT_OFFSET);

        }
    }

    private void scrollFocusedPositionToCenterOfScreen(long mTimeUpperBoundary, long focusedEvent, int mCurrentProgramDefaultInitializer) {

        /*
        If less than 20 minutes lie between the two times, scroll to the focused event plus the given offset
         */
        long visibleTimeStamp = mTimeUpperBoundary - focusedEvent;
        // 1,200,000 ms is 20 minutes. For example, a right edge at 21:00 and a start at 20:50
        // leave 600,000 ms visible, which triggers the scroll.
        if (visibleTimeStamp < 1200000) {
            scrollToXPosition(epgDataManager.getFocusedEvent().getStartTime() + mCurrentProgramDefaultInitializer);
        }

    }


    private void setEventDrawingRectangle(final int position, final long start, final long end, final Rect rect) {
        rect.left = getXFrom(start);
        rect.top = getTopFrom(position);
        // Subtracting one margin from the right edge leaves a gap between adjacent events. A
        // 30-minute event at 3341 ms per pixel is 538 px wide, minus a 4 px margin gives 534.
        rect.right = getXFrom(end) - mChannelLayoutMargin;
        rect.bottom = rect.top + mChannelLayoutHeight;
    }

    /**
     * Half-open window: a time exactly on the right boundary does not get a now line.
     */
    private boolean shouldDrawTimeLine(final long time) {
        return time >= mTimeLowerBoundary && time < mTimeUpperBoundary;
    }

    /**
     * Row 0 has no previous channel, so selectPrevChannel does nothing at the top of the list.
     */
    public boolean canSelectPreviousChannel() {

        if (epgDataManager.getFocusedChannelPosition() > 0)
            return true;
        else
            return false;

    }

    public void clearEPGImageCache() {
        mChannelImageCache.clear();
    }


    /**
     * Sets the row, picks the event to focus in it, then scrolls to that channel and event and
     * notifies the listener. If no event could be focused it stops after the first step.
     */
    public void focusOnPosition(final int position) {
        epgDataManager.setFocusedChannelPosition(position);
        ChannelEpg channel = epgData.getChannel(position);
        focusOnVisibleProgram(channel, position);
        if (epgDataManager.getFocusedEvent() == null) {
            return;
        }
        selectChannelById(channel.getContentId(), epgDataManager.getFocusedEvent().getStartTime());
        mClickListener.onChangeFocusedEvent(epgDataManager.getFocusedEvent());
    }

    /**
     * Focus the event of the given channel that overlaps the middle of the currently focused event.
     *
     * @param channel  channel to focus
     * @param position position of the channel
     */

    public void focusOnVisibleProgram(ChannelEpg channel, int position) {
        List<EpgEvent> visibleProgramsList = epgData.getEvents(position);


        // A row with no events, or a channel without a current event, gets a placeholder EpgEvent
        // built from the channel so a focused event always exists afterwards.
        if (visibleProgramsList.size() == 0||channel.getCurrentEvent()==null) {
            epgDataManager.setCurrentChannel(channel.getContentId());
            epgDataManager.setCurrentChannelObject(channel);
            EpgItem emptyItem = new EpgEvent(channel);
            epgDataManager.setFocusedEvent((EpgEvent) emptyItem);
            return;
        }
        EpgEvent currentEvent = channel.getCurrentEvent();

        // Keeps the time position while moving between rows by picking the first event that
        // contains the midpoint of the previously focused event. For example, a focus of
        // 20:00–21:00 has midpoint 20:30, so the event covering 20:30 is chosen. With a current
        // focused event the channel's current event is kept.
        if (epgDataManager.getFocusedEvent() != null && !epgDataManager.getFocusedEvent().isCurrent()) {
            for (final EpgEvent epgEvent : visibleProgramsList) {
                 if (
                        epgEvent.getStartTime() <= (epgDataManager.getFocusedEvent().getStartTime() + epgDataManager.getFocusedEvent().getEndTime()) / 2 &&
                        epgEvent.getEndTime() >= (epgDataManager.getFocusedEvent().getStartTime() + epgDataManager.getFocusedEvent().getEndTime()) / 2

                        ) {
                    currentEvent = epgEvent;
                    break;
                }
            }
        }

        if (currentEvent == null) {
            currentEvent = visibleProgramsList.get(0);
            EpgEvent lastProgram = visibleProgramsList.get(visibleProgramsList.size() - 1);
            // select the closest event to the focused one around the screen
            if(epgDataManager.getFocusedEvent() ==null)
                return;
            if (Math.abs(currentEvent.getStartTime() - epgDataManager.getFocusedEvent().getStartTime()) >
                    Math.abs(lastProgram.getStartTime() - epgDataManager.getFocusedEvent().getStartTime())) {
                currentEvent = lastProgram;
            }
        }

        epgDataManager.setCurrentChannel(channel.getContentId());
        epgDataManager.setCurrentChannelObject(channel);
        epgDataManager.setFocusedEvent(currentEvent);
    }

    public Map<String, Bitmap> getChannelImageCache() {
        return mChannelImageCache;
    }

    public EPGEventListener getEpgClickListener() {
        return mClickListener;
    }

    /**
     * The event on the focused row covering the given time, or null when there is no listener, the
     * row is out of range or no event covers it.
     */
    public EpgEvent getEventInScreen(long time) {
        int channelPosition = epgDataManager.getFocusedChannelPosition();
        if (channelPosition != -1 && mClickListener != null && channelPosition < epgData.getChannelCount()) {
            int programPosition = getProgramPosition(channelPosition, time);
            if (programPosition != -1 && programPosition < epgData.getChannel(channelPosition).getChannelSchedules().size()) {
                EpgEvent program = epgData.getEvent(channelPosition, programPosition);
                return program;
            }
        }
        return null;
    }

    public int getFirstVisibleChannelPosition() {
        // With scrollY 270, a 60 px time bar, 100 px rows and a 4 px margin, this gives (270 - 4 -
        // 60) / 104 = 1.
        final int top = getScrollY();
        // Visible channels may overlap the previous time bar.
        final int pos = (top - mChannelLayoutMargin - mTimeBarHeight) / (mChannelLayoutHeight + mChannelLayoutMargin);
        return pos < 0 ? 0 : pos;
    }

    /**
     * Each subscription emits at most one bitmap and never calls onComplete. A cached URL emits
     * immediately; otherwise the first subscriber for a URL starts a Picasso load and is the one
     * that receives its bitmap.
     */
    public Observable<Bitmap> getImageFromCache(final String channelUrl) {
        return new Observable<Bitmap>() {
            @Override
            protected void subscribeActual(final Observer<? super Bitmap> observer) {
                if (getChannelImageCache().containsKey(channelUrl)) {
                    observer.onNext(getChannelImageCache().get(channelUrl));
                } else {
                    final int min = Math.min(mChannelLayoutHeight, mChannelLayoutWidth);
                    // A pending target in the map means a load for this URL is already running, so
                    // later subscribers start no second load and receive nothing from this call.
                    if (!mChannelImageTargetCache.containsKey(channelUrl)) {
                        mChannelImageTargetCache.put(channelUrl, new Target() {
                            @Override
                            public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
                                getChannelImageCache().put(channelUrl, bitmap);
                                // The target is removed once a bitmap has loaded.
                                mChannelImageTargetCache.remove(channelUrl);
                                observer.onNext(bitmap);
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                mChannelImageTargetCache.remove(channelUrl);
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        });
                        // Logos are requested as squares whose side is the smaller of the row
                        // height and the channel column width. The target from the map is passed
                        // so the map keeps a strong reference until the load ends.
                        EpgTimeFormatter.loadImageInto(EPG.this.getContext(), channelUrl, min, min, mChannelImageTargetCache.get(channelUrl));
                    }
                }
            }
        };
    }

    /**
     * Returns the index of the last row that reaches into the visible area, clamped to the last
     * channel. With no channels it returns -1, so drawing loops run zero times.
     */
    public int getLastVisibleChannelPosition() {
        int top = getScrollY();
        int count = epgData != null ? epgData.getChannelCount() : 0;
        final int b = top + getHeight();
        // Visible channels may overlap the time bar.
        int pos = (b + mTimeBarHeight - mChannelLayoutMargin) / (mChannelLayoutMargin + mChannelLayoutHeight);
        // The pre-decrement turns count into the last valid index before clamping.
        pos = pos > --count ? count : pos;
        // Adds one more row when the bottom edge passes the computed row. For example, with 10
        // channels, scrollY 10, a view height of 600, a 60 px time bar, 100 px rows and a 4 px
        // margin, pos is 6 and 610 > 600, so 7 is returned.
        return b > pos * mChannelLayoutHeight && pos < count ? ++pos : pos;
    }

    /**
     * Linear search for the first event whose range includes time at both ends, so at a shared
     * boundary the earlier event wins. Returns -1 for a null schedule or when no event covers
     * time.
     */
    public int getProgramPosition(final int channelPosition, final long time) {
        int position = -1;

        List<EpgEvent> schedule = epgData.getEvents(channelPosition);
        if (schedule != null) {
            for (int i = 0; i < schedule.size(); i++) {
                final EpgEvent program = schedule.get(i);
                if (program.getStartTime() <= time && program.getEndTime() >= time) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public String getSelectedChannelId() {
        return epgDataManager.getCurrentChannel();
    }

    /**
     * This will always select the first channel of the list of channels
     */
    public void goToFirstChannel() {
        // Scrolls to the selected time on x and to the very top on y, without changing the focused
        // event.
        epgDataManager.setFocusedChannelPosition(0);
        scrollTo(getXFrom(epgDataManager.getSelectedTime()), 0);
    }

    @Override
    public void onDraw(final Canvas canvas) {

        // Nothing is drawn until a data source with data is set.
        if (epgData == null || !epgData.hasData())
            return;

        final long left = getTimeFrom(getScrollX());
        final long right = getTimeFrom(getScrollX() + getWidth());
        // The listener hears about the new visible time window only when a scroll changed it,
        // before the stored boundaries are updated.
        if (left != mTimeLowerBoundary || right != mTimeUpperBoundary) {
            mClickListener.onTimeBoundaryChanged(left, right);
        }
        mTimeLowerBoundary = left;
        mTimeUpperBoundary = right;
        final Rect drawingRect = mDrawingRect;
        drawingRect.left = getScrollX();
        drawingRect.top = getScrollY();
        drawingRect.right = drawingRect.left + getWidth();
        drawingRect.bottom = drawingRect.top + getHeight();
        // The label shows the selected day as "dd MMM", or the localized "today" string when day
        // of year and year both match the current date.
        Date date = new Date(epgDataManager.getSelectedTime());
        Calendar selectedDay = Calendar.getInstance();
        Calendar currentDay = Calendar.getInstance();
        selectedDay.setTime(date);
        currentDay.setTime(new Date());
        CharSequence listingDay = DateFormat.format("dd MMM", date);
        String dateIndicatorText = listingDay.toString();
        if ((selectedDay.get(Calendar.DAY_OF_YEAR) == currentDay.get(Calendar.DAY_OF_YEAR)) && (selectedDay.get(Calendar.YEAR) == currentDay.get(Calendar.YEAR))) {
            dateIndicatorText = getContext().getResources().getString(R.string.today);
        }
        drawDate(dateIndicatorText, drawingRect, canvas, 2);
        drawTimebar(canvas, drawingRect);
        drawTimeLine(canvas, drawingRect);
        drawingRect.left = getScrollX();
        drawingRect.top = getScrollY() + mTimeBarHeight;
        drawingRect.right = drawingRect.left + getWidth();
        drawingRect.bottom = drawingRect.top + getHeight();
        canvas.save();
        canvas.clipRect(drawingRect);

        drawChannelListItems(canvas, drawingRect);
        drawEvents(canvas, drawingRect);
        drawChannelSplitter(canvas, drawingRect);
        drawTimeLine(canvas, drawingRect);
        canvas.restore();
        // Applying the scroller here moves the view one step per frame; scrollTo invalidates when
        // the position changes, so the next frame continues a fling or animated scroll.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
        }
        if (mScroller.isFinished()) {
            if (!mIsScrollingFinished) {
                // If the view was previously scrolling but is now stopped, tell the listener.
                mIsScrollingFinished = true;
                // Notify epg click listener of finished scrolling in case the boundaries have changed.
                mClickListener.onScrollFinish(mTimeLowerBoundary);
            }
        } else {
            mIsScrollingFinished = false;
        }
    }

    /**
     * Handle scroll, click and fling events with a scroller.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The axes are unlocked after the detector sees ACTION_UP. onFling runs inside that same
        // detector call, so a lock set by a fling ends with the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The listener is told the current left boundary on finger up, before the detector
            // handles the event and possibly starts a fling.
            mClickListener.onScrollFinish(mTimeLowerBoundary);
        }
        final boolean handled = mGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mGestureListener.unlockAxes();
        }
        return handled;
    }

    /**
     * Reopens the focused event through the same listener callback a tap uses, looking up its
     * index by start time in the focused row.
     */
    public void openFocusedEvent() {
        if (epgDataManager.getCurrentChannel() == null || epgDataManager.getFocusedEvent() == null) {
            return;
        }
        mClickListener.onEventClicked(epgDataManager.getFocusedChannelPosition(), getProgramPosition(epgDataManager.getFocusedChannelPosition(), epgDataManager.getFocusedEvent().getStartTime()), epgDataManager.getFocusedEvent());
    }


    /**
     * Notify the component that its data has changed.
     *
     * @param animate If true, the redrawing is animated.
     */
    public void recalculateAndRedraw(final boolean animate) {
        if (epgData == null || !epgData.hasData()) return;

        // Boundaries must be reset before the scroll limits, since both limits depend on
        // mMillisPerPixel.
        resetBoundaries();
        calculateMaxVerticalScroll();
        calculateMaxHorizontalScroll();
        // Go to the start time (x-scroll).
        mScroller.startScroll(getScrollX(), getScrollY(), getXPositionStart() - getScrollX(), 0, animate ? 600 : 0);
        // Do the actual drawing.
        redraw();
    }

    /**
     * redraw the component
     */
    public void redraw() {
        // invalidate schedules onDraw; requestLayout asks the parent for a new layout pass.
        invalidate();
        requestLayout();
    }

    public void refreshScroll() {
        // Animates back to the start x and to the top over 600 ms. Without a redraw call here, the
        // scroll advances only when something else triggers onDraw.
        mScroller.startScroll(getScrollX(), getScrollY(), getXPositionStart() - getScrollX(), -getScrollY(), 600);
    }


    public void scrollToFocuedEvent() {

        if (epgDataManager.getFocusedEvent() != null) {
            // Go to a start time (x-scroll) and time-based channel (y-scroll).
            int position = epgDataManager.getFocusedChannelPosition();
            scrollToPosition(epgDataManager.getFocusedEvent().getStartTime(), position);
            // Do the actual drawing.
            redraw();
            // When the focused event is also the playing event and is running now, the view
            // centres on the current time instead of the event start.
            if (epgDataManager.getPlayEvent() != null && epgDataManager.getPlayEvent().isCurrent() && epgDataManager.getFocusedEvent().getId() == epgDataManager.getPlayEvent().getId()) {
                scrollToNow();
            }
        }
    }

    public void scrollToNow() {
        // Centres the current time: its x minus half the view width becomes the left edge. The
        // vertical scroll is kept.
        scrollTo(getXFrom(new Date().getTime()) - (getWidth() / 2), getScrollY());
        redraw();
    }

    public void scrollToPosition(long currentTimePosition, int finalScrollChannelPosition) {

        int listViewScroll;
        int positionScroll;

        // The row's top minus the time bar height becomes the scroll y, capped at
        // mMaxVerticalScroll as read before it is recalculated below.
        int progExpectedPOs = getTopFrom(finalScrollChannelPosition);

        if (progExpectedPOs <= mMaxVerticalScroll)
            listViewScroll = getTopFrom(finalScrollChannelPosition) - mTimeBarHeight;
        else
            listViewScroll = mMaxVerticalScroll;

        // A time of 0 scrolls to the very left. Any other time is placed half a viewport to the
        // right of the left edge, using the same offsets as getXPositionStart.
        if (currentTimePosition == 0)
            positionScroll = 0;
        else
            //Subtract the off set to move to make focused event start in middle of the screen.
            positionScroll = getXFrom(currentTimePosition - (HOURS_IN_VIEWPORT_MILLIS / 2)) - mChannelNumberPadding - mChannelTooltipDimen
                    - (mChannelLayoutPadding * 2);
        calculateMaxVerticalScroll();
        calculateMaxHorizontalScroll();
        // Jumps without the scroller, so no animation and no scroll-finished callback from onDraw.
        scrollTo(positionScroll, listViewScroll);
    }

    public void scrollToTime(long time) {
        mClickListener.onScrollFinish(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        final Calendar currentTime = Calendar.getInstance();
        // Only the day of the month is compared with today's; when it matches, the listener's
        // reset handler takes over instead of scrolling here.
        if (calendar.get(Calendar.DAY_OF_MONTH) == currentTime.get(Calendar.DAY_OF_MONTH)) {
            mClickListener.onResetButtonClicked();
        } else {
            // Places the requested time 45 minutes (half the viewport) right of the left edge.
            // This local deliberately shadows the boundary field, which is left untouched.
            long mTimeLowerBoundary = calendar.getTimeInMillis() - (HOURS_IN_VIEWPORT_MILLIS / 2);
            int scrollXTarget = getXFrom(mTimeLowerBoundary);
            scrollXTarget += mChannelLayoutPadding * 2;
            // Go to a start time (x-scroll) and time-based channel (y-scroll).
            resetBoundaries();
            calculateMaxVerticalScroll();
            calculateMaxHorizontalScroll();
            final int scrollYTarget = 0;
            // A zero y delta keeps the current row, and a zero duration means the next onDraw
            // completes the jump at once.
            mScroller.startScroll(getScrollX(), getScrollY(), scrollXTarget - getScrollX(), scrollYTarget, 0);
            // Do the actual drawing.
            redraw();
        }
    }

    /**
     * Same x calculation as scrollToPosition but leaves the vertical scroll unchanged; it jumps
     * rather than animates.
     */
    public void scrollToXPosition(long time) {
        int positionScroll;

        if (time == 0)
            positionScroll = 0;
        else
            //Subtract the off set to move to make focused event start in middle of the screen.
            positionScroll = getXFrom(time - (HOURS_IN_VIEWPORT_MILLIS / 2)) - mChannelNumberPadding - mChannelTooltipDimen
                    - (mChannelLayoutPadding * 2);
        calculateMaxVerticalScroll();
        calculateMaxHorizontalScroll();
        scrollTo(positionScroll, getScrollY());
    }

    /**
     * Scroll to channel by channel id and time based
     *
     * @param mChannelID       channel id
     * @param finalScrollSpot initial x axis time
     */
    public void selectChannelById(String mChannelID, long finalScrollSpot) {
        int listViewScrollPosition;
        // Channels are matched by the string form of their content id. After the first match the
        // controller records the channel and the view scrolls to its row and the given time.
        for (listViewScrollPosition = 0; listViewScrollPosition < epgData.getChannelCount(); ++listViewScrollPosition) {
            if (String.valueOf(epgData.getChannel(listViewScrollPosition).getContentId()).equals(mChannelID)) {
                epgDataManager.setCurrentChannel(mChannelID);
                epgDataManager.setCurrentChannelObject(epgData.getChannel(listViewScrollPosition));
                scrollToPosition(finalScrollSpot, listViewScrollPosition);
                break;
            }
        }
    }

    /**
     * This will scroll horizontally to the focused event
     * If the event is not visible
     */
    public void selectChannelByIdScrollX(long finalScrollSpot) {
        // Does nothing while the focused event is visible. Otherwise it scrolls so the event's end
        // is placed when the event runs past the right edge, and its start is placed in every
        // other case.
        if (!(isEventVisible(epgDataManager.getFocusedEvent().getStartTime(), epgDataManager.getFocusedEvent().getEndTime()))) {
            if (epgDataManager.getFocusedEvent().getEndTime() >= mTimeUpperBoundary)
                scrollToXPosition(epgDataManager.getFocusedEvent().getEndTime());
            else
                scrollToXPosition(epgDataManager.getFocusedEvent().getStartTime());
        }
    }

    /**
     * This will only scroll vertically to keep the seleceted channel always visible in the screen
     *
     * @param mChannelID
     */
    public void selectChannelByIdScrollY(String mChannelID) {
        // position stays 0 unless a branch sets it, so moving up past the top lands at scroll y 0.
        int listViewScroll = 0;
        int position = 0;

        int listViewScrollPosition;
        for (listViewScrollPosition = 0; listViewScrollPosition < epgData.getChannelCount(); ++listViewScrollPosition) {

            if (String.valueOf(epgData.getChannel(listViewScrollPosition).getContentId()).equals(mChannelID)) {
                epgDataManager.setCurrentChannel(mChannelID);
                epgDataManager.setCurrentChannelObject(epgData.getChannel(listViewScrollPosition));
                /*
                If the current focused channel is just a channel before the first visible channel
                we handler this differents, since need to go up more than a channel
                Here we should move the scroll to the top in case this is the fist channel

                 */

                listViewScroll = getScrollY();
                // When the row sits at or just above the first visible row, the view moves up one
                // row height. For example, from scroll 250 with 100 px rows it goes to 150.
                if (listViewScrollPosition - 1 < getFirstVisibleChannelPosition()) {
                    if (listViewScroll <= mMaxVerticalScroll)
                        listViewScroll = listViewScroll - mChannelLayoutHeight;
                    else
                        listViewScroll = mMaxVerticalScroll;

                    // A negative result leaves position at 0, so scrolling up from 60 with 100 px
                    // rows stops at the top.
                    if (listViewScroll >= 0)
                        position = listViewScroll;

                } else if (listViewScrollPosition > getLastVisibleChannelPosition() - 2) {
                    // Rows within two of the last visible row trigger a move down of one row
                    // height, capped at mMaxVerticalScroll.
                    if (listViewScroll <= mMaxVerticalScroll)
                        listViewScroll = listViewScroll + mChannelLayoutHeight;
                    else
                        listViewScroll = mMaxVerticalScroll;

                    if (listViewScroll <= mMaxVerticalScroll)
                        position = listViewScroll;
                    else
                        position = mMaxVerticalScroll;

                } else
                    position = listViewScroll;

                calculateMaxVerticalScroll();
                calculateMaxHorizontalScroll();
                // Only y changes; the horizontal position is kept.
                scrollTo(getScrollX(), position);

                break;
            }
        }
    }


    /**
     * This will select a channel by the row
     * And focusing the prim event that is running
     *
     * @param mChannelRow
     */
    public void selectChannelByPosition(int mChannelRow) {
        // Sets the row, focuses its matching event, then scrolls vertically to keep the row on
        // screen.
        epgDataManager.setFocusedChannelPosition(mChannelRow);
        focusOnVisibleProgram(epgData.getChannel(epgDataManager.getFocusedChannelPosition()), epgDataManager.getFocusedChannelPosition());

        selectChannelByIdScrollY(epgDataManager.getCurrentChannel());

        // The scroll and notify steps run only when the focused event has no item.
        if (epgDataManager.getFocusedEvent() != null && epgDataManager.getFocusedEvent().getItem() != null) {
        } else {
            mClickListener.onScrollFinish(epgDataManager.getFocusedEvent().getStartTime());
            if (!isEventVisible(epgDataManager.getFocusedEvent().getStartTime(), epgDataManager.getFocusedEvent().getEndTime())) {
                scrollToXPosition(epgDataManager.getFocusedEvent().getStartTime());
            }
            redraw();
            mClickListener.onChangeFocusedEvent(epgDataManager.getFocusedEvent());
            // Runs after the listener is told, using the boundaries from the latest frame.
            scrollChannelFocusedPositionToCenterOfScreen();
        }
        redraw();
    }

    /**
     * set current event by id
     *
     * @param epgElementId
     */
    public void selectEventById(String epgElementId) {
        mSelectedEvent = epgElementId;
        redraw();
    }

    /**
     * Set the initial view
     */
    public void selectInitialProgram() {
        // An existing focus is kept as it is; the view only centres on now when that event is
        // running.
        if (epgDataManager.getFocusedEvent() != null) {
            if (epgDataManager.getFocusedEvent().isCurrent()) {
                scrollToNow();
            }
            return;
        }
        // A stored channel number greater than 0 is handed to the listener, which switches channel
        // by number instead of searching rows here.
        int number = AppPreferences.getSelectedChannelNumber();
        if (number > 0) {
            getEpgClickListener().changeToChannelByNumber(number);
            return;
        }

        int channelRow = epgDataManager.getFocusedChannelPosition();
        // The search for a row with a running event happens only when the app status is non-null
        // and not "suspended"; otherwise the focused row is used as it is.
        if (null != epgDataManager.getAppManager().getStatus() && !epgDataManager.getAppManager().getStatus().equalsIgnoreCase("suspended")) {

            while (!haveCurrentChannelSchedule(channelRow))

            {
                // Gives up once channelRow reaches a quarter of the channel count, falling back to
                // row 0. With 40 channels the search stops at row 10; with fewer than 4 channels
                // it falls back at once.
                if (channelRow >= (epgDataManager.getChannels().size() / 4)) {
                    channelRow = 0;
                    break;
                }

                channelRow++;
            }
        }

        focusOnPosition(channelRow);
        scrollToNow();
        // Posts a DetailsRequestedEvent on the default EventBus after the focus and scroll are
        // set.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DetailsRequestedEvent());
    }

    /**
     * Select the next Channel from the main EPG
     */
    public void selectNextChannel() {
        if (epgDataManager.getCurrentChannel() == null || epgDataManager.getFocusedEvent() == null) {
            return;
        }
        // Past the last row the focus wraps to row 0 through goToFirstChannel, which also scrolls
        // to the top.
        if (epgDataManager.getFocusedChannelPosition() >= epgData.getChannelCount() - 1) {
           goToFirstChannel();
        } else
            epgDataManager.setFocusedChannelPosition(epgDataManager.getFocusedChannelPosition() + 1);
        focusOnVisibleProgram(epgData.getChannel(epgDataManager.getFocusedChannelPosition()), epgDataManager.getFocusedChannelPosition());
        selectChannelByIdScrollY(epgDataManager.getCurrentChannel());

        if (epgDataManager.getFocusedEvent() != null && epgDataManager.getFocusedEvent().getItem() != null) {
        } else {
            mClickListener.onScrollFinish(epgDataManager.getFocusedEvent().getStartTime());
            if (!isEventVisible(epgDataManager.getFocusedEvent().getStartTime(), epgDataManager.getFocusedEvent().getEndTime()))
                scrollToXPosition(epgDataManager.getFocusedEvent().getStartTime());
            redraw();
            mClickListener.onChangeFocusedEvent(epgDataManager.getFocusedEvent());
            scrollChannelFocusedPositionToCenterOfScreen();
        }

        // A focused event that is running now pulls the view back to the current time after the
        // row change.
        if (epgDataManager.getFocusedEvent() != null && epgDataManager.getFocusedEvent().isCurrent())
            scrollToNow();

        redraw();
    }

    public void selectNextProgram() {
        if (epgDataManager.getFocusedEvent() == null) {
            return;
        }
        int channelPosition = epgDataManager.getFocusedChannelPosition();
        EpgItem focusedEvent = epgDataManager.getFocusedEvent();
        // Looking up 100 ms past the focused event's end lands inside the following event. A gap
        // in the schedule yields null, and nothing changes.
        EpgEvent nextEvent =  epgData.getChannel(channelPosition).getEventFromTime(focusedEvent.getEndTime() + 100);
        if (nextEvent != null) {
            epgDataManager.setFocusedEvent(nextEvent);
            selectChannelByIdScrollX(epgDataManager.getFocusedEvent().getStartTime());
            redraw();
            mClickListener.onChangeFocusedEvent(epgDataManager.getFocusedEvent());
            // TIME_LABEL_SPACING_MILLIS * 8 is 14,400,000 ms, so the listener hears a time four
            // hours after the new event's end.
            mClickListener.onScrollFinish(epgDataManager.getFocusedEvent().getEndTime() + TIME_LABEL_SPACING_MILLIS * 8);
            scrollFocusedPositionToCenterOfScreen(mTimeUpperBoundary, epgDataManager.getFocusedEvent().getStartTime(), VIEWPORT_OFFSET);
            if (epgDataManager.getFocusedEvent() != null && epgDataManager.getFocusedEvent().isCurrent())
                scrollToNow();
        }
    }

    public void selectPrevChannel() {
        if (epgDataManager.getCurrentChannel() == null || epgDataManager.getFocusedEvent() == null) {
            return;
        }

        if (canSelectPreviousChannel()) {
            // Unlike selectNextChannel there is no wrap-around: at row 0 nothing happens.
            epgDataManager.setFocusedChannelPosition(epgDataManager.getFocusedChannelPosition() - 1);
            focusOnVisibleProgram(epgData.getChannel(epgDataManager.getFocusedChannelPosition()), epgDataManager.getFocusedChannelPosition());
            selectChannelByIdScrollY(epgDataManager.getCurrentChannel());

            if (epgDataManager.getFocusedEvent() != null && epgDataManager.getFocusedEvent().getItem() != null) {
            } else {
                mClickListener.onScrollFinish(epgDataManager.getFocusedEvent().getStartTime());
                if (!isEventVisible(epgDataManager.getFocusedEvent().getStartTime(), epgDataManager.getFocusedEvent().getEndTime()))
                    scrollToXPosition(epgDataManager.getFocusedEvent().getStartTime());
                redraw();
                mClickListener.onChangeFocusedEvent(epgDataManager.getFocusedEvent());
                scrollChannelFocusedPositionToCenterOfScreen();
            }

            if (epgDataManager.getFocusedEvent() != null && epgDataManager.getFocusedEvent().isCurrent())
                scrollToNow();

            redraw();
        }
    }


    public void selectPrevProgram() {

        if (epgDataManager.getFocusedEvent() == null) {
            return;
        }

        int channelPosition = epgDataManager.getFocusedChannelPosition();
        EpgItem focusedEvent = epgDataManager.getFocusedEvent();
        // 100 ms before the focused event's start lands in the preceding event. A gap returns
        // null, which leaves focus unchanged.
        EpgEvent previousEvent =  epgData.getChannel(channelPosition).getEventFromTime(focusedEvent.getStartTime() - 100);

        if (previousEvent != null) {
            epgDataManager.setFocusedEvent(previousEvent);
            selectChannelByIdScrollX(epgDataManager.getFocusedEvent().getStartTime());
            redraw();
            mClickListener.onChangeFocusedEvent(epgDataManager.getFocusedEvent());
            // Mirrors selectNextProgram: the listener gets a time four hours before the new
            // event's start.
            mClickListener.onScrollFinish(epgDataManager.getFocusedEvent().getStartTime() - TIME_LABEL_SPACING_MILLIS * 8);
            scrollFocusedPositionToCenterOfScreen(mTimeUpperBoundary, epgDataManager.getFocusedEvent().getStartTime(), VIEWPORT_OFFSET);
            if (epgDataManager.getFocusedEvent() != null && epgDataManager.getFocusedEvent().isCurrent())
                scrollToNow();
        }
    }

    public void setEPGClickListener(final EPGEventListener listener) {
        mClickListener = listener;
    }

    public void setEPGData(final EPGDataSource epgDataSource) {
        epgData = epgDataSource;
    }

    /**
     * Starts the once-a-second repaint loop after a one-second delay; the task keeps reposting
     * itself.
     */
    public void startRedrawing() {
        handler.postDelayed(updateTimeTask, HANDLER_DELAY_MILLIS);
    }

    /**
     * Removes every pending post of the task, which ends the loop.
     */
    public void stopRedrawing() {
        handler.removeCallbacks(updateTimeTask);
    }







    public EPG(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EPG(final Context context) {
        this(context, null);
    }
    /**
     * Filled by the application component in the constructor before any other use; every focus and
     * state query goes through it.
     */
    @Inject
    EpgController epgDataManager;

    private final long HANDLER_DELAY_MILLIS = 1000;
    private Handler handler = new Handler();
    private EPGEventListener mClickListener;
    private String channelId;

    private Runnable updateTimeTask = new Runnable() {
        public void run() {
            redraw();
            // After each repaint, the controller gets the latest window boundaries so it can react
            // when the current time leaves the visible range.
            epgDataManager.handleTimelineGoingOutsideOnIdleMode(mTimeUpperBoundary, mTimeLowerBoundary);
            handler.postDelayed(this, HANDLER_DELAY_MILLIS);
        }
    };

    public EPG(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Injection runs first because the draw and holder code reads epgDataManager.
        AppComponentProvider.getApplicationComponent().inject(this);

        final Resources res = getResources();

        // ViewGroup skips onDraw by default, and this view draws everything itself.
        setWillNotDraw(false);

        resetBoundaries();
        mScroller = new Scroller(context);
        // Higher friction makes flings stop sooner.
        mScroller.setFriction(0.2f);
        mDrawingRect = new Rect();
        mClipRect = new Rect();
        mMeasuringRect = new Rect();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGestureListener = new GestureListener();
        mGestureDetector = new GestureDetector(context, mGestureListener);
        // Both caches are plain HashMaps, with no size limit or thread safety; they are filled
        // from Picasso callbacks and cleared only by clearEPGImageCache.
        mChannelImageCache = Maps.newHashMap();
        mChannelImageTargetCache = Maps.newHashMap();

        mIsScrollingFinished = true;

        mEPGBackground = res.getColor(R.color.epg_background);
        mChannelNumberPadding = res.getDimensionPixelSize(R.dimen.epg_channel_number_margin);
        mChannelTooltipDimen = res.getDimensionPixelSize(R.dimen.epg_channel_tooltip_dimen);
        mChannelTooltipMargin = res.getDimensionPixelSize(R.dimen.epg_channel_tooltip_margin);
        mChannelLayoutMargin = res.getDimensionPixelSize(R.dimen.epg_channel_layout_margin);
        mChannelItemLayoutMargin = res.getDimensionPixelSize(R.dimen.epg_channel_item_layout_margin);
        mChannelLayoutBorder = res.getDimensionPixelSize(R.dimen.epg_channel_layout_border);
        mChannelItemLayoutPadding = res.getDimensionPixelSize(R.dimen.epg_channel_item_layout_padding);
        mChannelLayoutPadding = res.getDimensionPixelSize(R.dimen.epg_channel_layout_padding);
        mChannelLayoutHeight = res.getDimensionPixelSize(R.dimen.epg_channel_layout_height);
        mChannelLayoutWidth = res.getDimensionPixelSize(R.dimen.epg_channel_layout_width);
        mChannelLayoutBackground = res.getColor(R.color.epg_channel_layout_background);
        mPremiumIconTextSize = res.getDimensionPixelSize(R.dimen.epg_premium_icon_text);
        mEventLayoutBackgroundCurrent = context.getResources().getColor(R.color.epg_event_layout_background_current);
        mOldEventLayoutBackgroundCurrent = res.getColor(R.color.epg_event_old_background);
        mEventLayoutBackgroundCurrentChannelBorder = res.getColor(R.color.epg_event_layout_background_current_channel_border);
        mEventBorder = res.getColor(R.color.epg_event_layout_event_border);
        mEventLayoutTextColor = res.getColor(R.color.epg_event_layout_text);
        mEventLayoutRestartTextColor = res.getColor(R.color.epg_event_layout_restart_text);
        mEventLayoutTextSize = res.getDimensionPixelSize(R.dimen.epg_event_layout_text);
        mEventLayoutDateSize = res.getDimensionPixelSize(R.dimen.epg_event_layout_date);
        mTimeBarHeight = res.getDimensionPixelSize(R.dimen.epg_time_bar_height);
        mTimeBarTextSize = res.getDimensionPixelSize(R.dimen.epg_time_bar_text);
        mTimeBarLineWidth = res.getDimensionPixelSize(R.dimen.epg_time_bar_line_width);
        mTimeBarLineColor = res.getColor(R.color.epg_time_bar);
        mFocusedEventColor = res.getColor(R.color.epg_focused_event);
        mResetButtonSize = res.getDimensionPixelSize(R.dimen.epg_reset_button_size);
        mResetButtonMargin = res.getDimensionPixelSize(R.dimen.epg_reset_button_margin);

        // The restart icons are pre-rendered into the logo cache under their resource id strings,
        // so clearing the cache removes them as well.
        mChannelImageCache.put(String.valueOf(R.drawable.ic_restart), getVectorBitmap(getContext(), R.drawable.ic_restart));
        mChannelImageCache.put(String.valueOf(R.drawable.ic_restart_red), getVectorBitmap(getContext(), R.drawable.ic_restart_red));

        // Focus changes repaint the grid because drawEvent picks the focused layout only while the
        // view itself has focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                redraw();
            }
        });
    }

    // Public helper methods.

    public static Bitmap getVectorBitmap(final Context context, final int vectorResId) {
        // Renders the drawable at its intrinsic size into an ARGB_8888 bitmap. createBitmap throws
        // if either intrinsic dimension is not positive.
        final Drawable drawable = context.getResources().getDrawable(vectorResId);
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * itemRect is reused as scratch and overwritten; the row is placed at the left edge of the
     * visible area, so the channel column stays fixed while x scrolls.
     */
    private void drawChannelItem(final Canvas canvas, final int position, final Rect itemRect) {
        itemRect.left = getScrollX();
        itemRect.top = getTopFrom(position);
        itemRect.right = itemRect.left + mChannelLayoutWidth;
        itemRect.bottom = itemRect.top + mChannelLayoutHeight;

        // A copy is taken so the measure and layout sizes do not change if itemRect is reused.
        Rect rect = new Rect(itemRect);
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.epg_channel_item, this, false);
        ChannelsViewHolder holder = new ChannelsViewHolder(itemView);
        // Inflating and binding a fresh row layout on every frame means no state carries over
        // between draws.
        holder.bind(epgData.getChannel(position));

        itemView.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
        itemView.layout(0, 0, rect.width(), rect.height());

        canvas.save();
        canvas.translate(rect.left, rect.top);
        itemView.draw(canvas);
        canvas.restore();
        // Unbinding only clears the holder's fields; the inflated view is dropped after this call.
        holder.unbind();
    }

    private void drawChannelListItems(final Canvas canvas, final Rect scrollRect) {
        // end is evaluated once, unlike the loop in drawEvents.
        for (int i = getFirstVisibleChannelPosition(), end = getLastVisibleChannelPosition(); i <= end; ++i) {
            drawChannelItem(canvas, i, scrollRect);
        }
    }

    private void drawChannelSplitter(final Canvas canvas, final Rect scrollRect) {

        mClipRect.left = getScrollX();
        mClipRect.top = getScrollY();
        mClipRect.right = mClipRect.left + getWidth();
        mClipRect.bottom = mClipRect.top + getHeight();

        canvas.save();

        canvas.clipRect(mClipRect);

        // A strip half the now-line width, placed 3 px inside the right edge of the channel column
        // and spanning the full view height.
        scrollRect.left = getScrollX() + mChannelLayoutWidth - 3;
        scrollRect.top = getScrollY();
        scrollRect.right = scrollRect.left + mTimeBarLineWidth / 2;
        scrollRect.bottom = scrollRect.top + getHeight();

        Rect rect = new Rect(scrollRect);

        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.epg_event_channel_splitter, this, false);
        itemView.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
        itemView.layout(0, 0, rect.width(), rect.height());

        canvas.translate(rect.left, rect.top);
        itemView.draw(canvas);

        canvas.restore();
    }

    private void drawDate(String date, final Rect scrollRect, final Canvas canvas, int dateLabelPosition) {
        // Keeps the caller's top (the scroll y) and sets a box as wide as the channel column and
        // as tall as the time bar.
        scrollRect.left = getScrollX() + mChannelNumberPadding;
        scrollRect.right = scrollRect.left + mChannelLayoutWidth;
        scrollRect.bottom = scrollRect.top + mTimeBarHeight;

        Rect outlineBounds = new Rect(scrollRect);
        outlineBounds.bottom -= mChannelLayoutBorder;
        mPaint.setColor(mChannelLayoutBackground);
        canvas.drawRect(outlineBounds, mPaint);

        scrollRect.left += mChannelLayoutPadding;
        scrollRect.top += (mChannelLayoutPadding * 4);
        final Paint paint = mPaint;
        paint.getTextBounds(date, 0, date.length(), mMeasuringRect);
        paint.setColor(mEventLayoutTextColor);
        paint.setTextSize(mTimeBarTextSize);
        tempInt = scrollRect.top;
        // dateLabelPosition counts quarters of the box height: 2 puts the baseline near the
        // middle. With a 60 px time bar and 5 px padding the box is 40 px tall, so this is top +
        // 20 minus half the text height.
        scrollRect.top = tempInt + (scrollRect.height() * dateLabelPosition / 4) - (mMeasuringRect.height() / 2);
        date = date.substring(0, paint.breakText(date, true, scrollRect.right - scrollRect.left, null));
        canvas.drawText(date, scrollRect.left, scrollRect.top, paint);
        // top is restored from tempInt so the caller's rect keeps its original top.
        scrollRect.top = tempInt;
    }

    private void drawEvent(final Canvas canvas, final int position, final EpgEvent item, final Rect scrollRect,
                           boolean isLocked) {

        setEventDrawingRectangle(position, item.getStartTime(), item.getEndTime(), scrollRect);
         channelId=epgData.getChannel(position).getContentId();
        // An event is drawn as focused only while this view has focus and the event's id and
        // channel both match the controller's focused event and current channel.
        final boolean isEventInFocus = isFocused() && epgDataManager.getCurrentChannel() != null && epgDataManager.getCurrentChannel().equals(channelId) && epgDataManager.getFocusedEvent() !=
                null && epgDataManager.getFocusedEvent().getId() == item.getId();


        /*
         * Start the event at the channel list edge if it is partially hidden under the channel list layout
         */
        Rect rect = new Rect(scrollRect);
        final int currentChannelLayoutOffset = getScrollX() + mChannelLayoutWidth;
        // For example, with the column edge at scrollX + 300, an event spanning scrollX + 100 to
        // scrollX + 500 starts at scrollX + 300 so its title stays readable. Events wholly under
        // the column are left as they are.
        if (rect.left < currentChannelLayoutOffset) {
            if (rect.right - currentChannelLayoutOffset > 0) {
                rect.left = currentChannelLayoutOffset;
            }
        }

        View itemView = null;
        if (isEventInFocus) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.epg_event_item_focused, this, false);
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.epg_event_item, this, false);
        }

        boolean isCurrentPlayLive = false;

        // Marks the event matching the controller's playing event by id, which gives it the
        // focused background color in bind.
        if (epgDataManager.getPlayEvent() != null && item.getId() == epgDataManager.getPlayEvent().getId()) {
            isCurrentPlayLive = true;
        }


        EventViewHolder holder = new EventViewHolder(itemView);
        holder.bind(item, rect.width(), isCurrentPlayLive, isLocked);


        itemView.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
        itemView.layout(0, 0, rect.width(), rect.height());

        canvas.save();
        canvas.translate(rect.left, rect.top);
        itemView.draw(canvas);
        canvas.restore();
        holder.unbind();
    }

    private void drawEvents(final Canvas canvas, final Rect scrollRect) {
        // Each row is clipped to the area right of the channel column, so events never paint over
        // channel logos or neighbouring rows.
        for (int channelPosition = getFirstVisibleChannelPosition(); channelPosition <= getLastVisibleChannelPosition(); channelPosition++) {
            mClipRect.left = getScrollX() + mChannelLayoutWidth;
            mClipRect.top = getTopFrom(channelPosition);
            mClipRect.right = getScrollX() + getWidth();
            mClipRect.bottom = mClipRect.top + mChannelLayoutHeight;
            canvas.save();
            canvas.clipRect(mClipRect);

            // A row without events is filled with one color: the current-background color for the
            // focused row when its channel matches the playing event, the focused color for the
            // focused row otherwise, and the channel background for other rows.
            if (epgData.getEvents(channelPosition).size() == 0) {
                if (epgDataManager.getFocusedChannelPosition() == channelPosition) {
                    if (epgDataManager.getCurrentChannelObject() != null && epgDataManager.getPlayEvent() != null && epgDataManager.getCurrentChannelObject().getId() == epgDataManager.getPlayEvent().getId()) {
                        mPaint.setColor(mEventLayoutBackgroundCurrent);
                    } else {
                        mPaint.setColor(mFocusedEventColor);
                    }
                } else {
                    mPaint.setColor(mChannelLayoutBackground);
                }
                canvas.drawRect(mClipRect, mPaint);
            }

            boolean isChannelLocked = false;
            ChannelEpg iTVChannel = epgData.getChannel(channelPosition);
            // The lock state is looked up once per row and passed to every event drawn in it.
            isChannelLocked = epgDataManager.isChannelLocked(iTVChannel.getId(), getContext());

            // Walks the row by time: each next lookup is 100 ms past the previous event's end. A
            // gap in the schedule skips ahead to the next event that starts after it.
            long start = mTimeLowerBoundary;
            while (start < mTimeUpperBoundary) {
                EpgEvent program = iTVChannel.getEventFromTime(start);
                if (program == null) {
                    program = getNextEvent(epgData.getEvents(channelPosition), start);
                    if (program == null || program.getStartTime() >= mTimeUpperBoundary) {
                        break;
                    }
                }

                drawEvent(canvas, channelPosition, program, scrollRect, isChannelLocked);
                start = program.getEndTime() + 100;
            }

            mPaint.setColor(mEventBorder);
            canvas.restore();
        }
    }

    /**
     * Returns the event with the earliest start strictly after time, scanning the whole list, so
     * the list need not be sorted; null if none.
     */
    private EpgEvent getNextEvent(final List<EpgEvent> events, final long time) {
        EpgEvent next = null;
        if (events != null) {
            for (final EpgEvent event : events) {
                if (event.getStartTime() > time && (next == null || event.getStartTime() < next.getStartTime())) {
                    next = event;
                }
            }
        }
        return next;
    }

    /**
     * Scratch slot used by the text helpers to restore a rect's top after drawing.
     */
    private int tempInt;

    /**
     * Indents the text four paddings from the left and one from the right, positions it by
     * quarters of the rect height like drawDate, and cuts it to the width that fits.
     */
    private void drawText(String text, final Rect scrollRect, final Canvas canvas, int textPosition) {
        scrollRect.left += (mChannelLayoutPadding * 4);
        scrollRect.right -= mChannelLayoutPadding;
        final Paint paint = mPaint;
        paint.getTextBounds(text, 0, text.length(), mMeasuringRect);
        paint.setColor(mEventLayoutTextColor);
        tempInt = scrollRect.top;
        scrollRect.top = tempInt + (scrollRect.height() * textPosition / 4) - (mMeasuringRect.height() / 2);
        text = text.substring(0, paint.breakText(text, true, scrollRect.right - scrollRect.left, null));
        canvas.drawText(text, scrollRect.left, scrollRect.top, paint);
        scrollRect.top = tempInt;
    }

    private void drawTimeLine(final Canvas canvas, final Rect scrollRect) {
        final long now = System.currentTimeMillis();
        if (shouldDrawTimeLine(now)) {
            // Tells the controller whether the now line is on screen, every time this runs.
            epgDataManager.setNowTimeLineVisible(true);
            // The clip starts past the channel column, margin, number padding, tooltip margin and
            // four paddings, so the line never crosses the channel logos.
            mClipRect.left = getScrollX() + mChannelLayoutWidth + mChannelLayoutMargin + mChannelNumberPadding + mChannelTooltipMargin;
            mClipRect.left += (mChannelLayoutPadding * 4);
            mClipRect.top = getScrollY();
            mClipRect.right = getScrollX() + getWidth();
            mClipRect.bottom = mClipRect.top + getHeight();
            canvas.save();
            canvas.clipRect(mClipRect);
            scrollRect.left = getXFrom(now);
            scrollRect.top = getScrollY();
            scrollRect.right = scrollRect.left + mTimeBarLineWidth;
            scrollRect.bottom = scrollRect.top + getHeight();
            mPaint.setColor(mTimeBarLineColor);
            canvas.drawRect(scrollRect, mPaint);
            canvas.restore();
        } else {
            epgDataManager.setNowTimeLineVisible(false);
        }
    }

    /**
     * Same positioning and truncation as drawText but without the horizontal indent.
     */
    private void drawTimeText(String date, final Rect scrollRect, final Canvas canvas, int textHeightOffset) {
        mPaint.getTextBounds(date, 0, date.length(), mMeasuringRect);
        mPaint.setColor(mEventLayoutTextColor);
        tempInt = scrollRect.top;
        scrollRect.top = tempInt + (scrollRect.height() * textHeightOffset / 4) - (mMeasuringRect.height() / 2);
        date = date.substring(0, mPaint.breakText(date, true, scrollRect.right - scrollRect.left, null));
        canvas.drawText(date, scrollRect.left, scrollRect.top, mPaint);
        scrollRect.top = tempInt;
    }

    /**
     * Paints the time bar background right of the channel column, then one label per half hour
     * across the viewport.
     */
    private void drawTimebar(final Canvas canvas, final Rect scrollRect) {
        scrollRect.left = getScrollX();
        scrollRect.top = getScrollY();
        scrollRect.right = scrollRect.left + getWidth();
        scrollRect.bottom = scrollRect.top + mTimeBarHeight;
        mClipRect.left = scrollRect.left + mChannelLayoutWidth;
        mClipRect.top = scrollRect.top;
        mClipRect.right = scrollRect.right;
        mClipRect.bottom = scrollRect.top + mTimeBarHeight - mChannelLayoutBorder;
        canvas.save();
        canvas.clipRect(mClipRect);
        mPaint.setColor(mOldEventLayoutBackgroundCurrent);
        canvas.drawRect(scrollRect, mPaint);

        mPaint.setShader(null);
        mPaint.setTextSize(mTimeBarTextSize);
        final Rect timeRect = new Rect(scrollRect);
        for (int i = 0; i <= HOURS_IN_VIEWPORT_MILLIS / TIME_LABEL_SPACING_MILLIS; ++i) {
            // Rounds each slot to the nearest half hour. For example, a left boundary of 20:10
            // gives labels at 20:00, 20:30, 21:00 and 21:30.
            final long time12 = ((mTimeLowerBoundary + i * TIME_LABEL_SPACING_MILLIS + TIME_LABEL_SPACING_MILLIS / 2) / TIME_LABEL_SPACING_MILLIS) * TIME_LABEL_SPACING_MILLIS;
            int x = getXFrom(time12);
            // The last label is pushed right and the first pushed left by the tooltip size.
            if (i == HOURS_IN_VIEWPORT_MILLIS / TIME_LABEL_SPACING_MILLIS) {
                x += mChannelTooltipDimen;
            } else if (i == 0) {
                x -= mChannelTooltipDimen;
            }
            timeRect.left = x - mChannelLayoutMargin;
            timeRect.right = x;

            mPaint.setColor(mEPGBackground);
            canvas.drawRect(timeRect, mPaint);
            mPaint.setColor(getResources().getColor(R.color.epg_event_time_line_text));
            String startTime = EpgTimeFormatter.getShortTime(time12);
            canvas.drawText(startTime, x + 1, timeRect.top + (timeRect.bottom - timeRect.top) / 2 + mTimeBarTextSize / 2, mPaint);
        }

        scrollRect.right = scrollRect.left + mTimeBarHeight -(mChannelTooltipDimen / 2);
        mPaint.setShader(new LinearGradient(0, scrollRect.top, 0, scrollRect.bottom, Color.WHITE, Color.WHITE, Shader.TileMode.CLAMP));
        mPaint.setShader(null);
        scrollRect.right = scrollRect.right + (mChannelTooltipDimen / 2);
        scrollRect.left = scrollRect.left + getWidth() - mTimeBarHeight;
        scrollRect.right = scrollRect.left + mTimeBarHeight;
        scrollRect.left = scrollRect.left + (mChannelTooltipDimen / 2);
        mPaint.setShader(new LinearGradient(0, scrollRect.top, 0, scrollRect.bottom, Color.WHITE, Color.WHITE, Shader.TileMode.CLAMP));
        mPaint.setShader(null);
        scrollRect.left = scrollRect.left - (mChannelTooltipDimen / 2);
        canvas.restore();
        // The day indicator and bottom stroke are drawn after the clip is restored.
        drawTimebarDayIndicator(canvas, scrollRect);
        drawTimebarBottomStroke(canvas, scrollRect);
    }

    /**
     * A background-colored band one margin tall directly under the time bar separates it from the
     * first row.
     */
    private void drawTimebarBottomStroke(final Canvas canvas, final Rect scrollRect) {
        scrollRect.left = getScrollX();
        scrollRect.top = getScrollY() + mTimeBarHeight;
        scrollRect.right = scrollRect.left + getWidth();
        scrollRect.bottom = scrollRect.top + mChannelLayoutMargin;
        mPaint.setColor(mEPGBackground);
        canvas.drawRect(scrollRect, mPaint);
    }

    /**
     * Compares the weekday of the left boundary with the one stored on the previous frame and
     * reports a change through onDaySwitched. mCurrentDay is 0 only before the first call, which
     * never reports.
     */
    private void drawTimebarDayIndicator(final Canvas canvas, final Rect scrollRect) {
        final String currentDismissDate = EpgTimeFormatter.getWeekdayName(mTimeLowerBoundary);
        if (mCurrentDay != 0 && !EpgTimeFormatter.getWeekdayName(mCurrentDay).equals(currentDismissDate)) {
            mClickListener.onDaySwitched(mTimeLowerBoundary);
        }
        mCurrentDay = mTimeLowerBoundary;
    }
}
