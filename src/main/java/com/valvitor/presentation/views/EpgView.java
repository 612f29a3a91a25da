/*
 * Assembles the EPG panel from the program grid, a separator, the current-time line, the half-hour
 * timeline and a date label. setViewModel gives the same view model to the grid and the timeline
 * and must come before bind. bind refreshes the timeline and feeds the grid its items with the
 * timeline height and focus flag. It then sets the date text, puts the separator at the channel
 * column edge, places or hides the now line, and sizes the panel to the visible channel rows.
 * changeFocus reuses the last items with a new focus flag.
 */
package com.valvitor.presentation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cotel.tv.R;
import com.valvitor.core.model.VodAsset;
import com.valvitor.presentation.viewmodel.EpgViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EpgView extends RelativeLayout {
    @BindView(R.id.epgLayout)
    EpgLayoutCustomDraw epgLayout;
    @BindView(R.id.separator)
    Separator separator;
    @BindView(R.id.nowLine)
    NowLine nowLine;
    @BindView(R.id.epgTimeLine)
    EpgTimeLine epgTimeLine;

    @BindView(R.id.date_label)
    TextView dateLabel;

    EpgViewModel viewModel;

    /**
     * Holds the last list passed to bind, which changeFocus reuses.
     */
    List<VodAsset> epgItemsAll = new ArrayList<>();

    private int channelLayoutWidth;
    private int channelLayoutHeight;
    /**
     * Focus flag for the grid; it starts true.
     */
    private boolean isGridFocused = true;

    public EpgView(Context context) {
        super(context);
        init();
    }

    public EpgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EpgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        View.inflate(getContext(), R.layout.epg_view, this);
        // Binding must come before the dateLabel calls below, which read a bound field.
        ButterKnife.bind(this, this);

        channelLayoutWidth = getResources().getDimensionPixelSize(R.dimen.epg_channel_layout_width);
        channelLayoutHeight = getResources().getDimensionPixelSize(R.dimen.epg_channel_layout_height);

        // The label is the channel column width less 4 pixels wide and the timeline row high.
        dateLabel.setWidth(channelLayoutWidth - 4);
        dateLabel.setHeight(getResources().getDimensionPixelSize(R.dimen.epg_timeline_height));
    }

    private void setDateLabel() {
        String date;
        Date dateToShow = new Date(viewModel.getEpgStateService().getFetchTime());
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(dateToShow);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date());


        date = DateFormat.format("dd MMM", dateToShow).toString();

        // The today string replaces the date when the fetch time has the same day of year and year
        // as now in the default time zone; otherwise the text is day and short month, for example
        // 05 Mar.
        if ( cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) ) {
            date = getContext().getResources().getString(R.string.today);
        }

        dateLabel.setText(date);
        dateLabel.setTypeface(dateLabel.getTypeface(), Typeface.BOLD);
        dateLabel.setBackgroundColor(getResources().getColor(R.color.new_button_red_unselected));
    }

    private void setPosition(int x, View view) {
        view.setX(x);
    }

    public void bind(List<VodAsset> items) {
        epgItemsAll = items;

        epgTimeLine.bind();
        // getHeight returns 0 until the timeline has been laid out once.
        epgLayout.setItems(epgItemsAll, epgTimeLine.getHeight(), isGridFocused);

        setDateLabel();

        setPosition(channelLayoutWidth, separator);

        int x = (int) viewModel.getEpgStateService().getPixelsFromTime(System.currentTimeMillis());
        int y = (int) viewModel.getEpgStateService().getPixelsFromTime(System.currentTimeMillis());

        // Example: with a 300 px channel column and a current-time pixel of 500 in a 1600 px grid,
        // the line is shown at x 800. A pixel below 300 or beyond the grid width hides it.
        if (y < channelLayoutWidth || y > epgLayout.getMeasuredWidth() || x < channelLayoutWidth ) {
            nowLine.setVisibility(GONE);
        } else {
            nowLine.setVisibility(VISIBLE);
            setPosition(channelLayoutWidth + x, nowLine);
        }

        int topMargin = getResources().getDimensionPixelSize(R.dimen.epg_timeline_height);
        // The height is the timeline row plus one channel row for each visible channel; the view
        // must already have layout params for this line.
        getLayoutParams().height = topMargin + channelLayoutHeight * viewModel.getEpgStateService().getViewportChannelsLength();
    }


    public void changeFocus(boolean gridFocused) {
        isGridFocused = gridFocused;
        epgLayout.setItems(epgItemsAll, epgTimeLine.getHeight(), isGridFocused);
    }

    public int getChannelLayoutWidth() {
        return channelLayoutWidth;
    }

    public void setViewModel(EpgViewModel viewModel) {
        epgLayout.setViewModel(viewModel);
        epgTimeLine.setViewModel(viewModel);
        this.viewModel = viewModel;
    }
}
