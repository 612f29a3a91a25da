// Stand-in for the PersistentCookieJar library (com.github.franmontiel:PersistentCookieJar), which
// Maven Central does not serve: only the members the app calls, doing the same work.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stores persistent cookies in SharedPreferences, one entry per cookie, the value being the cookie
 * in Set-Cookie form together with the URL it is matched against.
 */
public class SharedPrefsCookiePersistor {

    private static final String PREFS_NAME = "CookiePersistence";
    private static final String SEPARATOR = "\n";

    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    private static String keyOf(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path()
                + "|" + cookie.name();
    }

    private static String encode(Cookie cookie) {
        String url = (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path();
        // The library stores a serialized cookie object here, not the URL and Set-Cookie text.
        return url + SEPARATOR + cookie.toString();
    }

    private static Cookie decode(String value) {
        int split = value.indexOf(SEPARATOR);
        if (split < 0) {
            return null;
        }
        HttpUrl url = HttpUrl.parse(value.substring(0, split));
        if (url == null) {
            return null;
        }
        return Cookie.parse(url, value.substring(split + SEPARATOR.length()));
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        List<String> broken = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            Object value = entry.getValue();
            Cookie cookie = value instanceof String ? decode((String) value) : null;
            // Unlike the library's persistor, which returns every cookie it can decode, this stub
            // also drops expired cookies and deletes those and undecodable entries from the
            // preferences.
            if (cookie == null || cookie.expiresAt() < now) {
                broken.add(entry.getKey());
            } else {
                cookies.add(cookie);
            }
        }
        if (!broken.isEmpty()) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (String key : broken) {
                editor.remove(key);
            }
            editor.apply();
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(keyOf(cookie), encode(cookie));
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(keyOf(cookie));
        }
        editor.apply();
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }
}
