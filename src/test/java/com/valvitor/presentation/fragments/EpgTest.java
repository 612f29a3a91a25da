/*
 * Drives the live TV guide through a started app by remote keys and checks three things: what the
 * guide shows, what its view model holds, and which requests reach the shared test backend. The
 * static helpers do the shared steps, and other test classes reuse them. They open the guide from
 * the menu and pick a filter from the filter bar. They read the channel numbers of the rows from
 * the fragment tagged "EpgFragment", read the latest toast's title and list recorded requests
 * under a path prefix. Tests often count a path's recorded requests before an action and compare
 * only the ones after it, so calls from earlier steps or tests do not count.
 */
package com.valvitor.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;
import com.util.AppPreferences;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import java.util.List;
import java.util.stream.Collectors;

@LazyApplication(LazyApplication.LazyLoad.ON)
public class EpgTest extends AppTestBase {

    /** Starts the app for the user, opens the menu and picks its Live TV entry with OK. */
    public static AppDriver openGuide(String user) throws Exception {
        // Starts the app and hands it to the overload that takes a started driver. A test that
        // must start the app itself, for example for another user, can call that overload
        // directly.
        return openGuide(AppDriver.start(user, 5));
    }

    /** Opens the menu of the started app and picks its Live TV entry with OK. */
    static AppDriver openGuide(AppDriver app) throws Exception {
        // Any menu entry can be opened this way; the guide is the "Live TV" entry, and the run
        // after it lets the guide come up before callers look it up by tag.
        app.openFromMenu("Live TV");
        app.run(3);
        return app;
    }

    /** Opens the filter bar with Back and picks the filter of that name with OK. */
    static void pickFilter(AppDriver app, String name) throws Exception {
        // The filter bar must already be open, because callers press BACK before calling this.
        // Only item views attached as children of the RecyclerView are searched, so a filter that
        // is not laid out ends in the AssertionError below.
        RecyclerView filters = app.view(R.id.channelListFilter);
        for (int i = 0; i < filters.getChildCount(); i++) {
            View item = filters.getChildAt(i);
            // contentEquals compares the item's CharSequence text with the name exactly, case
            // included, so "All" does not match "all".
            if (name.contentEquals(((TextView) item.findViewById(R.id.filterName)).getText())) {
                app.press(item);
                app.run(1);
                return;
            }
        }
        throw new AssertionError("no filter " + name);
    }


