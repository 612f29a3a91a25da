/*
 * Starts the app in different login states and checks where start-up leads. A stored token opens
 * the main screen, while no token opens the login form, which refuses bad input. A user flagged
 * for a new password must set one, and an unreachable backend shows no connection until it
 * answers. Other tests cover the top menu bar and logging out to log in as another user. The name
 * passed to AppDriver.start chooses the account, and "none" leads to the login form. logIn is the
 * remote-driven form helper the login tests share. Request counts are taken before an action and
 * compared after it.
 */
package com.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;
import com.util.AppPreferences;
import com.valvitor.presentation.fragments.EpgTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartUpTest extends AppTestBase {

    @Test
    public void storedTokenLogsInToTheMainScreenWithItsMenuAndHomeCarousels() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        // Start-up is done once the main activity is shown and its home lists channel 1 under "En
        // directo".
        assertTrue(app.texts(), app.runUntil(() -> app.current instanceof MainActivity && app.texts().contains("En directo\n1  Cotel News"), 5));
    }

    /** Types into the login form's two fields on the on-screen keyboard and sends the form with its Next key, by the remote. */
    static void logIn(AppDriver app, String email, String password) throws Exception {
        // Next is pressed once after each field and once more to send the form, three presses in
        // all.
        app.type(email);
        app.press(app.view(R.id.button_next));
        app.type(password);
        app.press(app.view(R.id.button_next));
        app.press(app.view(R.id.button_next));
    }

    @Test
    public void withoutTokenTheLoginFormLogsInAndRefusesWrongOrEmptyInput() throws Exception {
        AppDriver app = AppDriver.start("none", 3);
        assertEquals(LoginActivity.class, app.current.getClass());
        int logins = AppDriver.backend().recorded("/sb/login").size();

        // An empty password is refused on the form itself: its message shows, the login activity
        // stays and no login request is sent.
        logIn(app, "ana@cotel.test", "");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("The password is too short"), 5));
        assertEquals(LoginActivity.class, app.current.getClass());
        assertEquals(logins, AppDriver.backend().recorded("/sb/login").size());

        // Prev goes back to the password field, so only the password is typed again and sent with
        // the two Next presses.
        app.press(app.view(R.id.button_prev));
        app.type("wrong1");
        app.press(app.view(R.id.button_next));
        app.press(app.view(R.id.button_next));
        assertTrue(app.runUntil(() -> AppDriver.dialogTexts().contains("Please enter a valid e-mail address"), 5));
        app.shot("login-wrong-password");
        // This time exactly one login request reaches the backend, and the app still stays on the
        // login form.
        assertEquals(logins + 1, AppDriver.backend().recorded("/sb/login").size());
        assertEquals(LoginActivity.class, app.current.getClass());
    }

    @Test
    public void downFromTheEmailRowOfTheLoginFormGoesToThePasswordRow() throws Exception {
        AppDriver app = AppDriver.start("none", 3);
        app.press(app.view(R.id.sing_in_button));
        // After the sign-in button, the email row has the focus, and Down must put it inside the
        // password row.
        assertTrue(app.view(R.id.layout_email).isFocused());
        app.key("DPAD_DOWN");
        assertTrue(String.valueOf(app.current.getCurrentFocus()), ((View) app.view(R.id.layout_password)).hasFocus());
    }

    @Test
    public void backOnTheOperatorsRowOfTheLoginFormAsksToCloseTheAppAndExitCloses() throws Exception {
        AppDriver app = AppDriver.start("none", 3);
        // From the device code button, Up reaches the operators row, where BACK asks whether to
        // close the app.
        app.moveTo(app.view(R.id.get_device_code_button));
        app.key("DPAD_UP");
        assertTrue(app.view(R.id.layoutOperators).isFocused());
        app.key("BACK");
        assertTrue(app.runUntil(() -> AppDriver.dialogTexts().contains("Do you want to close the application?"), 5));
        app.press("Exit");
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void userFlaggedToChangePasswordSetsANewOneThatThenLogsIn() throws Exception {
        // Counted before the start, because the start itself leads to the password change.
        int changes = AppDriver.backend().recorded("/sb/user/password").size();
        AppDriver app = AppDriver.start("new", 5);
        assertEquals(ShouldChangePasswordActivity.class, app.current.getClass());
        // The form takes the current password first, then the new one twice.
        app.type("temp123");
        app.press(app.view(R.id.button_next));
        app.type("fresh123");
        app.press(app.view(R.id.button_next));
        app.type("fresh123");
        app.press(app.view(R.id.continue_button));
        assertTrue(app.runUntil(() -> AppDriver.dialogTexts().contains("Your password has been changed."), 5));
        app.shot("change-password-done");
        // The request at index `changes` is the first password change of this test, and it must
        // carry the new password.
        assertTrue(AppDriver.backend().recorded("/sb/user/password").get(changes).body().contains("fresh123"));
        // button3 is an AlertDialog's neutral button, and pressing it closes the confirmation and
        // moves on to the main screen.
        app.press(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));
        assertTrue(app.runUntil(() -> app.current instanceof MainActivity, 10));

        // Clears the stored token, so the second start lands on the login form and has to log in
        // with the new password.
        AppPreferences.setAutoProvisionToken(null);
        AppDriver again = AppDriver.start("none", 3);
        logIn(again, "new@cotel.test", "fresh123");
        assertTrue(again.runUntil(() -> again.current instanceof MainActivity, 10));
    }

    @Test
    public void unreachableServiceShowsNoConnectionUntilItAnswers() throws Exception {
        AppDriver.backendDown();
        AppDriver app;
        try {
            app = AppDriver.start("ana", 2);
            assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("No network connection"), 5));
            assertEquals(SplashScreenActivity.class, app.current.getClass());
            app.shot("no-connection");
        } finally {
            AppDriver.backendUp();
        }
        // Once the backend answers, the app leaves the splash screen without another key press;
        // the dashboard request shows that loading went on.
        assertTrue(app.runUntil(() -> app.current instanceof MainActivity, 10));
        assertFalse(AppDriver.backend().recorded("/sb/dashboard/").isEmpty());
    }

    @Test
    public void theTopBarListsTheServiceDashboardsOpensThemAndHides() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        View bar = app.view(R.id.drawer_layout);
        assertFalse(bar.isShown()); // the home screen has the whole window
        app.key("MENU");
        assertTrue(bar.isShown());
        assertEquals("Home\n", app.focused()); // the entry of the screen shown
        java.util.List<String> entries = new java.util.ArrayList<>();
        // Moving right on the last entry leaves the focus where it is, so a repeated text ends the
        // loop. With entries Home and Movies, the list becomes "Home\n", "Movies\n", which joins
        // to "Home,Movies," and is compared with the MENU names joined the same way.
        while (!entries.contains(app.focused())) { // along the bar to its end
            entries.add(app.focused());
            app.key("DPAD_RIGHT", 0.2);
        }
        assertEquals(String.join(",", AppDriver.MENU) + ",", String.join("", entries).replace('\n', ','));
        // Reopening the bar focuses the entry of the screen shown, which is still Home here and
        // Movies after it is opened below.
        app.key("MENU");
        assertEquals("Home\n", app.focused());
        app.key("DPAD_RIGHT");
        assertEquals("Movies\n", app.focused());
        app.key("DPAD_CENTER");
        assertTrue(app.texts(), app.runUntil(() -> "TutorialVideoListFragment".equals(app.fragmentTag()) && app.texts().contains("Novedades"), 5));
        app.shot("menu-movies");
        assertFalse(bar.isShown());
        app.key("MENU");
        assertEquals("Movies\n", app.focused());
        // Left from Movies and center go back to Home, whose "En directo" row must show again.
        app.key("DPAD_LEFT");
        app.key("DPAD_CENTER");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("En directo"), 5));
    }

    @Test
    public void loggingOutFromTheMenuAndInAsAnotherUserShowsThatUsersGuideWatchlistAndSettings() throws Exception {
        // ana's favourite channels (1 and 3), watchlist and settings, as the stand-in has them
        AppDriver app = AppDriver.start("ana", 5);
        app.openFromMenu("Live TV");
        // EpgTest.rows reads the guide's rows, and channel 1 among them means the guide has
        // loaded.
        assertTrue(app.runUntil(() -> EpgTest.rows(app).contains(1), 10));
        app.key("BACK");
        app.press("My favourites");
        assertTrue(EpgTest.rows(app).toString(), app.runUntil(() -> EpgTest.rows(app).equals(List.of(1, 3)), 10));
        app.openFromMenu("My watchlist");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("A harbour pilot finds a ship that should not exist."), 5));
        app.openFromMenu("Settings");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Ana Ruiz\nana@cotel.test\n"), 5));

        // Counted before logging out, so the assertions below see exactly one new logout request.
        int logouts = AppDriver.backend().recorded("/sb/logout").size();
        int logins = AppDriver.backend().recorded("/sb/login").size();
        app.openFromMenu("Log out");
        // The login form is ready once its operators spinner has both of its entries.
        assertTrue(app.runUntil(() -> app.current instanceof LoginActivity && app.view(R.id.operatorsSpinner) != null
                && ((android.widget.Spinner) app.view(R.id.operatorsSpinner)).getCount() == 2, 10));
        app.shot("logout-login-form");
        assertEquals(logouts + 1, AppDriver.backend().recorded("/sb/logout").size());
        // Logging out clears the stored token, so a new start would also land on the login form.
        assertEquals(null, AppPreferences.getAutoProvisionToken());
        // the form offers the service's operators, the first chosen
        android.widget.Spinner operators = app.view(R.id.operatorsSpinner);
        assertEquals(List.of("Cotel TV", "Cotel Portugal"), List.of(operators.getSelectedItem().toString(), operators.getItemAtPosition(1).toString()));

        logIn(app, "ben@cotel.test", "secret2");
        // the home screen has loaded once a card has the focus
        assertTrue(app.runUntil(() -> app.current instanceof MainActivity && app.current.getCurrentFocus() instanceof androidx.leanback.widget.BaseCardView, 10));
        app.shot("login-done");
        backend.Backend.Recorded login = AppDriver.backend().recorded("/sb/login").get(logins);
        // The login for the second user must use the first operator (tenantId=1) and carry the
        // URL-encoded e-mail in its body.
        assertTrue(login.toString(), login.query().contains("tenantId=1") && login.body().contains("ben%40cotel.test"));
        // ben's guide: all channels, Movies Max (PG 12) locked for his age limit of 12, and no favourites
        app.openFromMenu("Live TV");
        assertTrue(EpgTest.rows(app).toString(), app.runUntil(() -> EpgTest.rows(app).equals(List.of(1, 2, 3, 4, 5)), 10));
        app.key("3");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("3 Movies Max") && app.texts().contains("This channel is locked"), 10));
        app.key("BACK");
        app.press("My favourites");
        assertTrue(app.runUntil(() -> AppDriver.dialogTexts().contains("You have no favourite channels yet."), 5));
        // Center closes the no-favourites dialog before the menu is used again.
        app.key("DPAD_CENTER");
        app.openFromMenu("My watchlist");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Your watchlist is empty."), 5));
        app.openFromMenu("Settings");
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Ben Moss\nben@cotel.test\n"), 5));
    }
}
