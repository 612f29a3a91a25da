/*
 * Compound view showing one guide event: init inflates the preview layout into itself and binds
 * its six child views, setData fills title, description, a "number name" channel line and a
 * start-end time range, and setBigSize and setSmallSize toggle the stars and left padding. The
 * channel line is resolved from the list given to setChannelList, so that list must be set before
 * setData for it to show anything. Bindings are released on detach and restored on the next
 * attach.
 */
package com.syvitra.epg;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;
import com.model.epg.ChannelEpg;
import com.model.epg.EpgEvent;

import java.util.List;

import org.joda.time.DateTime;

public class EPGEventPreview extends LinearLayout {
    private Unbinder unbinder;
    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.channelInfoText)
    TextView channelInfoText;

    @BindView(R.id.eventStartEndText)
    TextView eventStartEndText;

    @BindView(R.id.descriptionText)
    TextView descriptionText;

    @BindView(R.id.starsLayout)
    View starsLayout;

    @BindView(R.id.leftPadding)
    View leftPadding;

    List<ChannelEpg> channelList;

    public EPGEventPreview(Context context) {
        super(context);
        init();
    }

    public EPGEventPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EPGEventPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Formats any ISO-8601 string, and setData uses it for both start and end; the 12-hour pattern
     * gives text such as 9:05 PM. A null input yields an empty string.
     */
    private String getEndTime(String ISOdate) {
        if (ISOdate != null) {
            DateTime time = new DateTime(ISOdate);
            return DateFormat.format("h:mm aa", time.toDate()).toString();
        }
        return "";
    }

    public List<ChannelEpg> getChannelList() {
        return channelList;
    }

    /**
     * Scans the whole list and keeps the last channel whose id equals the event's channel id; with
     * no list or no match the result is the empty string.
     */
    public String getChannelName(EpgEvent event) {
        String channelName = "";
        if (getChannelList() != null && !getChannelList().isEmpty()) {
            for (ChannelEpg channelEpg : getChannelList()) {
                if (channelEpg.getId() == event.getChannelId()) {
                    channelName = channelEpg.getTitle();
                }
            }
        }
        return channelName;
    }

    /**
     * Same lookup as getChannelName, returning the matched channel's number converted with
     * String.valueOf, or the empty string when nothing matches.
     */
    public String getChannelNumber(EpgEvent event) {
        String channelNumber = "";
        if (getChannelList() != null && !getChannelList().isEmpty()) {
            for (ChannelEpg channelEpg : getChannelList()) {
                if (channelEpg.getId() == event.getChannelId()) {
                    channelNumber = String.valueOf(channelEpg.getNumber());
                }
            }
        }
        return channelNumber;
    }

    public void init() {
        inflate(getContext(), R.layout.epg_event_preview_view, this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only when a detach has cleared the unbinder, so the first attach after init does
        // not bind a second time.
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

    public void setBigSize() {
        starsLayout.setVisibility(VISIBLE);
        leftPadding.setVisibility(VISIBLE);
    }

    public void setChannelList(List<ChannelEpg> channelList) {
        this.channelList = channelList;
    }

    public void setData(EpgEvent eventModel) {
        titleText.setText(eventModel.getTitle());
        descriptionText.setText(eventModel.getDescription());

        String channelNumber = getChannelNumber(eventModel);
        String channelName = getChannelName(eventModel);
        // With no matching channel both parts are empty and the line shows a single space.
        channelInfoText.setText(channelNumber + " " + channelName);

        String startTimeText = getEndTime(eventModel.getStringStartTime());
        String endTimeText = getEndTime(eventModel.getStringEndTime());
        eventStartEndText.setText(startTimeText + " - " + endTimeText);
    }

    public void setSmallSize() {
        // GONE also frees the space these views took in the layout, which shrinks the preview,
        // unlike INVISIBLE.
        starsLayout.setVisibility(GONE);
        leftPadding.setVisibility(GONE);
    }
}
