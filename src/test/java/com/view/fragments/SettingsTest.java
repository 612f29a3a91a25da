/*
 * Robolectric tests of the Settings screen. They cover changing and creating the parental PIN, the
 * restrictions' time window, the FAQ and legal panes, the interface language and the tutorial
 * videos. pad, pinDialog and openPane are the shared steps, with pad and pinDialog public for
 * other tests. sent lists the requests the backend recorded since a starting count, so a test can
 * compare exact method, path and body. Two tests undo what they change: the PIN goes back to 1234,
 * and the time window is cleared.
 */
package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;

@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest extends AppTestBase {

    /**
     * Indexed by digit value: DIGITS[7] is button_7, which pad reaches through c - '0'.
     */
    private static final int[] DIGITS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    /** Presses the keys ("0".."9", "D" for delete) of the number pad under root, moving to each with the remote's arrows. */
    public static void pad(AppDriver app, View root, String keys) throws Exception {
        for (char c : keys.toCharArray()) {
            // "D" presses delete. Any other non-digit character gives an index outside DIGITS ("a"
            // - "0" is 49) and throws ArrayIndexOutOfBoundsException.
            app.press(root.findViewById(c == 'D' ? R.id.button_del : DIGITS[c - '0']));
        }
        app.run(1);
    }

    /** The window of the PIN dialog in front, or null when none shows. */
    public static View pinDialog(AppDriver app) {
        Fragment f = ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag(PinDialogFragment.TAG);
        // Gives null while the fragment is missing, its dialog is not yet created, or the dialog
        // no longer shows, so callers can wait for it both to appear and to go. Otherwise the
        // decor view lets pad find the dialog's own number buttons.
        return f == null || ((DialogFragment) f).getDialog() == null || !((DialogFragment) f).getDialog().isShowing()
                ? null : ((DialogFragment) f).getDialog().getWindow().getDecorView();
    }

    /** Opens settings from the menu and moves to the pane's button with the remote and presses it; a PIN, when given, goes into the PIN dialog. */
    static AppDriver openPane(String user, int button, String pin) throws Exception {
        AppDriver app = AppDriver.start(user, 5);
        app.openFromMenu("Settings");
        // The pane's button exists only once the settings screen has been built.
        assertTrue(app.runUntil(() -> app.view(button) != null, 5));
        app.press(app.view(button));
        // A null PIN is for panes that open without the PIN dialog, such as the FAQ and languages
        // panes.
        if (pin != null) {
            assertTrue("PIN dialog", app.runUntil(() -> pinDialog(app) != null, 5));
            pad(app, pinDialog(app), pin);
        }
        return app;
    }

    /** The requests to paths under the prefix since the first `since` of them, as "METHOD path body". */
    private static List<String> sent(String prefix, int since) {
        List<backend.Backend.Recorded> all = AppDriver.backend().recorded(prefix);
        // Takes the list from since to its end, so since must not exceed the number recorded. trim
        // drops the trailing space left by an empty body: "GET /sb/user/pin " becomes "GET
        // /sb/user/pin".
        return all.subList(since, all.size()).stream().map(r -> (r.method() + " " + r.path() + " " + r.body()).trim()).toList();
    }

    @Test
    public void changingThePinChecksTheOldPinOnTheServiceAndSetsTheNewOne() throws Exception {
        // Counted before login. The prefix also matches /sb/user/pin/check, so both the PIN checks
        // and the PIN changes are counted.
        int before = AppDriver.backend().recorded("/sb/user/pin").size();
        AppDriver app = openPane("ana", R.id.btn_change_pin, "1234");
        // Runs two rounds: set 5678, then set 1234 again, so ana's PIN is once more the 1234 that
        // other tests type.
        for (String pin : new String[] {"5678", "1234"}) {
            if (pin.equals("1234")) {
                // change it back: the service now takes the new PIN as the old one
                app.press(app.view(R.id.btn_change_pin));
                assertTrue(app.runUntil(() -> pinDialog(app) != null, 5));
                pad(app, pinDialog(app), "5678");
            }
            assertTrue(app.runUntil(() -> pinDialog(app) == null && app.view(R.id.btn_confirm_pin) != null, 5));
            // The new PIN goes into the number pad of the settings screen itself, found from the
            // activity's decor view, not into a dialog.
            pad(app, app.current.getWindow().getDecorView(), pin);
            app.press(app.view(R.id.btn_confirm_pin));
            // Each round adds a check of the old PIN and a PUT of the new one: 2 requests after
            // the first round, 4 after the second.
            int requests = pin.equals("5678") ? 2 : 4;
            assertTrue(app.runUntil(() -> sent("/sb/user/pin", before).size() == requests, 5));
        }
        // The backend's /sb/user/pin/check compares the body's pin with the user's stored one. The
        // second check therefore sends 5678, the PIN the first PUT stored.
        assertEquals(List.of("POST /sb/user/pin/check {\"pin\":\"1234\"}", "PUT /sb/user/pin {\"pin\":\"5678\"}",
                "POST /sb/user/pin/check {\"pin\":\"5678\"}", "PUT /sb/user/pin {\"pin\":\"1234\"}"), sent("/sb/user/pin", before));
    }

    @Test
    public void deleteOnAFullNewPinRemovesTheFourthDigitSoItCanBeRetyped() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_change_pin, "1234");
        assertTrue(app.runUntil(() -> pinDialog(app) == null && app.view(R.id.btn_confirm_pin) != null, 5));
        View screen = app.current.getWindow().getDecorView();
        pad(app, screen, "5679D"); // a wrong fourth digit, then Del
        // After 5679 and delete, only three digits remain. The fourth star is hidden, and the
        // confirm button is gone until a fourth digit is typed.
        assertEquals(View.INVISIBLE, app.view(R.id.pin_star_4).getVisibility());
        assertEquals(View.GONE, app.view(R.id.btn_confirm_pin).getVisibility());
        pad(app, screen, "8");
        String shown = "";
        // Together, the four star views show the digits typed: 5, 6, 7 and the retyped 8.
        for (int id : new int[] {R.id.pin_star_1, R.id.pin_star_2, R.id.pin_star_3, R.id.pin_star_4}) {
            shown += ((android.widget.TextView) app.view(id)).getText();
        }
        assertEquals("5678", shown);
        assertEquals(View.VISIBLE, app.view(R.id.btn_confirm_pin).getVisibility());
    }

    @Test
    public void aFirstPinCreatedForTheRestrictionsStaysAfterTheNextLogin() throws Exception {
        // eva has no PIN yet: a restriction pane offers to create one
        AppDriver app = openPane("eva", R.id.btn_set_rating_restrictions, null);
        // For a user without a PIN, the pane opens with no PIN dialog, straight onto the PIN entry
        // and its confirm button.
        assertTrue(app.runUntil(() -> app.view(R.id.btn_confirm_pin) != null, 5));
        assertEquals("Create PIN", ((android.widget.TextView) app.view(R.id.btn_change_pin)).getText().toString());
        pad(app, app.current.getWindow().getDecorView(), "4321");
        // Counted after typing and before confirm, so any new /sb/user/pin request is the one
        // confirm sends.
        int puts = AppDriver.backend().recorded("/sb/user/pin").size();
        app.press(app.view(R.id.btn_confirm_pin));
        assertTrue(app.runUntil(() -> AppDriver.backend().recorded("/sb/user/pin").size() > puts, 5));

        // A new start logs eva in again. The dialog now takes 4321, and the PIN button reads
        // Change PIN because a PIN exists.
        AppDriver again = openPane("eva", R.id.btn_set_rating_restrictions, "4321");
        assertEquals("Change PIN", ((android.widget.TextView) again.view(R.id.btn_change_pin)).getText().toString());
        // Once the dialog is passed, the pane shows its rating choices, among them +18.
        assertTrue(again.texts(), again.runUntil(() -> pinDialog(again) == null && again.texts().contains("+18"), 5));
    }

    @Test
    public void aTimeWindowSetWithTheRemoteIsStoredShownAgainAndCleared() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_set_time_restrictions, "1234");
        // Waits until focus rests on the start hour, where the key sequence below begins.
        assertTrue(app.runUntil(() -> app.current.getCurrentFocus() != null && app.current.getCurrentFocus().getId() == R.id.start_time_hour_image, 5));
        // up twice on the start hour, right twice to the end hour, down once (wraps): 02:00 to 23:00
        for (String k : new String[] {"DPAD_UP", "DPAD_UP", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN"}) {
            app.key(k, 0.2);
        }
        app.shot("settings-time-window");
        // left from the end hour over the start minute and hour to the panes' buttons; leaving the pane stores the window
        for (String k : new String[] {"DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT"}) {
            app.key(k, 0.2);
        }
        // Pressing another pane's button leaves the time pane, and leaving stores the window in
        // AppPreferences.
        app.press(app.view(R.id.btn_device_information));
        assertTrue(app.runUntil(() -> "23:00".equals(com.util.AppPreferences.getTimeRestrictionsEndTime()), 5));
        assertEquals("02:00", com.util.AppPreferences.getTimeRestrictionsStartTime());
        app.press(app.view(R.id.btn_set_time_restrictions));
        assertTrue(app.runUntil(() -> pinDialog(app) != null, 5));
        pad(app, pinDialog(app), "1234");
        // Reopened with the PIN, the pane shows the stored window again, 02:00 to 23:00.
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("From\n02\n:\n00\nTo\n23\n:\n00\n"), 5));
        // Down twice takes the start hour from 02 back to 00, right twice reaches the end hour, up
        // once wraps 23 to 00, and left three times leaves for the panes' buttons. That gives
        // 00:00 to 00:00, after which both stored times read null.
        for (String k : new String[] {"DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_UP", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT"}) {
            app.key(k, 0.2);
        }
        app.press(app.view(R.id.btn_device_information));
        assertTrue(app.runUntil(() -> com.util.AppPreferences.getTimeRestrictionsEndTime() == null, 5));
        assertEquals(null, com.util.AppPreferences.getTimeRestrictionsStartTime());
    }

    @Test
    public void faqAndLegalInformationShowTheServicesTexts() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_faq, null);
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("How do I rent a movie?"), 5));
        app.key("DPAD_LEFT");
        app.press(app.view(R.id.legal_information_btn));
        // Counted before the press, so get(asked) below is the first dictionary search the privacy
        // policy causes.
        int asked = AppDriver.backend().recorded("/sb/public/dictionary/search").size();
        app.press("Privacy policy");
        // the pane asks the service for the tenant's privacy page (its address opens in a web view)
        assertTrue(app.runUntil(() -> AppDriver.backend().recorded("/sb/public/dictionary/search").size() > asked, 5));
        String query = AppDriver.backend().recorded("/sb/public/dictionary/search").get(asked).query();
        // The request names the dictionary entry PRIVACY_TENANT_ID_1 and tenant 1. The recorded
        // query is already URL-decoded by the backend.
        assertTrue(query, query.contains("f_name=PRIVACY_TENANT_ID_1") && query.contains("tenantId=1"));
    }

    @Test
    public void theFaqPaneShowsEachQuestionOnceAfterATitleOpenedOverItIsClosedWithBack() throws Exception {
        List<String> questions = List.of("How do I rent a movie?", "How do I record a programme?", "I forgot my PIN");
        AppDriver app = openPane("ana", R.id.btn_faq, null);
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("I forgot my PIN"), 5));
        // Counts whole lines equal to a question: 3 when each shows once. A list added again would
        // give 6.
        assertEquals(3, app.texts().lines().filter(questions::contains).count());
        // a title from the Movies menu below the top bar opens over settings; Back comes back to the FAQ pane
        app.menu("Movies");
        app.key("DPAD_DOWN");
        app.key("DPAD_RIGHT");
        app.key("DPAD_CENTER");
        assertTrue(app.fragmentTag(), app.runUntil(() -> "DetailsFragment".equals(app.fragmentTag()), 5));
        app.key("BACK", 2);
        assertTrue(app.texts(), app.runUntil(() -> app.view(R.id.btn_faq) != null && app.texts().contains("I forgot my PIN"), 5));
        // The same count after Back, so the FAQ pane shown again must not repeat its questions.
        assertEquals(app.texts(), 3, app.texts().lines().filter(questions::contains).count());
    }

    /** The resumed main screen once the app restarted it (Activity.recreate makes a new instance). */
    static android.app.Activity resumedMain() {
        for (android.app.Activity a : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
            // Activity.recreate destroys the old instance, so the MainActivity found among the
            // RESUMED activities is the new one. The result is null while none is resumed.
            if (a instanceof com.view.activities.MainActivity) {
                return a;
            }
        }
        return null;
    }

    /** Moves to the interface language's row with the remote, opens its dialog and picks the language there. */
    private static android.app.Dialog pickInterfaceLanguage(AppDriver app, String language) throws Exception {
        app.press(app.view(R.id.settings_item_interface_language));
        // Waits until any dialog shows text, then takes the most recent dialog Robolectric's
        // ShadowDialog saw.
        assertTrue(app.runUntil(() -> !AppDriver.dialogTexts().isEmpty(), 5));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Each language row is found by its tag, the language code such as "EN" or "ES". The
        // dialog is returned so the caller can check whether it stayed open.
        app.press(dialog.getWindow().getDecorView().findViewWithTag(language));
        return dialog;
    }

    @Test
    public void choosingTheInterfaceLanguageStoresItAndRestartsTheMainScreenInIt() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_device_languages, null);
        assertEquals("ES", com.util.AppPreferences.getInterfaceLanguage()); // the code's default
        // Counts the requests under /sb/user/ before the choice, so sent() returns only what the
        // choice causes.
        int patches = AppDriver.backend().recorded("/sb/user/").size();
        android.app.Activity before = app.current;
        pickInterfaceLanguage(app, "EN");
        // The restart counts once a resumed MainActivity exists and is not the instance from
        // before the choice.
        assertTrue("restarted", app.runUntil(() -> resumedMain() != null && resumedMain() != before, 5));
        // The driver is pointed at the new instance, since the old one no longer holds the screen.
        app.current = resumedMain();
        app.shot("settings-languages-en");
        // the pane shows the service's languages of the user in English now
        String shown = app.texts();
        assertTrue(shown, shown.contains("Audio language\nSpanish\n") && shown.contains("Interface language\nEnglish\n"));
        assertEquals("EN", com.util.AppPreferences.getInterfaceLanguage());
        String patch = sent("/sb/user/", patches).toString();
        // The choice is saved on the backend as a PATCH of user 1001 carrying language EN.
        assertTrue(patch, patch.contains("PATCH /sb/user/1001") && patch.contains("\"language\":\"EN\""));
    }

    @Test
    public void pickingTheInterfaceLanguageAlreadyInForceKeepsTheDialogAndSendsNothing() throws Exception {
        AppDriver app = openPane("ana", R.id.btn_device_languages, null);
        int sent = AppDriver.backend().recorded("/sb/user/").size();
        android.app.Dialog dialog = pickInterfaceLanguage(app, "ES");
        app.run(1);
        // Choosing the language already in force changes nothing. The dialog stays open, the main
        // screen is the same instance, no request under /sb/user/ is sent, and ES stays stored.
        assertTrue(dialog.isShowing());
        assertTrue(resumedMain() == app.current);
        assertEquals(sent, AppDriver.backend().recorded("/sb/user/").size());
        assertEquals("ES", com.util.AppPreferences.getInterfaceLanguage());
    }

    @Test
    public void tutorialVideosPaneShowsTheServicesHelpVideosAndPlaysOne() throws Exception {
        // Counts the requests for asset 109 before the pane opens; a higher count after the press
        // shows the player asked for that asset.
        int asked = AppDriver.backend().recorded("/sb/asset/109").size();
        AppDriver app = openPane("ana", R.id.btn_tutorial_videos, null);
        // "Videos de ayuda" is the pane's heading in Spanish, the interface language in force by
        // default.
        assertTrue(app.texts(), app.runUntil(() -> app.texts().contains("Videos de ayuda") && app.shows("2024 - How to use your remote"), 5));
        app.press("2024 - How to use your remote");
        assertTrue(app.runUntil(() -> ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("VideoPlayerFragment") != null, 5));
        app.shot("settings-tutorial-playing");
        assertTrue(AppDriver.backend().recorded("/sb/asset/109").size() > asked);
    }
}
