/*
 * Shared base for dashboard view models that turns a clicked tile into data. A category URL
 * becomes a list of carousel elements, a series or episode URL becomes a single asset, and a
 * channel id becomes the asset on air now. Each loader enqueues one Retrofit request and publishes
 * to its own LiveData from the callback. A null body publishes nothing, except in
 * loadVodAssetsUrl, which publishes an empty list; failed calls publish nothing.
 */
package com.dorreria;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dorraro.AppDatabase;
import com.model.CarouselElement;
import com.model.CarouselItem;
import com.model.MediaAsset;
import com.model.VodAssetsResponse;
import com.network.ServiceManager;
import com.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The drill-downs a click on a dashboard starts, for the home dashboards and search alike: a VOD
 * category, a series, an episode or a channel's live event. The app component fills the services
 * in the subclasses' constructors.
 */
public abstract class DashboardDrillDownViewModel extends AndroidViewModel {
    /**
     * Package-private so the injectors in com.dorreria can assign them.
     */
    ServiceManager serviceManager;
    AppDatabase appDatabase;
    UserSession appManager;

    private final MutableLiveData<List<CarouselElement>> listMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<MediaAsset> vodMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<MediaAsset> channelLiveEvent = new MutableLiveData<>();

    public DashboardDrillDownViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<CarouselElement>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public MutableLiveData<MediaAsset> getVodMutableLiveData() {
        return vodMutableLiveData;
    }

    public MutableLiveData<MediaAsset> getChannelLiveEvent() {
        return channelLiveEvent;
    }

    /**
     * The tenant id sent with requests, or 0 when there is no session or no tenant;
     * DashboardViewModel passes it to getFilters.
     */
    int tenantId() {
        return appManager != null && appManager.getTenant() != null ? appManager.getTenant().getId() : 0;
    }

    /**
     * The category's assets become carousel elements of the clicked carousel's layout.
     */
    public void loadVodAssetsUrl(String url, CarouselItem item) {
        serviceManager.retrofitApi.getPublicVodAssetsUrl(url).enqueue(new Callback<VodAssetsResponse>() {
            @Override
            public void onResponse(Call<VodAssetsResponse> call, Response<VodAssetsResponse> response) {
                // Created before the body check, so a missing body or missing content publishes an
                // empty list, which replaces an earlier category's elements.
                ArrayList<CarouselElement> elements = new ArrayList<>();
                if (response.body() != null && response.body().getContent() != null) {
                    for (MediaAsset asset : response.body().getContent()) {
                        CarouselElement element = new CarouselElement(asset);
                        // When item is null, each element keeps the dashboard type that
                        // CarouselElement(asset) gave it.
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
                // A target id of 0 is treated like a missing element. A new element is then built
                // from the asset's id and image plus the caller's title and url, and attached to
                // the asset.
                if (element == null || element.getTargetId() == 0) {
                    element = new CarouselElement();
                    element.setId(asset.getId());
                    element.setTargetId(asset.getId());
                    element.setTitle(title);
                    element.setDetailsUrl(url);
                    element.setImageUrl(asset.getImageUrl());
                    asset.setCarouselElement(element);
                }
                // This applies to both the fetched and the rebuilt element, so the type is
                // TV_SERIES whatever the server sent.
                element.setType(CarouselElement.AssetType.TV_SERIES);
                if (item != null) {
                    element.setDashboardType(item.getContentSize());
                }
                // A server-given URL is kept; otherwise the request url is stored, so the
                // published asset always carries a detail URL.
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
                    // When the server sent no element, the asset itself is set as its carousel
                    // element, so the dashboard-type call below has an element to write to.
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
                // Only the first entry of the list is used. An empty list or a missing body
                // publishes nothing.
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
