package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;

@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest extends AppTestBase {

    private static final int[] DIGITS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    /** Clicks the keys ("0".."9", "D" for delete) on the number pad under root. */
    public static void pad(AppDriver app, View root, String keys) throws Exception {
        for (char c : keys.toCharArray()) {
            root.findViewById(c == 'D' ? R.id.button_del : DIGITS[c - '0']).performClick();
            app.run(0.1);
        }
        app.run(1);
    }

    /** The window of the PIN dialog in front, or null when none shows. */
    public static View pinDialog(AppDriver app) {
        Fragment f = ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag(PinDialogFragment.TAG);
        return f == null || ((DialogFragment) f).getDialog() == null || !((DialogFragment) f).getDialog().isShowing()
                ? null : ((DialogFragment) f).getDialog().getWindow().getDecorView();
    }

    /** Opens settings from the menu and clicks the pane's button; a PIN, when given, goes into the PIN dialog. */
    static AppDriver openPane(String user, int button, String pin) throws Exception {
        AppDriver app = AppDriver.start(user, 5);
        app.openFromMenu("Settings");
        app.run(2);
        app.view(button).performClick();
        app.run(1);
        if (pin != null) {
            assertNotNull("PIN dialog", pinDialog(app));
            pad(app, pinDialog(app), pin);
        }
        return app;
    }

    @Test
    public void settingsShowTheUsersHeaderWithSubscriptionAndThePanes() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_device_information, null);
        String shown = app.texts();
        app.shot("settings-header");
        for (String s : new String[] {"Ana Ruiz", "ana@cotel.test", "Basic TV", "Change PIN", "Rating restrictions",
                "Time restrictions", "Languages", "Legal information", "Device type", "App version"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
    }

    @Test
    public void changingThePinChecksTheOldPinOnTheServiceAndSetsTheNewOne() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_change_pin, "9999");
        assertNotNull("a wrong PIN keeps the dialog", pinDialog(app));
        assertFalse(app.texts().contains("Enter a new 4-digit PIN"));
        pad(app, pinDialog(app), "DDDD1234");
        assertEquals(null, pinDialog(app));
        assertTrue(app.texts(), app.texts().contains("Enter a new 4-digit PIN"));
        for (String[] change : new String[][] {{"5678", "5678"}, {"5678", "1234"}}) {
            pad(app, app.current.getWindow().getDecorView(), change[1]);
            app.view(R.id.btn_confirm_pin).performClick();
            app.run(2);
            String last = AppDriver.backend().recorded("/sb/user/pin").toString();
            assertTrue(last, last.endsWith("PUT /sb/user/pin?mdwVer=3.0&aid=as_1.0&deviceType=STB {\"pin\":\"" + change[1] + "\"}]"));
            if (change[1].equals("5678")) {
                // back on the settings screen: change it back, confirming the new PIN first
                app.view(R.id.btn_change_pin).performClick();
                app.run(1);
                pad(app, pinDialog(app), change[0]);
            }
        }
    }

    @Test
    public void aFirstPinCreatedForTheRestrictionsStaysAfterTheNextLogin() throws Exception {
        // eva has no PIN yet: a restriction pane offers to create one
        AppDriver app = AppDriver.start("eva", 5);
        app.openFromMenu("Settings");
        app.run(2);
        assertTrue(app.texts(), app.texts().contains("Create PIN"));
        app.view(R.id.btn_set_rating_restrictions).performClick();
        app.run(1);
        assertTrue(app.texts(), app.texts().contains("Enter a new 4-digit PIN"));
        pad(app, app.current.getWindow().getDecorView(), "4321");
        app.view(R.id.btn_confirm_pin).performClick();
        app.run(2);

        app = AppDriver.start("eva", 5);
        app.openFromMenu("Settings");
        app.run(2);
        assertTrue(app.texts(), app.texts().contains("Change PIN") && !app.texts().contains("Create PIN"));
        app.view(R.id.btn_set_rating_restrictions).performClick();
        app.run(1);
        pad(app, pinDialog(app), "4321");
        assertTrue(app.texts(), app.texts().contains("+18"));
    }

    @Test
    public void ratingRestrictionsListTheServicesPgRatingsBehindThePin() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_set_rating_restrictions, "1234");
        String shown = app.texts();
        for (String s : new String[] {"+7", "+12", "+16", "+18"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
    }

    @Test
    public void aTimeWindowSetWithTheRemoteIsStoredShownAgainAndCleared() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_set_time_restrictions, "1234");
        assertEquals(R.id.start_time_hour_image, app.current.getCurrentFocus().getId());
        // up twice on the start hour, right twice to the end hour, down once (wraps): 02:00 to 23:00
        for (String k : new String[] {"DPAD_UP", "DPAD_UP", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN"}) {
            app.key(k, 0.2);
        }
        app.shot("settings-time-window");
        app.view(R.id.btn_device_information).performClick(); // leaving the pane stores the window
        app.run(1);
        assertEquals("02:00", com.util.AppPreferences.getTimeRestrictionsStartTime());
        assertEquals("23:00", com.util.AppPreferences.getTimeRestrictionsEndTime());
        app.view(R.id.btn_set_time_restrictions).performClick();
        app.run(1);
        pad(app, pinDialog(app), "1234");
        assertTrue(app.texts(), app.texts().contains("From\n02\n:\n00\nTo\n23\n:\n00\n"));
        for (String k : new String[] {"DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_UP"}) {
            app.key(k, 0.2);
        }
        app.view(R.id.btn_device_information).performClick();
        app.run(1);
        assertEquals(null, com.util.AppPreferences.getTimeRestrictionsStartTime());
        assertEquals(null, com.util.AppPreferences.getTimeRestrictionsEndTime());
    }

    @Test
    public void faqAndLegalInformationShowTheServicesTexts() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_faq, null);
        assertTrue(app.texts(), app.texts().contains("How do I rent a movie?"));
        app.view(R.id.legal_information_btn).performClick();
        app.run(1);
        assertTrue(app.texts(), app.texts().contains("Privacy policy"));
    }

    @Test
    public void choosingARatingStoresTheAgeLimitOnTheService() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_set_rating_restrictions, "1234");
        app.key("DPAD_RIGHT");
        String chosen = app.focused().trim();
        app.key("DPAD_CENTER");
        app.run(1);
        app.shot("settings-rating");
        java.util.List<backend.Backend.Recorded> patches = AppDriver.backend().recorded("/sb/user").stream()
                .filter(r -> r.method().equals("PATCH")).toList();
        assertFalse("no PATCH /sb/user", patches.isEmpty());
        String body = patches.get(patches.size() - 1).body();
        assertTrue(chosen + " vs " + body, body.contains("\"pgRatingAge\":" + chosen.replace("+", "")));
    }

    /** The resumed main screen once the app restarted it (Activity.recreate makes a new instance). */
    static android.app.Activity resumedMain() {
        for (android.app.Activity a : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
            if (a instanceof com.view.activities.MainActivity) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void choosingTheInterfaceLanguageStoresItAndRestartsTheMainScreenInIt() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_device_languages, null);
        assertEquals("ES", com.util.AppPreferences.getInterfaceLanguage()); // the code's default
        assertTrue(app.texts(), app.texts().contains("Interface language\nespañol"));
        android.app.Activity before = app.current;
        app.view(R.id.settings_item_interface_language).performClick();
        app.run(1);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("EN").performClick();
        app.run(3);
        app.current = resumedMain();
        assertNotNull("main screen", app.current);
        assertTrue("restarted", app.current != before);
        app.shot("settings-languages-en");
        String shown = app.texts();
        for (String s : new String[] {"English", "Spanish", "Languages"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        assertEquals("EN", com.util.AppPreferences.getInterfaceLanguage());
        String patch = AppDriver.backend().recorded("/sb/user/").toString();
        assertTrue(patch, patch.contains("PATCH /sb/user/1001") && patch.contains("\"language\":\"EN\""));
    }

    @Test
    public void pickingTheInterfaceLanguageAlreadyInForceKeepsTheDialogAndSendsNothing() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_device_languages, null);
        int sent = AppDriver.backend().recorded("/sb/user/").size();
        app.view(R.id.settings_item_interface_language).performClick();
        app.run(1);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewWithTag("ES").performClick();
        app.run(2);
        assertTrue(dialog.isShowing());
        assertTrue(resumedMain() == app.current);
        assertEquals(sent, AppDriver.backend().recorded("/sb/user/").size());
        assertEquals("ES", com.util.AppPreferences.getInterfaceLanguage());
    }

    @Test
    public void tutorialVideosPaneShowsTheServicesHelpVideosAndPlaysOne() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_tutorial_videos, null);
        app.run(1);
        String shown = app.texts();
        assertTrue(shown, shown.contains("Videos de ayuda") && shown.contains("How to use your remote"));
        View card = findText(app.current.getWindow().getDecorView(), "How to use your remote");
        while (!card.isFocusable()) {
            card = (View) card.getParent();
        }
        card.requestFocus();
        app.key("DPAD_CENTER");
        app.run(2);
        app.shot("settings-tutorial-playing");
        Fragment player = ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("VideoPlayerFragment");
        assertNotNull("player", player);
        assertFalse(AppDriver.backend().recorded("/sb/asset/109").isEmpty());
    }

    static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void logOutFromTheMenuClosesTheSessionAndShowsTheLoginForm() throws Exception {
        AppDriver app = AppDriver.start("ana", 5);
        app.openFromMenu("Log out");
        app.run(3);
        app.shot("logout-login-form");
        assertEquals(com.view.activities.LoginActivity.class, app.current.getClass());
        assertTrue(app.texts(), app.texts().contains("Sign in with e-mail"));
        assertEquals(1, AppDriver.backend().recorded("/sb/logout").size());
        assertEquals(null, com.util.AppPreferences.getAutoProvisionToken());
    }
}
