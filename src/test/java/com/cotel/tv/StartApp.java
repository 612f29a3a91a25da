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

import com.AppConstants;
import com.util.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the stand-in backend, points the app at it, launches the manifest's
 * launcher activity under the real Application, follows the activities it starts, sends the given
 * remote keys and text, and saves a screenshot after each step under target/screenshots/.
 * Run: mvn test -Dtest=StartApp [-Duser=ana|ben|new|none] [-Dkeys=DPAD_DOWN,DPAD_CENTER,text:abc]
 *      [-Dstart.seconds=5] [-Dstep.seconds=2]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartApp {
    private static final String[][] TOKENS = {{"ana", "tok-ana-0001"}, {"ben", "tok-ben-0002"}, {"new", "tok-new-0003"}};
    private Activity current;

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        try {
            AppConstants.RETROFIT_BASE_URL = backend.baseUrl();
            String user = System.getProperty("user", "ana");
            for (String[] t : TOKENS) if (t[0].equals(user)) AppPreferences.setAutoProvisionToken(t[1]);
            Application app = RuntimeEnvironment.getApplication();
            Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(i, 0).get(0);
            launch(new Intent(i).setClassName(app, launcher.activityInfo.name));
            run(Long.getLong("start.seconds", 5));
            int step = 0;
            shot(step++ + "-start");
            String keys = System.getProperty("keys", "");
            for (String key : keys.isEmpty() ? new String[0] : keys.split(",")) {
                if (key.startsWith("text:")) {
                    for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(key.substring(5).toCharArray())) {
                        current.dispatchKeyEvent(e);
                    }
                } else {
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
                    long now = SystemClock.uptimeMillis();
                    current.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
                    current.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
                }
                run(Long.getLong("step.seconds", 2));
                shot(step++ + "-" + key.replace(':', '_'));
            }
        } finally {
            backend.stop();
        }
    }

    private void launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("activity: " + cls.getName());
    }

    /** Lets the main looper run for the given seconds, following each activity the app starts. */
    private void run(long seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) launch(next);
        }
    }

    private void shot(String name) throws Exception {
        View v = current.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File("target/screenshots/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + f);
    }
}
