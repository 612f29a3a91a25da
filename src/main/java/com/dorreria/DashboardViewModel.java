/*
 * Drives one dashboard screen on top of DashboardDrillDownViewModel's loaders. It requests the
 * category filters, then loads the dashboard's carousels either unfiltered or with a categoryIds
 * query parameter. The carousels, an empty flag and the filter list are published as a
 * DashboardState and on separate LiveData. selectedFilterId records the filter of the latest
 * request and is set before that request goes out.
 */
package com.dorreria;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cotel.tv.R;
import com.model.CarouselItem;
import com.model.DashboardTile;
import com.model.FilterItem;
import com.network.responses.ItemListResponse;
import com.syvitra.epg.EpgController;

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
public class DashboardViewModel extends DashboardDrillDownViewModel {
    /**
     * Filters are requested as page 0 with this size, so at most 100 server categories are asked
     * for in one call.
     */
    private static final int FILTERS_PAGE_SIZE = 100;

    EpgController epgDataManager;

    private final MutableLiveData<DashboardState> dashboardInfoMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<FilterItem>> filtersMutableLiveData = new MutableLiveData<>();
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

    public MutableLiveData<List<FilterItem>> getFiltersMutableLiveData() {
        return filtersMutableLiveData;
    }

    public String getSelectedFilterId() {
        return selectedFilterId;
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
                // The local "all" entry with id 0 is placed first and marked pressed, matching
                // selectedFilterId's "0" default. Example: two server categories give a list of
                // three.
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
                // On failure the published list is empty and has no "all" entry.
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
        // Example: filter 12 turns "dash" into "dash?categoryIds=12", and "dash?x=1" into
        // "dash?x=1&categoryIds=12".
        loadDashboard(dashboard.getDetailsUrl() + (dashboard.getDetailsUrl().contains("?") ? "&" : "?") + "categoryIds=" + filterId);
    }

    private void loadDashboard(String url) {
        serviceManager.retrofitApi.getPublicDashboardElements(url).enqueue(new Callback<List<CarouselItem>>() {
            @Override
            public void onResponse(Call<List<CarouselItem>> call, Response<List<CarouselItem>> response) {
                List<CarouselItem> items = response.body();
                // A missing body counts as no carousels, so the empty flag becomes true and a
                // loaded state with an empty list replaces the previous one.
                if (items == null) {
                    items = new ArrayList<>();
                }
                emptyLiveData.setValue(items.isEmpty());
                dashboardInfoMutableLiveData.setValue(new DashboardState.DashboardStateLoaded(items));
            }

            @Override
            public void onFailure(Call<List<CarouselItem>> call, Throwable t) {
                // On failure only the empty flag changes; the last DashboardState stays published.
                emptyLiveData.setValue(true);
            }
        });
    }
}