    /** The channel numbers of the guide's rows, as the guide's view model holds them. */
    public static List<Integer> rows(AppDriver app) {
        // The cast assumes the current activity is a FragmentActivity; the guide fragment is found
        // only by its tag.
        EpgFragment epg = (EpgFragment) ((androidx.fragment.app.FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("EpgFragment");
        // A missing fragment or not-yet-loaded data gives an empty list instead of throwing, so
        // runUntil polls can call this before the guide has loaded. Only Channel entries are kept,
        // in the view model's order; for example, data of [Channel 1, another item, Channel 3]
        // gives [1, 3].
        return epg == null || epg.viewModel.getData().getValue() == null ? List.of() : epg.viewModel.getData().getValue().stream()
                .filter(a -> a instanceof com.model.epg.Channel).map(a -> ((com.model.epg.Channel) a).getNumber()).collect(Collectors.toList());
    }

    /** The text of the latest toast (the app's toasts carry a custom view). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // With no toast yet this returns "", so polling with equals simply fails until a toast
        // comes. The text is read from the custom view's dialogTitle.
        return toast == null ? "" : String.valueOf(((TextView) toast.getView().findViewById(R.id.dialogTitle)).getText());
    }

    /** The requests to paths under the prefix as "METHOD path[ body]", without the query. */
    static List<String> requests(String prefix) {
        // Method, path and body are joined by spaces and trimmed, so a request with an empty body
        // leaves no trailing space. For example, a DELETE to /sb/asset/npvr/42 with no body reads
        // "DELETE /sb/asset/npvr/42".
        return backend().recorded(prefix).stream().map(r -> (r.method() + " " + r.path() + " " + r.body()).trim()).collect(Collectors.toList());
    }

    static Backend backend() {
        return AppDriver.backend();
    }

    @Test
    public void guideOpensOnTheLastChannelWithTheProgrammesAroundNow() throws Exception {
        AppDriver.app();
        // The last played channel is stored before the guide opens, so the guide's starting
        // channel comes from this preference.
        AppPreferences.setLastPlayedChannelId(2);
        // Counted before opening, so the final assertion proves the guide itself requested a
        // stream for channel 2.
        int before = backend().recorded("/media/live/2").size();
        AppDriver app = openGuide("ana");
        app.shot("epg-open");
        String shown = app.texts();
        assertTrue(shown, shown.contains("2 Sports One"));
        assertTrue(shown, shown.contains(backend().onAir(2).title()));
        assertTrue(shown, shown.contains("All") && shown.contains("My favourites"));
        // The guide must have fetched the grid of every channel from 1 to 6.
        for (int channel = 1; channel <= 6; channel++) {
            assertFalse("guide of channel " + channel, backend().recorded("/sb/public/epg/grid/channel/" + channel).isEmpty());
        }
        assertTrue(backend().recorded("/media/live/2").size() > before);
    }

    @Test
    public void theGuideOpenWhenTheScreenIsRecreatedShowsItsChannelsAgain() throws Exception {
        AppDriver app = openGuide("ana");
        List<Integer> before = rows(app);
        assertFalse(before.isEmpty());
        app.recreate(); // as after a configuration change: the restored guide injects itself and loads anew
        // The list captured before recreation is compared with equals, so the same channels must
        // come back in the same order.
        assertTrue(rows(app).toString(), app.runUntil(() -> before.equals(rows(app)), 5));
    }

    @Test
    public void remoteMovesTheFocusInTheGridAndTheInfoPanelFollows() throws Exception {
        AppDriver app = openGuide("ana");
        // Keeps the fragment so the focused event can be read from its view model instead of from
        // the screen.
        EpgFragment epg = (EpgFragment) ((androidx.fragment.app.FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("EpgFragment");
        // Moves the focus from the first row to channel 2's row.
        app.key("DPAD_DOWN");
        String shown = follows(app, epg);
        assertTrue(shown, shown.contains("2 Sports One") && shown.contains(backend().onAir(2).title()));
        // a programme that runs on past the grid's edge scrolls the grid first (titles repeat, so the focus is told by id)
        long onAir = backend().onAir(2).id();
        // Presses Right at most four times and stops as soon as the focus leaves the on-air
        // programme; if four presses are not enough, the assertNotEquals below fails.
        for (int rights = 0; rights < 4 && epg.viewModel.getCurrentFocusedEvent().getId() == onAir; rights++) {
            app.key("DPAD_RIGHT");
        }
        assertNotEquals(onAir, epg.viewModel.getCurrentFocusedEvent().getId());
        assertTrue(app.texts(), app.texts().contains("2 Sports One"));
        // Steps back left, at most four times, until the on-air programme has the focus again.
        for (int lefts = 0; lefts < 4 && epg.viewModel.getCurrentFocusedEvent().getId() != onAir; lefts++) {
            app.key("DPAD_LEFT");
        }
        assertEquals(onAir, epg.viewModel.getCurrentFocusedEvent().getId());
        shown = follows(app, epg);
        assertTrue(shown, shown.contains(backend().onAir(2).title()));
        app.key("DPAD_UP");
        shown = follows(app, epg);
        assertTrue(shown, shown.contains("1 Cotel News") && shown.contains(backend().onAir(1).title()));
        // The yellow key toggles the layout. The first press hides the preview player (GONE), and
        // the second press brings it back.
        app.key("PROG_YELLOW");
        assertEquals("nine rows leave no room for the preview", View.GONE, app.view(R.id.video_player_view).getVisibility());
        app.key("PROG_YELLOW");
        assertEquals(View.VISIBLE, app.view(R.id.video_player_view).getVisibility());
    }

    @Test
    public void numberKeysZapAndLastChannelJumpsBack() throws Exception {
        AppDriver app = openGuide("ana");
        // A single digit key zaps to channel 4. The assertions after it check that a stream was
        // requested for channel 4 and that it was stored as the last played channel.
        app.key("4");
        app.run(3);
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("4 Kids Club"), 5));
        assertFalse(backend().recorded("/media/live/4").isEmpty());
        assertEquals(4, AppPreferences.getLastPlayedChannelId());
        // LAST_CHANNEL goes back to the channel shown before the zap, which is channel 1 here.
        app.key("LAST_CHANNEL");
        app.run(1);
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("1 Cotel News"), 5));
        // The two presses are read together as channel 77, and because no channel has that number
        // the app answers with a toast.
        app.key("7");
        app.key("7");
        assertTrue(lastToast(), app.runUntil(() -> "Channel 77 is not available".equals(lastToast()), 5));
    }

