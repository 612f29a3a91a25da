package com.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cotel.tv.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartUpTest {

    @Test
    public void storedTokenLogsInToTheMainScreenWithItsMenuAndHomeCarousels() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        assertEquals(MainActivity.class, app.current.getClass());
        String shown = app.texts();
        for (String menuEntry : new String[] {"Home", "Movies", "Series"}) {
            assertTrue(menuEntry, shown.contains(menuEntry));
        }
        assertTrue(shown, shown.contains("Cotel News"));
    }
}
