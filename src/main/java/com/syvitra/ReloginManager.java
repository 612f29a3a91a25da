/*
 * Re-establishes a login session once the device can reach the media host again.
 * performReloginFlow stores the listeners. If a network is connected, it runs HostAvailableTask
 * against AppConstants.MEDIA_HOST, and on success performs auto-login with the stored
 * auto-provision token and tenant id. With no network it registers networkCallback, which restarts
 * the whole flow when a network appears and the host answers. For lifecycle-aware activities, the
 * callback is also removed on destroy. Dagger injection in the constructor must run before
 * authenticationDataSource is used.
 */
package com.syvitra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import com.AppConstants;
import com.network.HostAvailableTask;
import com.network.datasources.AuthenticationDataSource;
import com.util.AppPreferences;

import retrofit2.Response;

import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.synetra.components.AppComponentProvider;

public class ReloginManager {
    private static final String TAG = "ReloginManager";
    private AlertDialog noConnectionDialog;
    private Context context;
    private Activity activity;
    /**
     * Stored by performReloginFlow so networkCallback can restart the flow with the same
     * listeners.
     */
    private ReloginConnectivityListener reloginConectivityListener;
    private ReloginTimeOutListener timOutListener;
    /**
     * Set by performReloginFlow; networkCallback and the destroy observer both use it, and both
     * are only registered after that assignment.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Filled by Dagger during the constructor through ReloginManagerMembersInjector.
     */
    AuthenticationDataSource authenticationDataSource;


    public ReloginManager(Context context, Activity activity){
        AppComponentProvider.getApplicationComponent().inject(this);
        this.context = context;
        this.activity = activity;
    }

    public interface ReloginConnectivityListener {
        void onFinish();
    }

    public interface ReloginTimeOutListener {
        void onTimeOut();
    }

    /**
     * Registered only when no active network was found. It unregisters after a successful
     * host check or when the activity is destroyed, so a failed check keeps it waiting for the next network.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            Log.e(TAG, "onAvailable network");
            // A network being available does not mean the host is reachable, so the host is
            // checked again before anything else happens.
            new HostAvailableTask(activity, new HostAvailableTask.HostConnectedListener() {
                @Override
                public void onFinish(Boolean success) {
                    Log.e(TAG, "HostAvailableTask networkCallback  onFinish " + success);
                    if (success) {
                        // Restarting the full flow re-checks connectivity and the host before
                        // auto-login, so on this path the host is checked twice. Since a network
                        // is now connected, the callback is not registered again.
                        performReloginFlow(reloginConectivityListener, timOutListener);
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    }
                }
            },0).execute(AppConstants.MEDIA_HOST);
        }
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            Log.e(TAG, "onLost network");
        }
    };

    private void performAutoLogin(ReloginConnectivityListener reloginConectivityListener, ReloginTimeOutListener timeOutListener){
        String token = AppPreferences.getAutoProvisionToken();
        // parseInt throws NumberFormatException if the stored tenant id is null or not numeric,
        // and nothing in this method catches it.
        int tenantId = Integer.parseInt(AppPreferences.getTenantId());
        // The context is cast to Application, so callers must pass the application context,
        // otherwise a ClassCastException is thrown.
        authenticationDataSource.autoLoginWhitAutoprovisonToken((Application) context, tenantId, token,
                new Consumer<Response>() {
                    @Override
                    public void accept(Response response) {
                        // A non-successful HTTP response is only logged: neither listener is
                        // notified.
                        if(!response.isSuccessful()){
                            Log.e(TAG, "Problem relogin");
                            return;
                        }
                        reloginConectivityListener.onFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "Problem relogin time out");
                        // Only the time-out listener is null-checked; the connectivity listener is
                        // called directly on success.
                        if (timeOutListener != null) {
                            timeOutListener.onTimeOut();
                        }
                    }
                });
    }

    public void performReloginFlow(ReloginConnectivityListener reloginConnectivityListener, ReloginTimeOutListener timeOutListener){
        this.reloginConectivityListener = reloginConnectivityListener;
        this.timOutListener = timeOutListener;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as disconnected.
        boolean isConnected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        Log.d(TAG, "isConnected " + isConnected);
        if(isConnected){
            Log.d(TAG, "Start HostAvailableTask ");
            new HostAvailableTask(activity, new HostAvailableTask.HostConnectedListener() {
                @Override
                public void onFinish(Boolean success) {
                    Log.d(TAG, "HostAvailableTask onFinish " + success);

                    // A false result ends the flow: no callback is registered and no listener is
                    // notified.
                    if(success) {
                        performAutoLogin(reloginConnectivityListener, timeOutListener);
                    }
                }
            },0).execute(AppConstants.MEDIA_HOST);
        }else{
            // Wait for a network to come back before retrying
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
            // Only activities that are LifecycleOwners get cleanup on destroy. For other
            // activities, the callback stays until a host check succeeds.
            if (activity instanceof LifecycleOwner) {
                releaseOnDestroy();
            }
        }

    }

    private void releaseOnDestroy() {
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            // Events other than destroy leave the callback registered.
            if (event != Lifecycle.Event.ON_DESTROY) {
                return;
            }
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                // Already unregistered after a successful host check.
            }
        });
    }



}
