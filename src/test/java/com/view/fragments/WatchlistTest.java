package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;

@LazyApplication(LazyApplication.LazyLoad.ON)
public class WatchlistTest extends AppTestBase {

    private static String focusedText(AppDriver app) {
        View focused = app.current.getWindow().getDecorView().findFocus();
        return focused instanceof android.widget.TextView ? ((android.widget.TextView) focused).getText().toString() : String.valueOf(focused);
    }

    /** The requests of one method to paths starting with the prefix, as "METHOD path body". */
    static String calls(String method, String prefix) {
        return AppDriver.backend().recorded(prefix).stream().filter(r -> r.method().equals(method))
                .map(r -> r.method() + " " + r.path() + (r.body().isEmpty() ? "" : " " + r.body())).toList().toString();
    }

    @Test
    public void aTitleAddedOnItsDetailsPageShowsInTheWatchlistAndIsRemovedThere() throws Exception {
        AppDriver app = SearchTest.openFirstResult("ana", "lan");
        app.run(2);
        app.key("DPAD_RIGHT");
        app.key("DPAD_CENTER");
        app.run(1);
        assertEquals("[POST /sb/asset/favorites {\"vodAssetId\":\"102\"}]", calls("POST", "/sb/asset/favorites"));
        assertTrue(app.texts(), app.texts().contains("Remove from my list"));

        app.openFromMenu("My watchlist");
        app.run(2);
        app.shot("watchlist-added");
        String shown = app.texts();
        assertTrue(shown, shown.contains("A harbour pilot finds a ship that should not exist."));
        assertTrue(shown, shown.contains("A courier races across the city before midnight."));

        app.key("DPAD_RIGHT");
        app.key("DPAD_DOWN");
        assertEquals("Delete", focusedText(app));
        app.key("DPAD_CENTER");
        app.run(1);
        app.shot("watchlist-removed");
        assertEquals("[DELETE /sb/asset/favorites/102]", calls("DELETE", "/sb/asset/favorites"));
        shown = app.texts();
        assertFalse(shown, shown.contains("A courier races across the city before midnight."));
        assertTrue(shown, shown.contains("A harbour pilot finds a ship that should not exist."));
    }

    @Test
    public void anEmptyWatchlistShowsItsEmptyState() throws Exception {
        AppDriver app = AppDriver.start("ben", 5);
        app.openFromMenu("My watchlist");
        app.run(1);
        app.shot("watchlist-empty");
        assertTrue(app.texts(), app.texts().contains("Your watchlist is empty."));
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) app.view(R.id.recycler_view)).getChildCount());
    }
}
