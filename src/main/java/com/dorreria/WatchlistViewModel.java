package com.dorreria;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dorraro.AppDatabase;
import com.model.MediaAsset;
import com.network.ServiceManager;
import com.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import com.synetra.components.AppComponentProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import watchlist.WatchlistInfo;

/**
 * The user's watchlist, loaded 20 at a time, and removing several of its assets at once.
 */
public class WatchlistViewModel extends AndroidViewModel {
    private static final int PAGE_SIZE = 20;

    ServiceManager serviceManager;
    AppDatabase appDatabase;
    UserSession appManager;

    private final MutableLiveData<WatchlistInfo> watchlistInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteLiveData = new MutableLiveData<>();
    private final List<MediaAsset> assetVods = new ArrayList<>();
    private int nextPage = 0;
    private boolean loading = false;
    private boolean hasMore = true;

    public WatchlistViewModel(Application application) {
        super(application);
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public MutableLiveData<WatchlistInfo> getWatchlistInfoLiveData() {
        return watchlistInfoLiveData;
    }

    public MutableLiveData<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }

    public MutableLiveData<Boolean> getDeleteLiveData() {
        return deleteLiveData;
    }

    /** Loads the first page again, dropping what was loaded before. */
    public void fetchMyWatchlistMovies() {
        assetVods.clear();
        nextPage = 0;
        hasMore = true;
        loading = false;
        loadPage();
    }

    /** Loads the next page once the list is scrolled to its last visible items. */
    public void loadMoreElements(int visibleItemCount, int totalItemCount, int firstVisibleItemPosition) {
        if (!loading && hasMore && visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
            loadPage();
        }
    }

    private void loadPage() {
        loading = true;
        final int page = nextPage;
        serviceManager.retrofitApi.getFavourites(page).enqueue(new Callback<List<MediaAsset>>() {
            @Override
            public void onResponse(Call<List<MediaAsset>> call, Response<List<MediaAsset>> response) {
                loading = false;
                List<MediaAsset> body = response.body();
                if (body == null) {
                    body = new ArrayList<>();
                }
                hasMore = body.size() == PAGE_SIZE;
                nextPage = page + 1;
                assetVods.addAll(body);
                emptyLiveData.setValue(assetVods.isEmpty());
                watchlistInfoLiveData.setValue(new WatchlistInfo.WatchlistInfoSuccess(new ArrayList<>(assetVods)));
            }

            @Override
            public void onFailure(Call<List<MediaAsset>> call, Throwable t) {
                loading = false;
                if (assetVods.isEmpty()) {
                    emptyLiveData.setValue(true);
                }
            }
        });
    }

    /** Removes the assets in one request; deleteLiveData tells whether it worked. */
    public void deleteMultipleAssetsFromMyWatchList(List<MediaAsset> mediaAssets) {
        if (mediaAssets == null || mediaAssets.isEmpty()) {
            return;
        }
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
                    assetVods.removeAll(mediaAssets);
                    emptyLiveData.setValue(assetVods.isEmpty());
                }
                deleteLiveData.setValue(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                deleteLiveData.setValue(false);
            }
        });
    }
}
