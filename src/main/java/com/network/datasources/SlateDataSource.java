/*
 * Fetches slates, which are schedule entries that temporarily replace a live event stream, and
 * plays them by comparing startFetchedSlateTime with each slate's time window. fetchSlates
 * requests the ten-minute window around that time and stores the result only if it belongs to the
 * latest request. handleSlateTimes then picks a slate to start, or returns to the live event URL,
 * and reports the URL through startPlaySlateListener. clearSlatesStates resets everything and
 * makes any response still in flight be dropped.
 */
package com.network.datasources;

import android.net.Uri;
import android.util.Log;

import com.AppConstants;
import com.model.MediaAsset;
import com.model.ProgramSchedule;
import com.network.ServiceManager;
import com.util.AppPreferences;
import com.util.DateTimeUtils;
import com.util.Logger;

import com.synetra.components.AppComponentProvider;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlateDataSource {

    private final String TAG = "SlateDataSource";

    /**
     * Copied from startFetchedSlateTime at the start of each fetch, so after a fetch it holds the
     * previous request's start time.
     */
    public long lastStartTime = 0;

    public List<ProgramSchedule> slates;

    /**
     * The slate most recently passed to startPlayNewSlate. handleSlateTimes reads its end time and
     * compares it by reference so it is not restarted.
     */
    ProgramSchedule currentPlayedSlate;

    public long startFetchedSlateTime;

    /**
     * Set to true the first time handleSlateTimes sees a non-empty list; nothing in this class
     * sets it back to false.
     */
    public boolean hasActiveSlateHandler = false;

    @Inject
    ServiceManager serviceManager;

    // live asset information
    public MediaAsset liveAssetVod;
    private Uri liveEventUrl;

    public boolean isPlayingSlate = false;

    // incremented for each slate request and on clear; only the latest request may update slates
    private int slateRequestId = 0;

    public SlateDataSource() {
        AppComponentProvider.getApplicationComponent().inject(this);

        slates = new ArrayList<>();
    }

    public void clearSlatesStates() {
        Log.d(TAG, "clearSlatesStates");

        /*--------------------- clear slates data ----------------------*/
        slateRequestId++;
        slates = new ArrayList<>();
        currentPlayedSlate = null;

        /*--------------------- clear live asset information ----------------------*/
        liveAssetVod = null;
        liveEventUrl = null;

        isPlayingSlate = false;
    }

    public void fetchSlates(int assetId) {

        // prev request start time
        lastStartTime = startFetchedSlateTime;

        String tenantId = AppPreferences.getTenantId();

        // The window is built with java.time, which needs API level 26, so on older devices no
        // request is sent and slates stays as it is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Instant startTime = Instant.ofEpochMilli(startFetchedSlateTime);

            LocalDateTime date = LocalDateTime.ofInstant(startTime, ZoneOffset.UTC);
            // Example: a start time of 14:37:20 UTC has minute 37, which maps to 30, so the
            // request covers 14:30 to 14:40.
            int minutes = getStartRequestMinutes(date.getMinute());

            // start minutes
            LocalDateTime startRequestTime = date.truncatedTo(ChronoUnit.HOURS).withMinute(minutes);

            // end minutes (always 10 minutes add to start period)
            LocalDateTime endRequestDate = startRequestTime.plusMinutes(10);

            // Truncating to the hour leaves seconds at zero, so LocalDateTime prints as
            // yyyy-MM-ddTHH:mm and the appended text completes the UTC form. 14:30 to 14:40 is
            // sent as 14:30:00Z to 14:40:10Z.
            Call<List<ProgramSchedule>> call = serviceManager.retrofitApi.loadSlates(AppConstants.SLATES_URL, String.valueOf(assetId),
                    tenantId,
                    // date format yyyy-MM-dd'T'HH:mm:ss'Z'
                    startRequestTime+":00Z",
                    endRequestDate+":10Z");
            // Taken after the increment, so this callback holds the newest id. A later fetch or
            // clear raises the field, and this response is then dropped.
            final int requestId = ++slateRequestId;
            call.enqueue(new Callback<List<ProgramSchedule>>() {
                @Override
                public void onResponse(Call<List<ProgramSchedule>> call, Response<List<ProgramSchedule>> response) {
                    if (requestId != slateRequestId) {
                        return;
                    }
                    if(response.isSuccessful()){
                        slates = response.body();
                    } else{
                        Logger.logError(TAG, "Could not load slates.");
                    }
                }

                @Override
                public void onFailure(Call<List<ProgramSchedule>> call, Throwable t) {
                    Logger.logError(TAG, "Could not load slates.", t);
                }
            });
        }
    }

    // check if we have active slates
    public void handleSlateTimes() {

        if (slates.size() != 0) {
            hasActiveSlateHandler = true;

            for (ProgramSchedule slate : slates) {
                // startFetchedSlateTime is converted to a UTC date string and back, so it is
                // compared in the same form as the slates' start and end strings.
                long formattedDate =
                        DateTimeUtils.formatDefaultDateToLong(DateTimeUtils.formatLongToUtcDate(startFetchedSlateTime));

                long slateStartTime = DateTimeUtils.formatDefaultDateToLong(slate.getStartTime());
                long slateEndTime = DateTimeUtils.formatDefaultDateToLong(slate.getEndTime());

                long playedSlateEndTime = 0;
                if (currentPlayedSlate != null) {
                    playedSlateEndTime = DateTimeUtils.formatDefaultDateToLong(currentPlayedSlate.getEndTime());
                }

                // start current slate
                if (formattedDate == slateStartTime && formattedDate < slateEndTime) {
                    Log.d(TAG, "start slate");
                    // play slate content url
                    startPlayNewSlate(startPlaySlateListener, slate);
                    break;
                } else if (currentPlayedSlate != null &&
                        playedSlateEndTime == formattedDate) { // stop current slate

                    Log.d(TAG, "end slate");
                    // stop current live slate and continue with the main live event
                    isPlayingSlate = false;
                    // Playback returns to the live event URL, which is null if live information
                    // was never set or was cleared.
                    startPlaySlateListener.onPlaySlate(liveEventUrl);
                    break;
                } else if (slateStartTime < formattedDate && formattedDate <= slateEndTime) {
                    // make sure that we don't reload the current slate since no needed
                    if (currentPlayedSlate != slate) {
                        Log.d(TAG, "start not ended slate");
                        // play slate content url
                        startPlayNewSlate(startPlaySlateListener, slate);
                    }
                    break;
                }
            }
        }
    }

    public void setStartSlateTime(long time) {
        this.startFetchedSlateTime = time;
    }

    // mocked slates for testing
    public List<ProgramSchedule> mockedSlates() {
        // Builds schedules relative to startFetchedSlateTime, using 60000 ms minutes, and returns
        // two of them: one from +1 to +3 minutes, and one from -1 minute to 1 minute plus 2 ms
        // after.
        List<ProgramSchedule> slates = new ArrayList<>();

        ProgramSchedule schedule = new ProgramSchedule();
        schedule.setName("slate 1");
        schedule.setStartTime(DateTimeUtils.formatLongToDefaultDate(startFetchedSlateTime + (1*60000)));
        schedule.setEndTime(DateTimeUtils.formatLongToDefaultDate(startFetchedSlateTime + (3*60000)));
        HashMap<String, String> urls = new HashMap<>();
        urls.put("HLS", "http://test-streams.mux.dev/x36xhzz/x36xhzz.m3u8");
        schedule.setUrls(urls);

        ProgramSchedule schedule2 = new ProgramSchedule();
        schedule2.setName("slate 2");
        HashMap<String, String> urls2 = new HashMap<>();
        urls2.put("HLS", "https://d1gnaphp93fop2.cloudfront.net/videos/multiresolution/rendition_new10.m3u8");
        schedule2.setStartTime(DateTimeUtils.formatLongToDefaultDate(startFetchedSlateTime + (2*60000)));
        schedule2.setEndTime(DateTimeUtils.formatLongToDefaultDate(System.currentTimeMillis() + (3*60000)));
        schedule2.setUrls(urls2);

        ProgramSchedule schedule3 = new ProgramSchedule();
        schedule3.setName("slate 3");
        schedule3.setStartTime(DateTimeUtils.formatLongToDefaultDate(startFetchedSlateTime - (3*60000)));
        schedule3.setEndTime(DateTimeUtils.formatLongToDefaultDate(startFetchedSlateTime - (1*60000)));
        HashMap<String, String> urls3 = new HashMap<>();
        urls3.put("HLS", "https://videos.example/video/upload/sp_full_hd/q_80:qmax_90,ac_none/v1/memoji-dark.m3u8");
        schedule3.setUrls(urls3);

        ProgramSchedule schedule4 = new ProgramSchedule();
        schedule4.setName("slate 4");
        schedule4.setStartTime(DateTimeUtils.formatLongToDefaultDate(startFetchedSlateTime - (20*60000)));
        schedule4.setEndTime(DateTimeUtils.formatLongToDefaultDate(startFetchedSlateTime - (18*60000)));
        HashMap<String, String> urls4 = new HashMap<>();
        urls4.put("HLS", "https://test-streams.mux.dev/x36xhzz/x36xhzz.m3u8");
        schedule3.setUrls(urls4);

        ProgramSchedule schedule5 = new ProgramSchedule();
        schedule5.setName("slate 5");
        schedule5.setStartTime(DateTimeUtils.formatLongToDefaultDate(startFetchedSlateTime - (1*60000)));
        schedule5.setEndTime(DateTimeUtils.formatLongToDefaultDate(startFetchedSlateTime + 2 + (1*60000)));
        HashMap<String, String> urls5 = new HashMap<>();
        urls5.put("HLS", "https://bitdash-a.akamaihd.net/content/sintel/hls/playlist.m3u8");
        schedule5.setUrls(urls5);

        slates.add(schedule);
        slates.add(schedule5);

        return slates;
    }

    // set live asset information
    public void setLiveAssetInformation(MediaAsset asset, Uri liveEventUrl) {
        // liveEventUrl is the fallback for slates with an empty URL and the target when a played
        // slate ends.
        this.liveAssetVod = asset;
        this.liveEventUrl = liveEventUrl;
    }

    public void startPlayNewSlate(PlaySlateListener startPlaySlateListener, ProgramSchedule slate) {
        // An empty slate URL falls back to the live event URL.
        Uri slateUrl = slate.getUrl().isEmpty() ? liveEventUrl : Uri.parse(slate.getUrl()) ;

        // State is updated before the listener runs, so the listener already sees isPlayingSlate
        // as true and the new currentPlayedSlate.
        this.currentPlayedSlate = slate;
        this.isPlayingSlate = true;

        startPlaySlateListener.onPlaySlate(slateUrl);
    }

    // get fetch slate request start minute
    public int getStartRequestMinutes(int minutes) {
        if (minutes >= 0 && minutes <= 10) {
            return 0;
        } else if (minutes > 10 && minutes <= 20) {
            return 10;
        } else if (minutes > 20 && minutes <= 30)  {
            return 20;
        } else if (minutes > 30 && minutes <= 40) {
            return 30;
        } else if (minutes > 40 && minutes <= 50) {
            return 40;
        } else if (minutes > 50 && minutes <= 60) {
            return 50;
        } else {
            return 0;
        }
    }

    /**
     * Must be assigned before handleSlateTimes runs, since that method calls it directly.
     */
    public PlaySlateListener startPlaySlateListener;

    public interface PlaySlateListener {
        void onPlaySlate(Uri slateUrl);
    }
}
