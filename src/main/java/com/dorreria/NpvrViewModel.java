/*
 * fetchNPVR chains two Retrofit calls: the programme answer goes to fetchSeries, and the series
 * answer is combined by group into RecordingItem rows. publish writes those rows together with an
 * empty flag. deleteAssetFromMyWatchList chooses the series or single delete call according to
 * whether the item has children, updates the EpgController on success and reloads the quota.
 * fetchQuota keeps the last good quota in lastQuota, which isQuotaAlmostFull reads to pick its
 * threshold. Every LiveData is written with setValue from the callbacks.
 */
package com.dorreria;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorraro.AppDatabase;
import com.model.MediaAsset;
import com.model.npvr.NpvrQuota;
import com.model.npvr.RecordingItem;
import com.network.ServiceManager;
import com.synetra.components.AppComponentProvider;
import com.syvitra.epg.EpgController;
import com.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Network recordings: the recorded/scheduled programmes (GET /sb/asset/npvr) grouped under their
 * recorded series (GET /sb/tvSeries/npvr), deleting them, and the recording quota.
 */
public class NpvrViewModel extends ViewModel {

    /** Used share of the quota, in percent, from which it counts as almost full without a quota. */
    static final int DEFAULT_WARNING_PERCENT = 90;

    @Inject
    ServiceManager serviceManager;
    @Inject
    AppDatabase appDatabase;
    @Inject
    UserSession appManager;
    @Inject
    EpgController epgDataManager;

    private final MutableLiveData<List<RecordingItem>> recordingsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteLiveData = new MutableLiveData<>();
    private final MutableLiveData<NpvrQuota> quotaResult = new MutableLiveData<>();

    /**
     * The last successfully loaded quota, kept for isQuotaAlmostFull; null until fetchQuota
     * succeeds.
     */
    private NpvrQuota lastQuota;

    public NpvrViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public LiveData<List<RecordingItem>> getRecordingsLiveData() {
        return recordingsLiveData;
    }

