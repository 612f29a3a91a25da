/*
 * Shows the user's watchlist on top of PagedAssetsViewModel. This class supplies the page request
 * and the way a loaded list is published, through the pageRequest and showAssets overrides. The
 * inherited assetVods list and emptyLiveData flag are also used by batch deletion. Deletion sends
 * the asset ids in one request and, on success, removes the assets from the held list before
 * reporting the outcome.
 */
package com.dorreria;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.model.MediaAsset;

import java.util.List;

import com.synetra.components.AppComponentProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import watchlist.WatchlistInfo;

/**
 * The user's watchlist, loaded 20 at a time, and removing several of its assets at once.
 */
public class WatchlistViewModel extends PagedAssetsViewModel {
    /**
     * Set by showAssets, which wraps each list it receives as WatchlistInfoSuccess.
     */
    private final MutableLiveData<WatchlistInfo> watchlistInfoLiveData = new MutableLiveData<>();
    /**
     * Receives true after a successful delete and false after an error response or a network
     * failure; empty input posts nothing.
     */
    private final MutableLiveData<Boolean> deleteLiveData = new MutableLiveData<>();

    public WatchlistViewModel(Application application) {
        super(application);
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public MutableLiveData<WatchlistInfo> getWatchlistInfoLiveData() {
        return watchlistInfoLiveData;
    }

    public MutableLiveData<Boolean> getDeleteLiveData() {
        return deleteLiveData;
    }

    /** Loads the first page again, dropping what was loaded before. */
    public void fetchMyWatchlistMovies() {
        loadFirstPage();
    }

    @Override
    Call<List<MediaAsset>> pageRequest(int page) {
        // The page number is passed straight to the favourites endpoint.
        return serviceManager.retrofitApi.getFavourites(page);
    }

    @Override
    void showAssets(List<MediaAsset> assets) {
        watchlistInfoLiveData.setValue(new WatchlistInfo.WatchlistInfoSuccess(assets));
    }

    /** Removes the assets in one request; deleteLiveData tells whether it worked. */
    public void deleteMultipleAssetsFromMyWatchList(List<MediaAsset> mediaAssets) {
        // Null or empty input returns before any request, so deleteLiveData is not updated.
        if (mediaAssets == null || mediaAssets.isEmpty()) {
            return;
        }
        // For ids 12, 34 and 56 this builds "12,34,56"; null entries are skipped, and commas go
        // only between ids. If every entry is null, the request is still sent with an empty
        // string.
        StringBuilder ids = new StringBuilder();
        for (MediaAsset asset : mediaAssets) {
            if (asset == null) {
                continue;
            }
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(asset.getId());
        }
        serviceManager.retrofitApi.deleteFromFavourites(ids.toString()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // removeAll matches entries by equals; the empty flag is refreshed afterwards
                    // so the screen can show its empty state.
                    assetVods.removeAll(mediaAssets);
                    emptyLiveData.setValue(assetVods.isEmpty());
                }
                // Set after the list update, so observers of this value see the list already
                // changed.
                deleteLiveData.setValue(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                deleteLiveData.setValue(false);
            }
        });
    }
}
