package com.cotel.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.AppConstants;
import com.util.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Drives the app as Android would under Robolectric: points it at the stand-in backend, stores the
 * chosen user's auto-provision token, launches the manifest's launcher activity, follows each
 * activity the app starts, and sends remote keys and text to the activity in front.
 */
public final class AppDriver {
    private static final String[][] TOKENS = {{"ana", "tok-ana-0001"}, {"ben", "tok-ben-0002"}, {"new", "tok-new-0003"}, {"eva", "tok-eva-0004"}};
    private static Backend backend;
    private static int backendPort;
    public Activity current;

    /** The stand-in backend, started once per test JVM on a free port. */
    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start(0);
        }
        return backend;
    }

    /** Stops the stand-in backend, as a service that does not answer; backendUp() brings it back. */
    public static synchronized void backendDown() {
        backendPort = backend().port();
        backend.stop();
    }

    /** Starts a new stand-in backend on the port of the stopped one (fresh data). */
    public static synchronized Backend backendUp() {
        backend = Backend.start(backendPort);
        return backend;
    }

    /** The app's process pointed at the stand-in; its Application is created here (under @LazyApplication). */
    public static Application app() throws Exception {
        // Screens of earlier tests in this JVM are never stopped: a new app gets its own event bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Nor is its process: the app's process-wide singletons (AppModule's, e.g. the cached login) start empty.
        for (java.lang.reflect.Field f : app.di.AppModule.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        AppConstants.RETROFIT_BASE_URL = backend().baseUrl();
        AppConstants.SLATES_URL = backend().baseUrl() + "/slate/client/schedules?f_deviceTypes=STB";
        AppConstants.MEDIA_HOST = "127.0.0.1";
        // Created here (at once, or under @LazyApplication only now), after the app is pointed at the backend.
        Application app = RuntimeEnvironment.getApplication();
        codecs();
        return app;
    }

    /** Starts the app for the user ("ana", "ben", "new", "eva"; anything else: no stored token). */
    public static AppDriver start(String user, double seconds) throws Exception {
        Application app = app();
        for (String[] t : TOKENS) {
            if (t[0].equals(user)) {
                AppPreferences.setAutoProvisionToken(t[1]);
            }
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(main).setClassName(app, launcher.activityInfo.name));
        driver.run(seconds);
        return driver;
    }

    /** Robolectric's media-codec stand-ins for the stream's H.264 video and AAC audio (decoders that pass data through). */
    private static void codecs() {
        String[][] codecs = {{"robo.avc.decoder", "video/avc"}, {"robo.aac.decoder", "audio/mp4a-latm"}};
        for (String[] c : codecs) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, c[1]);
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format);
            if (c[1].startsWith("video")) {
                MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
                level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
                level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel62;
                caps.setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
            }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(c[0]).setCapabilities(caps.build()).build());
            ShadowMediaCodec.addDecoder(c[0], new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> { }));
        }
    }

    private void launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        current = screen.get();
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<? extends Activity>> screens = new java.util.ArrayList<>();

    /** Recreates the activity in front, as Android does on a configuration change, with its saved state. */
    public void recreate() throws Exception {
        org.robolectric.android.controller.ActivityController<? extends Activity> screen = screens.get(screens.size() - 1);
        screen.recreate();
        current = screen.get();
        run(1);
    }

    /** Releases the players of the screens the test started, so that none plays on into the next test (whose clock starts anew). */
    public static void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : screens) {
            releasePlayers(screen.get().getWindow().getDecorView());
        }
        screens.clear();
    }

    private static void releasePlayers(View view) {
        if (view instanceof com.player.CustomVideoView) {
            ((com.player.CustomVideoView) view).releasePlayer();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releasePlayers(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Runs the main looper until the condition holds: for at most the given seconds of its clock, then, with the clock held,
     * for up to 15 s of real time more, so that threads that a loaded machine slows (the player's, the database's) catch up.
     */
    public boolean runUntil(java.util.function.BooleanSupplier condition, double seconds) throws Exception {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            run(0.1);
        }
        for (long end = System.currentTimeMillis() + 15_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            settle();
        }
        return condition.getAsBoolean();
    }

    /** Lets the main looper run for the given seconds, following each activity the app starts. */
    public void run(double seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
            }
        }
    }

    /**
     * Runs what is due on the main looper and, with its clock held, waits in real time (up to 15 s) until the app's calls to
     * the service are answered and their answers have run: a step of the clock takes what the service answers in it, however
     * long a loaded machine takes to answer.
     */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls() == 0 || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(5);
        }
    }

    /** The app's calls to the service under way (its one OkHttp client, ServiceManager's). */
    private static int calls() throws Exception {
        java.lang.reflect.Field manager = app.di.AppModule.class.getDeclaredField("serviceManager");
        manager.setAccessible(true);
        Object serviceManager = manager.get(null);
        if (serviceManager == null) {
            return 0;
        }
        java.lang.reflect.Field client = serviceManager.getClass().getDeclaredField("okHttpClient");
        client.setAccessible(true);
        okhttp3.OkHttpClient http = (okhttp3.OkHttpClient) client.get(serviceManager);
        return http == null ? 0 : http.dispatcher().runningCallsCount();
    }

    /** Presses and releases a remote key, named as after KEYCODE_ (e.g. DPAD_CENTER), then runs 1 s. */
    public void key(String name) throws Exception {
        key(name, 1);
    }

    /** Presses and releases a remote key, then runs the main looper for the given seconds. */
    public void key(String name, double seconds) throws Exception {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        long now = SystemClock.uptimeMillis();
        Window front = front();
        View decor = front.getDecorView();
        if (decor.isInTouchMode()) {
            // A remote key takes the window out of touch mode, as on a device.
            (decor.findFocus() != null ? decor.findFocus() : decor).requestFocusFromTouch();
        }
        boolean handled = front.getCallback().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        front.getCallback().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        if (!handled) {
            moveFocus(decor, code);
        }
        run(seconds);
    }

    /** What Android's view root does with an unhandled arrow key: focus moves to the next view that way. */
    private static void moveFocus(View decor, int code) {
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focused = decor.findFocus();
        if (focused == null && direction != 0) {
            decor.restoreDefaultFocus(); // with nothing focused, an arrow focuses the window's first view
            return;
        }
        View next = direction == 0 ? null : focused.focusSearch(direction);
        if (next != null) {
            next.requestFocus(direction);
        }
    }

    /** The window that a remote's keys reach: the dialog of the activity in front shown last, else the activity's. */
    public Window front() {
        java.util.List<android.app.Dialog> shown = dialogs();
        return shown.isEmpty() ? current.getWindow() : shown.get(shown.size() - 1).getWindow();
    }

    /** The dialogs of the activity in front that are showing, in the order they were shown. */
    private java.util.List<android.app.Dialog> dialogs() {
        java.util.List<android.app.Dialog> out = new java.util.ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == current && !out.contains(d)) {
                out.add(d);
            }
        }
        return out;
    }

    /**
     * Types the text: on the app's on-screen keyboard where the window in front shows one (moving to each key with the arrow
     * keys and pressing it, as a user does), else as the keys of the characters.
     */
    public void text(String text) throws Exception {
        if (keyOf(front().getDecorView(), text.substring(0, 1), false) != null || keyOf(front().getDecorView(), null, false) != null) {
            type(text);
            return;
        }
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            front().getCallback().dispatchKeyEvent(e);
        }
        run(1);
    }

    /** The entries of the main screen's top bar with the stand-in's dashboards, in order. */
    public static final java.util.List<String> MENU = java.util.List.of("Home", "Movies", "Live TV", "Series", "Search", "My watchlist",
            "Continue watching", "Recordings", "Reminders", "Settings", "Help", "Log out");

    /** Shows the main screen's top bar with MENU and moves along it with the arrows to the entry with the title. */
    public void menu(String title) throws Exception {
        key("MENU");
        for (int i = 0; i < MENU.size(); i++) {
            View focus = front().getDecorView().findFocus();
            TextView entry = focus == null ? null : focus.findViewById(com.cotel.tv.R.id.item_text);
            if (entry == null) {
                throw new AssertionError("the focus is not on the menu but on " + focus);
            }
            if (title.contentEquals(entry.getText())) {
                return;
            }
        key(MENU.indexOf(title) > MENU.indexOf(entry.getText().toString()) ? "DPAD_RIGHT" : "DPAD_LEFT", 0.5);
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Opens the entry of the top bar with the title: moves to it and presses OK. */
    public void openFromMenu(String title) throws Exception {
        menu(title);
        key("DPAD_CENTER");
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

    /** Every shown text of the activity's window, one per line. */
    public String texts() {
        return texts(current.getWindow().getDecorView());
    }

    /** Every shown text of the window, one per line. */
    public String texts(Window window) {
        return texts(window.getDecorView());
    }

    /** Every shown text of the view that has the focus in the window in front, one per line. */
    public String focused() {
        View focus = front().getDecorView().findFocus();
        return focus == null ? "" : texts(focus);
    }

    /** Every shown text of the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The tag of the screen in front (the fragment added last). */
    public String fragmentTag() {
        java.util.List<androidx.fragment.app.Fragment> f = ((androidx.fragment.app.FragmentActivity) current).getSupportFragmentManager().getFragments();
        return f.isEmpty() ? "" : f.get(f.size() - 1).getTag();
    }

    /** The shown texts of the dialog shown last, one per line; empty when none is showing. */
    public static String dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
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

    /** Saves a screenshot of the activity in front, with the dialogs it shows over it, as target/screenshots/NAME.png. */
    public File shot(String name) throws Exception {
        View v = current.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        v.draw(canvas);
        for (android.app.Dialog d : dialogs()) {
            WindowManager.LayoutParams at = d.getWindow().getAttributes();
            if ((at.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb(Math.round(at.dimAmount * 255), 0, 0, 0));
            }
            View dialog = d.getWindow().getDecorView();
            android.graphics.Rect place = new android.graphics.Rect();
            android.view.Gravity.apply(at.gravity, dialog.getWidth(), dialog.getHeight(), new android.graphics.Rect(0, 0, b.getWidth(), b.getHeight()), at.x, at.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            dialog.draw(canvas);
            canvas.restore();
        }
        File f = new File("target/screenshots/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Types the text on the on-screen keyboard in the window in front (see keyOf) as a user does with the remote: for each character it moves the focus with the arrow keys to the key that types it (or first to the layout
     * switch, letters / digits and symbols, where the shown layout lacks it) and presses the centre key.
     */
    public void type(String text) throws Exception {
        for (char c : text.toCharArray()) {
            if (keyOf(front().getDecorView(), String.valueOf(c), false) == null) {
                press(keyOf(front().getDecorView(), null, false));
            }
            press(keyOf(front().getDecorView(), String.valueOf(c), false));
        }
        run(0.5);
    }

    /** Moves the focus with the arrow keys to the view and presses OK on it. */
    public void press(View key) throws Exception {
        moveTo(key);
        key("DPAD_CENTER", 0.1);
    }

    /** Moves the focus with the arrow keys to the focusable view in front that shows the text, and presses OK on it. */
    public void press(String text) throws Exception {
        moveTo(text);
        key("DPAD_CENTER");
    }

    /** Moves the focus with the arrow keys to the focusable view in front that shows the text (e.g. a button of a page). */
    public void moveTo(String text) throws Exception {
        View target = showing(front().getDecorView(), text);
        if (target == null) {
            throw new AssertionError("no focusable view shows " + text + " in:\n" + texts(front()));
        }
        moveTo(target);
    }

    /** Whether a focusable view in front shows the text. */
    public boolean shows(String text) {
        return showing(front().getDecorView(), text) != null;
    }

    /** Moves the focus with the arrow keys to the view, to its row first (up or down), then along it, as a user does. */
    public void moveTo(View target) throws Exception {
        for (int moves = 0; moves < 40; moves++) {
            View focus = front().getDecorView().findFocus();
            if (focus == null) {
                key("DPAD_DOWN", 0.1);
                continue;
            }
            for (View v = focus; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == target) {
                    return;
                }
            }
            int[] from = centre(focus), to = centre(target);
            boolean vertical = Math.abs(to[1] - from[1]) > Math.max(focus.getHeight(), target.getHeight()) / 2;
            key(vertical ? (to[1] > from[1] ? "DPAD_DOWN" : "DPAD_UP") : to[0] > from[0] ? "DPAD_RIGHT" : "DPAD_LEFT", 0.1);
        }
        throw new AssertionError("the remote's keys do not reach " + target + " (" + texts(target).trim() + ")");
    }

    /** The focusable view that shows the text (a TextView with it, or its nearest focusable parent). */
    private static View showing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isFocusable()) {
                    return v;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new int[] {at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    /**
     * The shown key of an on-screen keyboard that types the text: a key of the app's keyboard (com.obrora.Keyboard), whose
     * layout switch it is with null, or a key of its number pad (com.obrora.KeyboardNumbers), tagged with what it types.
     */
    private static View keyOf(View view, String typed, boolean numberPad) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof com.obrora.KeyButton) {
            com.obrora.KeyButton key = (com.obrora.KeyButton) view;
            int id = key.getId();
            boolean flip = id == com.cotel.tv.R.id.button_keyboard_layout_special || id == com.cotel.tv.R.id.button_keyboard_layout_abc
                    || id == com.cotel.tv.R.id.button_keyboard_layout_special_es || id == com.cotel.tv.R.id.button_keyboard_ukr_layout_special
                    || id == com.cotel.tv.R.id.button_keyboard_ru_layout_special;
            return (typed == null ? flip : typed.equals(key.getTypeText())) ? key : null;
        }
        if (numberPad && typed != null && typed.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = keyOf(((ViewGroup) view).getChildAt(i), typed, numberPad || view instanceof com.obrora.KeyboardNumbers);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
