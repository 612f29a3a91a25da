/*
 * Handles the series response. It stores the series asset on the owner, adds one untitled
 * placeholder tab per season URL, and starts one season request per URL. All the season callbacks
 * share one list, and their completion count is measured against those placeholder tabs. It then
 * installs the tab listener on the owner.
 */
package com.obrora;

import com.model.ContentItem;
import com.model.VodAsset;
import com.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvSeriesCallback implements Callback<VodAsset> {

    /**
     * Package-private so TvSeasonCallback can reach the owner's tab layout and populateTabs.
     */
    final TvShowEpisodesView owner;

    public TvSeriesCallback(TvShowEpisodesView owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<VodAsset> call, Response<VodAsset> response) {
        if (owner.tabLayout != null) {
            // Stored even when the body is null.
            owner.setPublicTvSeriesAsset(response.body());

            if (response.body() != null) {
                if (response.body().getTvSeasonUrls() != null) {

                    int tvSeasonsCount = response.body().getTvSeasonUrls().size();

                    for (int index = 0; index < tvSeasonsCount; index++) {
                        // Placeholders must exist before any season request is made, because
                        // TvSeasonCallback compares its list size with the tab count.
                        owner.tabLayout.addTab(owner.tabLayout.newTab());
                    }

                    List<ContentItem> assetTvSeasons = new ArrayList<>();

                    for (String tvSeasonUrl : response.body().getTvSeasonUrls()) {
                        Call<ContentItem> secondCall = owner.serviceManager.retrofitApi.getTvSeason(DeviceUtils.getConvertedUrl(tvSeasonUrl, owner.getTenantId()));
                        secondCall.enqueue(new TvSeasonCallback(this, assetTvSeasons));
                    }

                    // The listener is attached before the seasons arrive. Selecting a tab at this
                    // stage does nothing, because the position map is still empty.
                    owner.setupTabs();
                }

            }
        }
    }

    @Override
    public void onFailure(Call<VodAsset> call, Throwable t) {

    }
}
