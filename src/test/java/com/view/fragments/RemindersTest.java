package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.AppDriver;
import com.cotel.tv.R;
import com.quamerel.ReminderStorage;
import com.valvitor.presentation.fragments.EpgTest;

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
public class RemindersTest {

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void remindersScreenListsTheGuidesReminderAndDeletesIt() throws Exception {
        AppDriver app = EpgTest.openNextProgrammeDetails("ana");
        String title = app.texts().split("\n")[0];
        assertEquals("Remind me\n", app.focused());
        app.key("DPAD_CENTER");
        SearchTest.openFromMenu(app, "Reminders");
        app.run(2);
        app.shot("reminders-list");
        RecyclerView list = app.view(R.id.recycler_view);
        assertEquals(1, list.getChildCount());
        String row = texts(list.getChildAt(0));
        assertTrue(row, row.contains(title) && row.contains(" min\n") && row.contains("1 Cotel News"));
        list.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        app.run(1);
        app.shot("reminders-deleted");
        assertTrue(ReminderStorage.getAllStoredAssets(app.current).isEmpty());
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, app.view(R.id.empty_message_layout).getVisibility());
    }
}
