/*
 * Shows the recordings that are still running or yet to start in a grid, with a details panel for
 * the focused row and a storage quota meter. setAssets filters the given recording items. A series
 * is collapsed into a new parent item that carries only its pending children, along with counts of
 * recorded and scheduled episodes. The presenter built in onCreateView drives the details panel
 * through focus callbacks and forwards delete requests to the handler set by
 * setDeleteEventHandler. Red and green remote keys arrive over EventBus between onStart and
 * onStop. The last list given while a view existed is kept and applied again when the view is
 * recreated.
 */
package com.view.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.AppConstants;
import com.cotel.tv.R;
import com.model.EpgProgram;
import com.model.MediaAsset;
import com.model.npvr.NpvrQuota;
import com.model.npvr.RecordingItem;
import com.renrofen.RecordingsButtonPresenter;
import com.util.ImageLoader;
import com.dorreria.NpvrViewModel;
import com.obrora.QuotaCustomProgressBar;

import events.RemoteKeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class ScheduledRecordingsFragment extends Fragment {
    /**
     * Holds the simple class name but is declared as Object, so callers that need a String must
     * convert it.
     */
    public static final Object TAG = ScheduledRecordingsFragment.class.getSimpleName();
    /**
     * These view fields are assigned by ButterKnife in onCreateView and nulled by unbind in
     * onDestroyView, so they are null whenever no view exists.
     */
    @BindView(R.id.recordingsRecyclerView)
    VerticalGridView recordingsRecyclerView;
    @BindView(R.id.empty_message_layout)
    LinearLayout emptyMessageLayout;
    @BindView(R.id.posterImage)
    ImageView posterImage;
    @BindView(R.id.title1Text)
    TextView title1Text;
    @BindView(R.id.title2Text)
    TextView title2Text;
    @BindView(R.id.captionText)
    TextView captionText;
    @BindView(R.id.recordingDetailsContainer)
    LinearLayout recordingDetailsContainer;
    @BindView(R.id.progress_bar)
    View progressBar;
    @BindView(R.id.textQuotaWarningMessage)
    TextView textQuotaWarningMessage;
    @BindView(R.id.quotaText)
    TextView quotaText;
    @BindView(R.id.quotaProgressBar)
    QuotaCustomProgressBar quotaProgressBar;
    /**
     * Null until the first onCreateView, which replaces it on every call; setAssets does nothing
     * while it is null.
     */
    private ArrayObjectAdapter adapter = null;
    private Unbinder unbinder;
    private NpvrViewModel npvrViewModel;
    /**
     * May be null; both delete paths check it before calling onDelete.
     */
    private RecordingsContainerFragment.DeleteListener deleteEventHandler;
    private ViewModelProvider viewModelProvider;

    /**
     * Created in onCreateView and holds the focused and selected items that the details panel and
     * the delete actions read. Its uses here do not null-check it, which holds for the key handler
     * because it is only registered from onStart to onStop, after onCreateView.
     */
    private RecordingsButtonPresenter presenter;

    /**
     * Joda's DateTime is converted to java.util.Date for Android's DateFormat; the pattern gives
     * 24-hour time, a comma, then day/month and a four-digit year.
     */
    private String getTimeString(DateTime dateTime) {
        return (String) DateFormat.format("HH:mm, dd/MM/yyyy", dateTime.toDate());
    }

    // True while the event is running or when it starts in the future
    private boolean isScheduledRecording(MediaAsset assetVod, long current) {

        // With current = 1000, an event 900–1100 passes as running, 1200–1300 passes as future and
        // 800–950 fails. A start exactly at 1000 fails both strict tests, and a null EPG event
        // always gives false.
        return (assetVod.getEpgEvent() != null) && ((assetVod.getEpgEvent().getStartTime() < current && assetVod.getEpgEvent().getEndTime() > current) || assetVod.getEpgEvent().getStartTime() > current);
    }

    /**
     * The unfiltered list last passed to setAssets while the adapter existed, not what the grid
     * shows; onCreateView re-applies it.
     */
    private List<RecordingItem> mAssetVods;

    /**
     * Runs as the presenter's focus callback. It prefers getSelectedAssetVod and falls back to the
     * selected RecordingItem's element. If neither is set, the panel is made visible but keeps its
     * previous text.
     */
    private void populateRecordingDetails() {
        if (recordingDetailsContainer != null) {
            recordingDetailsContainer.setVisibility(View.VISIBLE);

            if (presenter.getSelectedAssetVod() != null) {
                EpgProgram epgProgram = new EpgProgram(presenter.getSelectedAssetVod());


                // The poster URL is the base URL followed by the program's image path, requested
                // at 720 by 1020, with progressBar handed to the loader configuration.
                ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + epgProgram.getImageUrl(), 720, 1020, progressBar)
                        .into(posterImage);
                if (presenter.getSelectedAssetVod().getEpgEvent() != null && presenter.getSelectedAssetVod().getEpgEvent().getChannel() != null) {
                    String channelTitle = presenter.getSelectedAssetVod().getEpgEvent().getChannel().getTitle();
                    // Channel title, a space, then the formatted start time. Without an event or a
                    // channel, EpgProgram's information text is shown instead.
                    String textValue = channelTitle + " " + getTimeString(new DateTime(presenter.getSelectedAssetVod().getEpgEvent().getStartTime()));
                    title1Text.setText(textValue);
                } else {
                    title1Text.setText(epgProgram.information);
                }
                captionText.setText(epgProgram.title);
                // An episode number of 0 counts as none, so 3 gives "Episode 3" while 0 falls back
                // to the subtitle.
                if (presenter.getSelectedAssetVod().getMetadata() != null && presenter.getSelectedAssetVod().getMetadata().getEpisodeNumber() != 0) {
                    String episodeNumber = "Episode " + presenter.getSelectedAssetVod().getMetadata().getEpisodeNumber();
                    title2Text.setText(episodeNumber);
                } else {
                    title2Text.setText(epgProgram.subTitle);
                }

            } else {
                // Same filling as above, but read from the element of the selected RecordingItem.
                if (presenter.getSelected() != null && presenter.getSelected().getElement() != null) {
                    EpgProgram epgProgram = new EpgProgram(presenter.getSelected().getElement());


                    ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + epgProgram.getImageUrl(), 720, 1020, progressBar)
                            .into(posterImage);
                    if (presenter.getSelected().getElement().getEpgEvent() != null && presenter.getSelected().getElement().getEpgEvent().getChannel() != null) {
                        String channelTitle = presenter.getSelected().getElement().getEpgEvent().getChannel().getTitle();
                        String textValue = channelTitle + " " + getTimeString(new DateTime(presenter.getSelected().getElement().getEpgEvent().getStartTime()));
                        title1Text.setText(textValue);
                    } else
                        title1Text.setText(epgProgram.information);
                    captionText.setText(epgProgram.title);
                    if (presenter.getSelected().getElement().getMetadata() != null && presenter.getSelected().getElement().getMetadata().getEpisodeNumber() != 0) {
                        String episodeNumber = "Episode " + presenter.getSelected().getElement().getMetadata().getEpisodeNumber();
                        title2Text.setText(episodeNumber);
                    } else {
                        title2Text.setText(epgProgram.subTitle);
                    }
                }

            }
        }
    }

    /**
     * Runs as the focus-lost callback; it empties the three text fields and hides the panel but
     * leaves the poster image as it was.
     */
    private void clearRecordingDetails() {
        if (recordingDetailsContainer == null) {
            return;
        }
        title1Text.setText("");
        captionText.setText("");
        title2Text.setText("");
        recordingDetailsContainer.setVisibility(View.GONE);

    }

    /**
     * Passes the whole selected RecordingItem, which may be a parent item built by setAssets
     * rather than one from the input list.
     */
    private void notifyDeleteHandler() {

        if (presenter.getSelected() != null && deleteEventHandler != null) {
            deleteEventHandler.onDelete(presenter.getSelected());
        }

    }

    /**
     * The arguments bundle is empty; no argument is read back in this class.
     */
    public static ScheduledRecordingsFragment newInstance() {
        ScheduledRecordingsFragment fragment = new ScheduledRecordingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public String getQuotaText(int percent) {
        // For 42 this gives "42" followed directly by the lbl_quota_remaining string, with no
        // separator added here.
        return String.format("%d%s", percent, getResources().getString(R.string.lbl_quota_remaining));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recordings_scheduled, container, false);
        // Binding must come first because every line below reads bound fields.
        unbinder = ButterKnife.bind(this, view);
        recordingsRecyclerView.setVerticalSpacing(
                getContext().getResources().getDimensionPixelSize(R.dimen.recordings_item_spacing)
        );
        // ItemBridgeAdapter wraps the leanback ObjectAdapter so the grid can show it; each view
        // gets a new presenter and adapter.
        presenter = new RecordingsButtonPresenter(recordingsRecyclerView, true);
        adapter = new ArrayObjectAdapter(presenter);
        ItemBridgeAdapter wrapperAdapter = new ItemBridgeAdapter(adapter);
        recordingsRecyclerView.setAdapter(wrapperAdapter);
        recordingsRecyclerView.setNestedScrollingEnabled(true);
        // The quota reads 0 until setQuota supplies real values.
        quotaText.setText(getQuotaText(0));
        quotaProgressBar.setProgress(0);
        // Restores the grid after the view is recreated, using the list from the previous view.
        if (mAssetVods != null && mAssetVods.size() > 0) {
            setAssets(mAssetVods);
        }
        // The focus and delete callbacks are method references to this fragment, so the presenter
        // calls back into its current fields.
        presenter.setFocusToSelected(this::populateRecordingDetails);
        presenter.setFocusLost(this::clearRecordingDetails     );
        presenter.setDeleteElementListener(this::notifyDeleteHandler);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is what the null checks in
        // populateRecordingDetails, clearRecordingDetails and setAssets guard against.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(Build.VERSION_CODES.M)
    public void onRemoteControlEventEvent(RemoteKeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        // Red does the same as notifyDeleteHandler. Green toggles the series on the selected view
        // holder, if one exists.
        if (keyCode == KeyEvent.KEYCODE_PROG_RED) {
            if (presenter.getSelected() != null && deleteEventHandler != null) {
                deleteEventHandler.onDelete(presenter.getSelected());
            }
        } else if (keyCode == KeyEvent.KEYCODE_PROG_GREEN) {
            if (presenter.getSelectedViewHolder() != null)
                presenter.getSelectedViewHolder().toggleSelectedSeries();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onStart from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so key events are only handled while the
        // fragment is started.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle bundle) {
        super.onViewCreated(rootView, bundle);
        // The ViewModel is scoped to this fragment. setQuota reads npvrViewModel, so it needs this
        // method to have run.
        viewModelProvider = new ViewModelProvider(this);
        npvrViewModel = viewModelProvider.get(NpvrViewModel.class);
    }

    /**
     * No effect while adapter is null (no view yet). The list replaces mAssetVods, and a null or
     * empty list clears the grid.
     */
    public void setAssets(List<RecordingItem> assetVods) {
        if (adapter != null) {
            // Clearing first means each call fully replaces the grid contents rather than
            // appending to them.
            adapter.clear();
            mAssetVods = assetVods;
            if (assetVods != null && assetVods.size() > 0) {
                for (RecordingItem assetVod : assetVods) {
                    // Resets each item's expanded state so every row starts collapsed.
                    assetVod.setExpandedSeries(false);
                    MediaAsset mediaAsset = assetVod.getElement();
                    if (mediaAsset != null) {
                        long currentTime = System.currentTimeMillis();
                        if (assetVod.getChildren() != null) {
                            // A series is shown through a new parent item with the same element;
                            // the original item is never added to the grid.
                            RecordingItem parentRecordingItem = new RecordingItem();
                            parentRecordingItem.setElement(assetVod.getElement());
                            List<MediaAsset> eventList = new ArrayList<>();
                            for (MediaAsset child : assetVod.getChildren()) {
                                if (isScheduledRecording(child, currentTime)) {
                                    eventList.add(child);
                                }
                            }
                            if (eventList.size() > 0) {
                                parentRecordingItem.setChildren(eventList);
                                // With 5 children of which 2 are pending, recorded becomes 3 and
                                // scheduled becomes 2. A series with no pending children is left
                                // out.
                                parentRecordingItem.setRecordedEvents(assetVod.getChildren().size() - eventList.size());
                                parentRecordingItem.setScheduledEvents(eventList.size());
                                adapter.add(parentRecordingItem);
                            }
                        } else if (isScheduledRecording(mediaAsset, currentTime)) {
                            adapter.add(assetVod);
                        }
                    }
                }

            }
            if (emptyMessageLayout != null && recordingsRecyclerView != null) {
                // The empty message appears whenever nothing survived the filter, even if the
                // input list was non-empty.
                if (adapter.size() != 0 && assetVods != null) {
                    emptyMessageLayout.setVisibility(View.GONE);
                    recordingsRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyMessageLayout.setVisibility(View.VISIBLE);
                    recordingsRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setDeleteEventHandler(RecordingsContainerFragment.DeleteListener deleteEventHandler) {
        // Replaces any earlier handler; passing null turns both delete paths into no-ops.
        this.deleteEventHandler = deleteEventHandler;
    }

    /**
     * The text shows the remaining percent while the bar shows the reached percent. The warning is
     * shown while the quota is almost full and hidden otherwise.
     */
    public void setQuota(NpvrQuota npvrQuota) {
        // Both percentages come from the view model. The warning's threshold is decided by
        // isQuotaAlmostFull from the reached percent, not the remaining one.
        int remainingQuota = npvrViewModel.calculateRemainingQuotaPercent(npvrQuota);
        int reachedQuota = npvrViewModel.calculateReachedQuotaPercent(npvrQuota);
        quotaText.setText(getQuotaText(remainingQuota));
        quotaProgressBar.setProgress(reachedQuota);
        quotaProgressBar.setVisibility(View.VISIBLE);
        quotaText.setVisibility(View.VISIBLE);
        if (npvrViewModel.isQuotaAlmostFull(reachedQuota)) {
            textQuotaWarningMessage.setText(getResources().getString(R.string.lbl_quota_warning_message));
            textQuotaWarningMessage.setVisibility(View.VISIBLE);
        } else {
            textQuotaWarningMessage.setVisibility(View.GONE);
        }
    }
}
