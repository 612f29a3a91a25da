package com.cotel.tv;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Base of the tests that open the app's screens (and of the start command), on a TV-sized landscape screen where the
 *  activity's focused view is the window's, as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = FocusShadowActivity.class)
public abstract class AppTestBase {

    /** The furthest the main looper's clock got in the tests before. */
    private static long clock;

    /** Robolectric starts each test's clock at 100 ms, but threads of the libraries outlive a test (media3's frame-release
     *  choreographer, SharedPreferences' queued work) and keep the times of the clock they saw. On a clock behind those
     *  times they are woken at each tick until it catches up, which once slowed the later classes several times over on
     *  two cores. So each test's clock starts where the tests before it left off. */
    @Before
    public void clockGoesOn() {
        if (SystemClock.uptimeMillis() < clock) {
            SystemClock.setCurrentTimeMillis(clock);
        }
    }

    /** No stream is held by earlier tests. */
    @Before
    public void openStreams() {
        AppDriver.backend().setMaxStreams(2);
    }

    /** Releases the players of the test's screens, so that none plays on into the next test or slows the later ones. */
    @After
    public void closeScreens() {
        clock = Math.max(clock, SystemClock.uptimeMillis());
        AppDriver.closeScreens();
    }
}
