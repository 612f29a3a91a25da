/*
 * Supplies the EPG filter list: an all entry at index 0, a favourites entry at index 1, then
 * channel lists from the server. A fetch chains two network calls, filter lists first and
 * favourites second, and only the second delivers the list to the subscriber through onNext; a
 * failure in either ends the chain with onError. The list lives in epgFilters, which each
 * successful filter response replaces.
 */
package com.valvitor.infrastructure.network;

import com.TVPlayApplication;
import com.cotel.tv.R;
import com.valvitor.core.model.EpgFilter;
import com.model.ChannelGroup2;
import com.network.ServiceManager;
import com.util.AppPreferences;

import player.epg.EpgFilterSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fetch.FetchResult;
import fetch.Subscriber;

public class EpgFilterRepository implements EpgFilterSource {
    private static final int FILTER_CHANGE_GRID_VIEW = 0;
    private static final int  FILTER_POSITION_ALL = 0;
    private static final int  FILTER_POSITION_MY_CHANNELS = 1;
    public static final int  FILTER_POSITION_FAVORITE = 1;
    /**
     * Before any fetch this holds just the two default filters added by the constructor.
     */
    List<EpgFilter> epgFilters = new ArrayList<>();
    private ServiceManager serviceManager;

    public EpgFilterRepository(ServiceManager serviceManager) {
        AddDefaultFilters();
        this.serviceManager = serviceManager;
    }

    /**
     * Inserts at indexes 0 and 1, pushing existing entries down: server filters A and B become
     * all, favourites, A, B. Both defaults carry null channel ids.
     */
    private void AddDefaultFilters() {
        epgFilters.add(FILTER_POSITION_ALL, new EpgFilter(TVPlayApplication.getAppContext().getString(R.string.filter_all), null));
        epgFilters.add(FILTER_POSITION_FAVORITE, new EpgFilter(TVPlayApplication.getAppContext().getString(R.string.filter_my_favorite), null));
    }

    private void fetchAllFilters(final Subscriber<? super List<EpgFilter>> subscriber) {
        serviceManager.retrofitApi.fetchFEpgFavoriteChannelLists().enqueue(new Callback<List<EpgFilter>>() {
            @Override
            public void onFailure(Call<List<EpgFilter>> call, Throwable t) {
                subscriber.onError(t);
            }

            @Override
            public void onResponse(Call<List<EpgFilter>> call, Response<List<EpgFilter>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A new list replaces the old one, so callers holding the list from an earlier
                    // getEpgFilters keep seeing the old entries.
                    epgFilters = new ArrayList<>();
                    for (EpgFilter epgFilter : response.body()) {
                        // Keeps only server filters not named DEFAULT that have at least one channel
                        // id.
                        if (epgFilter.getChannelIds() != null && !epgFilter.getChannelIds().isEmpty() && !Objects.equals(epgFilter.getName(), "DEFAULT")) {
                            epgFilters.add(epgFilter);
                        }
                    }
                    AddDefaultFilters();
                    // The favourites request starts only after the list is rebuilt, because it
                    // writes into index 1 of the new list.
                    setFavoriteEpgFilters(subscriber);
                } else {
                    subscriber.onError(new Exception("Filter list request failed: " + response.code()));
                }
            }
        });
    }

    private void setFavoriteEpgFilters(final Subscriber<? super List<EpgFilter>> subscriber) {
        serviceManager.retrofitApi.fetchMyFavorites().enqueue(new Callback<ArrayList<ChannelGroup2>>() {
            @Override
            public void onFailure(Call<ArrayList<ChannelGroup2>> call, Throwable t) {
                subscriber.onError(t);
            }

            @Override
            public void onResponse(Call<ArrayList<ChannelGroup2>> call, Response<ArrayList<ChannelGroup2>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ArrayList<Integer> channelIds = new ArrayList<>();
                        for (ChannelGroup2 channelGroup : response.body()) {
                            // Only groups named DEFAULT feed favourites; ids from several such
                            // groups are appended in order, so [3, 5] and [5, 9] give [3, 5, 5,
                            // 9].
                            if (channelGroup.getChannelIds() != null && !channelGroup.getChannelIds().isEmpty() && Objects.equals(channelGroup.getName(), "DEFAULT")) {
                                channelIds.addAll(channelGroup.getChannelIds());
                            }
                        }
                        epgFilters.get(FILTER_POSITION_FAVORITE).setChannelIds(channelIds);
                    }
                    // Emitted even when the body is null, in which case the favourites entry keeps
                    // the null channel ids from AddDefaultFilters.
                    subscriber.onNext(epgFilters);
                } else {
                    subscriber.onError(new Exception("Favourites request failed: " + response.code()));
                }
            }
        });
    }

    @Override
    public FetchResult<List<EpgFilter>> fetch() {
        return new FetchResult<>(subscriber -> invokeFetch(this, (Subscriber) subscriber));
    }

    /**
     * Takes a raw Subscriber, matching the raw cast in fetch, and starts the filter-list request.
     */
    public static void invokeFetch(EpgFilterRepository repository, Subscriber subscriber) {
        repository.fetchAllFilters(subscriber);
    }

    @Override
    public List<EpgFilter> getEpgFilters() {
        return epgFilters;
    }

    @Override
    public void updateFavoriteChannelList(int channelId, boolean shouldAdd, boolean save) {
        // Edits the favourites list in place; the setter below stores the same list back.
        List<Integer> selectedFavoriteList = epgFilters.get(FILTER_POSITION_FAVORITE).getChannelIds();
        if (shouldAdd) {
            selectedFavoriteList.add(channelId);
        } else {
            // The Integer cast makes remove match the channel id as a value, not an index; only
            // the first matching copy goes, and add does not check for duplicates.
            selectedFavoriteList.remove((Integer) channelId);
        }
        epgFilters.get(FILTER_POSITION_FAVORITE).setChannelIds(selectedFavoriteList);
        if (save) {
            AppPreferences.saveUsedChannelFilter(epgFilters.get(FILTER_POSITION_FAVORITE));
        }
    }
}
