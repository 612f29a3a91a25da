/*
 * Feeds one LiveData of carousel rows for the search screen. fetchDashboardUrl loads the search
 * dashboard first; until it arrives, fetchSearchResult only parks the newest query in
 * pendingQuery, which runs once the dashboard is known. An empty query reloads the dashboard's own
 * carousels, while other text calls the search URL and wraps the matches in a single row.
 * lastQuery records the newest request, so answers to older requests are dropped instead of
 * overwriting newer rows.
 */
package com.dorreria;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.model.CarouselItem;
import com.model.CarouselResponse;
import com.model.DashboardSearchResult;
import com.model.SearchDashboard;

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
    /**
     * Null until fetchDashboardUrl succeeds. loadDashboardElements and the search path read its
     * URLs, so they run only after it is set.
     */
    private SearchDashboard searchDashboard;
    /**
     * Only the last query typed before the dashboard arrived is kept; each earlier one is
     * overwritten.
     */
    private String pendingQuery;
    private String lastQuery;

    public SearchResultViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<CarouselItem>> getDashboardInfoMutableLiveData() {
        return dashboardInfoMutableLiveData;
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
                // Running the parked query through fetchSearchResult sets lastQuery again, so the
                // stale check of its answer matches.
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
        // Snapshot of the query these carousels belong to; the callbacks compare it null-safely
        // with lastQuery. For example, carousels asked for with no query (null) are dropped if
        // "tv" has been typed meanwhile, since null no longer equals lastQuery.
        final String requestedQuery = lastQuery;
        serviceManager.retrofitApi.fetchDashboardElementsForSearch(searchDashboard.getDetailsUrl()).enqueue(new Callback<List<CarouselItem>>() {
            @Override
            public void onResponse(Call<List<CarouselItem>> call, Response<List<CarouselItem>> response) {
                if (requestedQuery == null ? lastQuery != null : !requestedQuery.equals(lastQuery)) {
                    return; // a later query has been typed since these carousels were asked for
                }
                dashboardInfoMutableLiveData.setValue(response.body() != null ? response.body() : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<List<CarouselItem>> call, Throwable t) {
                if (requestedQuery == null ? lastQuery != null : !requestedQuery.equals(lastQuery)) {
                    return;
                }
                dashboardInfoMutableLiveData.setValue(new ArrayList<>());
            }
        });
    }

    /**
     * An empty query shows the dashboard's carousels again; any other text gives one row of
     * matches (none when nothing matched).
     */
    public void fetchSearchResult(String query) {
        // Recorded first, even when the query is only parked, so any answer for an earlier query
        // is seen as stale.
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
            // URLEncoder uses form encoding, so "tom & jerry" becomes "tom+%26+jerry". It is
            // appended right after the search URL, which must therefore end where the query
            // belongs.
            url = searchDashboard.getSearchUrl() + URLEncoder.encode(query, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this raw append is not expected to run.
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
                // A missing body, a missing list or an empty list all give zero rows, so the
                // screen gets an empty list rather than an empty titled row.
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
}
