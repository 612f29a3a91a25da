/*
 * Walks the home and Movies dashboards by remote keys and checks what they show and which requests
 * reach the test backend. The tests cover carousels and their cards, details pages, series
 * episodes, renting with a PIN, premium titles, category filters, related titles, see-more grids,
 * the menu's dashboard carousel and partner banners. Helpers find fragments by tag and read dialog
 * texts and toasts. fromBottom and right navigate the home rows and are combined in openMovie.
 * Request counts are taken before an action, so only the requests it causes are compared.
 */
package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowseTest extends AppTestBase {

    static Fragment fragment(AppDriver app, String tag) {
        // Gives null when no fragment has the tag, which is how tests check that a dialog or
        // screen is gone.
        return ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Moves right along the focused row until the card or button shows the text. */
    static void right(AppDriver app, String text) throws Exception {
        // At most ten presses; the assertion after the loop reports the focused text if the wanted
        // card was never reached.
        for (int i = 0; i < 10 && !app.focused().contains(text); i++) {
            app.key("DPAD_RIGHT");
        }
        assertTrue(app.focused(), app.focused().contains(text));
    }

    @Test
    public void homeDashboardShowsTheServiceCarouselsAndTheirCards() throws Exception {
        // Counted before the start, because starting the app is what loads the home dashboard.
        int loads = AppDriver.backend().recorded("/sb/dashboard/2/elements").size();
        AppDriver app = AppDriver.start("ana", 5);
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("En directo"), 5));
        assertTrue(AppDriver.backend().recorded("/sb/dashboard/2/elements").size() > loads);
        // Three rows up from the banners is the Movies row.
        fromBottom(app, 3);
        app.shot("browse-home");
        String shown = app.texts();
        // the Movies carousel and the Series one below it, each with its cards
        assertTrue(shown, shown.startsWith("Peliculas\n") && shown.contains("\nSeries\nLife and trouble in a fishing town.\n"));
        assertTrue(app.focused(), app.focused().contains("A harbour pilot finds a ship that should not exist."));
    }

    static String dialogTexts(AppDriver app, String tag) {
        // The fragment must be a DialogFragment with its dialog showing; its window's texts are
        // read.
        return AppDriver.texts(((androidx.fragment.app.DialogFragment) fragment(app, tag)).getDialog().getWindow().getDecorView());
    }

    @Test
    public void openingATitleShowsItsDetailsActionsAndTheLongDescription() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        // Opens the focused title of the Movies row, whose details start with its title.
        fromBottom(app, 3);
        app.key("DPAD_CENTER");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().startsWith("Puerto nocturno\n"), 5));
        app.shot("browse-details");
        String shown = app.texts();
        for (String part : new String[] {"A harbour pilot finds a ship that should not exist.", "Play"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        app.press("Details");
        assertTrue(AppDriver.dialogTexts(), app.runUntil(() -> fragment(app, MediaDetailsDialogFragment.TAG) != null
                && AppDriver.dialogTexts().contains("A harbour pilot finds a ship that should not exist."), 3));
    }

    @Test
    public void aSeriesOpensItsEpisodesBySeason() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        // Counted after the start, so the last assertion proves that opening the episodes loaded
        // the series exactly once.
        int loads = AppDriver.backend().recorded("/sb/tvSeries/201").size();
        // Two rows up from the banners is the Series row.
        fromBottom(app, 2);
        app.key("DPAD_CENTER");
        assertTrue(app.focused(), app.runUntil(() -> app.focused().equals("Episodes\n"), 5));
        app.key("DPAD_CENTER");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains(" Episode 3"), 5));
        app.shot("browse-episodes");
        String shown = app.texts();
        for (String part : new String[] {"Harbour Lights", "Season 1", "Season 2", " Episode 1"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        assertEquals(loads + 1, AppDriver.backend().recorded("/sb/tvSeries/201").size());
    }

    /** Moves to the home's last row (the partner banners), then up the given rows: 1 all titles, 3 movies. */
    static void fromBottom(AppDriver app, int up) throws Exception {
        // Ten presses down are expected to reach the last row; from there, `up` counts rows back:
        // 0 stays on the banners, 1 is all titles, 2 is series and 3 is movies.
        for (int i = 0; i < 10; i++) {
            app.key("DPAD_DOWN", 0.5);
        }
        for (int i = 0; i < up; i++) {
            app.key("DPAD_UP");
        }
    }

    /** Opens the details page of the Movies row's title that shows the text. */
    static void openMovie(AppDriver app, String text) throws Exception {
        fromBottom(app, 3);
        right(app, text);
        app.key("DPAD_CENTER");
    }

    static String toast() {
        // Reads the title view of the toast's custom view; callers wait for a toast before calling
        // this.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dialogTitle)).getText().toString();
    }

    @Test
    public void rentingATitleAsksForThePinAndShowsTheUnpaidAnswer() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        openMovie(app, "Miners");
        // The focused button is the rental action, with its text "Rent Rent 48 h".
        assertTrue(app.focused(), app.runUntil(() -> app.focused().equals("Rent Rent 48 h\n"), 5));
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> fragment(app, PinDialogFragment.TAG) != null, 3));
        String dialog = dialogTexts(app, PinDialogFragment.TAG);
        assertTrue(dialog, dialog.contains("Enter your PIN to confirm the rental"));

        // Counted before the wrong PIN; it must stay the same, because a wrong PIN sends no
        // purchase and keeps the dialog open.
        int purchases = AppDriver.backend().recorded("/sb/customer/purchase").size();
        app.text("9999");
        assertTrue(app.runUntil(() -> ShadowToast.getLatestToast() != null && toast().equals("Wrong PIN. Please try again."), 3));
        assertNotNull(fragment(app, PinDialogFragment.TAG));
        assertEquals(purchases, AppDriver.backend().recorded("/sb/customer/purchase").size());

        // Four presses on delete clear the four wrong digits from the dialog's window before the
        // right PIN is typed.
        View delete = app.front().getDecorView().findViewById(R.id.button_del);
        for (int i = 0; i < 4; i++) {
            app.press(delete);
        }
        app.text("1234");
        // The right PIN sends the purchase, and the backend's unpaid answer comes back as the
        // "Service is temporarily unavailable." toast.
        assertTrue(app.runUntil(() -> AppDriver.backend().recorded("/sb/customer/purchase").size() > purchases
                && toast().startsWith("Service is temporarily unavailable."), 5));
        app.shot("browse-rent");
        assertNull(fragment(app, PinDialogFragment.TAG));
        // The purchase names only the rented asset, id 105.
        assertEquals("{\"vodAssets\":[{\"id\":105}]}", AppDriver.backend().recorded("/sb/customer/purchase").get(purchases).body());
        assertEquals("Rent Rent 48 h\n", app.focused());
    }

    @Test
    public void aPaidRentalWithTheRightPinOpensThePlayer() throws Exception {
        // the PG18 title asks ana (age limit 18) for the PIN before its details, then again to rent
        AppDriver app = AppDriver.start("ana", 5);
        // Makes the backend answer purchases as paid; the finally block turns this off again for
        // later tests.
        AppDriver.backend().setPaid(true);
        int purchases = AppDriver.backend().recorded("/sb/customer/purchase").size();
        try {
            openMovie(app, "A detective reopens");
            assertTrue(app.runUntil(() -> fragment(app, PinDialogFragment.TAG) != null, 3));
            app.text("1234");
            assertTrue(app.focused(), app.runUntil(() -> app.focused().equals("Rent Rent 48 h\n"), 5));
            app.key("DPAD_CENTER");
            assertTrue(app.runUntil(() -> fragment(app, PinDialogFragment.TAG) != null, 3));
            app.text("1234");
            assertTrue(app.runUntil(() -> fragment(app, "VideoPlayerFragment") != null, 5));
            // Exactly one purchase is sent, even though the PIN is asked twice.
            assertEquals(purchases + 1, AppDriver.backend().recorded("/sb/customer/purchase").size());
        } finally {
            AppDriver.backend().setPaid(false);
        }
        app.key("BACK"); // controls up: back only hides them
        app.key("BACK"); // controls hidden: back stops playback and leaves the player
        assertTrue(app.runUntil(() -> fragment(app, "VideoPlayerFragment") == null, 3));
        assertTrue(app.focused(), app.runUntil(() -> app.focused().equals("Play\n"), 3));
    }

    /** The premium icon of the card that has the focus. */
    static View premiumIcon(AppDriver app) {
        // Looks up the premium icon inside whichever card holds the focus in the main window.
        return app.current.getWindow().getDecorView().findFocus().findViewById(R.id.premium_icon);
    }

    @Test
    public void aTitleOutsideTheUsersPackagesShowsThePremiumIconAndThePremiumDialog() throws Exception {
        // eva's packages lack the one of the series Harbour Lights, not the one of Kitchen Wars beside it
        AppDriver app = AppDriver.start("eva", 5);
        fromBottom(app, 2);
        // The card beside the series lies within this user's packages, so it has no premium icon.
        right(app, "Cooks compete in a tiny kitchen.");
        assertEquals(View.GONE, premiumIcon(app).getVisibility());
        app.key("DPAD_LEFT");
        assertTrue(app.focused(), app.focused().contains("Life and trouble in a fishing town."));
        assertEquals(View.VISIBLE, premiumIcon(app).getVisibility());
        // Opening the title outside the packages shows the premium dialog instead of the details
        // screen.
        app.key("DPAD_CENTER");
        assertTrue(AppDriver.dialogTexts(), app.runUntil(() -> AppDriver.dialogTexts().contains("Premium content"), 3));
        app.shot("browse-premium");
        assertNull(fragment(app, "DetailsFragment"));
    }

    @Test
    public void aFilterOnTheMoviesDashboardLeavesTheTitlesOfItsCategory() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        // Counted after the start; index loads + 1 is the second load of the Movies dashboard, the
        // one made after the Comedy filter is picked.
        int loads = AppDriver.backend().recorded("/sb/dashboard/3/elements").size();
        app.openFromMenu("Movies");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("A courier races across the city before midnight."), 3));
        app.press("Comedy");
        assertTrue(app.texts(), app.runUntil(() -> !app.texts().contains("A courier races across the city before midnight."), 3));
        String shown = app.texts();
        // Only titles of the picked category stay, and the last request must carry that category's
        // id.
        assertTrue(shown, shown.contains("Comedia\nA sitcom writer lives inside her own show.") && shown.contains("Stallholders compete for the best pitch."));
        assertTrue(AppDriver.backend().recorded("/sb/dashboard/3/elements").get(loads + 1).query().contains("categoryIds=503"));
    }

    @Test
    public void theDetailsPageShowsRelatedTitlesThatOpenTheirOwnDetails() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        openMovie(app, "Miners");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Related\nA harbour pilot finds a ship that should not exist."), 5));
        app.shot("browse-related");
        app.key("DPAD_DOWN");
        right(app, "Three generations restore a garden.");
        app.key("DPAD_CENTER");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().startsWith("El jardin tranquilo\n"), 5));
        // The back stack holds two entries: the first title's details and the related title's
        // details.
        assertEquals(2, ((FragmentActivity) app.current).getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void seeMoreOpensTheCarouselsGridAndPagesThroughIt() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        int pages = AppDriver.backend().recorded("/sb/carousel/27").size();
        fromBottom(app, 1);
        assertTrue(app.texts(), app.texts().contains("Todos los titulos"));
        // 20 cards, then the "see more" tile the app adds to a row of 20
        for (int i = 0; i < 20; i++) {
            app.key("DPAD_RIGHT", 0.2);
        }
        app.key("DPAD_CENTER");
        assertTrue(app.runUntil(() -> fragment(app, "VerticalGridFragment") instanceof VerticalGridFragment, 3));
        // the grid asks for the next page of 20 at once: the 7 titles after the row's 20
        RecyclerView grid = (RecyclerView) app.current.getWindow().getDecorView().findFocus().getParent();
        // 27 items are the first page of 20 plus the 7 titles of the page that follows.
        assertTrue(app.runUntil(() -> grid.getAdapter().getItemCount() == 27, 5));
        assertEquals(pages + 1, AppDriver.backend().recorded("/sb/carousel/27").size());
        // The only grid request asks for page 1 with a size of 20.
        assertTrue(AppDriver.backend().recorded("/sb/carousel/27").get(pages).query().contains("page=1&size=20"));
        for (int i = 0; i < 12; i++) {
            // Twelve presses down reach the grid's last card.
            app.key("DPAD_DOWN", 0.3);
        }
        app.shot("browse-grid");
        assertEquals("Puppies in orbit.\nALL\nAnimation\n", app.focused());
        // a page shorter than 20 ends the paging
        assertEquals(pages + 1, AppDriver.backend().recorded("/sb/carousel/27").size());
    }

    @Test
    public void aDashboardsMenuBelowTheTopBarMovesAlongItsCarouselAndOpensATitleOrItsGrids() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        app.menu("Movies");
        app.key("DPAD_DOWN"); // the Movies dashboard's first carousel, below the bar
        // front() is the menu's window here, and its first carousel must lead its texts.
        assertTrue(app.texts(app.front()), app.texts(app.front()).startsWith("Como usar el mando\n"));
        app.key("DPAD_RIGHT"); // the focus comes to the row
        // Steps left, at most five times, to the carousel's first card.
        for (int i = 0; i < 5 && !app.focused().startsWith("Como usar el mando\n"); i++) {
            app.key("DPAD_LEFT");
        }
        app.key("DPAD_RIGHT");
        // The first line of the focused card's text is its title.
        String title = app.focused().split("\n")[0];
        assertEquals("Mercado de domingo", title);
        app.key("DPAD_CENTER");
        assertTrue(app.fragmentTag(), app.runUntil(() -> "DetailsFragment".equals(app.fragmentTag()), 5));
        // The front window is the activity's own window again, so the menu has closed.
        assertEquals(app.current.getWindow(), app.front()); // the menu is closed
        assertTrue(app.texts(), app.runUntil(() -> app.texts().startsWith(title + "\n"), 5));

        // the menu's carousel shows its first 10 titles, then a card to see them all, then its own see-more
        for (String grid : new String[] {"MovieListFragment", "VerticalGridFragment"}) {
            // For each target, the menu is reopened and moved right to the see-more tile. The tile
            // opens MovieListFragment, while one step left, to the card before it, opens
            // VerticalGridFragment.
            app.menu("Movies");
            app.key("DPAD_DOWN");
            for (int i = 0; i < 14 && !app.focused().equals("See more\n"); i++) {
                app.key("DPAD_RIGHT", 0.2);
            }
            if (grid.equals("VerticalGridFragment")) {
                app.key("DPAD_LEFT"); // the card
            }
            app.key("DPAD_CENTER");
            assertTrue(app.fragmentTag(), app.runUntil(() -> grid.equals(app.fragmentTag()), 5));
            // the carousel's titles, shown by name or by the description of the focused one
            String shown = grid.equals("MovieListFragment") ? "Mercado de domingo" : "A short guide to the remote";
            assertTrue(grid + app.texts(), app.runUntil(() -> app.texts().contains(shown), 5));
        }
    }

    @Test
    public void aPartnerBannerOpensTheNamedAppOrItsStorePage() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        fromBottom(app, 0);
        // With the partner's app not installed, the banner opens a view intent with the app's
        // store page.
        app.key("DPAD_CENTER", 0);
        Intent started = shadowOf(app.current.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cotel.music", started.getDataString());

        // Registers a leanback launcher activity for the partner's package, so the second press
        // starts that activity directly, with FLAG_ACTIVITY_NEW_TASK set.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setClassName("com.cotel.music", "com.cotel.music.Main");
        shadowOf(app.current.getPackageManager()).addActivityIfNotPresent(launcher.getComponent());
        shadowOf(app.current.getPackageManager()).addIntentFilterForActivity(launcher.getComponent(), filter());
        app.key("DPAD_CENTER", 0);
        started = shadowOf(app.current.getApplication()).getNextStartedActivity();
        assertEquals(launcher.getComponent(), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static IntentFilter filter() {
        // The filter matches the launcher intent above, with ACTION_MAIN and the leanback launcher
        // category, so the package manager can resolve it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        return filter;
    }
}
