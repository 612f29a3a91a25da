package com.dorreria;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.model.CarouselElement;
import com.model.CarouselItem;
import com.model.CarouselResponse;
import com.model.DashboardSearchResult;
import com.model.MediaAsset;
import com.model.SearchDashboard;
import com.model.VodAssetsResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search over the search dashboard: its carousels before anything is typed, then one row of
 * matches per query, and the same drill-downs as a dashboard (VOD category, series, episode,
 * a channel's live event). The services come from SearchDashboardViewModel's injection.
 */
public class SearchResultViewModel extends SearchDashboardViewModel {
    private final MutableLiveData<List<CarouselItem>> dashboardInfoMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<CarouselElement>> listMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<MediaAsset> vodMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<MediaAsset> channelLiveEvent = new MutableLiveData<>();
    private SearchDashboard searchDashboard;
    private String pendingQuery;
    private String lastQuery;

    public SearchResultViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<CarouselItem>> getDashboardInfoMutableLiveData() {
        return dashboardInfoMutableLiveData;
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

    private int tenantId() {
        return appManager != null && appManager.getTenant() != null ? appManager.getTenant().getId() : 0;
    }

    /**
     * Finds the search dashboard and shows its carousels. A query typed before it arrived is run
     * once it is known.
     */
    public void fetchDashboardUrl() {
        serviceManager.retrofitApi.getSearchDashboard(tenantId()).enqueue(new Callback<List<SearchDashboard>>() {
            @Override
            public void onResponse(Call<List<SearchDashboard>> call, Response<List<SearchDashboard>> response) {
                if (response.body() == null || response.body().isEmpty()) {
                    dashboardInfoMutableLiveData.setValue(new ArrayList<>());
                    return;
                }
                searchDashboard = response.body().get(0);
                if (pendingQuery != null) {
                    String query = pendingQuery;
                    pendingQuery = null;
                    fetchSearchResult(query);
                } else {
                    loadDashboardElements();
                }
            }

            @Override
            public void onFailure(Call<List<SearchDashboard>> call, Throwable t) {
                dashboardInfoMutableLiveData.setValue(new ArrayList<>());
            }
        });
    }

    private void loadDashboardElements() {
        if (searchDashboard.getDetailsUrl() == null) {
            dashboardInfoMutableLiveData.setValue(new ArrayList<>());
            return;
        }
        serviceManager.retrofitApi.fetchDashboardElementsForSearch(searchDashboard.getDetailsUrl()).enqueue(new Callback<List<CarouselItem>>() {
            @Override
            public void onResponse(Call<List<CarouselItem>> call, Response<List<CarouselItem>> response) {
                dashboardInfoMutableLiveData.setValue(response.body() != null ? response.body() : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<List<CarouselItem>> call, Throwable t) {
                dashboardInfoMutableLiveData.setValue(new ArrayList<>());
            }
        });
    }

    /**
     * An empty query shows the dashboard's carousels again; any other text gives one row of
     * matches (none when nothing matched).
     */
    public void fetchSearchResult(String query) {
        lastQuery = query;
        if (searchDashboard == null) {
            pendingQuery = query;
            return;
        }
        if (query == null || query.isEmpty() || searchDashboard.getSearchUrl() == null) {
            loadDashboardElements();
            return;
        }
        String url;
        try {
            url = searchDashboard.getSearchUrl() + URLEncoder.encode(query, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            url = searchDashboard.getSearchUrl() + query;
        }
        serviceManager.retrofitApi.fetchDashboardElementsWithQuery(url).enqueue(new Callback<DashboardSearchResult>() {
            @Override
            public void onResponse(Call<DashboardSearchResult> call, Response<DashboardSearchResult> response) {
                if (!query.equals(lastQuery)) {
                    return; // an answer to an earlier query, come after a later one
                }
                List<CarouselItem> rows = new ArrayList<>();
                DashboardSearchResult result = response.body();
                if (result != null && result.getCarouselElementsContent() != null && !result.getCarouselElementsContent().isEmpty()) {
                    CarouselItem row = new CarouselItem();
                    row.setContentSize(CarouselItem.CarouselLayout.MEDIUM);
                    row.setCarousel(new CarouselResponse(getApplication().getString(com.cotel.tv.R.string.search_results_title),
                            result.getCarouselElementsContent()));
                    rows.add(row);
                }
                dashboardInfoMutableLiveData.setValue(rows);
            }

            @Override
            public void onFailure(Call<DashboardSearchResult> call, Throwable t) {
                dashboardInfoMutableLiveData.setValue(new ArrayList<>());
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
                if (element == null) {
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
