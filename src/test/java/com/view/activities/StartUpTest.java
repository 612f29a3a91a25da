package com.view.activities;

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
public class StartUpTest extends AppTestBase {

    @Test
    public void storedTokenLogsInToTheMainScreenWithItsMenuAndHomeCarousels() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        assertEquals(MainActivity.class, app.current.getClass());
        String shown = app.texts();
        assertTrue(shown, shown.contains("En directo\n1  Cotel News"));
    }

    /** Types into the login form's two fields on the on-screen keyboard and sends the form (Next on the last field). */
    static void logIn(AppDriver app, String email, String password) throws Exception {
        app.type(email);
        app.view(R.id.button_next).performClick();
        app.type(password);
        app.view(R.id.button_next).performClick();
        app.view(R.id.button_next).performClick();
        app.run(4);
    }

    @Test
    public void withoutTokenTheLoginFormLogsInAndRefusesWrongOrEmptyInput() throws Exception {
        AppDriver app = AppDriver.start("none", 3);
        assertEquals(LoginActivity.class, app.current.getClass());
        int logins = AppDriver.backend().recorded("/sb/login").size();

        logIn(app, "ana@cotel.test", "");
        assertEquals(LoginActivity.class, app.current.getClass());
        assertTrue(app.texts(), app.texts().contains("The password is too short"));
        assertEquals(logins, AppDriver.backend().recorded("/sb/login").size());

        app.view(R.id.button_prev).performClick();
        app.type("wrong1");
        app.view(R.id.button_next).performClick();
        app.view(R.id.button_next).performClick();
        app.run(3);
        assertEquals(logins + 1, AppDriver.backend().recorded("/sb/login").size());
        assertEquals(LoginActivity.class, app.current.getClass());
        app.shot("login-wrong-password");
        assertTrue(AppDriver.dialogTexts(), AppDriver.dialogTexts().contains("Please enter a valid e-mail address"));
    }

    @Test
    public void loginFormWithEmailAndPasswordReachesTheMainScreen() throws Exception {
        AppDriver app = AppDriver.start("none", 3);
        app.shot("login-form");
        android.widget.Spinner operators = app.view(R.id.operatorsSpinner);
        assertEquals(2, operators.getCount());
        assertEquals("Cotel TV", operators.getSelectedItem().toString());
        assertEquals("Cotel Portugal", operators.getItemAtPosition(1).toString());
        logIn(app, "ben@cotel.test", "secret2");
        app.shot("login-done");
        assertEquals(MainActivity.class, app.current.getClass());
        assertTrue(AppDriver.backend().recorded("/sb/login").get(AppDriver.backend().recorded("/sb/login").size() - 1).toString().contains("tenantId=1"));
        assertTrue(AppDriver.backend().recorded("/sb/login").get(AppDriver.backend().recorded("/sb/login").size() - 1).body().contains("ben%40cotel.test"));
        assertTrue(app.texts(), app.texts().contains("En directo\n1  Cotel News"));
    }

    @Test
    public void userFlaggedToChangePasswordSetsANewOneThatThenLogsIn() throws Exception {
        AppDriver app = AppDriver.start("new", 5);
        assertEquals(ShouldChangePasswordActivity.class, app.current.getClass());
        app.type("temp123");
        app.view(R.id.button_next).performClick();
        app.type("fresh123");
        app.view(R.id.button_next).performClick();
        app.type("fresh123");
        app.view(R.id.continue_button).performClick();
        app.run(2);
        app.shot("change-password-done");
        assertTrue(AppDriver.dialogTexts(), AppDriver.dialogTexts().contains("Your password has been changed."));
        assertTrue(AppDriver.backend().recorded("/sb/user/password").get(0).body().contains("fresh123"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button3).performClick();
        app.run(4);
        assertEquals(MainActivity.class, app.current.getClass());

        com.util.AppPreferences.setAutoProvisionToken(null);
        app = AppDriver.start("none", 3);
        logIn(app, "new@cotel.test", "fresh123");
        assertEquals(MainActivity.class, app.current.getClass());
    }

    @Test
    public void unreachableServiceShowsNoConnectionUntilItAnswers() throws Exception {
        AppDriver.backendDown();
        AppDriver app;
        try {
            app = AppDriver.start("ana", 2);
            assertEquals(SplashScreenActivity.class, app.current.getClass());
            assertTrue(app.texts(), app.texts().contains("No network connection"));
            app.shot("no-connection");
        } finally {
            AppDriver.backendUp();
        }
        app.run(5);
        assertEquals(MainActivity.class, app.current.getClass());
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
        while (!entries.contains(app.focused())) { // along the bar to its end
            entries.add(app.focused());
            app.key("DPAD_RIGHT", 0.2);
        }
        assertEquals(String.join(",", AppDriver.MENU) + ",", String.join("", entries).replace('\n', ','));
        app.key("MENU");
        assertEquals("Home\n", app.focused());
        app.key("DPAD_RIGHT");
        assertEquals("Movies\n", app.focused());
        app.key("DPAD_CENTER");
        app.run(2);
        app.shot("menu-movies");
        assertFalse(bar.isShown());
        assertEquals("TutorialVideoListFragment", app.fragmentTag());
        assertTrue(app.texts(), app.texts().contains("Novedades"));
        app.key("MENU");
        assertEquals("Movies\n", app.focused());
        app.key("DPAD_LEFT");
        app.key("DPAD_CENTER");
        app.run(2);
        assertTrue(app.texts(), app.texts().contains("En directo"));
    }
}
