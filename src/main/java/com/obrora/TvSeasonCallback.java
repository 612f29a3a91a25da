/*
 * Collects the result of each season request into one shared list. Failed or empty responses add a
 * marker object instead of a season, so every request counts toward the total. Once the list's
 * size equals the owner's placeholder tab count, the markers are dropped, the seasons are sorted
 * by season number and handed to the owner to build the tabs. Every instance created for one
 * series shares the same list.
 */
package com.obrora;

import com.model.ContentItem;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvSeasonCallback implements Callback<ContentItem> {

    /**
     * Marker counted in place of a failed season. It is removed by identity before sorting, so it
     * never reaches compareSeasons.
     */
    private static final Object FAILED_SEASON = new Object();

    /**
     * Raw type because it holds both ContentItem objects and the marker. It is owned by
     * TvSeriesCallback and shared by all its season callbacks.
     */
    private final List assetTvSeasons;
    private final TvSeriesCallback seriesCallback;

    public TvSeasonCallback(TvSeriesCallback seriesCallback, List assetTvSeasons) {
        this.seriesCallback = seriesCallback;
        this.assetTvSeasons = assetTvSeasons;
    }

    public static int compareSeasons(ContentItem s1, ContentItem s2) {
        return compareBySeasonNumber(s1, s2);
    }

    private static int compareBySeasonNumber(ContentItem s1, ContentItem s2) {
        return Integer.compare(s1.getSeasonNumber(), s2.getSeasonNumber());
    }

    @Override
    public void onResponse(Call<ContentItem> call, Response<ContentItem> response) {
        ContentItem tvSeason = response.body();
        if (tvSeason == null) {
            // A null body takes the failure path so the completion count still advances.
            onFailure(call, null);
            return;
        }

        if (seriesCallback.owner.tabLayout != null && tvSeason != null) {

            if (seriesCallback.owner.appManager.getUser() != null) {
                // Signed-in users get the private search path and guests get the public one. The
                // owner later appends page and size parameters to this URL.
                tvSeason.setVodAssetsUrl("/sb/asset/search?f_metadata.tvSeasonId=" + tvSeason.getId());
            } else {
                tvSeason.setVodAssetsUrl("/sb/public/asset/search?f_metadata.tvSeasonId="+ tvSeason.getId());
            }
            assetTvSeasons.add(tvSeason);

            // All seasons have arrived once there is one per placeholder tab
            if (assetTvSeasons.size() == seriesCallback.owner.tabLayout.getTabCount()) {

                assetTvSeasons.removeAll(Collections.singleton(FAILED_SEASON));
                // Only ContentItem objects remain after the marker removal above. For example,
                // arrivals in the order 3, 1, 2 become 1, 2, 3, so tab positions follow season
                // order.
                Collections.sort((List<ContentItem>) assetTvSeasons, TvSeasonCallback::compareSeasons);

                seriesCallback.owner.populateTabs(assetTvSeasons, seriesCallback.owner.tabLayout);
            }
        }
    }

    @Override
    public void onFailure(Call<ContentItem> call, Throwable t) {
        if (seriesCallback.owner.tabLayout != null) {
            assetTvSeasons.add(FAILED_SEASON);
            if (assetTvSeasons.size() == seriesCallback.owner.tabLayout.getTabCount()) {
                assetTvSeasons.removeAll(Collections.singleton(FAILED_SEASON));
                Collections.sort((List<ContentItem>) assetTvSeasons, TvSeasonCallback::compareSeasons);
                seriesCallback.owner.populateTabs(assetTvSeasons, seriesCallback.owner.tabLayout);
            }
        }
    }
}
