/*
 * Robolectric tests of programme reminders. One sets a reminder from a guide programme's details
 * page, finds it on the Reminders screen and deletes it there. The other sets one, moves the main
 * looper's clock up to its alert, and switches to the programme's channel from that alert. Both
 * drive the app with remote keys through AppDriver and check the result on screen and in
 * ReminderStorage. The second also counts the live-stream requests the backend recorded, to tell
 * that playback started.
 */
package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;
import com.quamerel.ReminderStorage;
import com.model.MediaAsset;
import com.model.epg.EventRecord;
import com.quamerel.ReminderAlertDialogFragment;
import com.valvitor.presentation.fragments.EpgFragment;
import com.valvitor.presentation.fragments.EpgTest;
import com.view.activities.MainActivity;

import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * LazyLoad.ON is Robolectric's experimental setting that creates the Application only when
 * something first asks for it.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemindersTest extends AppTestBase {

    @Test
    public void remindersScreenListsTheGuidesReminderAndDeletesIt() throws Exception {
        AppDriver app = EpgTest.openNextProgrammeDetails("ana");
        // The first line of the details page's text is taken as the programme title, which the
        // reminder row must later contain.
        String title = app.texts().split("\n")[0];
        assertEquals("Remind me\n", app.focused());
        // Centre on the focused Remind me button stores the reminder, and the Reminders screen
        // opened next must list it.
        app.key("DPAD_CENTER");
        app.openFromMenu("Reminders");
        // Waits for the recycler to exist and to have a row view attached. getChildCount counts
        // only the rows laid out, so 0 means nothing is drawn yet.
        assertTrue(app.runUntil(() -> app.view(R.id.recycler_view) != null && ((RecyclerView) app.view(R.id.recycler_view)).getChildCount() > 0, 5));
        app.shot("reminders-list");
        RecyclerView list = app.view(R.id.recycler_view);
        assertEquals(1, list.getChildCount());
        String row = AppDriver.texts(list.getChildAt(0));
        // The row must show the same title, a text ending in " min" on its own line, and the
        // channel label "1 Cotel News". The row's text becomes the failure message.
        assertTrue(row, row.contains(title) && row.contains(" min\n") && row.contains("1 Cotel News"));
        app.press(list.getChildAt(0).findViewById(R.id.deleteButton));
        // Deleting is checked three ways: the row goes, ReminderStorage ends up empty, and the
        // empty-state layout becomes visible.
        assertTrue(app.runUntil(() -> list.getChildCount() == 0, 5));
        app.shot("reminders-deleted");
        assertTrue(ReminderStorage.getAllStoredAssets(app.current).isEmpty());
        assertEquals(View.VISIBLE, app.view(R.id.empty_message_layout).getVisibility());
    }

    @Test
    public void aReminderWhoseTimeComesOffersToSwitchToItsChannel() throws Exception {
        AppDriver.app();
        // A last-played channel is stored before the guide opens, and the end of the test checks
        // that it then holds the reminder's channel.
        com.util.AppPreferences.setLastPlayedChannelId(1);
        AppDriver app = EpgTest.openGuide("ana");
        EpgFragment epg = (EpgFragment) ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("EpgFragment");
        // Waits until the guide's view model has a focused event, so its data list is loaded
        // before it is filtered below.
        app.runUntil(() -> epg.viewModel.getCurrentFocusedEvent() != null, 5);
        // the guide's programme that may take a reminder and starts first, on a channel that asks for no PIN (6 is PG-rated);
        // one shown only once, as its details are fetched by its id
        java.util.List<EventRecord> events = epg.viewModel.getData().getValue().stream().filter(a -> a instanceof EventRecord)
                .map(a -> (EventRecord) a).collect(java.util.stream.Collectors.toList());
        // min by start time picks the earliest such programme. get() throws
        // NoSuchElementException, failing the test, when none qualifies.
        EventRecord next = events.stream().filter(e -> e.isForReminder() && e.getChannel().getNumber() < 6
                        && events.stream().filter(o -> o.getId() == e.getId()).count() == 1)
                .min(Comparator.comparingLong(EventRecord::getStartTime)).get();
        // Presses DPAD_DOWN once per channel number above 1. For channel 4 that is three presses,
        // which reach the fourth row when focus starts on channel 1 and rows follow channel
        // numbers.
        for (int i = 1; i < next.getChannel().getNumber(); i++) {
            app.key("DPAD_DOWN");
        }
        // Moves right one programme at a time until the focused event is the chosen one. The loop
        // stops after 12 presses even if focus never lands on it.
        for (int i = 0; i < 12 && epg.viewModel.getCurrentFocusedEvent().getId() != next.getId(); i++) {
            app.key("DPAD_RIGHT");
        }
        EpgTest.info(app, epg);
        assertTrue(app.texts(), app.runUntil(() -> app.focused().contains("Remind me"), 4));
        app.key("DPAD_CENTER");
        MediaAsset reminder = ReminderStorage.getAllStoredAssets(app.current).get(0);
        // The reminder time is 300_000 ms (5 minutes) before the start. A programme starting at
        // 20:00:00 gets a reminder time of 19:55:00.
        assertEquals(reminder.getStartTime() - 300_000L, reminder.getReminderTime());
        FragmentManager fm = ((FragmentActivity) app.current).getSupportFragmentManager();
        // No alert exists before the clock moves, so the one found later comes from the scheduled
        // check.
        assertNull(fm.findFragmentByTag(ReminderAlertDialogFragment.TAG));
        // the main looper's clock runs on to 15 s before the reminder time (the alert is scheduled by a check every 10 s)
        ShadowLooper.idleMainLooper(reminder.getReminderTime() - System.currentTimeMillis() - 15_000, TimeUnit.MILLISECONDS);
        assertNull("not before its time", fm.findFragmentByTag(ReminderAlertDialogFragment.TAG));
        // The alert counts only once its fragment has a view, since the fragment can be found by
        // its tag before the view exists. The wait of 30 must cover the 15 s still to go plus up
        // to one 10 s check.
        assertTrue(app.runUntil(() -> fm.findFragmentByTag(ReminderAlertDialogFragment.TAG) != null
                && fm.findFragmentByTag(ReminderAlertDialogFragment.TAG).getView() != null, 30));
        View alert = fm.findFragmentByTag(ReminderAlertDialogFragment.TAG).getView();
        String shown = AppDriver.texts(alert);
        assertTrue(shown, shown.startsWith(reminder.getTitle().getTitle() + "\n"));
        // The stored channel number is a string. As an int it builds the path "/media/live/<n>",
        // whose recorded requests are counted before and after Watch is pressed.
        int channel = Integer.parseInt(reminder.getChannelNumber());
        int played = AppDriver.backend().recorded("/media/live/" + channel).size();
        app.press(alert.findViewById(R.id.notificationWhatchButton));
        // Passes once the main screen is back on the guide and at least one more request for the
        // channel's live stream has been recorded than before the press.
        assertTrue(app.runUntil(() -> "EpgFragment".equals(MainActivity.currentFragmentTag)
                && AppDriver.backend().recorded("/media/live/" + channel).size() > played, 10));
        app.shot("reminder-watch");
        assertNull(fm.findFragmentByTag(ReminderAlertDialogFragment.TAG));
        // The channel watched from the alert becomes the last-played channel.
        assertEquals(channel, com.util.AppPreferences.getLastPlayedChannelId());
        ReminderStorage.removeAssetNotificationData(app.current, reminder);
    }
}
