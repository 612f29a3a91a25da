/*
 * Shows a grid of finished recordings, a details panel for the focused item, and a storage quota
 * bar. setAssets filters the incoming RecordingItem list down to items whose EPG event has ended,
 * and folds each series into a new item that carries only its ended episodes and counts of them.
 * RecordingsButtonPresenter drives the panel through callbacks set in onCreateView: gaining focus
 * fills the panel, losing focus clears it, and its delete action or the red remote key passes the
 * selection to the DeleteListener. Remote keys arrive over EventBus only between onStart and
 * onStop, and setQuota relies on the view model that onViewCreated sets.
 */
package com.view.fragments;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class RecordingsFragment extends Fragment {
    public final static Object TAG = "RecordingsFragment";
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000, which fits in int arithmetic before it
     * widens to long.
     */
    private static final long LAST_DAY = 24 * 60 * 60 * 1000;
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
     * Receives delete requests and is set through setDeleteEventHandler; while it is null, both
     * the presenter's delete callback and the red key do nothing.
     */
    RecordingsContainerFragment.DeleteListener deleteEventHandler;
    /**
     * Null until onCreateView builds it, which is why setAssets returns early before then.
     */
    private ArrayObjectAdapter adapter = null;
    /**
     * Last list that setAssets stored while a view existed; onCreateView replays it when the view
     * is created again.
     */
    private List<RecordingItem> mAssetVods;
    private RecordingsButtonPresenter presenter;
    private Unbinder unbinder;
    private ViewModelProvider viewModelProvider;
    private NpvrViewModel npvrViewModel;

    /**
     * Produces hour and minute on a 24-hour clock, then a comma, then day/month/year with a
     * four-digit year.
     */
    private String getTimeString(DateTime time) {
        return (String) DateFormat.format("HH:mm, dd/MM/yyyy", time.toDate());
    }

    /**
     * True when the event ended before now and started within the last LAST_DAY; an asset with no
     * EPG event also counts. Example: now = 100,000,000 gives a window start of 13,600,000, so an
     * event running from 20,000,000 to 50,000,000 counts, and one starting at 10,000,000 does not.
     */
    private boolean isRecordedToday(MediaAsset asset, long currentTimeInMillis) {
        return asset.getEpgEvent() == null || (asset.getEpgEvent().getEndTime() < currentTimeInMillis && asset.getEpgEvent().getStartTime() > currentTimeInMillis - LAST_DAY);
    }

    /**
     * True when the asset's EPG event ended before now, or when it has no EPG event; events still
     * running or still to come give false.
     */
    private boolean isRecording(MediaAsset asset, long currentTimeInMillis) {
        return asset.getEpgEvent() == null || asset.getEpgEvent().getEndTime() < currentTimeInMillis;
    }

    /**
     * Fills the panel from the presenter's getSelectedAssetVod when that is set, otherwise from
     * the element of the selected RecordingItem; with neither, the panel is made visible but keeps
     * whatever it already showed. The container check makes focus callbacks that arrive after
     * onDestroyView, when unbind has nulled the views, do nothing.
     */
    private void populateRecordingDetails() {
        if (recordingDetailsContainer == null) return;
        recordingDetailsContainer.setVisibility(View.VISIBLE);

        if (presenter.getSelectedAssetVod() != null) {
            EpgProgram epgProgram = new EpgProgram(presenter.getSelectedAssetVod());
            // The poster URL is the base URL plus the program's image path, requested at 720 by
            // 1020, with progressBar handed to the loader.
            ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + epgProgram.getImageUrl(), 720, 1020, progressBar).into(posterImage);
            // The first line is the channel title, a space and the start time when both the event
            // and its channel are known; otherwise it is the program's information text.
            if (presenter.getSelectedAssetVod().getEpgEvent() != null && presenter.getSelectedAssetVod().getEpgEvent().getChannel() != null) {
                String channelTitle = presenter.getSelectedAssetVod().getEpgEvent().getChannel().getTitle();
                DateTime starDate = new DateTime(presenter.getSelectedAssetVod().getEpgEvent().getStartTime());
                String time = getTimeString(starDate);
                title1Text.setText(channelTitle + " " + time);
            } else {
                title1Text.setText(epgProgram.information);
            }

            captionText.setText(epgProgram.title);

            // An episode number of 0 is treated as absent. A value of 5 gives "Episode 5";
            // otherwise the subtitle is shown.
            if (presenter.getSelectedAssetVod().getMetadata() != null && presenter.getSelectedAssetVod().getMetadata().getEpisodeNumber() != 0) {
                StringBuilder builder = new StringBuilder("Episode ");
                builder.append(presenter.getSelectedAssetVod().getMetadata().getEpisodeNumber());
                String text = builder.toString();
                title2Text.setText(text);
            } else {
                title2Text.setText(epgProgram.subTitle);
            }
        } else if (presenter.getSelected() != null && presenter.getSelected().getElement() != null) {
            EpgProgram epgProgram = new EpgProgram(presenter.getSelected().getElement());
            ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + epgProgram.getImageUrl(), 720, 1020, progressBar).into(posterImage);
            if (presenter.getSelected().getElement().getEpgEvent() != null && presenter.getSelected().getElement().getEpgEvent().getChannel() != null) {
                String channelTitle = presenter.getSelected().getElement().getEpgEvent().getChannel().getTitle();
                DateTime starDate = new DateTime(presenter.getSelected().getElement().getEpgEvent().getStartTime());
                String time = getTimeString(starDate);
                title1Text.setText(channelTitle + " " + time);
            } else {
                title1Text.setText(epgProgram.information);
            }

            captionText.setText(epgProgram.title);

            if (presenter.getSelected().getElement().getMetadata() != null && presenter.getSelected().getElement().getMetadata().getEpisodeNumber() != 0) {
                StringBuilder builder = new StringBuilder("Episode ");
                builder.append(presenter.getSelected().getElement().getMetadata().getEpisodeNumber());
                String text = builder.toString();
                title2Text.setText(text);
            } else {
                title2Text.setText(epgProgram.subTitle);
            }
        }
    }

    /**
     * Empties the three text lines and hides the panel; the poster image is left as it was.
     */
    private void clearRecordingDetails() {
        if (recordingDetailsContainer == null) return;
        title1Text.setText("");
        captionText.setText("");
        title2Text.setText("");
        recordingDetailsContainer.setVisibility(View.GONE);
    }

    /**
     * Runs only when something is selected and a handler is set, the same check the red key makes
     * in onRemoteControlEventEvent.
     */
    private void deleteSelectedRecordingNow() {
        if ((presenter.getSelected() != null) && (deleteEventHandler != null)) {
            deleteEventHandler.onDelete(presenter.getSelected());
        }
    }

    /**
     * The arguments bundle is empty; data arrives later through setAssets and setQuota.
     */
    public static RecordingsFragment newInstance() {
        RecordingsFragment fragment = new RecordingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The number is followed directly by the label string, with no separator added here; 40 gives
     * "40" followed by the label.
     */
    public String getQuotaText(int quotaRemaining) {
        return String.format("%d%s", quotaRemaining, getResources().getString(R.string.lbl_quota_remaining));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields from root and returns the Unbinder that
        // onDestroyView releases.
        View root = inflater.inflate(R.layout.fragment_recordings_recordings, container, false);
        unbinder = ButterKnife.bind(this, root);
        int recordigSpace = getContext().getResources().getDimensionPixelSize(R.dimen.recordings_item_spacing);
        recordingsRecyclerView.setVerticalSpacing(recordigSpace);
        // The adapter needs the presenter and the grid's adapter needs the adapter, so the grid is
        // wired only after both exist.
        presenter = new RecordingsButtonPresenter(recordingsRecyclerView, false);
        adapter = new ArrayObjectAdapter(presenter);
        recordingsRecyclerView.setAdapter(new ItemBridgeAdapter(adapter));
        recordingsRecyclerView.setNestedScrollingEnabled(true);
        // The quota reads 0 until setQuota is called.
        quotaText.setText(getQuotaText(0));
        quotaProgressBar.setProgress(0);
        // Replays the stored list now that adapter exists. On a first creation mAssetVods is still
        // null, because setAssets returns before storing anything while adapter is null.
        if (mAssetVods != null && mAssetVods.size() > 0) {
            setAssets(mAssetVods);
        }
        presenter.setFocusToSelected(() -> populateRecordingDetails());
        presenter.setFocusLost(() -> clearRecordingDetails());
        presenter.setDeleteElementListener(() -> deleteSelectedRecordingNow());
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls every bound view, which the null checks in the panel methods and in
        // setAssets rely on.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(23)
    public void onRemoteControlEventEvent(RemoteKeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        switch (keyCode) {
            // The red key deletes the selection, the green key calls toggleSelectedSeries on the
            // focused row's view holder, and other keys are ignored.
            case KeyEvent.KEYCODE_PROG_RED:
                if ((presenter.getSelected() != null) && (deleteEventHandler != null)) {
                    deleteEventHandler.onDelete(presenter.getSelected());
                }
                break;
            case KeyEvent.KEYCODE_PROG_GREEN:
                if (presenter.getSelectedViewHolder() != null) {
                    presenter.getSelectedViewHolder().toggleSelectedSeries();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids a second registration if onStart runs while this fragment is still
        // registered; onStop unregisters on every stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is the owner, so the view model lasts as long as the fragment. setQuota
        // throws NullPointerException if it is called before this runs.
        viewModelProvider = new ViewModelProvider(this);
        npvrViewModel = viewModelProvider.get(NpvrViewModel.class);
    }

    /**
     * Rebuilds the grid from the given list. The list replaces the cached copy used by
     * onCreateView, and a null or empty list empties the grid.
     */
    public void setAssets(List<RecordingItem> assetVods) {
        if (adapter == null) {
            return;
        }
        // The adapter is cleared before the list is stored, so each call rebuilds the grid from
        // scratch instead of appending to it.
        adapter.clear();
        mAssetVods = assetVods;
        if (assetVods != null && assetVods.size() > 0) {
            for (RecordingItem assetVod : assetVods) {
                // Every incoming item has its expanded flag reset, including a series whose copy
                // is the one shown; items with a null element are skipped.
                assetVod.setExpandedSeries(false);
                MediaAsset asset = assetVod.getElement();
                if (asset == null)
                    continue;
                // The current time is read once per item, so items late in a long list are
                // compared against a slightly later now.
                long currentTimeInMillis = System.currentTimeMillis();
                // A non-null children list marks a series, which is shown as a new RecordingItem
                // with the same element and only its ended children. Example: three children, two
                // of them ended and one of those started within the last day, gives 2 children, 2
                // recorded events and 1 recorded today. A series with no ended child is dropped.
                if (assetVod.getChildren() != null) {
                    RecordingItem recordingItem = new RecordingItem();
                    recordingItem.setElement(assetVod.getElement());
                    ArrayList<MediaAsset> childrens = new ArrayList<>();
                    int countToday = 0;
                    for (MediaAsset childAsset : assetVod.getChildren()) {
                        if (isRecording(childAsset, currentTimeInMillis)) {
                            if (isRecordedToday(childAsset, currentTimeInMillis)) {
                                countToday++;
                            }
                            childrens.add(childAsset);
                        }
                    }
                    if (childrens.size() > 0) {
                        recordingItem.setChildren(childrens);
                        recordingItem.setRecordedEvents(childrens.size());
                        recordingItem.setRecordedToday(countToday);
                        adapter.add(recordingItem);
                    }
                } else {
                    // A single recording is added as the original object, and only if its event
                    // has ended.
                    if (isRecording(asset, currentTimeInMillis)) {
                        adapter.add(assetVod);
                    }
                }
            }
        }
        // The empty message shows when nothing passed the filters or the list was null; the view
        // checks cover calls made after onDestroyView.
        if (emptyMessageLayout != null && recordingsRecyclerView != null) {
            if (adapter.size() == 0 || assetVods == null) {
                emptyMessageLayout.setVisibility(View.VISIBLE);
                recordingsRecyclerView.setVisibility(View.GONE);
            } else {
                emptyMessageLayout.setVisibility(View.GONE);
                recordingsRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }



    public void setDeleteEventHandler(RecordingsContainerFragment.DeleteListener deleteEventHandler) {
        this.deleteEventHandler = deleteEventHandler;
    }

    /**
     * The view model supplies both percentages: remaining feeds the text, and reached feeds the
     * bar and the warning check. Both widgets become visible on the first call.
     */
    public void setQuota(NpvrQuota npvrQuota) {
        int remaining = npvrViewModel.calculateRemainingQuotaPercent(npvrQuota);
        int reached = npvrViewModel.calculateReachedQuotaPercent(npvrQuota);
        quotaText.setText(getQuotaText(remaining));
        quotaProgressBar.setProgress(reached);
        quotaProgressBar.setVisibility(View.VISIBLE);
        quotaText.setVisibility(View.VISIBLE);
        // The warning is shown while the quota is almost full and hidden otherwise.
        if (npvrViewModel.isQuotaAlmostFull(reached)) {
            textQuotaWarningMessage.setText(getResources().getString(R.string.lbl_quota_warning_message));
            textQuotaWarningMessage.setVisibility(View.VISIBLE);
        } else {
            textQuotaWarningMessage.setVisibility(View.GONE);
        }
    }
}
