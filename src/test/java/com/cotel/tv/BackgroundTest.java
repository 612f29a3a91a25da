package com.cotel.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** Background work of the running app: session keep-alive and relogin, DRM token refresh, live slates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackgroundTest {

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
        assertEquals(before + 1, count("/sb/keepSessionAlive"));
        idle(Duration.ofMinutes(5));
        app.run(1);
        assertEquals(before + 2, count("/sb/keepSessionAlive"));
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
        app.run(2);
        assertEquals(before + 1, count("/sb/drmtoken/refresh"));
    }

    @Test
    public void slateScheduledForTheLiveChannelReplacesItsStream() throws Exception {
        AppDriver.backend().slateNow(1, true);
        try {
            AppDriver app = AppDriver.start("ana", 5);
            app.key("DPAD_CENTER");
            app.run(15);
            assertTrue(count("/media/slate/") > 0);
        } finally {
            AppDriver.backend().slateNow(1, false);
        }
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
        app.run(3);
        assertEquals(logins + 1, count("/sb/login"));
        assertEquals("username=tok-ana-0001", AppDriver.backend().recorded("/sb/login").get(logins).body());
        idle(Duration.ofMinutes(5));
        app.run(1);
        assertEquals(alive + 2, count("/sb/keepSessionAlive"));
    }
}