    @Test
    public void starAddsAndRemovesTheFocusedChannelFromFavourites() throws Exception {
        AppDriver app = openGuide("ana");
        app.key("DPAD_DOWN");
        // Counted after the focus is on channel 2, so the sublist below holds only the two star
        // presses.
        int before = requests("/sb/channel/favorite/default").size();
        app.key("STAR");
        assertTrue(lastToast(), app.runUntil(() -> "Channel added to favourites".equals(lastToast()), 3));
        app.key("STAR");
        assertTrue(lastToast(), app.runUntil(() -> "Channel removed from favourites".equals(lastToast()), 3));
        List<String> sent = requests("/sb/channel/favorite/default");
        // The first press adds the focused channel and the second removes it, so the requests must
        // be exactly a POST and then a DELETE for channel id 2.
        assertEquals(List.of("POST /sb/channel/favorite/default/channels {\"channelIds\":[2]}",
                "DELETE /sb/channel/favorite/default/channels {\"channelIds\":[2]}"), sent.subList(before, sent.size()));
    }

    @Test
    public void redRecordsTheFocusedProgrammeAndRemovesItAgain() throws Exception {
        AppDriver app = openGuide("ana");
        int channel = 1;
        // Searches up from channel 1 for the first channel whose on-air programme has a series id
        // of 0, and records that channel's programme.
        while (backend().onAir(channel).seriesId() != 0) {
            channel++;
        }
        app.key(String.valueOf(channel));
        app.run(3);
        int before = requests("/sb/asset/npvr").size();
        app.key("PROG_RED");
        assertTrue(lastToast(), app.runUntil(() -> "Event is recorded".equals(lastToast()), 3));
        // The recording request names the on-air programme's id as its vodAssetId.
        int id = backend().onAir(channel).id();
        List<String> sent = requests("/sb/asset/npvr");
        assertEquals(List.of("POST /sb/asset/npvr {\"vodAssetId\":" + id + "}"), sent.subList(before, sent.size()));
        app.key("PROG_RED");
        assertTrue(lastToast(), app.runUntil(() -> "Recording is removed".equals(lastToast()), 3));
        sent = requests("/sb/asset/npvr");
        // Starting the sublist at before + 1 skips the POST, so only the removal's DELETE is left,
        // with the id in the path.
        assertEquals(List.of("DELETE /sb/asset/npvr/" + id), sent.subList(before + 1, sent.size()));
    }

