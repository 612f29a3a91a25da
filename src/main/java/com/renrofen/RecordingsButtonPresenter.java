/*
 * Presents rows of a leanback VerticalGridView, each row a RecordingItem that is either a single
 * recording or a series whose children are episodes. onCreateViewHolder inflates a row and
 * attaches its focus listener once; onBindViewHolder fills title and date or count text (which
 * text depends on isScheduled) and rebuilds the episode sub-rows. The focus listeners keep the
 * shared state: selected and selectedViewHolder for the series row that last gained focus, and
 * selectedAssetVod for the focused episode. Callers read that state through the getters and are
 * told about focus through the focusToSelected and focusLost runnables. Clicks open a
 * RecordingsFeatureMenuDialog whose runnables play, delete or expand and collapse the selected
 * series.
 */
package com.renrofen;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;
import com.model.EpgProgram;
import com.model.MediaAsset;
import com.model.npvr.RecordingItem;
import com.view.activities.MainActivity;
import com.view.fragments.RecordingsFeatureMenuDialog;

import org.joda.time.DateTime;

public class RecordingsButtonPresenter extends Presenter {

    /**
     * Taken from the grid; showOptionsDialog and playAsset cast it to MainActivity, so the grid
     * must belong to that activity.
     */
    private Context context;
    private boolean isScheduled;
    private DeleteElementListener deleteElementListener;

    /**
     * Time of the last focus change that got the focused drawable at once; series rows and episode
     * rows share it. With a focus at 1000 ms accepted, a focus at 1050 ms (50 ≤ 100) is deferred
     * and leaves it at 1000, and one at 1120 ms is accepted and stores 1120.
     */
    private long nowTime = 0L;;
    Runnable focusToSelected;
    Runnable focusLost;
    /**
     * Set when a series or recording row gains focus and kept after it loses focus; only the
     * holder bound to this item shows an expanded episode list.
     */
    RecordingItem selected = null;
    ButtonViewHolder selectedViewHolder = null;
    /**
     * The episode sub-row that has focus; cleared when that episode loses focus or when any row
     * with a RecordingItem tag gains focus.
     */
    MediaAsset selectedAssetVod = null;

    private VerticalGridView parent;

    public RecordingsButtonPresenter(VerticalGridView parentGroup, boolean isScheduled) {
        super();
        parent = parentGroup;
        context = parentGroup.getContext();
        this.isScheduled = isScheduled;
    }

    /**
     * No item is passed, so the listener receives only the event; the current selection is
     * available from getSelected and getSelectedAssetVod.
     */
    private void deleteRecording(){
        if (deleteElementListener != null)
            deleteElementListener.onDelete();
    }

    /**
     * Abbreviated weekday followed by day and month, used for episode dates and the recorded-list
     * date.
     */
    private String getTimeShortString(DateTime dateTime){
        CharSequence sequence = DateFormat.format("EEE dd/MM", dateTime.toDate());
        return sequence.toString();
    }

    /**
     * Full weekday, 24-hour time and full date, used only for the scheduled list.
     */
    private String getTimeString(DateTime dateTime){
        CharSequence sequence = DateFormat.format("EEEE HH:mm, dd/MM/yyyy", dateTime.toDate());
        return sequence.toString();
    }

    private void setLayoutFocusBackground(LinearLayout linearLayout) {
        linearLayout.setBackground(context.getDrawable(R.drawable.series_normal_focused));
    }


    /**
     * An inner class, so its methods read the presenter's selected item and context rather than
     * state of their own.
     */
    public class ButtonViewHolder extends Presenter.ViewHolder {

        @BindView(R.id.iconSeries)
        ImageView iconSeries;
        @BindView(R.id.itemTitle)
        TextView itemTitle;
        @BindView(R.id.scheduleTime)
        TextView scheduleTime;
        @BindView(R.id.recordingsCount)
        TextView recordingsCount;
        @BindView(R.id.recordingsCountTotal)
        TextView recordingsCountTotal;
        @BindView(R.id.episodesContainer)
        LinearLayout episodesContainer;
        @BindView(R.id.episodesContainerScroll)
        ScrollView episodesContainerScroll;
        @BindView(R.id.scheduledElementLayout)
        RelativeLayout scheduledElementLayout;

