/*
 * Loads season episodes page by page, and single VOD assets, from the network and publishes them
 * through LiveData. Each season id gets its own SeasonPageState in seasonMap on first request.
 * fetchSeasonEpisodes skips overlapping or finished fetches and appends each page. It pushes the
 * growing list only for currentShownSeasonId, also copying it into the season data source's map.
 */
package com.dorreria.seasonsviewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.model.MediaAsset;
import com.model.SeasonItem;
import com.network.ServiceManager;
import com.network.datasources.SeasonNavigator;
import com.dorraro.AppDatabase;
import com.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.synetra.components.AppComponentProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeasonsViewModel extends AndroidViewModel {
    /**
     * Fixed at 20; it is also the expected page length, so a shorter page is taken as the last.
     */
    private final int EPISODES_PAGE_SIZE;
    AppDatabase appDatabase;
    private MutableLiveData<Boolean> emptyLiveData;
    public MutableLiveData<List<MediaAsset>> episodeMutableLiveData;
    private MutableLiveData<MediaAsset> fetchAssetVodLiveData;
    private final Map<Integer, SeasonPageState> seasonMap;
    /**
     * Season ids whose fetch returned an empty list; no more requests are made for them even if
     * their state still reports a next page.
     */
    private final Set<Integer> exhaustedSeasonIds = new HashSet<>();
    SeasonNavigator seasonDataSource;
    /**
     * -1 means no season is shown; only a matching id gets its episodes posted to
     * episodeMutableLiveData.
     */
    public int currentShownSeasonId;
    ServiceManager serviceManager;

    public SeasonsViewModel(Application application) {
        super(application);
        this.EPISODES_PAGE_SIZE = 20;
        this.currentShownSeasonId = -1;
        // Fills the injected fields through the application component; the fetch methods read
        // serviceManager and seasonDataSource from these fields.
        AppComponentProvider.getApplicationComponent().inject(this);
        this.emptyLiveData = new MutableLiveData<>();
        this.episodeMutableLiveData = new MutableLiveData<>();
        this.seasonMap = new HashMap();
        this.fetchAssetVodLiveData = new MutableLiveData<>();
    }

    /**
     * Requests one asset by id and posts it to fetchAssetVodLiveData; a failure or a null body
     * posts nothing, so observers get no signal.
     */
    public void fetchAssetVod(final int assetId) {
        this.serviceManager.retrofitApi.findAssetVodById(assetId).enqueue(new Callback<MediaAsset>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<MediaAsset> call, Throwable th) {
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<MediaAsset> call, Response<MediaAsset> response) {
                MediaAsset body = response.body();
                // The DRM token is attached only when headers, body and token are all present.
                if (!(response.headers() == null || body == null || DeviceUtils.getDrmToken(response.headers()) == null)) {
                    body.setDrmLicense(DeviceUtils.getDrmToken(response.headers()));
                }
                if (body != null) {
                    SeasonsViewModel.this.fetchAssetVodLiveData.postValue(body);
                }
            }
        });
    }

    public void fetchSeasonEpisodes(final int seasonId) {
        SeasonPageState seasonPageState;
        // The first request for a season creates its state with a page size of EPISODES_PAGE_SIZE.
        if (this.seasonMap.containsKey(Integer.valueOf(seasonId))) {
            seasonPageState = this.seasonMap.get(Integer.valueOf(seasonId));
        } else {
            seasonPageState = new SeasonPageState(EPISODES_PAGE_SIZE);
            this.seasonMap.put(Integer.valueOf(seasonId), seasonPageState);
        }
        // Requests only when more pages may exist, none is in flight and no empty page was seen;
        // for example, a second call while page 0 loads does nothing.
        if (seasonPageState.hasNextPage() && !seasonPageState.isFetching && !this.exhaustedSeasonIds.contains(Integer.valueOf(seasonId))) {
            // Set before enqueue and cleared in both callbacks, so after a failed request the next
            // call retries the same page.
            seasonPageState.isFetching = true;
            this.serviceManager.retrofitApi.getTvSeasons(seasonId, seasonPageState.getNextPage()).enqueue(new Callback<List<MediaAsset>>() {
                @Override // retrofit2.Callback
                public void onFailure(Call<List<MediaAsset>> call, Throwable th) {
                    seasonPageState.isFetching = false;
                }

                @Override // retrofit2.Callback
                public void onResponse(Call<List<MediaAsset>> call, Response<List<MediaAsset>> response) {
                    seasonPageState.isFetching = false;
                    // An empty body marks the season as fully loaded; a missing body does not.
                    // Emptiness is signalled only when no episodes were loaded.
                    if (response.body() == null || response.body().size() <= 0) {
                        if (response.body() != null) {
                            SeasonsViewModel.this.exhaustedSeasonIds.add(Integer.valueOf(seasonId));
                        }
                        if (seasonPageState.episodes.isEmpty()) {
                            SeasonsViewModel.this.emptyLiveData.postValue(true);
                        }
                        return;
                    }
                    List<MediaAsset> body = response.body();
                    seasonPageState.addNextPageEpisodes(body);
                    if (SeasonsViewModel.this.currentShownSeasonId == seasonId) {
                        // setValue hands observers the state's own list object, which later pages
                        // append to.
                        SeasonsViewModel.this.episodeMutableLiveData.setValue(seasonPageState.episodes);
                        // Every SeasonItem entry in the data source's map with this season id has
                        // its value replaced by the state's episode list.
                        for (Map.Entry<SeasonItem, List<MediaAsset>> entry : SeasonsViewModel.this.seasonDataSource.getSeasonMap().entrySet()) {
                            if (entry.getKey().getSeasonId() == seasonId) {
                                entry.setValue(seasonPageState.episodes);
                            }
                        }
                    }
                }
            });
        }
    }

    public MutableLiveData<Boolean> getEmptyLiveData() {
        return this.emptyLiveData;
    }

    public MutableLiveData<List<MediaAsset>> getEpisodeMutableLiveData() {
        return this.episodeMutableLiveData;
    }

    public MutableLiveData<MediaAsset> getFetchAssetVodLiveData() {
        return this.fetchAssetVodLiveData;
    }

    /**
     * Returns the loaded episodes, or a new empty list for a season never requested; this never
     * starts a fetch.
     */
    public List<MediaAsset> getSeasonEpisodes(int seasonId) {
        return this.seasonMap.containsKey(Integer.valueOf(seasonId)) ? this.seasonMap.get(Integer.valueOf(seasonId)).episodes : new ArrayList();
    }
}
