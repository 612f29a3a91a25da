/*
 * Draws the programme guide's grid straight onto a canvas instead of using child views. setItems
 * splits the view model's flat list into channels (the rows, in order) and per-channel events,
 * starts the logo loads and asks for a redraw. onDraw then lays each row below the timeline, draws
 * its channel cell, and places each event horizontally through the view model's state service,
 * clipping cells to the visible width. Logos arrive through LogoLoadCallback, which stores the
 * bitmap and posts another redraw. setViewModel must be called before anything is drawn.
 */
package com.valvitor.presentation.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cotel.tv.R;
import com.valvitor.core.model.VodAsset;
import com.valvitor.presentation.viewmodel.EpgViewModel;
import com.model.epg.Channel;
import com.model.epg.EventRecord;
import com.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.epg.channel.EpgChannelController;

/**
 * The guide's grid, drawn on a canvas: one row per visible channel (logo, number and lock/favourite
 * marks in the channel column), and that channel's programmes placed on the time axis of the
 * view model's state service. The focused channel's row and the focused programme are
 * highlighted; when the grid has no focus (the filter bar has it) the highlight is dimmed.
 */
public class EpgLayoutCustomDraw extends View {

    /**
     * Source of the time axis and of the focused channel and event; onDraw returns without drawing
     * while it is null.
     */
    private EpgViewModel viewModel;

    /**
     * Rows in the order given to setItems; row i is drawn at timelineHeight + i * rowHeight.
     */
    private final List<Channel> channels = new ArrayList<>();
    /**
     * Events grouped by channel id, each list in arrival order; events of channels missing from
     * channels are kept but never drawn.
     */
    private final Map<Integer, List<EventRecord>> eventsByChannel = new HashMap<>();
    /**
     * Loaded logos keyed by URL, shared by every channel that uses the same URL.
     */
    private final Map<String, Bitmap> logos = new HashMap<>();
    /**
     * URLs whose load is under way, so a repeated setItems does not request the same logo again.
     */
    private final Map<String, LogoLoadCallback> pendingLogos = new HashMap<>();

    private int timelineHeight;
    /**
     * False while the filter bar has the focus; focused cells then use the inactive colour.
     */
    private boolean gridFocused = true;

    private int channelWidth;
    private int rowHeight;
    private int logoSize;
    private int cellGap;
    private int textPadding;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared drawing rectangles, reset before each use so onDraw allocates none; every cell reuses
     * rect in turn.
     */
    private final RectF rect = new RectF();
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    public EpgLayoutCustomDraw(Context context) {
        super(context);
        init();
    }

    public EpgLayoutCustomDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EpgLayoutCustomDraw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        channelWidth = getResources().getDimensionPixelSize(R.dimen.epg_channel_layout_width);
        rowHeight = getResources().getDimensionPixelSize(R.dimen.epg_channel_layout_height);
        // Side of the square logo: with a 200 px channel column and 80 px rows it is min(100, 80)
        // = 80.
        logoSize = Math.min(channelWidth / 2, rowHeight);
        // The 2 dp gap is the cell inset, the border's stroke width, and the unit for the size and
        // spacing of the marks.
        cellGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(cellGap);

        titlePaint.setColor(getResources().getColor(R.color.epg_cell_text));
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        timePaint.setColor(getResources().getColor(R.color.epg_cell_time_text));
        timePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

        numberPaint.setColor(getResources().getColor(R.color.epg_cell_text));
        numberPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        numberPaint.setTypeface(Typeface.DEFAULT_BOLD);

