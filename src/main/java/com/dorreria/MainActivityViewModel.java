/*
 * startSessionKeepAlive sends one keepSession request at once. Each answer or failure then
 * schedules the next request FIVE_MINUTES later on a main-looper Handler. The keepAliveRunning
 * flag is the shared switch: both the request and the rescheduling check it, so
 * stopSessionKeepAlive or onCleared ends the chain even while a request is in flight.
 */
package com.dorreria;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.AppConstants;
import com.model.KeepSessionResponse;
import com.network.ServiceManager;
import com.network.datasources.AuthenticationDataSource;
import com.synetra.components.AppComponentProvider;
import com.util.UserSession;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the user's session on the service alive while the main screen is open: calls
 * keepSessionAlive at once and then every five minutes, publishes the answer, and reports a session
 * the service no longer accepts (401/403) so the screen can log in again.
 */
public class MainActivityViewModel extends ViewModel {

    @Inject
    ServiceManager serviceManager;
    @Inject
    AuthenticationDataSource authenticationDataSource;
    @Inject
    UserSession appManager;

    private final MutableLiveData<KeepSessionResponse> keepSessionLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sessionExpiredLiveData = new MutableLiveData<>();

    /**
     * Main-looper handler, so delayed runs and LiveData writes stay on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single fixed Runnable instance, so removeCallbacks can find and cancel the queued run.
     */
    private final Runnable keepAliveRunnable = this::keepSessionAlive;
    /**
     * True between start and stop; every step of the chain checks it before continuing.
     */
    private boolean keepAliveRunning;

    public MainActivityViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public LiveData<KeepSessionResponse> getKeepSessionLiveData() {
        return keepSessionLiveData;
    }

    public LiveData<Boolean> getSessionExpiredLiveData() {
        return sessionExpiredLiveData;
    }

    public void startSessionKeepAlive() {
        // Calling start again while the chain is running does nothing, so repeated calls never add
        // a parallel chain.
        if (keepAliveRunning) {
            return;
        }
        keepAliveRunning = true;
        keepSessionAlive();
    }

    public void stopSessionKeepAlive() {
        keepAliveRunning = false;
        // Removes only the queued run; a request already sent still answers, but scheduleNext then
        // sees the flag off and posts nothing.
        handler.removeCallbacks(keepAliveRunnable);
    }

    private void keepSessionAlive() {
        // Guards a delayed run that may still fire after stop.
        if (!keepAliveRunning) {
            return;
        }
        serviceManager.retrofitApi.keepSession().enqueue(new Callback<KeepSessionResponse>() {
            @Override
            public void onResponse(Call<KeepSessionResponse> call, Response<KeepSessionResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    keepSessionLiveData.setValue(response.body());
                } else if (response.code() == AppConstants.HTTP_CODE_UNAUTHORIZED || response.code() == 403) {
                    sessionExpiredLiveData.setValue(true);
                }
                scheduleNext();
            }

            @Override
            public void onFailure(Call<KeepSessionResponse> call, Throwable t) {
                scheduleNext();
            }
        });
    }

    private void scheduleNext() {
        // Removing before posting keeps at most one delayed run queued, even when two answers
        // arrive close together.
        handler.removeCallbacks(keepAliveRunnable);
        if (keepAliveRunning) {
            handler.postDelayed(keepAliveRunnable, AppConstants.FIVE_MINUTES);
        }
    }

    @Override
    protected void onCleared() {
        // Clearing ends the chain so the handler no longer holds the Runnable after the view model
        // is cleared.
        stopSessionKeepAlive();
        super.onCleared();
    }
}
