/*
 * Tests of the recordings screen against the test backend. Most tests seed recordings for a user
 * through the backend before AppDriver.start, so the app's first load of the screen already sees
 * them. The tests then check the listed titles, the quota line, the options dialog and the
 * requests the backend recorded. The first two tests clear the seeded recordings in finally
 * blocks. focusRow moves the remote's focus to a listed title, and requests(since) lists the calls
 * made after a saved count, so an action's own requests can be checked.
 */
package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;
import com.player.VideoPlayerView;

import backend.Backend;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The application is created lazily for these tests; the playback test turns this off for itself.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecordingsTest extends AppTestBase {

    @Test
    public void recordingsScreenShowsTheServicesRecordingsAndQuota() throws Exception {
        Backend.OnAir single = AppDriver.backend().record("ana@cotel.test", 1, -2);
        Backend.OnAir future = AppDriver.backend().record("ana@cotel.test", 1, 3);
        Backend.OnAir series = AppDriver.backend().recordSeries("ana@cotel.test", 4);
        // The finally clears ana's seeded recordings even when an assertion fails.
        try {
            AppDriver app = AppDriver.start("ana", 5);
            app.openFromMenu("Recordings");
            // The series title appearing is the sign that the list has loaded.
            assertTrue(app.texts(), app.runUntil(() -> app.texts().contains(series.title()), 5));
            String shown = app.texts();
            // With recordings present, the quota line must show a percentage other than 100.
            assertTrue(shown, shown.contains("% of recording space left") && !shown.contains("100% of recording space left"));
            assertFalse(shown, shown.contains("You have no recordings yet."));
            assertTrue(shown, shown.contains(single.title()) && shown.contains(series.title()));
            // The upcoming recording must not be on the default tab.
            assertFalse(shown, shown.contains(future.title()));

            // OK on the series row opens its options; show/hide expands it to its recorded episodes.
            View row = focusRow(app, series.title());
            // OK on the focused row opens its options dialog; getLatestDialog gives the dialog
            // shown most recently.
            app.key("DPAD_CENTER");
            app.press(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.show_hide));
            // The series counts as expanded once its episode scroll container becomes visible.
            assertTrue(app.runUntil(() -> row.findViewById(R.id.episodesContainerScroll).getVisibility() == View.VISIBLE, 5));
            android.view.ViewGroup episodes = row.findViewById(R.id.episodesContainer);
            String episodeTexts = AppDriver.texts(episodes);
            assertTrue(episodeTexts, episodes.getChildCount() > 0 && episodeTexts.contains(series.title()));
            app.shot("recordings-series-expanded");

            // The yellow key switches to the scheduled tab, which lists the upcoming recording.
            app.key("PROG_YELLOW");
            assertTrue(app.texts(), app.runUntil(() -> app.texts().contains(future.title()), 5));
            focusRow(app, future.title());
            // The scheduled tab must no longer list the already-made single recording.
            assertFalse(app.texts(), app.texts().contains(single.title()));
            app.shot("recordings-scheduled");
        } finally {
            AppDriver.backend().unrecordAll("ana@cotel.test");
        }
    }

    @Test
    public void theOptionsMenuOpenWhenTheScreenIsRecreatedClosesAndTheListStays() throws Exception {
        Backend.OnAir series = AppDriver.backend().recordSeries("ana@cotel.test", 4);
        try {
            AppDriver app = AppDriver.start("ana", 5);
            app.openFromMenu("Recordings");
            assertTrue(app.texts(), app.runUntil(() -> app.texts().contains(series.title()), 5));
            focusRow(app, series.title());
            app.key("DPAD_CENTER");
            // Texts starting with "Play" confirm that the options dialog is open before
            // recreating.
            assertTrue(AppDriver.dialogTexts(), AppDriver.dialogTexts().startsWith("Play"));
            app.recreate(); // as after a configuration change: the menu, restored without its callbacks, closes
            // An empty text means no dialog is left showing after the recreation.
            assertEquals("", AppDriver.dialogTexts());
            assertEquals("RecordingsContainerFragment", app.fragmentTag());
            assertTrue(app.texts(), app.texts().contains(series.title()));
        } finally {
            AppDriver.backend().unrecordAll("ana@cotel.test");
        }
    }

    /** Moves the focus with the remote's arrows to the row of the recordings list that shows the title. */
    private static View focusRow(AppDriver app, String title) throws Exception {
        VerticalGridView list = app.view(R.id.recordingsRecyclerView);
        // Only the grid's attached children are scanned, so a row that has no view yet is not
        // found and the method fails with the screen's texts.
        for (int i = 0; i < list.getChildCount(); i++) {
            // contentEquals compares the CharSequence itself, so spanned text still matches.
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.itemTitle)).getText())) {
                app.moveTo(list.getChildAt(i));
                // The row is returned so callers can look into its views, as the expansion check
                // does.
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no recording " + title + " in " + app.texts());
    }

    private static List<String> requests(int since) {
        List<Backend.Recorded> all = AppDriver.backend().recorded("");
        // Each request after the first since ones becomes "METHOD path body", trimmed so a
        // bodiless call compares exactly, as the DELETE check does; a since above the size makes
        // subList throw.
        return all.subList(since, all.size()).stream().map(r -> (r.method() + " " + r.path() + " " + r.body()).trim()).collect(Collectors.toList());
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.OFF) // playback runs with the application created at once
    public void aRecordingPlaysFromItsOptionsMenuAndDeletingASeriesRecordingUpdatesTheListAndQuota() throws Exception {
        Backend.OnAir single = AppDriver.backend().record("ana@cotel.test", 1, -2);
        Backend.OnAir series = AppDriver.backend().recordSeries("ana@cotel.test", 4);
        AppDriver app = AppDriver.start("ana", 5);
        app.openFromMenu("Recordings");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains(series.title()) && app.texts().contains(single.title()), 5));
        // Kept to compare with the quota after the series is deleted.
        String quota = ((TextView) app.view(R.id.quotaText)).getText().toString();

        focusRow(app, single.title());
        app.key("DPAD_CENTER");
        Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A single recording's options hide show/hide, and a series shows it at 359.
        assertEquals(View.GONE, options.findViewById(R.id.show_hide).getVisibility());
        // Counted before Play, so requests(sent) holds only the calls that playback made.
        int sent = AppDriver.backend().recorded("").size();
        app.press(options.findViewById(R.id.play_btn));
        assertTrue(app.runUntil(() -> "VideoPlayerFragment".equals(app.fragmentTag()), 5));
        VideoPlayerView player = app.view(R.id.vod_player_view);
        assertTrue(app.runUntil(() -> player.vodVideoView.isPlaying(), 5));
        assertTrue(app.texts(), app.texts().contains(single.title()));
        // Playback must report a START tracking call for this recording's id.
        assertTrue(requests(sent).toString(), requests(sent).stream().anyMatch(r -> r.startsWith("POST /sb/tracking")
                && r.contains("\"videoId\":" + single.id()) && r.contains("\"eventType\":\"START\"")));
        app.shot("recordings-playing");
        app.key("BACK");
        // Two BACK presses return from the player to the recordings screen.
        app.key("BACK");
        assertTrue(app.runUntil(() -> "RecordingsContainerFragment".equals(app.fragmentTag()) && app.texts().contains(series.title()), 5));

        focusRow(app, series.title());
        app.key("DPAD_CENTER");
        options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, options.findViewById(R.id.show_hide).getVisibility());
        sent = AppDriver.backend().recorded("").size();
        app.press(options.findViewById(R.id.delete_recording));
        assertTrue(app.texts(), app.runUntil(() -> !app.texts().contains(series.title()), 5));
        // The series is deleted through its series id, not through an episode.
        assertTrue(requests(sent).toString(), requests(sent).contains("DELETE /sb/tvSeries/npvr/" + series.seriesId()));
        String shown = app.texts();
        assertTrue(shown, shown.contains(single.title()));
        String after = ((TextView) app.view(R.id.quotaText)).getText().toString();
        // Every non-digit is stripped, e.g. "40% of recording space left" gives 40; the quota left
        // after deleting must be larger, e.g. 55 > 40.
        assertTrue(quota + " -> " + after, Integer.parseInt(after.replaceAll("\\D", "")) > Integer.parseInt(quota.replaceAll("\\D", "")));
        app.shot("recordings-series-deleted");
        AppDriver.backend().unrecordAll("ana@cotel.test");
    }

    @Test
    public void noRecordingsShowTheEmptyStateAndTheWholeQuota() throws Exception {
        // ben has nothing seeded, so the list must be empty.
        AppDriver app = AppDriver.start("ben", 5);
        app.openFromMenu("Recordings");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("You have no recordings yet."), 5));
        // With no recordings, the whole quota is left.
        assertTrue(app.texts(), app.texts().contains("100% of recording space left"));
    }
}
