package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.HorizontalGridView;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;
import com.model.epg.Channel;
import com.util.AppPreferences;
import com.valvitor.presentation.fragments.EpgFragment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.experimental.LazyApplication;

/** Parental control in settings: time window, locked channels, and the guide following the rating. */
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ParentalControlTest extends AppTestBase {

    private static String shown(AppDriver app, int id) {
        return String.valueOf(((TextView) app.view(id)).getText());
    }

    /** The guide's channel of that number, as its view model holds it. */
    private static Channel guideChannel(AppDriver app, int number) {
        EpgFragment epg = (EpgFragment) ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("EpgFragment");
        return (Channel) epg.viewModel.getData().getValue().stream()
                .filter(a -> a instanceof Channel && ((Channel) a).getNumber() == number).findFirst().orElseThrow();
    }

    @Test
    public void aStoredTimeWindowShowsInThePaneAndStaysStoredWhenLeft() throws Exception {
        AppDriver.app();
        AppPreferences.setTimeRestrictionsStartTime("22:30");
        AppPreferences.setTimeRestrictionsEndTime("06:05");
        AppDriver app = SettingsTest.openPane("ana", R.id.btn_set_time_restrictions, "1234");
        assertEquals("22:30-06:05", shown(app, R.id.start_time_hour_text) + ":" + shown(app, R.id.start_time_minute_text)
                + "-" + shown(app, R.id.end_time_hour_text) + ":" + shown(app, R.id.end_time_minute_text));
        app.shot("parental-time");
        app.view(R.id.btn_device_information).performClick();
        app.run(1);
        assertEquals("22:30", AppPreferences.getTimeRestrictionsStartTime());
        assertEquals("06:05", AppPreferences.getTimeRestrictionsEndTime());
    }

    @Test
    public void lockingAChannelInSettingsMakesTheGuideAskForThePin() throws Exception {
        AppDriver app = SettingsTest.openPane("ana", R.id.btn_lock_unlock_channels, "1234");
        HorizontalGridView grid = app.view(R.id.channels_grid);
        assertEquals(5, grid.getChildCount());
        ImageView lock = grid.getChildAt(0).findViewById(R.id.lock_state);
        assertEquals(R.drawable.ic_channel_unlocked, shadowOf(lock.getDrawable()).getCreatedFromResId());
        grid.getChildAt(0).requestFocus();
        app.key("DPAD_CENTER");
        app.shot("parental-locked");
        lock = grid.getChildAt(0).findViewById(R.id.lock_state);
        assertEquals(R.drawable.ic_channel_locked, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertTrue(AppPreferences.isChannelLocked(app.current, 1));
        assertFalse(AppPreferences.isChannelLocked(app.current, 2));
        app.openFromMenu("Live TV");
        app.run(3);
        assertTrue(app.texts(), app.texts().contains("1 Cotel News") && app.texts().contains("This channel is locked"));
        app.key("INFO");
        app.run(1);
        assertNotNull("PIN dialog", SettingsTest.pinDialog(app));
    }

    @Test
    public void theGuideFollowsTheRatingChosenInSettings() throws Exception {
        AppDriver app = SettingsTest.openPane("ana", R.id.btn_set_rating_restrictions, "1234");
        for (int i = 0; i < 5; i++) {
            app.key("DPAD_LEFT");
        }
        app.key("DPAD_RIGHT");
        assertEquals("+7", app.focused().trim());
        app.key("DPAD_CENTER");
        app.run(1);
        app.openFromMenu("Live TV");
        assertTrue(app.runUntil(() -> app.texts().contains("1 Cotel News"), 10));
        assertFalse(app.texts(), app.texts().contains("This channel is locked"));
        app.key("3");
        app.runUntil(() -> app.texts().contains("3 Movies Max") && app.texts().contains("This channel is locked"), 10);
        app.shot("parental-guide-rating");
        assertTrue(app.texts(), app.texts().contains("3 Movies Max") && app.texts().contains("This channel is locked"));
        assertTrue(guideChannel(app, 3).isHasPgRating());
        // back to the user's 18+
        app.openFromMenu("Settings");
        app.run(2);
        app.view(R.id.btn_set_rating_restrictions).performClick();
        app.run(1);
        SettingsTest.pad(app, SettingsTest.pinDialog(app), "1234");
        for (int i = 0; i < 4; i++) {
            app.key("DPAD_RIGHT");
        }
        assertEquals("+18", app.focused().trim());
        long patches = AppDriver.backend().recorded("/sb/user/").stream().filter(r -> "PATCH".equals(r.method())).count();
        app.key("DPAD_CENTER");
        // later tests in this JVM see the service's rating: wait until it has the 18+ again
        app.runUntil(() -> AppDriver.backend().recorded("/sb/user/").stream().filter(r -> "PATCH".equals(r.method())).count() > patches, 10);
        app.run(2);
    }
}
