package com.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.cotel.tv.AppDriver;
import com.cotel.tv.AppTestBase;
import com.cotel.tv.R;
import com.view.activities.LoginActivity;
import com.view.activities.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;

@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountFlowsTest extends AppTestBase {

    @Test
    public void deviceCodeFromTheServiceShowsWithItsQrAndLogsInOnceUsed() throws Exception {
        AppDriver app = AppDriver.start("none", 3);
        app.press(app.view(R.id.get_device_code_button));
        assertTrue(app.runUntil(() -> ((TextView) app.view(R.id.device_code_text)).getText().length() > 0, 5));
        app.shot("device-code");
        String code = ((TextView) app.view(R.id.device_code_text)).getText().toString();
        assertTrue(code, code.matches("\\d{6}"));
        java.util.regex.Matcher page = java.util.regex.Pattern.compile("Open (\\S+) on your phone").matcher(app.texts());
        assertTrue(app.texts(), page.find());
        assertNotNull(((ImageView) app.view(R.id.qr_code_image)).getDrawable());

        // on the phone: the page the TV names, then its form with the code and a wrong, then the right password;
        // the TV asks the service again (every 5 s) and stays on the login screen until the right one
        assertTrue(phone(page.group(1), null).contains("<form"));
        assertTrue(phone(page.group(1), "code=" + code + "&email=ben%40cotel.test&password=wrong").contains("Wrong e-mail or password"));
        long polls = polls();
        assertTrue(app.runUntil(() -> polls() > polls, 12));
        assertEquals(LoginActivity.class, app.current.getClass());
        phone(page.group(1), "code=" + code + "&email=ben%40cotel.test&password=secret2");
        assertTrue(app.runUntil(() -> app.current instanceof MainActivity, 12));
    }

    /** How often the TV asked the service whether its device code was used. */
    private static long polls() {
        return AppDriver.backend().recorded("/sb/login/device").stream().filter(r -> r.path().equals("/sb/login/device")).count();
    }

    /** The page at the address as a phone's browser gets it, or with a form body, sends its form there. */
    private static String phone(String url, String form) throws Exception {
        java.net.http.HttpRequest.Builder request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(url));
        if (form != null) {
            request.header("Content-Type", "application/x-www-form-urlencoded").POST(java.net.http.HttpRequest.BodyPublishers.ofString(form));
        }
        return java.net.http.HttpClient.newHttpClient().send(request.build(), java.net.http.HttpResponse.BodyHandlers.ofString()).body();
    }
}
