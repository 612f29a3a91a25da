/*
 * Serves the channel guide. fetchPublicChannels publishes the channel line-up on channelsInfo, and
 * fetchChannelsEvents publishes programmes around a time, grouped per channel, on channelSchedule;
 * both use enqueued Retrofit callbacks that ignore unsuccessful replies. The recording and
 * single-item lookups instead return cold RxJava Observables that run a blocking execute() on the
 * io scheduler and deliver results on the Android main thread. Nothing is sent until a caller
 * subscribes, and each subscription sends its own request. The NPVR lists map a missing body to an
 * empty list, getAssetVodById completes empty on any error, the NPVR add and remove calls turn
 * errors into strings, and getEPGEvent signals an error.
 */
package com.dorreria;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.model.MediaAsset;
import com.model.epg.ChannelEpg;
import com.model.epg.EpgEvent;
import com.model.npvr.VodAssetInfo;
import com.network.ServiceManager;
import com.synetra.components.AppComponentProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import responses.ChannelScheduleResponse;
import responses.ChannelsInfoResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Channel line-up, programme windows and network recordings for the canvas guide and the
 * details screen.
 */
public class ChannelsViewModel extends ViewModel {
    /**
     * Programmes are requested from 3 hours before to 3 hours after the given time.
     */
    private static final long SCHEDULE_PADDING = 3 * 60 * 60 * 1000L;

    @Inject
    ServiceManager serviceManager;

    /**
     * These are public mutable fields, so callers could set them too; within this class, only the
     * Retrofit callbacks write them.
     */
    public final MutableLiveData<ChannelsInfoResponse> channelsInfo = new MutableLiveData<>();
    public final MutableLiveData<ChannelScheduleResponse> channelSchedule = new MutableLiveData<>();

    public ChannelsViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    /**
     * GET /sb/epg/channels for the given channels around time; the result is published on
     * channelSchedule, grouped by channel id.
     */
    public void fetchChannelsEvents(long time, ArrayList<String> channelIds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Example: SCHEDULE_PADDING is 10,800,000 ms, so for a time t the request spans from t
        // minus 3 hours to t plus 3 hours, six hours in all, with both ends formatted as UTC
        // timestamps.
        String start = format.format(new Date(time - SCHEDULE_PADDING));
        String end = format.format(new Date(time + SCHEDULE_PADDING));
        // Channel ids go out as one comma-separated value; for example, ["5", "7"] becomes "5,7".
        serviceManager.retrofitApi.getChannelEventsList(start, end, String.join(",", channelIds))
                .enqueue(new Callback<ArrayList<EpgEvent>>() {
                    @Override
                    public void onResponse(Call<ArrayList<EpgEvent>> call, Response<ArrayList<EpgEvent>> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        // Grouping keeps the reply order within each channel. Example: events for
                        // channels 5, 7 and 5 give {5: [first, third], 7: [second]}. A requested
                        // channel with no events gets no key at all.
                        Map<Integer, List<EpgEvent>> schedules = new HashMap<>();
                        for (EpgEvent event : response.body()) {
                            List<EpgEvent> events = schedules.get(event.getChannelId());
                            if (events == null) {
                                events = new ArrayList<>();
                                schedules.put(event.getChannelId(), events);
                            }
                            events.add(event);
                        }
                        // A successful but empty reply still publishes an empty map, which
                        // replaces the previous schedule for observers.
                        channelSchedule.setValue(new ChannelScheduleResponse(schedules));
                    }

                    @Override
                    public void onFailure(Call<ArrayList<EpgEvent>> call, Throwable t) {
                    }
                });
    }

    /**
     * GET /sb/channel/all; the line-up is published on channelsInfo.
     */
    public void fetchPublicChannels(long time) {
        serviceManager.retrofitApi.getLiveTv().enqueue(new Callback<ArrayList<ChannelEpg>>() {
            @Override
            public void onResponse(Call<ArrayList<ChannelEpg>> call, Response<ArrayList<ChannelEpg>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    channelsInfo.setValue(new ChannelsInfoResponse(response.body()));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ChannelEpg>> call, Throwable t) {
            }
        });
    }

    /**
     * The user's recorded (NPVR) events.
     */
    public Observable<List<MediaAsset>> getNPVREvents() {
        return Observable.fromCallable(() -> {
            // execute() blocks, which is why the callable runs on Schedulers.io(). An I/O
            // exception from it reaches the subscriber as onError, while a null body becomes an
            // empty list.
            List<MediaAsset> body = serviceManager.retrofitApi.getNpvr(0).execute().body();
            return body != null ? body : (List<MediaAsset>) new ArrayList<MediaAsset>();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The user's recorded (NPVR) series.
     */
    public Observable<List<MediaAsset>> getNPVRSeries() {
        return Observable.fromCallable(() -> {
            List<MediaAsset> body = serviceManager.retrofitApi.getSeriesNpvr(0).execute().body();
            return body != null ? body : (List<MediaAsset>) new ArrayList<MediaAsset>();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One programme by id (GET sb/public/epg/event/{id}).
     */
    public Observable<EpgEvent> getEPGEvent(int epgEventId) {
        return Observable.fromCallable(() -> {
            // The whole path is built here and passed to getEpgEvent; for example, id 42 requests
            // sb/public/epg/event/42.
            Response<EpgEvent> response = serviceManager.retrofitApi.getEpgEvent("sb/public/epg/event/" + epgEventId).execute();
            if (!response.isSuccessful() || response.body() == null) {
                // Because this is thrown inside fromCallable, subscribers receive it through
                // onError rather than as a crash.
                throw new IllegalStateException("EPG event " + epgEventId + " not found");
            }
            return response.body();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One VOD asset by id (GET /sb/asset/{id}); completes without a value when the service has none.
     */
    public Observable<MediaAsset> getAssetVodById(int id) {
        // In RxJava 3, a null body makes fromCallable signal an error. onErrorComplete turns that,
        // and any network error, into a plain completion, so subscribers must handle onComplete
        // arriving without onNext.
        return Observable.fromCallable(() -> serviceManager.retrofitApi.findAssetVodById(id).execute().body())
                .onErrorComplete()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * POST /sb/asset/npvr; emits "OK" on HTTP 200, otherwise the error text.
     */
    public Observable<String> addAssetVodToNpvr(int vodAssetId) {
        return Observable.fromCallable(() -> {
            VodAssetInfo info = new VodAssetInfo();
            info.setVodAssetId(vodAssetId);
            Response<VodAssetInfo> response = serviceManager.retrofitApi.addNpvr(info).execute();
            // Only exactly 200 counts as success: 201 or 204 give "ERROR 201" or "ERROR 204".
            // onErrorReturn turns an exception into "ERROR " plus its message, so subscribers
            // receive a string instead of onError.
            return response.code() == 200 ? "OK" : "ERROR " + response.code();
        }).onErrorReturn(t -> "ERROR " + t.getMessage())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * DELETE /sb/asset/npvr/{id}; emits "OK" on HTTP 200, otherwise the error text.
     */
    public Observable<String> removeAssetVodFromNpvr(int vodAssetId) {
        return Observable.fromCallable(() -> {
            Response<Void> response = serviceManager.retrofitApi.deleteNpvr(String.valueOf(vodAssetId)).execute();
            // Uses the same status mapping as addAssetVodToNpvr, with the id sent as a string.
            return response.code() == 200 ? "OK" : "ERROR " + response.code();
        }).onErrorReturn(t -> "ERROR " + t.getMessage())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
