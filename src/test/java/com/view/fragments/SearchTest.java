/*
 * Robolectric tests of the Search screen. They cover typing on the on-screen keyboard, the matches
 * and the empty state for a query with no match, and opening a found title's details. They also
 * check that a found channel plays live and that user ben gets a PIN dialog instead of the
 * details. openFirstResult is shared with WatchlistTest, and queries reads the /sb/search requests
 * the backend recorded to check what the app sent.
 */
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

import java.util.List;

import backend.Backend;
import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;

@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchTest extends AppTestBase {

    /** Logs the user in, searches for the letters with the on-screen keyboard and opens the first result. */
    static AppDriver openFirstResult(String user, String letters) throws Exception {
        AppDriver app = AppDriver.start(user, 5);
        app.openFromMenu("Search");
        app.type(letters);
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Search results"), 5));
        // Presses the first card of the results row; WatchlistTest reuses this to reach a title's
        // details page.
        app.press(firstResult(app));
        return app;
    }

    /** The first card of the results row. */
    private static View firstResult(AppDriver app) {
        // The results are a leanback row inside the search container, and row_content holds its
        // cards. Child 0 is the first card, or null when the row is empty, as ViewGroup.getChildAt
        // gives null past the last child.
        View row = app.view(R.id.search_fragment_container_contents).findViewById(androidx.leanback.R.id.row_content);
        return ((ViewGroup) row).getChildAt(0);
    }

    /** The search requests for the query among those the stand-in got from the index on. */
    private static String queries(int from, String query) {
        StringBuilder out = new StringBuilder();
        List<Backend.Recorded> all = AppDriver.backend().recorded("/sb/search");
        // subList skips the requests recorded before index from. Requiring "&" after the value
        // keeps "query=HARB" from matching a request for HARBZ, whose text holds "query=HARBZ&".
        for (Backend.Recorded r : all.subList(from, all.size())) {
            if (r.toString().contains("query=" + query + "&")) {
                out.append(r).append('\n');
            }
        }
        return out.toString();
    }

    @Test
    public void typingOnTheKeyboardShowsTheMatchesAndAnEmptyStateForNoMatch() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        // Counted before Search opens, so queries() looks only at the searches this test causes.
        int searches = AppDriver.backend().recorded("/sb/search").size();
        app.openFromMenu("Search");
        // "Populares" shows before any letter is typed and must be gone once results appear.
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Populares"), 5));

        app.type("harb");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Search results"), 5));
        app.shot("search-matches");
        TextView bar = app.view(R.id.search_bar);
        // The keyboard enters capitals: the bar reads HARB, and the search requests carry
        // query=HARB.
        assertEquals("HARB", bar.getText().toString());
        assertTrue(queries(searches, "HARB"), queries(searches, "HARB").contains("dashboardId=9"));
        String shown = app.texts();
        assertTrue(shown, shown.contains("A harbour pilot finds a ship that should not exist."));
        assertTrue(shown, shown.contains("Life and trouble in a fishing town."));
        assertFalse(shown, shown.contains("Populares"));

        // One more letter makes HARBZ, which matches nothing. The results container's text becomes
        // empty, yet a search request for HARBZ must still be recorded.
        app.type("z");
        View results = app.view(R.id.search_fragment_container_contents);
        assertTrue(AppDriver.texts(results), app.runUntil(() -> AppDriver.texts(results).isEmpty(), 5));
        app.shot("search-empty");
        assertFalse(queries(searches, "HARBZ"), queries(searches, "HARBZ").isEmpty());
    }

    @Test
    public void aFoundTitleOpensItsDetailsPage() throws Exception {
        AppDriver app = openFirstResult("ana", "lan");
        FragmentManager fm = ((FragmentActivity) app.current).getSupportFragmentManager();
        // instanceof also rejects null, so this waits until the tag is found and holds a
        // DetailsFragment.
        assertTrue(fm.getFragments().toString(), app.runUntil(() -> fm.findFragmentByTag("DetailsFragment") instanceof DetailsFragment, 5));
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("A courier races across the city before midnight."), 5));
        app.shot("search-details");
    }

    @Test
    public void theMatchesHoldTheGuidesProgrammesAndAFoundChannelPlaysLive() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        app.openFromMenu("Search");
        // the guide's Morning News, on air or to come at any hour, and then the channel Cotel News
        app.type("weather");
        // The first match's description follows the heading directly.
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Search results\nHeadlines and weather."), 5));
        // The bar is cleared first, so the next query is only the newly typed word and not both
        // words run together.
        app.press("clear");
        app.type("cotel");
        View results = app.view(R.id.search_fragment_container_contents);
        // The exact text is only the heading, so the channel's match adds no text of its own under
        // it.
        assertTrue(app.runUntil(() -> AppDriver.texts(results).equals("Search results\n"), 5));
        app.press(firstResult(app));
        assertTrue(app.runUntil(() -> "VideoPlayerFragment".equals(app.fragmentTag()), 5));
        // The programme on air now on channel 1 is read from the backend, and its title must show
        // in the player.
        String onAir = AppDriver.backend().onAir(1).title();
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains(onAir), 5));
    }

    @Test
    public void aResultRatedAtOrAboveTheUsersAgeAsksForThePinBeforeItsDetails() throws Exception {
        AppDriver app = openFirstResult("ben", "lan");
        FragmentManager fm = ((FragmentActivity) app.current).getSupportFragmentManager();
        // For the same "lan" result that opens details straight away for ana, ben gets the PIN
        // dialog, and no details fragment is added behind it.
        assertTrue(fm.getFragments().toString(), app.runUntil(() -> fm.findFragmentByTag(PinDialogFragment.TAG) instanceof PinDialogFragment, 5));
        assertNull(fm.findFragmentByTag("DetailsFragment"));
    }
}
