package com.dorreria;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cotel.tv.R;
import com.dorraro.AppDatabase;
import com.model.CarouselElement;
import com.model.CarouselItem;
import com.model.DashboardTile;
import com.model.FilterItem;
import com.network.responses.ItemListResponse;
import com.model.MediaAsset;
import com.model.VodAssetsResponse;
import com.network.ServiceManager;
import com.syvitra.epg.EpgController;
import com.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import com.synetra.components.AppComponentProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import state.DashboardState;

/**
 * Loads a dashboard's carousels (optionally narrowed to one category filter), the filter list,
 * and the assets a click drills into: a VOD category, a series, an episode or a channel's live
 * event.
 */
public class DashboardViewModel extends AndroidViewModel {
    private static final int FILTERS_PAGE_SIZE = 100;

    ServiceManager serviceManager;
    AppDatabase appDatabase;
    UserSession appManager;
    EpgController epgDataManager;

    private final MutableLiveData<DashboardState> dashboardInfoMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<CarouselElement>> listMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<MediaAsset> vodMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<FilterItem>> filtersMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<MediaAsset> channelLiveEvent = new MutableLiveData<>();
    // "0" is the unfiltered dashboard.
    private String selectedFilterId = "0";

    public DashboardViewModel(Application application) {
        super(application);
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public MutableLiveData<DashboardState> getDashboardInfoMutableLiveData() {
        return dashboardInfoMutableLiveData;
    }

    public MutableLiveData<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }

    public MutableLiveData<List<CarouselElement>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public MutableLiveData<MediaAsset> getVodMutableLiveData() {
        return vodMutableLiveData;
    }

    public MutableLiveData<List<FilterItem>> getFiltersMutableLiveData() {
        return filtersMutableLiveData;
    }

    public MutableLiveData<MediaAsset> getChannelLiveEvent() {
        return channelLiveEvent;
    }

    public String getSelectedFilterId() {
        return selectedFilterId;
    }

    private int tenantId() {
        return appManager != null && appManager.getTenant() != null ? appManager.getTenant().getId() : 0;
    }

    /**
     * Starts loading the top-level categories; the list, led by an "all" entry with id 0, arrives
     * in filtersMutableLiveData. Returns the list loaded so far (null before the first load).
     */
    public List<FilterItem> getFilterItems() {
        serviceManager.retrofitApi.getFilters(0, FILTERS_PAGE_SIZE, tenantId()).enqueue(new Callback<ItemListResponse>() {
            @Override
            public void onResponse(Call<ItemListResponse> call, Response<ItemListResponse> response) {
                List<FilterItem> filters = new ArrayList<>();
                FilterItem all = new FilterItem(0, getApplication().getString(R.string.filter_all));
                all.setPressed(true);
                filters.add(all);
                if (response.body() != null && response.body().getContent() != null) {
                    filters.addAll(response.body().getContent());
                }
                filtersMutableLiveData.setValue(filters);
            }

            @Override
            public void onFailure(Call<ItemListResponse> call, Throwable t) {
                filtersMutableLiveData.setValue(new ArrayList<>());
            }
        });
        return filtersMutableLiveData.getValue();
    }

    public void fetchDashboardMainElements(DashboardTile dashboard) {
        selectedFilterId = "0";
        loadDashboard(dashboard.getDetailsUrl());
    }

    public void fetchFilteredDashboardMainElements(DashboardTile dashboard, int filterId) {
        selectedFilterId = String.valueOf(filterId);
        loadDashboard(dashboard.getDetailsUrl() + (dashboard.getDetailsUrl().contains("?") ? "&" : "?") + "categoryIds=" + filterId);
    }

