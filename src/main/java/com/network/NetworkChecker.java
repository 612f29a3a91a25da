/*
 * Waits until the device has an active network and the API base URL answers a HEAD request with
 * 200, rechecking every 500 ms until both hold. Each check makes the HTTP call on a new thread and
 * posts the result to startCheckHandler. On that handler's thread the result either reports
 * success, or schedules the repeat and reports the first failure. checkGeneration ties each result
 * to the waitForNetwork call that started it, so stopNetworkCheck can discard late results and end
 * the loop.
 */
package com.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import com.AppConstants;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkChecker {
    private static final String TAG = "NetworkCheck";
    private static final int START_CHECK_DELAY = 500;

    private final Context context;
    private Runnable startCheckRunnable;
    /**
     * Bound to the looper of the thread that constructs the checker, so the checker must be
     * created on a looper thread such as the main one. Every check result is handled on that
     * thread.
     */
    private final Handler startCheckHandler = new Handler();
    /**
     * Incremented by stopNetworkCheck; a posted result whose captured value differs from it is
     * ignored.
     */
    private int checkGeneration;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public interface NetworkAvailableListener {
        void onSuccess();
        void onError();
    }

    /**
     * Returns true only for a 200 reply; any other status code and any exception give false.
     */
    public static boolean isServerAvailable(String url) {
        Log.d(TAG, "isOnline ");
        // Allows network access on the calling thread even when that is the main thread, so the
        // blocking request below is not rejected by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            HttpURLConnection urlc = (HttpURLConnection) (new URL(url).openConnection());
            urlc.setRequestMethod("HEAD");
            if (urlc.getResponseCode() == 200) {
                urlc.disconnect();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void stopNetworkCheck() {
        // Bumping the generation makes any result already in flight return early, so it posts no
        // new repeat and the loop stops.
        checkGeneration++;
        startCheckHandler.removeCallbacks(startCheckRunnable);
    }

    public void waitForNetwork(final NetworkAvailableListener availableNetworkListener) {
        // Captured once, so this wait and all its repeats compare their results against the same
        // value.
        final int generation = checkGeneration;
        // onError fires only for this first check, and later failed rechecks stay silent.
        // onSuccess comes from checkInBackground once both checks pass.
        startCheckRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Repeat network check");
                checkInBackground(availableNetworkListener, generation, false);
            }
        };

        Log.d(TAG, "Start network check");
        checkInBackground(availableNetworkListener, generation, true);
    }

    private void checkInBackground(final NetworkAvailableListener listener, final int generation, final boolean first) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking HTTP call, run on this worker thread rather than the handler's thread.
                final boolean serverAvailable = isServerAvailable(AppConstants.RETROFIT_BASE_URL);
                startCheckHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result belongs to a stopped or superseded wait, so it neither
                        // reports nor reschedules.
                        if (generation != checkGeneration) return;
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = cm.getActiveNetworkInfo();
                        if (netInfo != null && netInfo.isConnectedOrConnecting() && serverAvailable) {
                            Log.d(TAG, "Server is available");
                            startCheckHandler.removeCallbacks(startCheckRunnable);
                            listener.onSuccess();
                        } else {
                            Log.d(TAG, "Server not available");
                            // Each failed check posts exactly one repeat, so checks run one after
                            // another rather than overlapping.
                            startCheckHandler.postDelayed(startCheckRunnable, START_CHECK_DELAY);
                            if (first) listener.onError();
                        }
                    }
                });
            }
        }).start();
    }
}
