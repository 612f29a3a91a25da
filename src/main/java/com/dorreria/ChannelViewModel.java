/*
 * Fetches a single media asset by id, or the first event a channel is showing now, and publishes
 * it on fetchAssetVodLiveData. It also toggles the asset's watchlist membership and trims a
 * channel's guide for today down to the events on air. Every request is enqueued through
 * serviceManager.retrofitApi, and each success path writes its LiveData with setValue from the
 * callback; failed calls publish nothing. The watchlist status has two sources: setAssetVod
 * followed by setupAddedToWatchlist seeds it from the stored asset, while onAddToWatchlistClicked
 * updates it from the server's reply.
 */
package com.dorreria;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dorraro.AppDatabase;
import com.model.MediaAsset;
import com.model.epg.EpgEvent;
import com.network.ServiceManager;
import com.network.requests.VodAssetRequest;
import com.util.DeviceUtils;
import com.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.synetra.components.AppComponentProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches a full asset to play or show (by id, or the event a channel is showing now) and keeps
 * the watchlist state of the asset on screen.
 */
public class ChannelViewModel extends AndroidViewModel {
    /**
     * These three fields are package-private and unannotated; ChannelViewModel_MembersInjector's
     * static methods assign them, which is why they need package visibility.
     */
    ServiceManager serviceManager;
    AppDatabase appDatabase;
    UserSession appManager;

    private final MutableLiveData<MediaAsset> fetchAssetVodLiveData = new MutableLiveData<>();
    private final MutableLiveData<WatchlistStatus> addedToWatchlistStatusMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<EpgEvent>> fetchLiveChannelsLiveData = new MutableLiveData<>();
    /**
     * Read only by setupAddedToWatchlist. Call setAssetVod first; otherwise the status comes out
     * false.
     */
    private MediaAsset assetVod;

    public ChannelViewModel(Application application) {
        super(application);
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    /** Whether the asset on screen is in the watchlist. */
    public static class WatchlistStatus {
        private final boolean addedToWatchlist;

        public WatchlistStatus(boolean addedToWatchlist) {
            this.addedToWatchlist = addedToWatchlist;
        }

        public boolean isAddedToWatchlist() {
            return addedToWatchlist;
        }
    }

    public MutableLiveData<MediaAsset> getFetchAssetVodLiveData() {
        return fetchAssetVodLiveData;
    }

    public MutableLiveData<WatchlistStatus> getAddedToWatchlistStatusMutableLiveData() {
        return addedToWatchlistStatusMutableLiveData;
    }

    public void setAssetVod(MediaAsset assetVod) {
        this.assetVod = assetVod;
    }

    /**
     * Used by both branches of fetchAssetVod, so logged-in and guest fetches are published the
     * same way.
     */
    private final Callback<MediaAsset> assetCallback = new Callback<MediaAsset>() {
        @Override
        public void onResponse(Call<MediaAsset> call, Response<MediaAsset> response) {
            MediaAsset body = response.body();
            if (body == null) {
                return;
            }
            // A DRM token found in the response headers replaces the asset's licence. Without a
            // token, the licence from the body is kept.
            String drmToken = response.headers() == null ? null : DeviceUtils.getDrmToken(response.headers());
            if (drmToken != null) {
                body.setDrmLicense(drmToken);
            }
            fetchAssetVodLiveData.setValue(body);
        }

        @Override
        public void onFailure(Call<MediaAsset> call, Throwable t) {
        }
    };

    /** Logged-in users get the asset with its rights; guests get the public record. */
    public void fetchAssetVod(int id) {
        // A missing session counts as a guest, so the public endpoint is used when appManager is
        // null or not logged in.
        if (appManager != null && appManager.isLogged()) {
            serviceManager.retrofitApi.findAssetVodById(id).enqueue(assetCallback);
        } else {
            serviceManager.retrofitApi.findPublicAssetVodById(id).enqueue(assetCallback);
        }
    }

    /** The channel's current event becomes the fetched asset. */
    public void fetchAssetVodChannelLiveEvent(int channelId) {
        serviceManager.retrofitApi.getChannelNowEvent(channelId).enqueue(new Callback<ArrayList<MediaAsset>>() {
            @Override
            public void onResponse(Call<ArrayList<MediaAsset>> call, Response<ArrayList<MediaAsset>> response) {
                if (response.body() != null && !response.body().isEmpty()) {
                    // Only the first event in the list is used. An empty list or a missing body
                    // publishes nothing.
                    fetchAssetVodLiveData.setValue(response.body().get(0));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MediaAsset>> call, Throwable t) {
            }
        });
    }

    public void setupAddedToWatchlist() {
        // Example: a null assetVod gives false, and an asset whose isFavorite() returns true gives
        // true.
        addedToWatchlistStatusMutableLiveData.setValue(new WatchlistStatus(assetVod != null && assetVod.isFavorite()));
    }

    /** Adds the asset to the watchlist, or removes it when it is already there. */
    public void onAddToWatchlistClicked(MediaAsset asset) {
        if (asset == null) {
            return;
        }
        // The flag is read once, before the request, so the callback flips the state as it was at
        // click time. Example: isFavorite() true means remove, so deleteFromFavourites is sent,
        // and a successful reply sets both the asset's flag and the published status to false.
        final boolean remove = asset.isFavorite();
        Callback<Void> callback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a 2xx reply changes the asset and the status. An error reply or a failed
                // call leaves both as they were.
                if (response.isSuccessful()) {
                    asset.setFavorite(!remove);
                    addedToWatchlistStatusMutableLiveData.setValue(new WatchlistStatus(!remove));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        };
        if (remove) {
            serviceManager.retrofitApi.deleteFromFavourites(String.valueOf(asset.getId())).enqueue(callback);
        } else {
            serviceManager.retrofitApi.addToFavourites(new VodAssetRequest(String.valueOf(asset.getId()))).enqueue(callback);
        }
    }

    public MutableLiveData<List<EpgEvent>> getFetchLiveChannelsLiveData() {
        return fetchLiveChannelsLiveData;
    }

    /** Publishes the events of today's guide for the channel that are on air now. */
    public void fetchChannelEvent(int channelId) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Start and end are both today's UTC date with "Z" appended, so the request covers the
        // whole current UTC day for one channel.
        String today = dayFormat.format(new Date()) + "Z";
        serviceManager.retrofitApi.getChannelEventsList(today, today, String.valueOf(channelId)).enqueue(new Callback<ArrayList<EpgEvent>>() {
            @Override
            public void onResponse(Call<ArrayList<EpgEvent>> call, Response<ArrayList<EpgEvent>> response) {
                if (response.body() == null) {
                    return;
                }
                List<EpgEvent> live = new ArrayList<>();
                for (EpgEvent event : response.body()) {
                    // The whole day's guide is fetched and reduced here to the events isCurrent()
                    // reports. More than one event can be published, or an empty list when none is
                    // on air.
                    if (event.isCurrent()) {
                        live.add(event);
                    }
                }
                fetchLiveChannelsLiveData.setValue(live);
            }

            @Override
            public void onFailure(Call<ArrayList<EpgEvent>> call, Throwable t) {
            }
        });
    }
}
