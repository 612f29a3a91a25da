package com.cotel.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;

import backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Background work of the running app: session keep-alive and relogin, DRM token refresh, live slates, analytics. */
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackgroundTest extends AppTestBase {

    private static int count(String prefix) {
        return AppDriver.backend().recorded(prefix).size();
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void mainScreenKeepsTheSessionAliveEveryFiveMinutes() throws Exception {
        int before = count("/sb/keepSessionAlive");
        AppDriver app = AppDriver.start("ana", 5);
        assertTrue(app.runUntil(() -> count("/sb/keepSessionAlive") == before + 1, 1));
        idle(Duration.ofMinutes(5));
        assertTrue(app.runUntil(() -> count("/sb/keepSessionAlive") == before + 2, 1));
    }

    @Test
    public void drmTokenIsRefreshedTenMinutesBeforeItExpires() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        app.key("DPAD_CENTER");
        app.run(2);
        int before = count("/sb/drmtoken/refresh");
        idle(Duration.ofMinutes(48));
        app.run(1);
        assertEquals(before, count("/sb/drmtoken/refresh"));
        idle(Duration.ofMinutes(2));
        assertTrue(app.runUntil(() -> count("/sb/drmtoken/refresh") == before + 1, 2));
    }

    @Test
    public void slateScheduledForTheLiveChannelReplacesItsStream() throws Exception {
        AppDriver.backend().slateNow(1, true);
        try {
            int before = count("/media/slate/");
            AppDriver app = AppDriver.start("ana", 5);
            app.key("DPAD_CENTER");
            assertTrue(app.runUntil(() -> count("/media/slate/") > before, 15));
        } finally {
            AppDriver.backend().slateNow(1, false);
        }
    }

    /**
     * Zapping ends the channel's playback, whose viewing stats the player posts to the analytics client; the
     * client is the app's own, built as the application builds it but with a one-second send period.
     */
    @Test
    public void viewingOfAChannelReachesTheAnalyticsServiceWhenTheUserZaps() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        android.app.Application context = RuntimeEnvironment.getApplication();
        String mac = com.util.DeviceUtils.getSystemMacAddress(), version = com.util.AppUtils.getAppVer(context);
        com.TVPlayApplication.mdwAnalytics = new com.example.mdwanalytics.MdwAnalytics(context, 1000,
                com.AppConstants.MDW_ANALYTICS_FORCE_SEND_EVENTS_SIZE, com.AppConstants.MDW_ANALYTICS_REQUEST_EVENTS_BATCH_SIZE,
                com.AppConstants.RETROFIT_BASE_URL, "", mac == null ? "" : mac, version == null ? "" : version,
                android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, android.os.Build.MANUFACTURER);
        com.util.AppPreferences.setLastPlayedChannelId(1);
        app.openFromMenu("Live TV"); // the guide, its mini player on channel 1
        assertTrue(app.runUntil(() -> app.view(R.id.video_player_view) != null
                && ((com.valvitor.presentation.views.EpgVideoPlayerView) app.view(R.id.video_player_view)).isPlaying(), 5));
        app.key("DPAD_CENTER", 2); // full screen
        int sent = count("/viewing");
        app.key("CHANNEL_DOWN", 2); // channel 2: channel 1's viewing ends
        assertTrue(app.runUntil(() -> viewed(sent, 1, "Cotel News"), 10));
        app.key("CHANNEL_DOWN", 2); // channel 3: channel 2's viewing ends, reported with its own channel
        assertTrue(app.runUntil(() -> viewed(sent, 2, "Sports One"), 10));
        assertEquals(List.of(), AppDriver.backend().recorded("/viewing").stream().skip(sent).filter(r -> r.body().contains("\"_id\"")).toList());
    }

    /** Whether a viewing event of the channel's programme on air reached the service since the given count of requests. */
    private static boolean viewed(int since, int channel, String name) {
        Backend.OnAir on = AppDriver.backend().onAir(channel);
        String event = "\"EvType\":\"CHANNEL\",\"ChannelId\":\"" + channel + "\",\"ChannelName\":\"" + name
                + "\",\"AssetId\":\"" + on.id() + "\",\"AssetName\":\"" + on.title() + "\"";
        return AppDriver.backend().recorded("/viewing").stream().skip(since).anyMatch(r -> r.body().contains(event));
    }

    /** The login cache ages on the app's clock: instrumented, its System.currentTimeMillis() follows looper time. */
    @Test
    @Config(instrumentedPackages = "com.network.datasources")
    public void sessionEndedByTheServiceIsRestoredWithTheAutoProvisionToken() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        int logins = count("/sb/login");
        int alive = count("/sb/keepSessionAlive");
        AppDriver.backend().endSessions();
        idle(Duration.ofMinutes(5));
        assertTrue(app.runUntil(() -> count("/sb/login") == logins + 1, 3));
        assertEquals("username=tok-ana-0001", AppDriver.backend().recorded("/sb/login").get(logins).body());
        idle(Duration.ofMinutes(5));
        assertTrue(app.runUntil(() -> count("/sb/keepSessionAlive") == alive + 2, 1));
    }
}
