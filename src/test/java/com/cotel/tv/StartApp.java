package com.cotel.tv;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start command: starts the stand-in backend, points the app at it, launches the launcher
 * activity, sends the given keys and text, and saves a screenshot after each step under
 * target/screenshots/. Run: mvn test -Dtest=StartApp [-Duser=ana|ben|new|none]
 * [-Dkeys=DPAD_DOWN,DPAD_CENTER,text:abc] [-Dstart.seconds=5] [-Dstep.seconds=2]
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        AppDriver app = AppDriver.start(System.getProperty("user", "ana"), Long.getLong("start.seconds", 5));
        int step = 0;
        System.out.println("screenshot: " + app.shot(step++ + "-start") + " (" + app.current.getClass().getSimpleName() + ")");
        String keys = System.getProperty("keys", "");
        for (String key : keys.isEmpty() ? new String[0] : keys.split(",")) {
            app.step(key);
            app.run(Long.getLong("step.seconds", 2));
            System.out.println("screenshot: " + app.shot(step++ + "-" + key.replace(':', '_')) + " (" + app.current.getClass().getSimpleName()
                    + ", focus on: " + app.focused().replace('\n', ' ').trim() + ")");
        }
    }
}
