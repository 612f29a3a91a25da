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

/**
 * The assets the user started watching (bookmarks), loaded 20 at a time.
 */
public class ContinueWatchingViewModel extends AndroidViewModel {
    private static final int PAGE_SIZE = 20;

    ServiceManager serviceManager;
    AppDatabase appDatabase;
    UserSession appManager;

    private final MutableLiveData<List<MediaAsset>> moviesLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    private final List<MediaAsset> orderedAssetVods = new ArrayList<>();
    private int nextPage = 0;
    private boolean loading = false;
    private boolean hasMore = true;

    public ContinueWatchingViewModel(Application application) {
        super(application);
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public MutableLiveData<List<MediaAsset>> getMoviesLiveData() {
        return moviesLiveData;
    }

    public MutableLiveData<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }

    /** The assets loaded so far, most recent first as the server orders them. */
    public List<MediaAsset> getOrderedAssetVods() {
        return orderedAssetVods;
    }

    public void fetchContinueWatchingMovies() {
        orderedAssetVods.clear();
        nextPage = 0;
        hasMore = true;
        loading = false;
        loadPage();
    }

    /**
     * Called when the list is shown again after an asset was opened: its bookmark may have moved,
     * so the list is loaded afresh.
     */
    public void updatePreviouslyOpenedAsset() {
        fetchContinueWatchingMovies();
    }

    public void loadMoreElements(int visibleItemCount, int totalItemCount, int firstVisibleItemPosition) {
        if (!loading && hasMore && visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
            loadPage();
        }
    }

    private void loadPage() {
        loading = true;
        final int page = nextPage;
        serviceManager.retrofitApi.getContinueWatching(page).enqueue(new Callback<List<MediaAsset>>() {
            @Override
            public void onResponse(Call<List<MediaAsset>> call, Response<List<MediaAsset>> response) {
                loading = false;
                List<MediaAsset> body = response.body();
                if (body == null) {
                    body = new ArrayList<>();
                }
                hasMore = body.size() == PAGE_SIZE;
                nextPage = page + 1;
                orderedAssetVods.addAll(body);
                emptyLiveData.setValue(orderedAssetVods.isEmpty());
                moviesLiveData.setValue(new ArrayList<>(orderedAssetVods));
            }

            @Override
            public void onFailure(Call<List<MediaAsset>> call, Throwable t) {
                loading = false;
                if (orderedAssetVods.isEmpty()) {
                    emptyLiveData.setValue(true);
                }
            }
        });
    }
}
