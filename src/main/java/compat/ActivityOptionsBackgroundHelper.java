package compat;

import android.app.ActivityOptions;

import java.lang.reflect.Method;

/**
 * Lets touches outside a partial Custom Tab reach the app behind it (API 36). The method is not in
 * the SDK the app is compiled against, so it is looked up at run time.
 */
public final class ActivityOptionsBackgroundHelper {
    private ActivityOptionsBackgroundHelper() {
    }

    public static void setBackgroundInteraction(ActivityOptions options, boolean enabled) {
        try {
            Method method = ActivityOptions.class.getMethod("setAllowPassThroughOnTouchOutside", boolean.class);
            method.invoke(options, enabled);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