    private void loadDashboard(String url) {
        serviceManager.retrofitApi.getPublicDashboardElements(url).enqueue(new Callback<List<CarouselItem>>() {
            @Override
            public void onResponse(Call<List<CarouselItem>> call, Response<List<CarouselItem>> response) {
                List<CarouselItem> items = response.body();
                if (items == null) {
                    items = new ArrayList<>();
                }
                emptyLiveData.setValue(items.isEmpty());
                dashboardInfoMutableLiveData.setValue(new DashboardState.DashboardStateLoaded(items));
            }

            @Override
            public void onFailure(Call<List<CarouselItem>> call, Throwable t) {
                emptyLiveData.setValue(true);
            }
        });
    }

    /**
     * The category's assets become carousel elements of the clicked carousel's layout.
     */
    public void loadVodAssetsUrl(String url, CarouselItem item) {
        serviceManager.retrofitApi.getPublicVodAssetsUrl(url).enqueue(new Callback<VodAssetsResponse>() {
            @Override
            public void onResponse(Call<VodAssetsResponse> call, Response<VodAssetsResponse> response) {
                ArrayList<CarouselElement> elements = new ArrayList<>();
                if (response.body() != null && response.body().getContent() != null) {
                    for (MediaAsset asset : response.body().getContent()) {
                        CarouselElement element = new CarouselElement(asset);
                        if (item != null) {
                            element.setDashboardType(item.getContentSize());
                        }
                        elements.add(element);
                    }
                }
                listMutableLiveData.setValue(elements);
            }

            @Override
            public void onFailure(Call<VodAssetsResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the series record behind a series tile. The asset is marked as a series so the details
     * page offers its episodes.
     */
    public void loadSerialDetails(String url, CarouselItem item, String title) {
        serviceManager.retrofitApi.getTvSeasonDetails(url).enqueue(new Callback<MediaAsset>() {
            @Override
            public void onResponse(Call<MediaAsset> call, Response<MediaAsset> response) {
                MediaAsset asset = response.body();
                if (asset == null) {
                    return;
                }
                CarouselElement element = asset.getCarouselElement();
                if (element == null || element.getTargetId() == 0) {
                    element = new CarouselElement();
                    element.setId(asset.getId());
                    element.setTargetId(asset.getId());
                    element.setTitle(title);
                    element.setDetailsUrl(url);
                    element.setImageUrl(asset.getImageUrl());
                    asset.setCarouselElement(element);
                }
                element.setType(CarouselElement.AssetType.TV_SERIES);
                if (item != null) {
                    element.setDashboardType(item.getContentSize());
                }
                if (asset.getDetailURL() == null) {
                    asset.setDetailURL(url);
                }
                vodMutableLiveData.setValue(asset);
            }

            @Override
            public void onFailure(Call<MediaAsset> call, Throwable t) {
            }
        });
    }

    /**
     * Loads a full asset (an episode) and hands it on like a series.
     */
    public void loadAssetDetails(String url, CarouselItem item) {
        serviceManager.retrofitApi.getPublicVodAsset(url).enqueue(new Callback<MediaAsset>() {
            @Override
            public void onResponse(Call<MediaAsset> call, Response<MediaAsset> response) {
                MediaAsset asset = response.body();
                if (asset == null) {
                    return;
                }
                if (asset.getCarouselElement() == null) {
                    asset.setCarouselElement(asset);
                }
                if (item != null) {
                    asset.getCarouselElement().setDashboardType(item.getContentSize());
                }
                vodMutableLiveData.setValue(asset);
            }

            @Override
            public void onFailure(Call<MediaAsset> call, Throwable t) {
            }
        });
    }

    /**
     * Finds the event a channel is showing now; its asset arrives in channelLiveEvent.
     */
    public void getChannelEventLiveNow(int channelId, Context context) {
        serviceManager.retrofitApi.getChannelNowEvent(channelId).enqueue(new Callback<ArrayList<MediaAsset>>() {
            @Override
            public void onResponse(Call<ArrayList<MediaAsset>> call, Response<ArrayList<MediaAsset>> response) {
                if (response.body() != null && !response.body().isEmpty()) {
                    channelLiveEvent.setValue(response.body().get(0));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MediaAsset>> call, Throwable t) {
            }
        });
    }
}
