package com.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cotel.tv.AppDriver;
import com.cotel.tv.R;
import com.view.activities.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PlayerTest {

    @Before
    @After
    public void openStreams() {
        AppDriver.backend().setMaxStreams(2);
    }

    /** Tracking events sent since the given count of recorded tracking requests, as "EVENT videoId". */
    private static List<String> tracking(int since) {
        List<backend.Backend.Recorded> all = AppDriver.backend().recorded("/sb/tracking");
        return all.subList(since, all.size()).stream()
                .map(r -> r.body().replaceAll(".*\"videoId\":(\\d+).*\"eventType\":\"(\\w+)\".*", "$2 $1"))
                .collect(Collectors.toList());
    }

    private static String fragmentTag(AppDriver app) {
        List<androidx.fragment.app.Fragment> f = ((FragmentActivity) app.current).getSupportFragmentManager().getFragments();
        return f.isEmpty() ? "" : f.get(f.size() - 1).getTag();
    }

    /** Moves the focus to the focusable view that shows the text (e.g. an action button of the details page). */
    private static boolean focusText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isFocusable()) {
                    return v.requestFocus();
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (focusText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the first movie of the home dashboard's Movies row and presses its Play button. */
    private static VideoPlayerView playMovieFromItsDetailsPage(AppDriver app) throws Exception {
        app.runUntil(() -> app.texts().contains("A harbour pilot"), 10);
        for (int i = 0; i < 6 && !app.focused().contains("A harbour pilot"); i++) {
            app.key("DPAD_DOWN");
        }
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> "DetailsFragment".equals(fragmentTag(app)), 5));
        assertTrue(app.runUntil(() -> focusText(app.current.getWindow().getDecorView(), "Play"), 5));
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> "VideoPlayerFragment".equals(fragmentTag(app)), 5));
        app.runUntil(() -> ((VideoPlayerView) app.view(R.id.vod_player_view)).vodVideoView.isPlaying(), 3);
        app.run(1);
        return app.view(R.id.vod_player_view);
    }

    @Test
    public void movieFromItsDetailsPagePlaysWithPauseSeekAndBackReportingStartAndStop() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        int sent = AppDriver.backend().recorded("/sb/tracking").size();
        VideoPlayerView player = playMovieFromItsDetailsPage(app);
        assertTrue(player.vodVideoView.isPlaying());
        String shown = app.texts();
        assertTrue(shown, shown.contains("Puerto nocturno") && shown.contains("00:30"));
        assertEquals(30000, ((SeekBar) app.view(R.id.player_seek_bar)).getMax(), 100);
        assertTrue(tracking(sent).toString(), tracking(sent).contains("START 101"));
        app.shot("player-vod-playing");

        app.run(5); // the controls hide after 5 s; the centre key brings them back with the play button focused
        assertEquals(View.INVISIBLE, app.view(R.id.control_layout).getVisibility());
        app.key("DPAD_CENTER");
        assertEquals(View.VISIBLE, app.view(R.id.control_layout).getVisibility());
        app.key("DPAD_CENTER");
        assertFalse(player.vodVideoView.isPlaying());
        assertTrue(tracking(sent).toString(), tracking(sent).contains("STOP 101"));
        app.key("DPAD_CENTER");
        assertTrue(player.vodVideoView.isPlaying());

        int at = player.vodVideoView.getCurrentPosition();
        app.key("DPAD_RIGHT");
        app.key("DPAD_CENTER");
        int forward = player.vodVideoView.getCurrentPosition();
        assertTrue(at + " -> " + forward, forward >= at + 10000 && forward < at + 12500);
        app.key("DPAD_LEFT");
        app.key("DPAD_LEFT");
        app.key("DPAD_CENTER");
        int backward = player.vodVideoView.getCurrentPosition();
        assertTrue(forward + " -> " + backward, backward >= forward - 10000 && backward < forward - 7500);

        int before = tracking(sent).size();
        app.key("BACK"); // controls up: back only hides them
        assertEquals("VideoPlayerFragment", fragmentTag(app));
        assertEquals(View.INVISIBLE, app.view(R.id.control_layout).getVisibility());
        app.key("BACK"); // controls hidden: back stops playback and leaves the player
        assertEquals("DetailsFragment", fragmentTag(app));
        assertTrue(tracking(sent).toString(), tracking(sent).subList(before, tracking(sent).size()).contains("STOP 101"));
    }

    @Test
    public void aStreamRefusedByTheServiceStopsPlaybackWithTheMaximumStreamsDialog() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        AppDriver.backend().setMaxStreams(0);
        int sent = AppDriver.backend().recorded("/sb/tracking").size();
        app.key("DPAD_DOWN");
        app.key("DPAD_CENTER");
        app.run(2);
        focusText(app.current.getWindow().getDecorView(), "Play");
        app.key("DPAD_CENTER");
        app.run(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(fragmentTag(app) + " " + tracking(sent), dialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.dialogTitle);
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
        int sent = AppDriver.backend().recorded("").size();
        ((MainActivity) app.current).logoutWithTrackingStop(); // what the menu's and the settings' logout call
        app.run(2);
        List<String> calls = AppDriver.backend().recorded("").stream().skip(sent).map(r -> r.method() + " " + r.path() + " " + r.body())
                .collect(Collectors.toList());
        int stop = -1, logout = -1;
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).startsWith("POST /sb/tracking") && calls.get(i).contains("\"STOP\"")) stop = i;
            if (calls.get(i).startsWith("GET /sb/logout")) logout = i;
        }
        assertTrue(calls.toString(), stop >= 0 && logout > stop);
        assertFalse(app.current instanceof MainActivity);
    }

    @Test
    public void theEndOfAnEpisodeCountsDownAndPlaysTheNextEpisode() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        app.runUntil(() -> app.texts().contains("A harbour pilot"), 10);
        for (int i = 0; i < 8 && !app.focused().contains("Life and trouble"); i++) {
            app.key("DPAD_DOWN");
        }
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> app.focused().startsWith("Episodes"), 5));
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> "EpisodesFragment".equals(fragmentTag(app)) && app.focused().contains("Season 1"), 5));
        for (int i = 0; i < 3 && app.focused().contains("Season"); i++) {
            app.key("DPAD_RIGHT");
        }
        app.key("DPAD_CENTER");
        assertTrue(app.focused() + " " + fragmentTag(app), app.runUntil(() -> "VideoPlayerFragment".equals(fragmentTag(app)), 5));
        app.run(1);
        VideoPlayerView player = app.view(R.id.vod_player_view);
        assertTrue(app.runUntil(() -> player.vodVideoView.isPlaying(), 3));
        assertTrue(app.texts(), app.texts().contains("Episode 1"));
        assertEquals(1, AppDriver.backend().recorded("/sb/asset/next/201101").size());

        player.vodVideoView.seekTo(29000); // the end of the 30 s episode
        Thread.sleep(5000); // the code's next-episode check runs on a timer thread, first after 5 s
        assertTrue(app.runUntil(() -> app.view(R.id.next_episode_layout).getVisibility() == View.VISIBLE, 5));
        app.shot("player-next-episode");
        assertTrue(app.texts(), app.texts().contains("Episode 1"));
        // the 15 s countdown plays it
        assertTrue(app.runUntil(() -> AppDriver.backend().recorded("/sb/asset/next/201102").size() == 1, 17));
        app.key("DPAD_CENTER"); // controls up
        assertTrue(app.texts(), app.texts().contains("Low Tide -  Episode 2"));
        assertEquals(View.INVISIBLE, app.view(R.id.next_episode_layout).getVisibility());
        assertTrue(app.runUntil(() -> player.vodVideoView.isPlaying(), 3));
        assertEquals("VideoPlayerFragment", fragmentTag(app));
    }

    @Test
    public void theTracksDialogListsTheStreamsTracksAndAppliesAndKeepsTheChoice() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        VideoPlayerView player = playMovieFromItsDetailsPage(app);
        app.key("DPAD_CENTER"); // controls up
        app.view(R.id.video_tracks_button).performClick();
        app.run(1);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("video_tracks_dialog");
        android.widget.ListView audio = dialog.getDialog().findViewById(R.id.audio_tracks);
        android.widget.ListView text = dialog.getDialog().findViewById(R.id.text_tracks);
        assertEquals("[Español, English]", shown(audio).toString());
        assertEquals("[OFF, Español, English]", shown(text).toString());
        app.shot("player-tracks");

        audio.performItemClick(audio.getChildAt(1), 1, 1);
        text.performItemClick(text.getChildAt(2), 2, 2);
        app.run(1);
        assertEquals("en", selected(player, 1));
        assertEquals("en", selected(player, 3));

        dialog.dismiss();
        app.run(1);
        app.view(R.id.video_tracks_button).performClick(); // the choice is kept when the dialog opens again
        app.run(1);
        dialog = (androidx.fragment.app.DialogFragment)
                ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("video_tracks_dialog");
        assertEquals("[English]", checked(dialog.getDialog().findViewById(R.id.audio_tracks)).toString());
        assertEquals("[English]", checked(dialog.getDialog().findViewById(R.id.text_tracks)).toString());
    }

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
