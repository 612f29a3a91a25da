/*
 * Robolectric tests of the watchlist. A title found by search is added from its details page, then
 * appears under My watchlist beside a title this test did not add, and is deleted there. The
 * favorites requests are checked in the backend's log. A user whose list is empty sees the empty
 * state.
 */
package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;

import java.util.List;

import backend.Backend;
import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;

@LazyApplication(LazyApplication.LazyLoad.ON)
public class WatchlistTest extends AppTestBase {

    /** The requests of one method to paths starting with the prefix from the index on, as "METHOD path body". */
    static String calls(int from, String method, String prefix) {
        List<Backend.Recorded> all = AppDriver.backend().recorded(prefix);
        // Keeps only the requests of the given method and leaves the body out when it is empty.
        // The list prints as "[a, b]", for example "[DELETE /sb/asset/favorites/102]".
        return all.subList(from, all.size()).stream().filter(r -> r.method().equals(method))
                .map(r -> r.method() + " " + r.path() + (r.body().isEmpty() ? "" : " " + r.body())).toList().toString();
    }

    @Test
    public void aTitleAddedOnItsDetailsPageShowsInTheWatchlistAndIsRemovedThere() throws Exception {
        // Counted first, so calls() sees only the favorites requests this test causes.
        int before = AppDriver.backend().recorded("/sb/asset/favorites").size();
        AppDriver app = SearchTest.openFirstResult("ana", "lan");
        assertTrue(app.texts(), app.runUntil(() -> app.shows("Add to my list"), 5));
        app.press("Add to my list");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Remove from my list"), 5));
        // Exactly one POST, carrying the asset id 102 as a string in vodAssetId.
        assertEquals("[POST /sb/asset/favorites {\"vodAssetId\":\"102\"}]", calls(before, "POST", "/sb/asset/favorites"));

        app.openFromMenu("My watchlist");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("A courier races across the city before midnight."), 5));
        app.shot("watchlist-added");
        // A title not added by this test stays listed next to the one just added.
        assertTrue(app.texts(), app.texts().contains("A harbour pilot finds a ship that should not exist."));

        app.key("DPAD_RIGHT");
        app.key("DPAD_DOWN");
        assertEquals("Delete\n", app.focused());
        app.key("DPAD_CENTER");
        assertTrue(app.texts(), app.runUntil(() -> !app.texts().contains("A courier races across the city before midnight."), 5));
        app.shot("watchlist-removed");
        // The removal is a single DELETE with the id in the path and no body, and the other title
        // stays.
        assertEquals("[DELETE /sb/asset/favorites/102]", calls(before, "DELETE", "/sb/asset/favorites"));
        assertTrue(app.texts(), app.texts().contains("A harbour pilot finds a ship that should not exist."));
    }

    @Test
    public void anEmptyWatchlistShowsItsEmptyState() throws Exception {
        AppDriver app = AppDriver.start("ben", 5);
        app.openFromMenu("My watchlist");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Your watchlist is empty."), 5));
        app.shot("watchlist-empty");
        // No row views are attached to the list for ben.
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) app.view(R.id.recycler_view)).getChildCount());
    }
}
