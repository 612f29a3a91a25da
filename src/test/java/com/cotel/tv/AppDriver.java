package com.cotel.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AppConstants;
import com.util.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as Android would under Robolectric: points it at the stand-in backend, stores the
 * chosen user's auto-provision token, launches the manifest's launcher activity, follows each
 * activity the app starts, and sends remote keys and text to the activity in front.
 */
public final class AppDriver {
    private static final String[][] TOKENS = {{"ana", "tok-ana-0001"}, {"ben", "tok-ben-0002"}, {"new", "tok-new-0003"}};
    private static Backend backend;
    public Activity current;

    /** The stand-in backend, started once per test JVM on a free port. */
    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start(0);
        }
        return backend;
    }

    /** Starts the app for the user ("ana", "ben", "new"; anything else: no stored token). */
    public static AppDriver start(String user, double seconds) throws Exception {
        AppConstants.RETROFIT_BASE_URL = backend().baseUrl();
        for (String[] t : TOKENS) {
            if (t[0].equals(user)) {
                AppPreferences.setAutoProvisionToken(t[1]);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(main).setClassName(app, launcher.activityInfo.name));
        driver.run(seconds);
        return driver;
    }

    private void launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the main looper run for the given seconds, following each activity the app starts. */
    public void run(double seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
            }
        }
    }

    /** Presses and releases a remote key, named as after KEYCODE_ (e.g. DPAD_CENTER), then runs 1 s. */
    public void key(String name) throws Exception {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        long now = SystemClock.uptimeMillis();
        current.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        current.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        run(1);
    }

    /** Types the text as key presses into the focused view, then runs 1 s. */
    public void text(String text) throws Exception {
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            current.dispatchKeyEvent(e);
        }
        run(1);
    }

    /** Runs a step of the start command: "text:..." types, anything else is a key name. */
    public void step(String step) throws Exception {
        if (step.startsWith("text:")) {
            text(step.substring(5));
        } else {
            key(step);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        return (T) current.getWindow().getDecorView().findViewById(id);
    }

    /** Every shown text of the window in front, one per line. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        collect(current.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Saves a screenshot of the window in front as target/screenshots/NAME.png. */
    public File shot(String name) throws Exception {
        View v = current.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File("target/screenshots/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