        public boolean isSeries = false;

        private final Unbinder unbinder;

        public ButtonViewHolder(View view) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
        }

        /**
         * Acts on the presenter's selected item, not on the item this holder shows, so it should
         * only be called on the holder bound to that item. A selection without children hides the
         * list; otherwise the list is shown when expanded, with focus moved to the first episode
         * row.
         */
        private void updateExpandedStatus() {
            if (selected == null || selected.getChildren() == null){
                episodesContainerScroll.setVisibility(View.GONE);
                return;
            }

            if (selected.isExpandedSeries()){
                if (episodesContainer.getChildCount() > 0) {
                    episodesContainer.getChildAt(0).requestFocus();
                }
                episodesContainerScroll.setVisibility(View.VISIBLE);
            }else {
                episodesContainerScroll.setVisibility(View.GONE);
            }
        }

        public void setIsSeries(boolean isSeries) {
            this.isSeries = isSeries;
            if (isSeries){
                iconSeries.setVisibility(View.VISIBLE);
            }else {
                iconSeries.setVisibility(View.GONE);
            }
        }

        public void setTitle(String title) {
            itemTitle.setText(title);
        }

        public void setScheduleTime(String date) {
            scheduledElementLayout.setVisibility(View.VISIBLE);
            scheduleTime.setText(date);
        }

        /**
         * A null or empty new-count hides that text view (holders are recycled); a null or empty
         * total leaves that text view unchanged.
         */
        public void setSeriesCount(String seriesCount, String seriesCountTotal) {
            // The total starts in red and switches to the other colour only when a new-count is
            // present, so a total shown alone stays red.
            recordingsCountTotal.setTextColor(context.getResources().getColorStateList(R.color.recordings_total_red));
            if (seriesCount != null && !seriesCount.isEmpty()) {
                recordingsCount.setVisibility(View.VISIBLE);
                recordingsCount.setText(seriesCount);
                recordingsCountTotal.setTextColor(context.getResources().getColorStateList(R.color.fragment_lock_unlock_channels_text));
            } else {
                recordingsCount.setVisibility(View.GONE);
            }
            if (seriesCountTotal != null && !seriesCountTotal.isEmpty()){
                recordingsCountTotal.setVisibility(View.VISIBLE);
                recordingsCountTotal.setText(seriesCountTotal);
            }
        }

