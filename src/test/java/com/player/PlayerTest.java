/*
 * Tests of the app's players, driven through AppDriver: each test starts the app as a user, sends
 * remote keys and waits on conditions, then checks the view state and the requests the backend
 * recorded. The backend's lists of recorded requests grow across the whole run, so each test first
 * takes a count and then looks only at the requests after it. Tracking reports are reduced to
 * "EVENT videoId" strings by tracking(), and other requests to "METHOD path" by requests(). The
 * helpers cover reaching a movie's player from its details page, opening the guide on a chosen
 * last channel, and reading the tracks dialog's lists and the player's selected tracks.
 */
package com.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;
import com.view.activities.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PlayerTest extends AppTestBase {

    /** Tracking events sent since the given count of recorded tracking requests, as "EVENT videoId". */
    private static List<String> tracking(int since) {
        // The since count is taken by the caller before the action, so subList drops every earlier
        // report, including those of earlier tests. The regex needs videoId before eventType in
        // the body: a body with "videoId":101 and later "eventType":"START" becomes "START 101",
        // and a body that doesn't match is returned whole.
        List<backend.Backend.Recorded> all = AppDriver.backend().recorded("/sb/tracking");
        return all.subList(since, all.size()).stream()
                .map(r -> r.body().replaceAll(".*\"videoId\":(\\d+).*\"eventType\":\"(\\w+)\".*", "$2 $1"))
                .collect(Collectors.toList());
    }

    /** Opens the first movie of the home dashboard's Movies row and presses its Play button. */
    private static VideoPlayerView playMovieFromItsDetailsPage(AppDriver app) throws Exception {
        // The wait's result is not asserted; if the row never shows, the focus loop and the
        // details-page assert below fail instead.
        app.runUntil(() -> app.texts().contains("A harbour pilot"), 10);
        // At most six downs, stopping as soon as the focused view's text names the movie.
        for (int i = 0; i < 6 && !app.focused().contains("A harbour pilot"); i++) {
            app.key("DPAD_DOWN");
        }
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> "DetailsFragment".equals(app.fragmentTag()), 5));
        assertTrue(app.runUntil(() -> app.shows("Play"), 5));
        app.press("Play");
        assertTrue(app.runUntil(() -> "VideoPlayerFragment".equals(app.fragmentTag()), 5));
        // The player counts as reached only once its video view reports playing, not just once the
        // fragment is shown.
        assertTrue(app.runUntil(() -> ((VideoPlayerView) app.view(R.id.vod_player_view)).vodVideoView.isPlaying(), 3));
        return app.view(R.id.vod_player_view);
    }

    @Test
    public void movieFromItsDetailsPagePlaysWithPauseSeekAndBackReportingStartAndStop() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        int sent = AppDriver.backend().recorded("/sb/tracking").size();
        VideoPlayerView player = playMovieFromItsDetailsPage(app);
        // The movie's title and its 30 s duration must both be on screen; the failure message
        // lists all the texts shown.
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Puerto nocturno") && app.texts().contains("00:30"), 3));
        // The seek bar's maximum is in milliseconds: 30000 for the 30 s movie, within 100.
        assertEquals(30000, ((SeekBar) app.view(R.id.player_seek_bar)).getMax(), 100);
        assertTrue(tracking(sent).toString(), app.runUntil(() -> tracking(sent).contains("START 101"), 3));
        app.shot("player-vod-playing");

        // the controls hide after 5 s; the centre key brings them back with the play button focused
        assertTrue(app.runUntil(() -> app.view(R.id.control_layout).getVisibility() == View.INVISIBLE, 6));
        // The first OK only shows the controls, the second presses the focused play button and
        // pauses, which sends a STOP, and the third resumes.
        app.key("DPAD_CENTER");
        assertEquals(View.VISIBLE, app.view(R.id.control_layout).getVisibility());
        app.key("DPAD_CENTER");
        assertFalse(player.vodVideoView.isPlaying());
        assertTrue(tracking(sent).toString(), app.runUntil(() -> tracking(sent).contains("STOP 101"), 3));
        app.key("DPAD_CENTER");
        assertTrue(player.vodVideoView.isPlaying());

        int at = player.vodVideoView.getCurrentPosition();
        // One step right of the play button and OK jumps forward. The 12.5 s upper bound leaves
        // room for the playback that goes on while the keys are handled.
        app.key("DPAD_RIGHT");
        app.key("DPAD_CENTER");
        int forward = player.vodVideoView.getCurrentPosition();
        assertTrue(at + " -> " + forward, forward >= at + 10000 && forward < at + 12500);
        // Two steps left of the forward button and OK jumps back. For example, forward at 12000
        // must give a backward position from 2000 to 4499.
        app.key("DPAD_LEFT");
        app.key("DPAD_LEFT");
        app.key("DPAD_CENTER");
        int backward = player.vodVideoView.getCurrentPosition();
        assertTrue(forward + " -> " + backward, backward >= forward - 10000 && backward < forward - 7500);

        // Only reports after the back presses count below, so the STOP of the earlier pause cannot
        // satisfy the last check.
        int before = tracking(sent).size();
        app.key("BACK"); // controls up: back only hides them
        assertEquals("VideoPlayerFragment", app.fragmentTag());
        assertEquals(View.INVISIBLE, app.view(R.id.control_layout).getVisibility());
        app.key("BACK"); // controls hidden: back stops playback and leaves the player
        assertEquals("DetailsFragment", app.fragmentTag());
        assertTrue(tracking(sent).toString(), app.runUntil(() -> tracking(sent).subList(before, tracking(sent).size()).contains("STOP 101"), 3));
    }

    @Test
    public void aStreamRefusedByTheServiceStopsPlaybackWithTheMaximumStreamsDialog() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        // From here on the service refuses every stream; AppTestBase.openStreams puts the limit
        // back to 2 before the next test.
        AppDriver.backend().setMaxStreams(0);
        int sent = AppDriver.backend().recorded("/sb/tracking").size();
        app.key("DPAD_DOWN");
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> app.shows("Play"), 5));
        app.press("Play");
        // the refusal stops the started playback: its STOP is the last report
        assertTrue(app.fragmentTag() + " " + tracking(sent), app.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && tracking(sent).size() > 1 && tracking(sent).get(tracking(sent).size() - 1).startsWith("STOP"), 5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.dialogTitle);
        // The dialog's title must be the app's own string for the maximum-streams case.
        assertEquals(app.current.getString(R.string.fragment_open_video_maximum_account_stream), title.getText().toString());
        VideoPlayerView player = app.view(R.id.vod_player_view);
        assertFalse(player.vodVideoView.isPlaying());
        List<String> events = tracking(sent);
        assertEquals(events.toString(), "START", events.get(0).split(" ")[0]);
        assertEquals(events.toString(), "STOP", events.get(events.size() - 1).split(" ")[0]);
    }

    @Test
    public void logoutWhilePlayingReportsStopBeforeLoggingOut() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        VideoPlayerView player = playMovieFromItsDetailsPage(app);
        assertTrue(player.vodVideoView.isPlaying());
        // Requests are counted just before logging out, so only the calls that logging out causes
        // are compared.
        int sent = AppDriver.backend().recorded("").size();
        app.openFromMenu("Log out");
        assertTrue(app.runUntil(() -> !(app.current instanceof MainActivity), 5));
        List<String> calls = AppDriver.backend().recorded("").stream().skip(sent).map(r -> r.method() + " " + r.path() + " " + r.body())
                .collect(Collectors.toList());
        // Each loop pass overwrites the index, so stop and logout end up as the last STOP report
        // and the last logout call in the list.
        int stop = -1, logout = -1;
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).startsWith("POST /sb/tracking") && calls.get(i).contains("\"STOP\"")) stop = i;
            if (calls.get(i).startsWith("GET /sb/logout")) logout = i;
        }
        assertTrue(calls.toString(), stop >= 0 && logout > stop);
    }

    @Test
    public void theEndOfAnEpisodeCountsDownAndPlaysTheNextEpisode() throws Exception {
        // Counts of the next-episode calls for episodes 1 and 2, taken before the app starts, so
        // each later check sees only this test's calls.
        int nextOf1 = AppDriver.backend().recorded("/sb/asset/next/201101").size();
        int nextOf2 = AppDriver.backend().recorded("/sb/asset/next/201102").size();
        AppDriver app = AppDriver.start("ana", 5);
        app.runUntil(() -> app.texts().contains("A harbour pilot"), 10);
        // Up to eight downs, stopping once the focus is on the series.
        for (int i = 0; i < 8 && !app.focused().contains("Life and trouble"); i++) {
            app.key("DPAD_DOWN");
        }
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> app.focused().startsWith("Episodes"), 5));
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> "EpisodesFragment".equals(app.fragmentTag()) && app.focused().contains("Season 1"), 5));
        // Right moves the focus off the season list, at most three times, onto the first episode.
        for (int i = 0; i < 3 && app.focused().contains("Season"); i++) {
            app.key("DPAD_RIGHT");
        }
        app.key("DPAD_CENTER");
        assertTrue(app.focused() + " " + app.fragmentTag(), app.runUntil(() -> "VideoPlayerFragment".equals(app.fragmentTag()), 5));
        app.run(1);
        VideoPlayerView player = app.view(R.id.vod_player_view);
        assertTrue(app.runUntil(() -> player.vodVideoView.isPlaying(), 3));
        assertTrue(app.texts(), app.texts().contains("Episode 1"));
        // Playing episode 1 asks once for its next episode.
        assertTrue(app.runUntil(() -> AppDriver.backend().recorded("/sb/asset/next/201101").size() == nextOf1 + 1, 3));

        // The seek lands one second before the end of the episode.
        player.vodVideoView.seekTo(29000); // the end of the 30 s episode
        // the code's next-episode check runs on a timer thread, first after 5 s of real time
        assertTrue(app.runUntil(() -> app.view(R.id.next_episode_layout).getVisibility() == View.VISIBLE, 5));
        app.shot("player-next-episode");
        // Episode 2 must not be fetched before its countdown ends.
        assertEquals("episode 2 waits for the countdown", nextOf2, AppDriver.backend().recorded("/sb/asset/next/201102").size());
        // the 15 s countdown plays it
        assertTrue(app.runUntil(() -> AppDriver.backend().recorded("/sb/asset/next/201102").size() == nextOf2 + 1, 17));
        assertTrue(app.runUntil(() -> player.vodVideoView.isPlaying(), 5)); // the controls come up only over a playing video
        app.key("DPAD_CENTER"); // controls up
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Low Tide -  Episode 2"), 3));
        // The countdown layout is hidden again once episode 2 plays.
        assertEquals(View.INVISIBLE, app.view(R.id.next_episode_layout).getVisibility());
        assertEquals("VideoPlayerFragment", app.fragmentTag());
    }

    @Test
    public void theTracksDialogListsTheStreamsTracksAndAppliesAndKeepsTheChoice() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        VideoPlayerView player = playMovieFromItsDetailsPage(app);
        app.key("DPAD_CENTER"); // the focus to the controls that playback brings up
        app.press(app.view(R.id.video_tracks_button));
        assertTrue(app.runUntil(() -> tracksDialog(app) != null, 3));
        android.widget.ListView audio = tracksDialog(app).findViewById(R.id.audio_tracks);
        android.widget.ListView text = tracksDialog(app).findViewById(R.id.text_tracks);
        assertEquals("[Español, English]", shown(audio).toString());
        assertEquals("[OFF, Español, English]", shown(text).toString());
        app.shot("player-tracks");

        // Position 1 of the audio list [Español, English] is English, and position 2 of the text
        // list [OFF, Español, English] is English; types 1 and 3 are media3's audio and text track
        // types.
        choose(app, audio, 1);
        choose(app, text, 2);
        assertTrue(app.runUntil(() -> "en".equals(selected(player, 1)) && "en".equals(selected(player, 3)), 3));

        app.key("BACK");
        // The 6 s wait covers the 5 s after which the controls hide.
        assertTrue(app.runUntil(() -> tracksDialog(app) == null && app.view(R.id.control_layout).getVisibility() == View.INVISIBLE, 6));
        app.key("DPAD_CENTER"); // controls up
        app.press(app.view(R.id.video_tracks_button)); // the choice is kept when the dialog opens again
        assertTrue(app.runUntil(() -> tracksDialog(app) != null, 3));
        // The check boxes show what the player kept: English for both audio and text.
        assertEquals("[English]", checked(tracksDialog(app).findViewById(R.id.audio_tracks)).toString());
        assertEquals("[English]", checked(tracksDialog(app).findViewById(R.id.text_tracks)).toString());
    }

    @Test
    public void theTracksDialogOpenWhenTheScreenIsRecreatedCloses() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        playMovieFromItsDetailsPage(app);
        app.key("DPAD_CENTER"); // the focus to the controls that playback brings up
        app.press(app.view(R.id.video_tracks_button));
        assertTrue(app.runUntil(() -> tracksDialog(app) != null, 3));
        // The tracks fragment comes back without its player, so it closes instead of showing
        // again.
        app.recreate(); // as after a configuration change: the dialog, restored without its player, closes
        assertEquals("VideoPlayerFragment", app.fragmentTag());
        assertNull(tracksDialog(app));
    }

    /** The tracks dialog when it shows, else null. */
    private static Dialog tracksDialog(AppDriver app) {
        // Found by its tag; it counts as shown only if there is a fragment with that tag, it has a
        // dialog and the dialog is showing.
        androidx.fragment.app.DialogFragment f = (androidx.fragment.app.DialogFragment)
                ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("video_tracks_dialog");
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog();
    }

    /** Moves to the list with the arrows, along it to the entry at the position, and presses OK on it. */
    private static void choose(AppDriver app, android.widget.ListView list, int position) throws Exception {
        app.moveTo(list);
        // At most five arrow presses, each 0.1 s apart, moving towards the position; if the
        // position is still not reached, OK is pressed on whatever row is selected.
        for (int i = 0; i < 5 && list.getSelectedItemPosition() != position; i++) {
            app.key(list.getSelectedItemPosition() < position ? "DPAD_DOWN" : "DPAD_UP", 0.1);
        }
        app.key("DPAD_CENTER");
    }

    /** Opens the guide from the menu (its Live TV entry); the guide plays the last channel in its mini player. */
    private static AppDriver openGuide(String user, int lastChannel) throws Exception {
        AppDriver.app();
        // The preference is written before the app starts, so the guide's mini player opens on
        // this channel.
        com.util.AppPreferences.setLastPlayedChannelId(lastChannel);
        AppDriver app = AppDriver.start(user, 5);
        app.openFromMenu("Live TV");
        app.run(3);
        return app;
    }

    /** Presses the key until the condition holds, at most three times. */
    private static boolean pressUntil(AppDriver app, String key, java.util.function.BooleanSupplier condition) throws Exception {
        // Up to three presses, each followed by a wait of at most a second; the result is the
        // condition as it stands after the last try.
        for (int i = 0; i < 3 && !condition.getAsBoolean(); i++) {
            app.key(key);
            app.runUntil(condition, 1);
        }
        return condition.getAsBoolean();
    }

    /** The requests since the given count, as "METHOD path", without the guide's grid calls. */
    private static List<String> requests(int since) {
        // The grid calls are dropped, so contains checks and failure messages see only the other
        // requests.
        List<backend.Backend.Recorded> all = AppDriver.backend().recorded("");
        return all.subList(since, all.size()).stream().map(r -> r.method() + " " + r.path())
                .filter(r -> !r.contains("/epg/grid")).collect(Collectors.toList());
    }

    @Test
    public void liveFromTheGuideGoesFullScreenWithStartOverBackToLiveAndChannelChange() throws Exception {
        AppDriver app = openGuide("ana", 1);
        com.valvitor.presentation.views.EpgVideoPlayerView mini = app.view(R.id.video_player_view);
        assertTrue(app.runUntil(mini::isPlaying, 5));
        View live = app.view(R.id.live_player_control_view);
        int sent = AppDriver.backend().recorded("").size();

        app.key("DPAD_CENTER"); // OK on the programme the mini player plays: full screen
        assertEquals(View.GONE, app.view(R.id.epgLayout).getVisibility());
        // Full screen means the mini player is as wide as the window's decor view.
        assertEquals(app.current.getWindow().getDecorView().getWidth(), mini.getWidth());
        assertTrue(live.isShown());
        assertTrue(mini.isPlaying());
        app.shot("player-guide-fullscreen");

        app.key("MEDIA_PREVIOUS"); // start over: the programme from its start (time-shift)
        // Start over fetches the time-shift stream of the programme on air, named by its id.
        String startOver = "GET /media/catchup/" + AppDriver.backend().onAir(1).id() + ".mp4";
        int since = sent;
        assertTrue(requests(sent).toString(), app.runUntil(() -> requests(since).contains(startOver), 3));
        // A fresh count after start over, so only a request made after MEDIA_NEXT can match the
        // live stream.
        int sinceStartOver = AppDriver.backend().recorded("").size();
        app.key("MEDIA_NEXT"); // back to live
        assertTrue(requests(sinceStartOver).toString(), app.runUntil(() -> requests(sinceStartOver).contains("GET /media/live/1.mp4"), 3));

        int reports = AppDriver.backend().recorded("/sb/tracking").size();
        app.key("CHANNEL_DOWN"); // the next channel, still full screen
        assertTrue(tracking(reports).toString(), app.runUntil(() -> tracking(reports).size() >= 2 && mini.isPlaying(), 5));
        // Changing channel reports in order: STOP for channel 1, then START for channel 2.
        assertEquals(List.of("STOP 1", "START 2"), tracking(reports).subList(0, 2));
        // The channel change is saved as the last played channel.
        assertEquals(2, com.util.AppPreferences.getLastPlayedChannelId());
        assertEquals(View.GONE, app.view(R.id.epgLayout).getVisibility());

        app.key("BACK"); // leaves full screen
        assertEquals(View.VISIBLE, app.view(R.id.epgLayout).getVisibility());
        // The guide shows the new channel by its number and name.
        assertTrue(app.texts(), app.texts().contains("2 Sports One"));
        app.key("DPAD_CENTER"); // the guide takes the remote's keys again: OK on the played programme is full screen again
        assertEquals(View.GONE, app.view(R.id.epgLayout).getVisibility());
    }

    @Test
    public void rewindPressedWhileFastForwardingTakesOverAndKeepsRewinding() throws Exception {
        AppDriver app = openGuide("ana", 1);
        com.valvitor.presentation.views.EpgVideoPlayerView mini = app.view(R.id.video_player_view);
        assertTrue(app.runUntil(mini::isPlaying, 5));
        app.key("DPAD_CENTER"); // full screen
        int sent = AppDriver.backend().recorded("").size();
        app.key("MEDIA_PREVIOUS"); // start over: the programme's time-shift stream, seekable, from its start
        String startOver = "GET /media/catchup/" + AppDriver.backend().onAir(1).id() + ".mp4";
        assertTrue(requests(sent).toString(), app.runUntil(() -> requests(sent).contains(startOver), 3));
        com.player.CustomVideoView video = app.view(R.id.video_view);
        // After one fast-forward step, with 1.5 s let pass, the position must be beyond 20 s.
        app.key("MEDIA_FAST_FORWARD", 1.5); // one step forward
        int at = video.getCurrentPosition();
        assertTrue("at " + at, at > 20000);
        // With rewind pressed and 4 s let pass, the trick label reads "<< 2X" and the position is
        // more than 5 s before where it was.
        app.key("MEDIA_REWIND", 4); // rewind takes over: a step back each second
        TextView trick = app.view(R.id.live_player_control_view).findViewById(R.id.dialogTitle);
        assertEquals("<< 2X", trick.getText().toString());
        assertTrue(at + " -> " + video.getCurrentPosition(), video.getCurrentPosition() < at - 5000);
    }

    @Test
    public void aCatchUpProgrammeWithABookmarkOpenedFromTheGuideResumesThereOrPlaysFromTheBeginning() throws Exception {
        AppDriver.app();
        // The bookmark is set on channel 1's programme before the one on air, at 5 s; the returned
        // programme is what the guide and the reports are checked against.
        backend.Backend.OnAir aired = AppDriver.backend().bookmark("ana@cotel.test", 1, -1, 5);
        AppDriver app = openGuide("ana", 1);
        // the programme before the one on air (a key sent while the guide fetches is not taken: sent again)
        assertTrue(app.texts(), pressUntil(app, "DPAD_LEFT", () -> app.texts().contains(aired.title())));
        app.key("DPAD_CENTER"); // OK on a programme of a catch-up channel that has aired: its details page
        for (String choice : new String[] {"Resume", "From the beginning"}) {
            // The bookmark is set again on each round, since the STOP report of the previous round
            // replaces it.
            AppDriver.backend().bookmark("ana@cotel.test", 1, -1, 5); // the service's bookmark, as a STOP report replaces it
            assertTrue(app.texts(), app.runUntil(() -> "DetailsFragment".equals(app.fragmentTag()) && app.shows(choice), 5));
            int sent = AppDriver.backend().recorded("/sb/tracking").size();
            app.press(choice);
            // the player starts the catch-up stream where chosen: its START report carries the start position
            String start = "\"position\":" + (choice.equals("Resume") ? 5 : 0) + ",\"videoId\":" + aired.id();
            assertTrue(choice + " " + tracking(sent), app.runUntil(() -> AppDriver.backend().recorded("/sb/tracking").stream().skip(sent)
                    .anyMatch(r -> r.body().contains(start) && r.body().contains("\"videoType\":\"CATCHUP\",\"eventType\":\"START\"")), 10));
            VideoPlayerView player = app.view(R.id.vod_player_view);
            assertTrue(app.runUntil(() -> player.vodVideoView.isPlaying(), 5));
            int at = player.vodVideoView.getCurrentPosition();
            // Resume plays from the 5 s bookmark, so a position from 5000 to 7999 ms; from the
            // beginning it must be under 3000 ms.
            assertTrue(choice + " at " + at, choice.equals("Resume") ? at >= 5000 && at < 8000 : at < 3000);
            // Back returns to the details page for the next choice; it is pressed up to three
            // times.
            assertTrue(pressUntil(app, "BACK", () -> "DetailsFragment".equals(app.fragmentTag())));
        }
    }

    /**
     * Only the list's child rows are read, so only entries laid out on screen appear, in their
     * order.
     */
    private static List<String> shown(android.widget.ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.trackName)).getText().toString());
        }
        return out;
    }

    private static List<String> checked(android.widget.ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((android.widget.CheckBox) list.getChildAt(i).findViewById(R.id.trackCheckBox)).isChecked()) {
                out.add(((TextView) list.getChildAt(i).findViewById(R.id.trackName)).getText().toString());
            }
        }
        return out;
    }

    /** Language of the player's selected track of the type (1 audio, 3 text). */
    private static String selected(VideoPlayerView player, int type) {
        // The language of the first selected track of the type across the player's current groups;
        // null when no track of that type is selected.
        for (androidx.media3.common.Tracks.Group g : player.vodVideoView.getPlayer().getCurrentTracks().getGroups()) {
            for (int i = 0; i < g.length; i++) {
                if (g.getType() == type && g.isTrackSelected(i)) {
                    return g.getTrackFormat(i).language;
                }
            }
        }
        return null;
    }
}
