package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;
import com.obrora.KeyButton;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;

@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchTest extends AppTestBase {

    /** Types on the on-screen keyboard: focus lands on each letter's key and OK presses it. */
    static void typeOnKeyboard(AppDriver app, String letters) throws Exception {
        for (char c : letters.toCharArray()) {
            KeyButton key = findKey(app.view(R.id.kb), String.valueOf(c));
            assertTrue("key " + c, key != null && key.requestFocus());
            app.key("DPAD_CENTER");
        }
    }

    private static KeyButton findKey(View view, String typeText) {
        if (view instanceof KeyButton && view.isShown() && typeText.equals(((KeyButton) view).getTypeText())) {
            return (KeyButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                KeyButton found = findKey(((ViewGroup) view).getChildAt(i), typeText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs the user in, searches for the letters with the on-screen keyboard and opens the first result. */
    static AppDriver openFirstResult(String user, String letters) throws Exception {
        AppDriver app = AppDriver.start(user, 5);
        app.openFromMenu("Search");
        typeOnKeyboard(app, letters);
        app.run(1);
        moveToResults(app);
        app.key("DPAD_CENTER");
        return app;
    }

    /** Moves right from the keyboard until a result card has the focus. */
    private static void moveToResults(AppDriver app) throws Exception {
        View results = app.view(R.id.search_fragment_container_contents);
        for (int i = 0; i < 12; i++) {
            View focused = app.current.getWindow().getDecorView().findFocus();
            for (View v = focused; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v == results) {
                    return;
                }
            }
            app.key("DPAD_RIGHT");
        }
        throw new AssertionError("no result took the focus");
    }

    private static String queries(String query) {
        StringBuilder out = new StringBuilder();
        for (Object r : AppDriver.backend().recorded("/sb/search")) {
            if (r.toString().contains("query=" + query + "&")) {
                out.append(r).append('\n');
            }
        }
        return out.toString();
    }

    @Test
    public void typingOnTheKeyboardShowsTheMatchesAndAnEmptyStateForNoMatch() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        app.openFromMenu("Search");
        app.run(1);
        assertTrue(app.texts(), app.texts().contains("Populares"));

        typeOnKeyboard(app, "harb");
        app.run(1);
        app.shot("search-matches");
        TextView bar = app.view(R.id.search_bar);
        assertEquals("HARB", bar.getText().toString());
        assertTrue(queries("HARB"), queries("HARB").contains("dashboardId=9"));
        String shown = app.texts();
        assertTrue(shown, shown.contains("Search results"));
        assertTrue(shown, shown.contains("A harbour pilot finds a ship that should not exist."));
        assertTrue(shown, shown.contains("Life and trouble in a fishing town."));
        assertFalse(shown, shown.contains("Populares"));

        typeOnKeyboard(app, "z");
        app.run(1);
        app.shot("search-empty");
        shown = app.texts();
        assertFalse(queries("HARBZ"), queries("HARBZ").isEmpty());
        assertFalse(shown, shown.contains("Search results"));
        assertFalse(shown, shown.contains("A harbour pilot"));
    }

    @Test
    public void aFoundTitleOpensItsDetailsPage() throws Exception {
        AppDriver app = openFirstResult("ana", "lan");
        app.run(2);
        app.shot("search-details");
        FragmentManager fm = ((FragmentActivity) app.current).getSupportFragmentManager();
        assertTrue(fm.getFragments().toString(), fm.findFragmentByTag("DetailsFragment") instanceof DetailsFragment);
        assertTrue(app.texts(), app.texts().contains("A courier races across the city before midnight."));
    }

    @Test
    public void theMatchesHoldTheGuidesProgrammesAndAFoundChannelPlaysLive() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        app.openFromMenu("Search");
        typeOnKeyboard(app, "new");
        app.run(1);
        // the programme Morning News, and first the channel Cotel News
        assertTrue(app.texts(), app.texts().contains("Search results\n") && app.texts().contains("Headlines and weather."));
        app.key("DPAD_DOWN");
        app.key("DPAD_DOWN");
        moveToResults(app);
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> "VideoPlayerFragment".equals(app.fragmentTag()), 5));
        String onAir = AppDriver.backend().onAir(1).title();
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains(onAir), 5));
    }

    @Test
    public void aResultRatedAtOrAboveTheUsersAgeAsksForThePinBeforeItsDetails() throws Exception {
        AppDriver app = openFirstResult("ben", "lan");
        app.run(1);
        FragmentManager fm = ((FragmentActivity) app.current).getSupportFragmentManager();
        assertTrue(fm.getFragments().toString(), fm.findFragmentByTag(PinDialogFragment.TAG) instanceof PinDialogFragment);
        assertNull(fm.findFragmentByTag("DetailsFragment"));
    }
}
