/*
 * A vertical panel describing the event the EPG view model reports as focused: title, start and
 * end times, description, and channel number with name. bind() reads everything from the view
 * model, so setViewModel must come first, and it replaces the details with a restricted-content
 * title when a lock applies. Its binding is dropped on detach and redone on attach.
 */
package com.valvitor.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;
import com.valvitor.presentation.viewmodel.EpgViewModel;
import com.model.epg.EventRecord;

import org.joda.time.DateTime;

public class EpgEventInfoView extends LinearLayout {
    Unbinder unbinder;

    @BindView(R.id.eventTitleText)
    TextView eventTitleText;

    @BindView(R.id.channelInfoText)
    TextView channelInfoText;
    @BindView(R.id.eventStartEndText)
    TextView eventStartEndText;
    @BindView(R.id.eventDescriptionText)
    TextView eventDescriptionText;

    EpgViewModel viewModel;

    public EpgEventInfoView(Context context) {
        super(context);
        init();
    }

    public EpgEventInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EpgEventInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.epg_event_info_view,
                this);
        unbinder = ButterKnife.bind(this, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Formats epoch milliseconds as 12-hour time with an AM/PM marker, e.g. 1:05 PM, in the
     * device's default time zone; null gives an empty string.
     */
    private String getTimeToString(Long cal) {
        String dateStr = "";
        if (cal != null)
            dateStr = android.text.format.DateFormat.format("h:mm aa", new DateTime(cal).toDate()).toString();
        return dateStr;
    }

    public void bind() {
        EventRecord event = viewModel.getCurrentFocusedEvent();
        // With no focused event nothing changes, so every text keeps its earlier value.
        if (event != null) {
            // Details show only when neither the view model's rating lock nor its preference lock
            // applies and the event's channel is not flagged locked; a missing channel counts as
            // unlocked.
            if (!viewModel.isChannelPgRatingLocked() && !viewModel.isChannelLocked(getContext()) &&
                    (event.getChannel() == null || !event.getChannel().isLocked())) {
                eventTitleText.setText(event.getTitle());
                String startTimeString = getTimeToString(event.getStartTime());
                String endTimeToString = getTimeToString(event.getEndTime());
                // Gives e.g. 9:00 AM - 10:30 AM; a missing end time leaves 9:00 AM followed by a
                // bare dash.
                eventStartEndText.setText(startTimeString + " - " + endTimeToString);
                eventDescriptionText.setText(event.getDescription());
            } else {
                eventTitleText.setText(getContext().getText(R.string.restricted_content));
                eventStartEndText.setText("");
                eventDescriptionText.setText("");
            }
            // The channel line is written even for restricted events; without a channel it keeps
            // its previous text.
            if (event.getChannel() != null) {
                String channelNum = String.valueOf(event.getChannel().getNumber());
                String channelName = String.valueOf(event.getChannel().getTitle());
                channelInfoText.setText(channelNum + " " + channelName);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null)
            unbinder = ButterKnife.bind(this, this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setViewModel(EpgViewModel vm) {
        viewModel = vm;
    }
}
