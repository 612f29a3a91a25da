/*
 * Plays a title part way, then checks that every continue-watching entry point reflects and
 * resumes it. The test drives the app through AppDriver and reads the test backend's recorded
 * calls. It seeks to 20 s and leaves the player, then reads the STOP tracking call's position as
 * the bookmark. That bookmark must reappear as the home card's progress bar, in the grid's details
 * screen as Resume, and as the START position when playback is resumed from the grid and from the
 * top bar's menu. progress() walks the view tree for bar values, and lastTracking() reads the
 * newest tracking body.
 */
package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.leanback.widget.VerticalGridView;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;
import com.player.VideoPlayerView;

import java.util.List;

import org.junit.Test;

/** Without @LazyApplication, as PlayerTest: playback needs the application at once. */
public class ContinueWatchingTest extends AppTestBase {

    /** The progress of the shown continue-watching bars of the cards. */
    private static String progress(View view) {
        // A hidden view hides its whole subtree too, so bars inside a gone card or row are never
        // counted.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Only continue-watching bars give a value, each followed by a space so bars of several
        // cards stay apart, e.g. "11 40 ".
        String out = view instanceof ProgressBar && view.getId() == R.id.continue_watching_progress ? ((ProgressBar) view).getProgress() + " " : "";
        // Children are visited depth-first in child order, so values come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out += progress(((ViewGroup) view).getChildAt(i));
            }
        }
        return out;
    }

    private static String lastTracking() {
        List<backend.Backend.Recorded> all = AppDriver.backend().recorded("/sb/tracking");
        // Throws on an empty list, so callers first check that the count has grown; the && in the
        // waits below does this before reading.
        return all.get(all.size() - 1).body();
    }

    @Test
    public void aTitlePlayedPartWayShowsWithItsProgressAndOpensToResumeAtItsBookmark() throws Exception {
        AppDriver app = SearchTest.openFirstResult("ana", "man");
        assertTrue(app.texts(), app.runUntil(() -> app.shows("Play") && app.texts().contains("A short guide to the remote control."), 5));
        app.press("Play");
        assertTrue(app.runUntil(() -> "VideoPlayerFragment".equals(app.fragmentTag()), 5));
        VideoPlayerView player = app.view(R.id.vod_player_view);
        assertTrue(app.runUntil(() -> player.vodVideoView.isPlaying(), 10));
        // 20000 ms is a 20 s bookmark; run(1) lets playback move on.
        player.vodVideoView.seekTo(20000);
        app.run(1);
        // Taken before leaving, so the wait below only accepts a tracking call made by the exit.
        int stops = AppDriver.backend().recorded("/sb/tracking").size();
        // Up to three BACK presses, stopping once the player fragment has gone.
        for (int i = 0; i < 3 && "VideoPlayerFragment".equals(app.fragmentTag()); i++) {
            app.key("BACK");
        }
        assertTrue(app.runUntil(() -> AppDriver.backend().recorded("/sb/tracking").size() > stops && lastTracking().contains("\"STOP\""), 5));
        // The reported position must be 20, 21 or 22 s, which allows for play after the seek.
        assertTrue(lastTracking(), lastTracking().matches(".*\"position\":2[012],\"videoId\":109,.*\"STOP\".*"));
        int seconds = Integer.parseInt(lastTracking().replaceAll(".*\"position\":(\\d+).*", "$1"));

        app.openFromMenu("Home");
        // the bookmark from the tracking call, of the 3-minute title's run time from the service
        String bar = seconds * 100 / 180 + " ";
        View home = app.current.getWindow().getDecorView();
        // startsWith requires the first bar in layout order to be this title's; e.g. 21 s gives
        // 21*100/180 = 11 by integer division, so "11 ".
        assertTrue(progress(home), app.runUntil(() -> app.texts().contains("Seguir viendo") && progress(home).startsWith(bar), 5));
        app.shot("continue-watching-home");

        // Counted before opening the grid, so the check at 75 shows that the grid asked the
        // service for bookmarks.
        int bookmarks = AppDriver.backend().recorded("/sb/asset/bookmark").size();
        app.openFromMenu("Continue watching");
        assertTrue(app.runUntil(() -> "ContinueWatchingVerticalGridFragment".equals(app.fragmentTag()), 5));
        VerticalGridView grid = app.view(R.id.recordings_grid_view);
        assertTrue(app.runUntil(() -> grid.getChildCount() > 0, 5));
        app.shot("continue-watching-grid");
        assertTrue(AppDriver.backend().recorded("/sb/asset/bookmark").size() > bookmarks);
        app.press(grid.getChildAt(0));
        assertTrue(app.runUntil(() -> "DetailsFragment".equals(app.fragmentTag()), 5));
        assertTrue(app.texts(), app.runUntil(() -> app.shows("Resume") && app.texts().contains("A short guide to the remote control."), 5));
        app.shot("continue-watching-details");
        int started = AppDriver.backend().recorded("/sb/tracking").size();
        app.press("Resume");
        assertTrue(app.runUntil(() -> "VideoPlayerFragment".equals(app.fragmentTag()), 5));
        VideoPlayerView resumed = app.view(R.id.vod_player_view);
        assertTrue(app.runUntil(() -> resumed.vodVideoView.isPlaying(), 10));
        // Milliseconds against the bookmark in seconds, e.g. 21 s needs at least 21000.
        assertTrue(resumed.vodVideoView.getPlayer().getCurrentPosition() >= seconds * 1000L);
        // the player is told the resume point: its start is reported at the bookmark
        assertTrue(app.runUntil(() -> AppDriver.backend().recorded("/sb/tracking").size() > started && lastTracking().contains("\"START\""), 5));
        // The START must carry exactly the bookmark, not a position near it.
        assertTrue(lastTracking(), lastTracking().matches(".*\"position\":" + seconds + ",\"videoId\":109,.*\"START\".*"));

        // the top bar's menu of continue watching resumes it too
        app.key("BACK");
        // Two BACK presses leave the player and then the details screen.
        app.key("BACK");
        // Counted before the menu opens, so the START awaited below comes from the menu's entry.
        int reports = AppDriver.backend().recorded("/sb/tracking").size();
        app.menu("Continue watching");
        app.key("DPAD_DOWN");
        assertTrue(app.texts(app.front()), app.runUntil(() -> app.texts(app.front()).contains("Como usar el mando"), 5));
        app.press("Como usar el mando");
        assertTrue(app.runUntil(() -> AppDriver.backend().recorded("/sb/tracking").size() > reports && lastTracking().contains("\"START\""), 10));
        assertEquals("VideoPlayerFragment", app.fragmentTag());
        // The activity's own window must again be the front one once playback starts from the
        // menu.
        assertEquals(app.current.getWindow(), app.front());
        assertTrue(lastTracking(), lastTracking().matches(".*\"position\":" + seconds + ",\"videoId\":109,.*\"START\".*"));
    }
}
