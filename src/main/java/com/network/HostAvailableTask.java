/*
 * Resolves a host name off the main thread and tells a listener whether any address came back,
 * retrying after a delay until an attempt limit is reached. doInBackground does the lookup and
 * onPostExecute reports the outcome. On failure, onPostExecute schedules a fresh task that carries
 * the attempt count forward. After the last failed attempt it finishes every activity in the
 * caller's task affinity.
 */
package com.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.AppConstants;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostAvailableTask extends AsyncTask<String, Integer, InetAddress[]> {
    private static final int HOST_CONNECTION_DELAY = 5000;
    private static final int MAX_RETRY_HOST_CONNECTION = 10;
    private final HostConnectedListener hostConnectedListener;
    private final Activity activity;
    private static final String TAG = "HostAvailableTask";
    /**
     * Stored one above the value passed in. Starting from 0, the first task holds 1, and a task
     * holding 10 closes the app when its lookup fails, so at most ten lookups run.
     */
    private final int countHostTryConnectingCounter;
    public HostAvailableTask(Activity activity, HostConnectedListener hostConnectedListener, int countHostTryConnectingCounter) {
        Log.d(TAG, "Create HostConnectedListener");
        this.activity = activity;
        this.hostConnectedListener = hostConnectedListener;
        this.countHostTryConnectingCounter = countHostTryConnectingCounter + 1;
    }


    @Override
    public InetAddress[] doInBackground(String... params) {
        InetAddress[] addrs = new InetAddress[]{};
        try {
            // An unknown host leaves the empty array, which onPostExecute reads as not connected.
            addrs = InetAddress.getAllByName(params[0]);
            return addrs;
        } catch (UnknownHostException e) {

            e.printStackTrace();

        }
        return addrs;
    }

    @Override
    public void onPostExecute(InetAddress[] res) {
        Log.d(TAG, "onPostExecute");
        if (res.length > 0) {
            hostConnectedListener.onFinish(true);
            Log.d(TAG, "CONNECTION IS UP");

        } else {
            Log.d(TAG, "Is Not connected");
            // The listener receives false after every failed attempt, not only after the last one.
            hostConnectedListener.onFinish(false);
            // Retry the lookup after a delay until the retry limit is reached, then close the app
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (HostAvailableTask.this.countHostTryConnectingCounter < MAX_RETRY_HOST_CONNECTION) {
                        Log.d(TAG, "countHostTryConnecting " + countHostTryConnectingCounter);
                        // Retries always look up AppConstants.MEDIA_HOST, whatever host the first
                        // task was given.
                        new HostAvailableTask(activity, hostConnectedListener, HostAvailableTask.this.countHostTryConnectingCounter).execute(AppConstants.MEDIA_HOST);
                    } else {
                        activity.finishAffinity();
                    }
                }
            }, HOST_CONNECTION_DELAY);
        }
    }

    public interface HostConnectedListener {
        void onFinish(Boolean isConnected);
    }
}
