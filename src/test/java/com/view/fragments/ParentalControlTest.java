package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.HorizontalGridView;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;
import com.model.epg.Channel;
import com.util.AppPreferences;
import com.valvitor.presentation.fragments.EpgFragment;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;

/** Parental control in settings: locked channels, and the guide following the rating. */
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentalControlTest extends AppTestBase {

    /** The guide's channel of that number, as its view model holds it. */
    private static Channel guideChannel(AppDriver app, int number) {
        EpgFragment epg = (EpgFragment) ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("EpgFragment");
        return (Channel) epg.viewModel.getData().getValue().stream()
                .filter(a -> a instanceof Channel && ((Channel) a).getNumber() == number).findFirst().orElseThrow();
    }

    @Test
    public void lockingAChannelInSettingsMakesTheGuideAskForThePin() throws Exception {
        AppDriver app = SettingsTest.openPane("ana", R.id.btn_lock_unlock_channels, "1234");
        HorizontalGridView grid = app.view(R.id.channels_grid);
        assertEquals(5, grid.getChildCount());
        ImageView lock = grid.getChildAt(0).findViewById(R.id.lock_state);
        assertEquals(R.drawable.ic_channel_unlocked, shadowOf(lock.getDrawable()).getCreatedFromResId());
        app.press(grid.getChildAt(0));
        assertTrue(app.runUntil(() -> AppPreferences.isChannelLocked(app.current, 1), 3));
        app.shot("parental-locked");
        lock = grid.getChildAt(0).findViewById(R.id.lock_state);
        assertEquals(R.drawable.ic_channel_locked, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertFalse(AppPreferences.isChannelLocked(app.current, 2));
        app.openFromMenu("Live TV");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("1 Cotel News") && app.texts().contains("This channel is locked"), 5));
        app.key("INFO");
        assertTrue("PIN dialog", app.runUntil(() -> SettingsTest.pinDialog(app) != null, 3));
    }

    @Test
    public void theGuideFollowsTheRatingChosenInSettings() throws Exception {
        AppDriver app = SettingsTest.openPane("ana", R.id.btn_set_rating_restrictions, "1234");
        for (int i = 0; i < 5; i++) {
            app.key("DPAD_LEFT");
        }
        app.key("DPAD_RIGHT");
        assertEquals("+7", app.focused().trim());
        long chosen = patches();
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> patches() > chosen, 5));
        app.openFromMenu("Live TV");
        // the guide is ready for a number once it plays the channel it opens on
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("1 Cotel News") && app.view(R.id.video_player_view) != null
                && ((com.valvitor.presentation.views.EpgVideoPlayerView) app.view(R.id.video_player_view)).isPlaying(), 10));
        assertFalse(app.texts(), app.texts().contains("This channel is locked"));
        app.key("3");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("3 Movies Max") && app.texts().contains("This channel is locked"), 10));
        app.shot("parental-guide-rating");
        assertTrue(guideChannel(app, 3).isHasPgRating());
        // back to the user's 18+
        app.openFromMenu("Settings");
        assertTrue(app.runUntil(() -> app.view(R.id.btn_set_rating_restrictions) != null, 5));
        app.press(app.view(R.id.btn_set_rating_restrictions));
        assertTrue("PIN dialog", app.runUntil(() -> SettingsTest.pinDialog(app) != null, 3));
        app.text("1234");
        for (int i = 0; i < 4; i++) {
            app.key("DPAD_RIGHT");
        }
        assertEquals("+18", app.focused().trim());
        long restored = patches();
        app.key("DPAD_CENTER");
        // later tests in this JVM see the service's rating: wait until it has the 18+ again
        assertTrue(app.runUntil(() -> patches() > restored, 10));
    }

    @Test
    public void aTimeWindowRunningPastMidnightKeepsTheRatedChannelLocked() throws Exception {
        // ben is 12; channel 6 is rated 18. A window whose start is later than its end runs past midnight:
        // 00:01 to 00:00 covers the day but its first minute, 23:00 to 00:59 the time from 23:00 to 00:50
        java.util.Calendar now = java.util.Calendar.getInstance();
        int hour = now.get(java.util.Calendar.HOUR_OF_DAY);
        boolean midnight = hour == 23 || hour == 0 && now.get(java.util.Calendar.MINUTE) < 50;
        AppDriver app = SettingsTest.openPane("ben", R.id.btn_set_time_restrictions, "0000");
        assertTrue(app.runUntil(() -> app.current.getCurrentFocus() != null && app.current.getCurrentFocus().getId() == R.id.start_time_hour_image, 5));
        // the arrows run start hour, start minute, end hour, end minute; left from the first goes to the panes' buttons
        String[] keys = midnight
                ? new String[] {"DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT"}
                : new String[] {"DPAD_RIGHT", "DPAD_UP", "DPAD_LEFT", "DPAD_LEFT"};
        for (String k : keys) {
            app.key(k, 0.2);
        }
        app.press(app.view(R.id.btn_device_information));
        assertTrue(app.runUntil(() -> (midnight ? "00:59" : "00:00").equals(AppPreferences.getTimeRestrictionsEndTime()), 5));
        assertEquals(midnight ? "23:00" : "00:01", AppPreferences.getTimeRestrictionsStartTime());
        // the guide reads the channels' ratings again when it is left: in, out to Home, in again
        app.openFromMenu("Live TV");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("1 Cotel News"), 10));
        app.openFromMenu("Home");
        app.openFromMenu("Live TV");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("1 Cotel News") && app.view(R.id.video_player_view) != null
                && ((com.valvitor.presentation.views.EpgVideoPlayerView) app.view(R.id.video_player_view)).isPlaying(), 10));
        app.key("6");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("6 Late Night") && app.texts().contains("This channel is locked"), 10));
    }

    /** The changes of the user that the service got (a chosen rating is one). */
    private static long patches() {
        return AppDriver.backend().recorded("/sb/user").stream().filter(r -> "PATCH".equals(r.method()) && "/sb/user".equals(r.path())).count();
    }
}