        setWillNotDraw(false);
    }

    public void setViewModel(EpgViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * @param items         the visible channels first, then their events, as the view model
     *                      publishes them
     * @param timelineHeight height of the time bar drawn above the rows
     * @param gridFocused   whether the grid holds the focus (false while the filter bar has it)
     */
    public void setItems(List<VodAsset> items, int timelineHeight, boolean gridFocused) {
        this.timelineHeight = timelineHeight;
        this.gridFocused = gridFocused;
        // Each call replaces the whole grid; null items leave it empty.
        channels.clear();
        eventsByChannel.clear();
        if (items != null) {
            for (VodAsset item : items) {
                if (item instanceof Channel) {
                    channels.add((Channel) item);
                } else if (item instanceof EventRecord) {
                    EventRecord event = (EventRecord) item;
                    // An event without a channel cannot be placed in a row, so it is dropped.
                    if (event.getChannel() == null) {
                        continue;
                    }
                    List<EventRecord> list = eventsByChannel.get(event.getChannel().getId());
                    if (list == null) {
                        list = new ArrayList<>();
                        eventsByChannel.put(event.getChannel().getId(), list);
                    }
                    list.add(event);
                }
            }
        }
        for (Channel channel : channels) {
            // Logos are requested for every channel, including ones already cached; loadLogo skips
            // those.
            loadLogo(channel.getLogo());
        }
        invalidate();
    }

    private void loadLogo(String url) {
        // Skips empty URLs and URLs already loaded or loading, so repeated setItems calls start
        // each logo only once.
        if (TextUtils.isEmpty(url) || logos.containsKey(url) || pendingLogos.containsKey(url)) {
            return;
        }
        LogoLoadCallback callback = new LogoLoadCallback(this, url, logoSize);
        // The entry is recorded before the load starts, because a logo served from Glide's memory
        // cache can reach the callback during into(), and that callback's removal must find the
        // entry.
        pendingLogos.put(url, callback);
        try {
            Glide.with(getContext()).asBitmap().load(url).into(callback);
        } catch (RuntimeException e) {
            // If starting the load throws, the URL is released so a later setItems can try it
            // again.
            pendingLogos.remove(url);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewModel == null) {
            return;
        }
        EpgChannelController state = viewModel.getEpgStateService();
        int focusedChannelId = state.getCurrentFocusedChannelId();
        EventRecord focusedEvent = viewModel.getCurrentFocusedEvent();
        int width = getWidth();

        for (int row = 0; row < channels.size(); row++) {
            Channel channel = channels.get(row);
            // With a 60 px timeline and 80 px rows, row 2 spans y 220 to 300.
            int top = timelineHeight + row * rowHeight;
            int bottom = top + rowHeight;
            boolean focusedRow = channel.getId() == focusedChannelId;

            drawChannelCell(canvas, channel, top, bottom, focusedRow);

            List<EventRecord> events = eventsByChannel.get(channel.getId());
            // A channel with no events gets one filler cell; it takes the focus colour only when
            // its row is focused and no event is.
            if (events == null || events.isEmpty()) {
                // no programme data: one empty cell across the row
                rect.set(channelWidth + cellGap, top + cellGap, width - cellGap, bottom - cellGap);
                fillPaint.setColor(getResources().getColor(focusedRow && focusedEvent == null
                        ? (gridFocused ? R.color.epg_cell_focused : R.color.epg_cell_focused_inactive)
                        : R.color.epg_cell_background));
                canvas.drawRect(rect, fillPaint);
                continue;
            }
            for (EventRecord event : events) {
                // Event times become x positions on the state service's axis, shifted right past
                // the channel column.
                long left = channelWidth + state.getPixelsFromTime(event.getStartTime());
                long right = channelWidth + state.getPixelsFromTime(event.getEndTime());
                // Events entirely left of the grid or right of the view are skipped, and the rest
                // are clipped. For example, with a 200 px column, an event from x 150 to 350 is
                // drawn from 200 to 350.
                if (right <= channelWidth || left >= width) {
                    continue;
                }
                if (left < channelWidth) {
                    left = channelWidth;
                }
                if (right > width) {
                    right = width;
                }
                // A match needs both the id and the start time, so another airing with the same id
                // is not highlighted.
                boolean focused = focusedEvent != null && focusedRow && focusedEvent.getId() == event.getId()
                        && focusedEvent.getStartTime() == event.getStartTime();
                drawEventCell(canvas, event, (int) left, top, (int) right, bottom, focused);
            }
        }
    }

    private void drawChannelCell(Canvas canvas, Channel channel, int top, int bottom, boolean focusedRow) {
        rect.set(0, top + cellGap, channelWidth - cellGap, bottom - cellGap);
        fillPaint.setColor(getResources().getColor(focusedRow
                ? (gridFocused ? R.color.epg_channel_focused : R.color.epg_cell_focused_inactive)
                : R.color.epg_channel_background));
        canvas.drawRect(rect, fillPaint);

        // ascent is negative, so subtracting half of descent + ascent centres the text vertically
        // on the row's middle.
        float baseline = top + rowHeight / 2f - (numberPaint.descent() + numberPaint.ascent()) / 2f;
        // Numbers are zero-padded to three digits, so 7 shows as 007; longer numbers print in
        // full.
        canvas.drawText(String.format(Locale.getDefault(), "%03d", channel.getNumber()), textPadding, baseline, numberPaint);

        Bitmap logo = channel.getLogo() == null ? null : logos.get(channel.getLogo());
        // The logo square sits at the right of the channel column, inside the gap and the padding.
        int logoLeft = channelWidth - cellGap - textPadding - logoSize;
        int logoTop = top + (rowHeight - logoSize) / 2;
        if (logo != null && !logo.isRecycled()) {
            // fit the logo into the square, keeping its aspect ratio
            float scale = Math.min(logoSize / (float) logo.getWidth(), logoSize / (float) logo.getHeight());
            int w = (int) (logo.getWidth() * scale);
            int h = (int) (logo.getHeight() * scale);
            srcRect.set(0, 0, logo.getWidth(), logo.getHeight());
            dstRect.set(logoLeft + (logoSize - w) / 2, logoTop + (logoSize - h) / 2,
                    logoLeft + (logoSize - w) / 2 + w, logoTop + (logoSize - h) / 2 + h);
            canvas.drawBitmap(logo, srcRect, dstRect, null);
        } else if (channel.getTitle() != null) {
            CharSequence title = TextUtils.ellipsize(channel.getTitle(), timePaint, logoSize, TextUtils.TruncateAt.END);
            canvas.drawText(title, 0, title.length(), logoLeft, baseline, timePaint);
        }

        // A channel counts as locked if the user locked it in preferences, if isLocked is true, or
        // if isHasPgRating is true.
        boolean locked = AppPreferences.isChannelLocked(getContext(), channel.getId()) || channel.isLocked()
                || channel.isHasPgRating();
        float markX = textPadding;
        float markY = bottom - cellGap - textPadding;
        if (locked) {
            fillPaint.setColor(getResources().getColor(R.color.epg_locked_mark));
            canvas.drawCircle(markX + cellGap * 2, markY, cellGap * 2, fillPaint);
            // The favourite mark moves six gaps to the right when the lock mark is drawn, so the
            // two never overlap.
            markX += cellGap * 6;
        }
        if (channel.isFavorite()) {
            fillPaint.setColor(getResources().getColor(R.color.epg_favorite_mark));
            canvas.drawCircle(markX + cellGap * 2, markY, cellGap * 2, fillPaint);
        }
    }

    private void drawEventCell(Canvas canvas, EventRecord event, int left, int top, int right, int bottom, boolean focused) {
        rect.set(left + cellGap, top + cellGap, right - cellGap, bottom - cellGap);
        int color;
        // Colour priority: focused first, then currently airing, then plain.
        if (focused) {
            color = gridFocused ? R.color.epg_cell_focused : R.color.epg_cell_focused_inactive;
        } else if (event.isCurrent()) {
            color = R.color.epg_cell_current;
        } else {
            color = R.color.epg_cell_background;
        }
        fillPaint.setColor(getResources().getColor(color));
        canvas.drawRect(rect, fillPaint);
        borderPaint.setColor(getResources().getColor(R.color.epg_cell_border));
        canvas.drawRect(rect, borderPaint);

        float available = rect.width() - textPadding * 2;
        // A cell narrower than twice the padding gets no text.
        if (available <= 0) {
            return;
        }
        float textLeft = rect.left + textPadding;
        float marks = 0;
        // The recording and reminder marks come before the title and shift it right by six gaps
        // each.
        if (event.isRecording()) {
            fillPaint.setColor(getResources().getColor(R.color.epg_recording_mark));
            canvas.drawCircle(textLeft + cellGap * 2, rect.top + rect.height() / 3f, cellGap * 2, fillPaint);
            marks += cellGap * 6;
        }
        if (event.isReminder()) {
            fillPaint.setColor(getResources().getColor(R.color.epg_reminder_mark));
            canvas.drawCircle(textLeft + marks + cellGap * 2, rect.top + rect.height() / 3f, cellGap * 2, fillPaint);
            marks += cellGap * 6;
        }
        // The title sits on the line one third down the cell and the times on the line two thirds
        // down, each centred on its line like the channel number.
        if (event.getTitle() != null && available - marks > 0) {
            CharSequence title = TextUtils.ellipsize(event.getTitle(), titlePaint, available - marks, TextUtils.TruncateAt.END);
            canvas.drawText(title, 0, title.length(), textLeft + marks, rect.top + rect.height() / 3f - (titlePaint.descent() + titlePaint.ascent()) / 2f, titlePaint);
        }
        // Start and end print as local 24-hour times, e.g. 18:30 - 19:15.
        String time = android.text.format.DateFormat.format("HH:mm", event.getStartTime()) + " - "
                + android.text.format.DateFormat.format("HH:mm", event.getEndTime());
        CharSequence timeText = TextUtils.ellipsize(time, timePaint, available, TextUtils.TruncateAt.END);
        canvas.drawText(timeText, 0, timeText.length(), textLeft, rect.top + rect.height() * 2f / 3f - (timePaint.descent() + timePaint.ascent()) / 2f, timePaint);
    }

    /**
     * Receives a channel logo and redraws the grid that asked for it.
     */
    public static class LogoLoadCallback extends CustomTarget<Bitmap> {
        private final EpgLayoutCustomDraw owner;
        private final String url;

        LogoLoadCallback(EpgLayoutCustomDraw owner, String url, int size) {
            // Asks Glide for a bitmap sized to the logo square.
            super(size, size);
            this.owner = owner;
            this.url = url;
        }

        public static void invalidateOwner(LogoLoadCallback callback) {
            callback.owner.invalidate();
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            // The bitmap is cached before the redraw is posted, so the next onDraw finds it.
            owner.pendingLogos.remove(url);
            owner.logos.put(url, resource);
            // The redraw is posted to the view's queue rather than run inside the callback.
            owner.post(() -> invalidateOwner(this));
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // A failed logo only leaves the pending set, so a later setItems may request it again;
            // until then the title is shown.
            owner.pendingLogos.remove(url);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // A cleared bitmap must not be drawn any more, so it leaves the cache and the title
            // shows until a later setItems loads it again; drawChannelCell also skips recycled
            // bitmaps.
            owner.logos.remove(url);
        }
    }
}
