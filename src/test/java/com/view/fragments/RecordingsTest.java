package com.view.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cotel.tv.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class RecordingsTest {

    @Test
    public void recordingsScreenShowsTheServicesRecordingsAndQuota() throws Exception {
        AppDriver.backend().record("ana@cotel.test", 1, -2);
        AppDriver app = AppDriver.start("ana", 5);
        SearchTest.openFromMenu(app, "Recordings");
        app.run(2);
        String shown = app.texts();
        assertTrue(shown, shown.contains("Recorded") && shown.contains("Scheduled"));
        assertTrue(shown, shown.contains("% of recording space left") && !shown.contains("100% of recording space left"));
        assertFalse(shown, shown.contains("You have no recordings yet."));
    }

    @Test
    public void noRecordingsAndNoRemindersShowTheEmptyStates() throws Exception {
        AppDriver app = AppDriver.start("ben", 5);
        SearchTest.openFromMenu(app, "Recordings");
        app.run(2);
        assertTrue(app.texts(), app.texts().contains("You have no recordings yet."));
        assertTrue(app.texts(), app.texts().contains("100% of recording space left"));
        SearchTest.openFromMenu(app, "Reminders");
        app.run(2);
        assertTrue(app.texts(), app.texts().contains("You have no reminders."));
    }
}
