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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list of the user's assets loaded 20 at a time (watchlist, continue watching). Subclasses name
 * the page request and hand on the assets loaded so far; the app component fills the services in
 * their constructors.
 */
public abstract class PagedAssetsViewModel extends AndroidViewModel {
    private static final int PAGE_SIZE = 20;

    ServiceManager serviceManager;
    AppDatabase appDatabase;
    UserSession appManager;

    final MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    final List<MediaAsset> assetVods = new ArrayList<>();
    private int nextPage = 0;
    private boolean loading = false;
    private boolean hasMore = true;
    private int generation = 0;

    public PagedAssetsViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }

    /** The request for one page, 0 the first. */
    abstract Call<List<MediaAsset>> pageRequest(int page);

    /** Hands on a copy of the assets loaded so far, after each page. */
    abstract void showAssets(List<MediaAsset> assets);

    /** Loads the first page again, dropping what was loaded before. */
    void loadFirstPage() {
        generation++;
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
        final int gen = generation;
        pageRequest(page).enqueue(new Callback<List<MediaAsset>>() {
            @Override
            public void onResponse(Call<List<MediaAsset>> call, Response<List<MediaAsset>> response) {
                if (gen != generation) {
                    return;
                }
                loading = false;
                if (!response.isSuccessful()) {
                    if (assetVods.isEmpty()) {
                        emptyLiveData.setValue(true);
                    }
                    return;
                }
                List<MediaAsset> body = response.body();
                if (body == null) {
                    body = new ArrayList<>();
                }
                hasMore = body.size() == PAGE_SIZE;
                nextPage = page + 1;
                assetVods.addAll(body);
                emptyLiveData.setValue(assetVods.isEmpty());
                showAssets(new ArrayList<>(assetVods));
            }

            @Override
            public void onFailure(Call<List<MediaAsset>> call, Throwable t) {
                if (gen != generation) {
                    return;
                }
                loading = false;
                if (assetVods.isEmpty()) {
                    emptyLiveData.setValue(true);
                }
            }
        });
    }
}
