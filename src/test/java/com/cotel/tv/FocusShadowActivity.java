package com.cotel.tv;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's ShadowActivity answers Activity.getCurrentFocus() from a field that only tests set, so
 * the app reads null there; with this shadow (AppTestBase's @Config(shadows)) it reads the
 * window's focused view, as on a device.
 */
@Implements(Activity.class)
public class FocusShadowActivity extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected View getCurrentFocus() {
        return activity.getWindow() == null ? null : activity.getWindow().getCurrentFocus();
    }
}
