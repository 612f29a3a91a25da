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
        app.view(R.id.get_device_code_button).performClick();
        app.run(2);
        app.shot("device-code");
        String code = ((TextView) app.view(R.id.device_code_text)).getText().toString();
        assertTrue(code, code.matches("\\d{6}"));
        assertTrue(app.texts(), app.texts().contains("Open https://www.cotel.test/devices on your phone"));
        assertNotNull(((ImageView) app.view(R.id.qr_code_image)).getDrawable());

        app.run(6);
        assertEquals(LoginActivity.class, app.current.getClass());
        AppDriver.backend().useDeviceCode(code, "ben@cotel.test");
        app.run(6);
        assertEquals(MainActivity.class, app.current.getClass());
    }
}