        /**
         * Flips the selected series between expanded and collapsed. When it collapses, focus goes
         * back to this row's root view, because the episode row that had focus is now hidden.
         */
        public void toggleSelectedSeries() {
            if (selected == null || selected.getChildren() == null)
                return;

            if (selected.isExpandedSeries())
                selected.setExpandedSeries(false);
            else
                selected.setExpandedSeries(true);

            updateExpandedStatus();

            if (selected != null && !selected.isExpandedSeries())
                view.requestFocus();
        }
    }

    /**
     * On focus gain, the episode background is set at once if more than 100 ms passed since
     * nowTime. Otherwise it is cleared and a single restore is posted for 400 ms later, replacing
     * any pending one. The episode is then recorded and focusToSelected runs. On loss, any pending
     * restore is cancelled so an unfocused row never turns focused later. The selection is cleared
     * only if it is still this episode, so a loss that arrives after the next episode's gain does
     * not wipe the new one.
     */
    private void onEpisodeFocusChanged(Handler handler, Runnable focusRunnable, MediaAsset episode, View view, boolean hasFocus) {
        if (hasFocus){
            if ((System.currentTimeMillis() - nowTime) > 100) {
                view.setBackground(context.getDrawable(R.drawable.series_normal_focused));
                nowTime = System.currentTimeMillis();
            }
            else {
                view.setBackground(null);
                view.setBackgroundColor(context.getColor(R.color.transparent));
                if (handler.hasCallbacks(focusRunnable)){
                    handler.removeCallbacks(focusRunnable);
                }
                handler.postDelayed(focusRunnable, 400);
            }
            parent.computeScroll();
            selectedAssetVod = episode;
            if (focusToSelected != null) focusToSelected.run();
        } else {
            if (handler.hasCallbacks(focusRunnable)){
                handler.removeCallbacks(focusRunnable);
            }
            view.setBackground(null);
            view.setBackgroundColor(context.getColor(R.color.transparent));
            if (selectedAssetVod == episode) {
                selectedAssetVod = null;
                if (focusLost != null) focusLost.run();
            }
        }

    }

    /**
     * Episodes always open the dialog in recording mode.
     */
    private void onEpisodeClicked(MediaAsset episode, View view) {
        showOptionsDialog(episode, true);
    }

    private void applyFocusedButtonBackground(View view) {
        view.setBackground(context.getDrawable(R.drawable.button_normal_focused));
    }

    /**
     * Uses the same 100 ms and 400 ms throttle as the episode rows, with the button drawables. On
     * gain, if a different series was selected, that series is collapsed and its holder refreshed
     * first, so at most one series list stays expanded. On loss, focusLost runs only when this
     * row's item is the selection, which itself is kept.
     */
    private void onSeriesFocusChanged(Handler handler, Runnable focusRunnable, ButtonViewHolder viewHolder, View view, boolean hasFocus) {
        if (hasFocus) {
            if ((System.currentTimeMillis() - nowTime) > 100){
                applyFocusedButtonBackground(view);
                nowTime = System.currentTimeMillis();
            } else {
                view.setBackground(context.getDrawable(R.drawable.button_normal));
                if (handler.hasCallbacks(focusRunnable)){
                    handler.removeCallbacks(focusRunnable);
                }
                handler.postDelayed(focusRunnable, 400);
            }
            // The tag is set to the bound RecordingItem in onBindViewHolder; a row never bound to
            // one leaves the selection alone.
            if (view.getTag() != null && view.getTag() instanceof RecordingItem) {
                if (selected != null && selectedViewHolder != null && selected != (RecordingItem) view.getTag()){
                    selected.setExpandedSeries(false);
                    selectedViewHolder.updateExpandedStatus();
                }
                selectedAssetVod = null;
                selected = (RecordingItem) view.getTag();
                selectedViewHolder = viewHolder;
                selectedViewHolder.updateExpandedStatus();
                if (focusToSelected != null) focusToSelected.run();
            }
        } else {
            if (handler.hasCallbacks(focusRunnable)){
                handler.removeCallbacks(focusRunnable);
            }
            view.setBackground(context.getDrawable(R.drawable.button_normal));
            if (view.getTag() != null && selected == view.getTag() && focusLost != null) {
                focusLost.run();
            }
        }
    }



    /**
     * Items that are not RecordingItem are skipped entirely. A scheduled single recording shows
     * its full start time, with both counts hidden. A scheduled series shows its first child's
     * start time and, for 3 scheduled events, the total text "3 Episodes". A recorded single shows
     * its short date in the total slot. A recorded series with 2 recorded today out of 5 shows "2
     * New " and "/ 5 Total".
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        if (!(item instanceof RecordingItem))
            return;
        RecordingItem recordingItem = (RecordingItem) item;

        MediaAsset mediaAsset = recordingItem.getElement();

        ButtonViewHolder buttonViewHolder = (ButtonViewHolder) viewHolder;

        EpgProgram epgProgram = new EpgProgram(mediaAsset);
        buttonViewHolder.setTitle(epgProgram.title);

        // The focus listener reads the item back from this tag to update the selection.
        viewHolder.view.setTag(item);
        viewHolder.view.setBackground(viewHolder.view.getContext().getDrawable(R.drawable.button_normal));


        if (isScheduled) {
            if (recordingItem.getElement() != null && recordingItem.getElement().getEpgEvent() != null){
                DateTime dateTime = new DateTime(recordingItem.getElement().getEpgEvent().getStartTime());
                buttonViewHolder.setScheduleTime(getTimeString(dateTime));
                buttonViewHolder.setSeriesCount(null, null);
                buttonViewHolder.recordingsCountTotal.setVisibility(View.GONE);
            } else {
                if (recordingItem.getChildren() != null && recordingItem.getChildren().size() > 0) {
                    MediaAsset episode = recordingItem.getChildren().get(0);
                    if (episode.getEpgEvent() != null){
                        DateTime dateTime = new DateTime(episode.getEpgEvent().getStartTime());
                        buttonViewHolder.setScheduleTime(getTimeString(dateTime));
                    }
                    buttonViewHolder.setSeriesCount(null, recordingItem.getScheduledEvents() + " Episodes");
                }
            }
        } else {
            if (recordingItem.getElement() != null && recordingItem.getElement().getEpgEvent() != null){
                DateTime dateTime = new DateTime(recordingItem.getElement().getEpgEvent().getStartTime());
                buttonViewHolder.setSeriesCount(null, getTimeShortString(dateTime));
            } else {
                if (recordingItem.getChildren() != null && recordingItem.getChildren().size() > 0) {
                    MediaAsset episode = recordingItem.getChildren().get(0);
                    if (episode.getEpgEvent() != null){
                        DateTime dateTime = new DateTime(episode.getEpgEvent().getStartTime());
                        buttonViewHolder.setSeriesCount(null, getTimeShortString(dateTime));
                    }
                    buttonViewHolder.setSeriesCount(recordingItem.getRecordedToday() + " New ", "/ " + recordingItem.getRecordedEvents() + " Total");
                }
            }
        }

        if (recordingItem.getChildren() != null && recordingItem.getChildren().size() > 0) {
            // Holders are recycled, so episode rows from a previous item are removed before the
            // new ones are added.
            buttonViewHolder.episodesContainer.removeAllViews();
            for (MediaAsset episode : recordingItem.getChildren()) {

                // Inflated without attaching so the container's layout params apply; the row is
                // added to the container explicitly below.
                LinearLayout linearLayout =  (LinearLayout) LayoutInflater.from(context).inflate(R.layout.recordings_series_item_conteiner,
                        ((ButtonViewHolder) viewHolder).episodesContainer,
                        false);

                EpgProgram vodProgram = new EpgProgram(episode);
                linearLayout.setFocusable(true);
                linearLayout.setFocusableInTouchMode(true);

                TextView title =  (TextView) LayoutInflater.from(context).inflate(R.layout.recordings_series_item, linearLayout, false);
                title.setText(vodProgram.title);

                TextView scheduleTime =  (TextView) LayoutInflater.from(context).inflate(R.layout.recordings_series_item_date, linearLayout, false);
                if (episode.getEpgEvent() != null) {
                    scheduleTime.setText(getTimeShortString(new DateTime(episode.getEpgEvent().getStartTime())));
                }

                linearLayout.addView(title);
                linearLayout.addView(scheduleTime);

                // Each episode row gets its own handler and restore runnable, so its focus loss
                // cancels only its own pending background.
                final Handler handler = new Handler();
                // Delayed restore of the focused background after rapid focus changes
                final Runnable runnable = () -> setLayoutFocusBackground(linearLayout);
                linearLayout.setOnFocusChangeListener((v, hasFocus) -> onEpisodeFocusChanged(handler, runnable, episode, v, hasFocus));
                buttonViewHolder.episodesContainer.addView(linearLayout);
                linearLayout.setOnClickListener(v -> {
                    onEpisodeClicked(episode, v);
                });
            }
        }

        // Only the holder bound to the selected item reflects the expansion state; any other
        // recycled holder has its list hidden.
        if (recordingItem == selected) {
            ((ButtonViewHolder) viewHolder).updateExpandedStatus();
        } else {
            buttonViewHolder.episodesContainerScroll.setVisibility(View.GONE);
        }

        // A series opens the dialog for its first episode in recording mode; a single recording
        // opens it for its own asset in the other mode.
        viewHolder.view.setOnClickListener(v -> {
            if (recordingItem.getChildren() != null && recordingItem.getChildren().size() > 0) {
                showOptionsDialog(recordingItem.getChildren().get(0), true);
            } else {
                showOptionsDialog(mediaAsset, false);
            }
        });

    }

    /**
     * The focus listener is attached here once per holder and finds the current item through the
     * view tag, so it stays valid across rebinds.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recordings_item,
                parent,
                false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        view.setBackground(context.getDrawable(R.drawable.button_normal));

        // Resetting the shared timestamp means a row focused within 100 ms of creating a holder
        // takes the deferred background path.
        nowTime = System.currentTimeMillis();

        final Handler handler = new Handler();
        // Delayed restore of the focused background after rapid focus changes
        final Runnable runnable = () -> applyFocusedButtonBackground(view);

        ButtonViewHolder viewHolder = new ButtonViewHolder(view);
        view.setOnFocusChangeListener((v, hasFocus) -> onSeriesFocusChanged(handler, runnable, viewHolder, v, hasFocus));

        return viewHolder;
    }

    /**
     * The show/hide action toggles the series held by getSelectedViewHolder, not the asset passed
     * in; play and delete use the asset and the listener.
     */
    private void showOptionsDialog(MediaAsset episode, boolean isRecording) {

        RecordingsFeatureMenuDialog catchupFeatureMenuDialog = new RecordingsFeatureMenuDialog(isRecording);
        catchupFeatureMenuDialog.setAddPlayRunnable(new Runnable() {
            @Override
            public void run() {
                playAsset(episode);
            }
        });
        catchupFeatureMenuDialog.setAddDeleteRunnable(new Runnable() {
            @Override
            public void run() {
                deleteRecording();
            }
        });
        catchupFeatureMenuDialog.setAddShowHideRunnable(new Runnable() {
            @Override
            public void run() {
                ((ButtonViewHolder) getSelectedViewHolder()).toggleSelectedSeries();
            }
        });

        catchupFeatureMenuDialog.show(((MainActivity) context).getSupportFragmentManager(), "CenterKeyRecordingsDialogFragment");
    }

    private void playAsset(MediaAsset episode) {
        // The flag is set before the asset reaches the activity, so playback sees it as coming
        // from recordings.
        episode.setPlayFromRecordings(true);
        ((MainActivity)context).playAsset(episode);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Recycled rows are reset to the plain drawable so a focused background does not carry
        // over to another item.
        viewHolder.view.setBackground(viewHolder.view.getContext().getDrawable(R.drawable.button_normal));
    }

    /**
     * Returns the last focused series or recording, which stays set after its row loses focus.
     */
    public RecordingItem getSelected() {
        return selected;
    }


    /**
     * Null unless an episode sub-row currently has focus.
     */
    public MediaAsset getSelectedAssetVod() {
        return selectedAssetVod;
    }

    public ButtonViewHolder getSelectedViewHolder() {
        return selectedViewHolder;
    }

    /**
     * Runs after the selection has been updated on every focus gain of a series or episode row.
     */
    public void setFocusToSelected(Runnable action) {
        focusToSelected = action;
    }

    /**
     * Runs only when the focus that is lost belongs to the current selection.
     */
    public void setFocusLost(Runnable action) {
        focusLost = action;
    }

    public void setDeleteElementListener(DeleteElementListener listener){
        deleteElementListener = listener;
    }

    /**
     * Notified by the dialog's delete action with no arguments.
     */
    public interface DeleteElementListener {
        void onDelete();
    }
}
