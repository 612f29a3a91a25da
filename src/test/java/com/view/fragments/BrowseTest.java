package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
public class BrowseTest {

    /** Texts of the view that has the focus. */
    static String focused(AppDriver app) {
        return app.focused();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static Fragment fragment(AppDriver app, String tag) {
        return ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Moves right along the focused row until the card or button shows the text. */
    static void right(AppDriver app, String text) throws Exception {
        for (int i = 0; i < 10 && !focused(app).contains(text); i++) {
            app.key("DPAD_RIGHT");
        }
        assertTrue(focused(app), focused(app).contains(text));
    }

    @Test
    public void homeDashboardShowsTheServiceCarouselsAndTheirCards() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        assertTrue(AppDriver.backend().recorded("/sb/dashboard/2/elements").size() > 0);
        String shown = app.texts();
        assertTrue(shown, shown.contains("En directo"));
        app.key("DPAD_DOWN");
        app.key("DPAD_DOWN");
        app.key("DPAD_DOWN");
        app.shot("browse-home");
        shown = app.texts();
        for (String row : new String[] {"Peliculas", "Series"}) {
            assertTrue(row + " in " + shown, shown.contains(row));
        }
        assertTrue(focused(app), focused(app).contains("A harbour pilot finds a ship that should not exist."));
    }

    static String dialogTexts(AppDriver app, String tag) {
        StringBuilder out = new StringBuilder();
        collect(((androidx.fragment.app.DialogFragment) fragment(app, tag)).getDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    @Test
    public void openingATitleShowsItsDetailsActionsAndTheLongDescription() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        for (int i = 0; i < 3; i++) {
            app.key("DPAD_DOWN");
        }
        app.key("DPAD_CENTER");
        app.run(2);
        app.shot("browse-details");
        String shown = app.texts();
        for (String part : new String[] {"Puerto nocturno", "A harbour pilot finds a ship that should not exist.", "Play", "Details"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        right(app, "Details");
        app.key("DPAD_CENTER");
        String dialog = dialogTexts(app, MediaDetailsDialogFragment.TAG);
        assertTrue(dialog, dialog.contains("A harbour pilot finds a ship that should not exist."));
    }

    @Test
    public void aSeriesOpensItsEpisodesBySeason() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        for (int i = 0; i < 4; i++) {
            app.key("DPAD_DOWN");
        }
        app.key("DPAD_CENTER");
        app.run(2);
        assertEquals("Episodes\n", focused(app));
        app.key("DPAD_CENTER");
        app.run(2);
        app.shot("browse-episodes");
        String shown = app.texts();
        for (String part : new String[] {"Harbour Lights", "Season 1", "Season 2", " Episode 1", " Episode 3"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        assertEquals(1, AppDriver.backend().recorded("/sb/tvSeries/201").size());
    }
}