    @Test
    public void infoOpensTheDetailsOfTheFocusedProgramme() throws Exception {
        AppDriver app = openGuide("ana");
        app.key("INFO");
        // The details are open once both the programme's title and a Play button are shown.
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains(backend().onAir(1).title()) && app.shows("Play"), 5));
        assertFalse(backend().recorded("/sb/asset/" + backend().onAir(1).id()).isEmpty());
    }

    @Test
    public void anEmptyFavouritesFilterShowsTheCodesDialogAndHidesTheGrid() throws Exception {
        // This user has no favourite channels, so the favourites filter has no rows.
        AppDriver app = openGuide("ben");
        app.key("BACK");
        pickFilter(app, "My favourites");
        // The poll's result is not checked here; reading the dialog on the next line fails if none
        // appeared.
        app.runUntil(() -> ShadowDialog.getLatestDialog() != null, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You have no favourite channels yet. Press the star button on a channel to add it.",
                String.valueOf(((TextView) dialog.findViewById(R.id.dialogMessage)).getText()));
        // The grid is hidden with INVISIBLE, not GONE, while the dialog is up.
        assertEquals(View.INVISIBLE, app.view(R.id.epgView).getVisibility());
    }

    @Test
    public void recordingIsRefusedOnAChannelWithoutNpvr() throws Exception {
        AppDriver app = openGuide("ana");
        // Channel 5 has no recording service, so the red key must give the toast and send no npvr
        // request; the count taken before the key press must stay the same.
        app.key("5");
        app.run(3);
        int before = requests("/sb/asset/npvr").size();
        app.key("PROG_RED");
        assertTrue(lastToast(), app.runUntil(() -> "The service is not available right now. Please try again later.".equals(lastToast()), 3));
        assertEquals(before, requests("/sb/asset/npvr").size());
    }

    @Test
    public void filtersShowTheFavouritesOrTheUsersOwnListAndAllGivesEveryChannelBack() throws Exception {
        // Adds a list named "Evening" with channels 2 and 4 to the user's account before the guide
        // opens, so the bar offers it as the third filter.
        backend().addChannelList("ana@cotel.test", "Evening", 2, 4);
        AppDriver app = openGuide("ana");
        app.key("BACK");
        // Screen texts are joined with newlines, so this checks the order of the filters: All, My
        // favourites, Evening.
        assertTrue(app.texts(), app.texts().contains("All\nMy favourites\nEvening\n"));
        pickFilter(app, "My favourites");
        // The poll's result is ignored; the assertEquals that follows reports the actual rows if
        // they never matched.
        app.runUntil(() -> rows(app).equals(List.of(1, 3)), 5);
        assertEquals(List.of(1, 3), rows(app));
        pickFilter(app, "All");
        app.runUntil(() -> rows(app).size() == 5, 5);
        assertEquals(List.of(1, 2, 3, 4, 5), rows(app));
        pickFilter(app, "Evening");
        app.runUntil(() -> rows(app).equals(List.of(2, 4)), 5);
        app.shot("epg-filter-own-list");
        assertEquals(List.of(2, 4), rows(app));
    }

    /** Opens the details of the next programme on the first channel from the guide (Right, Info). */
    public static AppDriver openNextProgrammeDetails(String user) throws Exception {
        AppDriver app = openGuide(user);
        EpgFragment epg = (EpgFragment) ((androidx.fragment.app.FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("EpgFragment");
        // Waits for a focused event, because the loop below reads it right away.
        assertTrue(app.runUntil(() -> epg.viewModel.getCurrentFocusedEvent() != null, 5));
        // past the programme on air and one that starts too soon to be reminded of
        for (int i = 0; i < 3 && !epg.viewModel.getCurrentFocusedEvent().isForReminder(); i++) {
            // At most three presses; the loop stops as soon as the focused event can take a
            // reminder.
            app.key("DPAD_RIGHT");
        }
        info(app, epg);
        // The details page of a programme that can take a reminder has its Remind me button
        // focused.
        assertTrue(app.texts(), app.runUntil(() -> app.focused().contains("Remind me"), 4));
        return app;
    }

    /** Waits until the guide's info pane shows the focused programme (the fetch after a move answers later); the screen's texts. */
    static String follows(AppDriver app, EpgFragment epg) throws Exception {
        // The title is taken when this method is called. The info pane's texts must start with
        // that title followed by a newline, so the title has to be the pane's first line.
        String title = epg.viewModel.getCurrentFocusedEvent().getTitle();
        assertTrue(app.texts(), app.runUntil(() -> AppDriver.texts(app.view(R.id.eventInfo)).startsWith(title + "\n"), 12));
        return app.texts();
    }

    /** Presses INFO once the guide's info pane shows the focused programme. */
    public static void info(AppDriver app, EpgFragment epg) throws Exception {
        follows(app, epg);
        // INFO is sent only once the pane shows the focused event, so the details that open are
        // those of that event.
        app.key("INFO");
    }

    @Test
    public void aFutureProgrammesDetailsSetAndRemoveItsReminder() throws Exception {
        AppDriver app = openNextProgrammeDetails("ana");
        // Focused texts end with a newline, hence "Remind me\n".
        assertEquals("Remind me\n", app.focused());
        app.key("DPAD_CENTER");
        assertEquals("Remove reminder\n", app.focused());
        // Setting the reminder stores exactly one asset. Its title must head the details screen,
        // and its start must lie in the future.
        List<com.model.MediaAsset> stored = com.quamerel.ReminderStorage.getAllStoredAssets(app.current);
        assertEquals(1, stored.size());
        assertTrue(app.texts(), app.texts().startsWith(stored.get(0).getTitle().getTitle() + "\n"));
        assertTrue(stored.get(0).getStartTime() > System.currentTimeMillis());
        // A second press on the same button removes the reminder, and the storage must then be
        // empty.
        app.key("DPAD_CENTER");
        assertEquals("Remind me\n", app.focused());
        assertTrue(com.quamerel.ReminderStorage.getAllStoredAssets(app.current).isEmpty());
    }

    /** The shown view with the id under the root (the guide's player holds two control views with the same ids). */
    static View shown(View root, int id) {
        // Skips the whole subtree of a view that is not VISIBLE, so a matching id inside a hidden
        // parent is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            // Searches depth-first, and the first visible match in child order wins; when one of
            // two views with the same id sits under a hidden parent, the other one is returned.
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMosaicChannelShowsItsChannelsInAGridInFullscreen() throws Exception {
        AppDriver app = openGuide("ana");
        // Zaps to channel 7, and the center key then opens its grid of channels in full screen.
        app.key("7");
        app.run(3);
        app.key("DPAD_CENTER");
        // Searches from the window's decor view, because the grid can be under any part of the
        // player.
        assertTrue(app.runUntil(() -> shown(app.current.getWindow().getDecorView(), R.id.select_channel_grid) != null, 5));
        app.shot("epg-mosaic");
        RecyclerView grid = (RecyclerView) shown(app.current.getWindow().getDecorView(), R.id.select_channel_grid);
        List<String> cells = new java.util.ArrayList<>();
        // Reads only the grid's attached children; their names must be the three channels, in this
        // order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(String.valueOf(((TextView) grid.getChildAt(i).findViewById(R.id.grid_channel_name)).getText()));
        }
        assertEquals(List.of("Cotel News", "Sports One", "Kids Club"), cells);
    }

    @Test
    public void greenLocksAndUnlocksTheFocusedChannelWithThePin() throws Exception {
        AppDriver app = openGuide("ana");
        app.key("DPAD_DOWN");
        int before = requests("/sb/user/pin/check").size();
        // The green key asks for the PIN; after 1234 is entered, channel 2 must be stored as
        // locked.
        app.key("PROG_GREEN");
        app.text("1234");
        assertTrue(app.runUntil(() -> AppPreferences.isChannelLocked(app.current, 2), 5));
        // SettingsTest.pinDialog must give null once the PIN has been taken.
        assertEquals(null, com.view.fragments.SettingsTest.pinDialog(app));
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("2 Sports One") && app.texts().contains("This channel is locked"), 5));
        app.shot("epg-channel-locked");
        app.key("PROG_GREEN");
        app.text("1234");
        assertTrue(app.runUntil(() -> "Channel unprotected".equals(lastToast()), 5));
        assertFalse(AppPreferences.isChannelLocked(app.current, 2));
        List<String> checks = requests("/sb/user/pin/check");
        // The regex keeps only the digits of each check's "pin" field. For example, a text ending
        // in {"pin":"1234"} becomes "1234", so both checks after `before` must carry 1234.
        assertEquals(List.of("1234", "1234"), checks.subList(before, checks.size()).stream()
                .map(c -> c.replaceAll(".*\\{\"pin\":\"(\\d+)\"}", "$1")).collect(Collectors.toList()));
    }

    @Test
    public void aChannelOutsideTheUsersPackagesIsRestrictedAndNotPlayed() throws Exception {
        // eva's packages lack the one of channel 3
        AppDriver app = openGuide(AppDriver.start("eva", 5));
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("1 Cotel News"), 5));
        assertFalse(app.texts(), app.texts().contains("This content is not part of your subscription."));
        // Counted before the zap; the count must stay the same, because no stream may be requested
        // for the restricted channel.
        int streams = backend().recorded("/media/live/3").size();
        app.key("3");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("3 Movies Max")
                && app.texts().contains("This content is not part of your subscription."), 5));
        app.shot("epg-missing-subscription");
        assertTrue(app.texts(), app.texts().contains("Restricted content"));
        assertEquals(streams, backend().recorded("/media/live/3").size());
    }

    @Test
    public void aPgRatedProgrammeIsShownOnlyAfterThePin() throws Exception {
        AppDriver app = openGuide("ana");
        app.key("6");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("6 Late Night") && app.texts().contains("This channel is locked"), 6));
        // Only tracking requests whose text carries this device's UUID are looked at, and the
        // latest of them must be a STOP for the channel that was left.
        String device = "\"deviceUuid\":\"" + com.util.DeviceUtils.getUUID() + "\"";
        assertTrue("the channel left for a locked one is stopped", app.runUntil(() -> {
            List<String> mine = requests("/sb/tracking").stream().filter(r -> r.contains(device)).collect(Collectors.toList());
            return !mine.isEmpty() && mine.get(mine.size() - 1).contains("\"STOP\"");
        }, 5));
        // Counted before INFO, so the later poll waits for a stream request for channel 6 that
        // only comes after the PIN.
        int before = backend().recorded("/media/live/6").size();
        app.key("INFO");
        assertTrue("PIN dialog", app.runUntil(() -> com.view.fragments.SettingsTest.pinDialog(app) != null, 3));
        app.text("1234");
        assertTrue(app.runUntil(() -> backend().recorded("/media/live/6").size() > before, 5));
        assertEquals(null, com.view.fragments.SettingsTest.pinDialog(app));
        assertFalse(app.texts(), app.texts().contains("This channel is locked"));
    }
}
