package com.dorreria;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.model.MediaAsset;

import java.util.List;

import com.synetra.components.AppComponentProvider;
import retrofit2.Call;

/**
 * The assets the user started watching (bookmarks), loaded 20 at a time.
 */
public class ContinueWatchingViewModel extends PagedAssetsViewModel {
    private final MutableLiveData<List<MediaAsset>> moviesLiveData = new MutableLiveData<>();

    public ContinueWatchingViewModel(Application application) {
        super(application);
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public MutableLiveData<List<MediaAsset>> getMoviesLiveData() {
        return moviesLiveData;
    }

    /** The assets loaded so far, most recent first as the server orders them. */
    public List<MediaAsset> getOrderedAssetVods() {
        return assetVods;
    }

    public void fetchContinueWatchingMovies() {
        loadFirstPage();
    }

    @Override
    Call<List<MediaAsset>> pageRequest(int page) {
        return serviceManager.retrofitApi.getContinueWatching(page);
    }

    @Override
    void showAssets(List<MediaAsset> assets) {
        moviesLiveData.setValue(assets);
    }

    /**
     * Called when the list is shown again after an asset was opened: its bookmark may have moved,
     * so the list is loaded afresh.
     */
    public void updatePreviouslyOpenedAsset() {
        fetchContinueWatchingMovies();
    }
}