    public LiveData<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }

    public MutableLiveData<Boolean> getDeleteLiveData() {
        return deleteLiveData;
    }

    public LiveData<NpvrQuota> getQuotaResult() {
        return quotaResult;
    }

    /**
     * Loads the recorded programmes, then the recorded series, and publishes one item per series
     * (its programmes as children) followed by one item per programme outside those series.
     */
    public void fetchNPVR() {
        serviceManager.getRetrofitApi().getNpvr(0).enqueue(new Callback<List<MediaAsset>>() {
            @Override
            public void onResponse(Call<List<MediaAsset>> call, Response<List<MediaAsset>> response) {
                // An error code or empty body counts as no programmes, and the series are still
                // requested.
                List<MediaAsset> assets = response.isSuccessful() && response.body() != null
                        ? response.body() : new ArrayList<>();
                fetchSeries(assets);
            }

            @Override
            public void onFailure(Call<List<MediaAsset>> call, Throwable t) {
                // A failed programme request publishes an empty list at once, without asking for
                // series.
                publish(new ArrayList<>());
            }
        });
    }

    private void fetchSeries(List<MediaAsset> assets) {
        serviceManager.getRetrofitApi().getSeriesNpvr(0).enqueue(new Callback<List<MediaAsset>>() {
            @Override
            public void onResponse(Call<List<MediaAsset>> call, Response<List<MediaAsset>> response) {
                List<MediaAsset> series = response.isSuccessful() && response.body() != null
                        ? response.body() : new ArrayList<>();
                // A failed or empty series answer still publishes the programmes, each as its own
                // row.
                publish(group(series, assets));
            }

            @Override
            public void onFailure(Call<List<MediaAsset>> call, Throwable t) {
                publish(group(new ArrayList<>(), assets));
            }
        });
    }

    /**
     * Every series gets a row even without recorded programmes; series 7 with none gives a row
     * with 0 recorded events and an empty child list. Then each programme not placed under a
     * series gets its own row, in programme order.
     */
    private static List<RecordingItem> group(List<MediaAsset> series, List<MediaAsset> assets) {
        List<RecordingItem> items = new ArrayList<>();
        List<MediaAsset> grouped = new ArrayList<>();
        for (MediaAsset seriesAsset : series) {
            ArrayList<MediaAsset> children = new ArrayList<>();
            for (MediaAsset asset : assets) {
                // A programme joins a series when its metadata names that series id; a programme
                // without metadata always ends up as a single row.
                if (asset.getMetadata() != null && asset.getMetadata().getTvSeriesId() == seriesAsset.getId()) {
                    children.add(asset);
                }
            }
            grouped.addAll(children);
            RecordingItem item = new RecordingItem();
            item.setElement(seriesAsset);
            item.setChildren(children);
            item.setRecordedEvents(children.size());
            items.add(item);
        }
        for (MediaAsset asset : assets) {
            // Programmes already placed under a series are left out here. For example, assets A
            // (series 7) and B (none) with series 7 give the rows [7 with A] and [B].
            if (!grouped.contains(asset)) {
                RecordingItem item = new RecordingItem();
                item.setElement(asset);
                items.add(item);
            }
        }
        return items;
    }

    private void publish(List<RecordingItem> items) {
        recordingsLiveData.setValue(items);
        // The empty flag is computed from the same list, so it is true exactly when no row was
        // published.
        emptyLiveData.setValue(items.isEmpty());
    }

    /**
     * Deletes a recorded series with its programmes, or one programme; on success the quota is
     * fetched again and deleteLiveData emits true.
     */
    public void deleteAssetFromMyWatchList(RecordingItem item) {
        // Nothing is sent for a missing item or element, and deleteLiveData is left unchanged.
        if (item == null || item.getElement() == null) {
            return;
        }
        int id = item.getElement().getId();
        // Any row that has a child list counts as a series, including a series row from group
        // whose list is empty.
        Call<Void> call = item.getChildren() != null
                ? serviceManager.getRetrofitApi().deleteNpvrSeries(String.valueOf(id))
                : serviceManager.getRetrofitApi().deleteNpvr(String.valueOf(id));
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The guide is updated only when an EpgController was injected.
                    if (epgDataManager != null) {
                        // For a series, every child programme id is removed from the guide; for a
                        // single programme, only its own id.
                        if (item.getChildren() != null) {
                            for (MediaAsset child : item.getChildren()) {
                                epgDataManager.removeNpvrItem(child.getId());
                            }
                        } else {
                            epgDataManager.removeNpvrItem(id);
                        }
                    }
                    // The quota request starts before the success flag is set, but its answer
                    // comes later, so observers of deleteLiveData still see the old quota first.
                    fetchQuota();
                    deleteLiveData.setValue(true);
                } else {
                    // Neither outcome reloads the recordings list.
                    deleteLiveData.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                deleteLiveData.setValue(false);
            }
        });
    }

    public void fetchQuota() {
        serviceManager.getRetrofitApi().getQuota().enqueue(new Callback<NpvrQuota>() {
            @Override
            public void onResponse(Call<NpvrQuota> call, Response<NpvrQuota> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only a good answer replaces lastQuota; a failure or empty body keeps the
                    // earlier value.
                    lastQuota = response.body();
                    quotaResult.setValue(lastQuota);
                }
            }

            @Override
            public void onFailure(Call<NpvrQuota> call, Throwable t) {
            }
        });
    }

    /**
     * Used share of the quota in percent, 0..100 (0 when there is no quota).
     */
    public int calculateReachedQuotaPercent(NpvrQuota quota) {
        // A null quota or a maximum of 0 or less gives 0, which also avoids dividing by zero.
        if (quota == null || quota.getMaxNpvrQuota() <= 0) {
            return 0;
        }
        // Integer division rounds down and the result is clamped: 45 used of 60 gives 75, and 70
        // used of 60 gives 100.
        return Math.min(100, Math.max(0, quota.getNpvrUsage() * 100 / quota.getMaxNpvrQuota()));
    }

    public int calculateRemainingQuotaPercent(NpvrQuota quota) {
        // 75 used gives 25 remaining; with no quota, 100 remains.
        return 100 - calculateReachedQuotaPercent(quota);
    }

    /**
     * True from the quota's warning level on (the warning as a share of the maximum), or from
     * DEFAULT_WARNING_PERCENT when no quota was loaded.
     */
    public boolean isQuotaAlmostFull(int reachedPercent) {
        int warningPercent = DEFAULT_WARNING_PERCENT;
        // The quota's own warning level is used only when both its maximum and its warning are
        // positive.
        if (lastQuota != null && lastQuota.getMaxNpvrQuota() > 0 && lastQuota.getMaxNpvrQuotaWarning() > 0) {
            // The warning as a share of the maximum, rounded down: a warning of 50 with a maximum
            // of 60 gives 83, so 83% used already counts as almost full.
            warningPercent = lastQuota.getMaxNpvrQuotaWarning() * 100 / lastQuota.getMaxNpvrQuota();
        }
        // Compares a percent the caller has already computed; with no loaded quota, 89 gives false
        // and 90 gives true.
        return reachedPercent >= warningPercent;
    }
}
