/*
 * Loads the user's favourite channel groups with one Retrofit call and exposes them, with a
 * loading flag, as read-only LiveData. fetchPublicChannels raises the flag and enqueues the
 * request. Each callback lowers the flag before publishing a list, so observers see the progress
 * state end just before the new list arrives.
 */
package com.dorreria;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.model.ChannelGroup2;
import com.network.ServiceManager;
import com.synetra.components.AppComponentProvider;
import com.util.UserSession;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's favourite channel lists (GET /sb/channel/favorite).
 */
public class ChannelListsViewModel extends ViewModel {

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserSession appManager;

    private final MutableLiveData<ArrayList<ChannelGroup2>> favoriteChannelsMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progressBarLiveData = new MutableLiveData<>();

    public ChannelListsViewModel() {
        // The application component fills the @Inject fields during construction, so
        // serviceManager is set before fetchPublicChannels can first run.
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    /**
     * Returned as LiveData so only this class can publish values.
     */
    public LiveData<ArrayList<ChannelGroup2>> getFavoriteChannelsMutableLiveData() {
        return favoriteChannelsMutableLiveData;
    }

    public LiveData<Boolean> getProgressBarLiveData() {
        return progressBarLiveData;
    }

    /**
     * Loads the lists; an empty list is published when the call fails.
     */
    public void fetchPublicChannels() {
        // setValue, not postValue, is used here and in the callbacks, so this must be called on
        // the main thread; Retrofit delivers enqueue callbacks on the Android main thread, which
        // the callbacks' setValue calls rely on.
        progressBarLiveData.setValue(true);
        serviceManager.getRetrofitApi().fetchMyFavorites().enqueue(new Callback<ArrayList<ChannelGroup2>>() {
            @Override
            public void onResponse(Call<ArrayList<ChannelGroup2>> call, Response<ArrayList<ChannelGroup2>> response) {
                progressBarLiveData.setValue(false);
                // A non-2xx status or a missing body is handled like a failure: observers get an
                // empty list instead of null, so every list this class publishes is non-null.
                if (response.isSuccessful() && response.body() != null) {
                    favoriteChannelsMutableLiveData.setValue(response.body());
                } else {
                    favoriteChannelsMutableLiveData.setValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ChannelGroup2>> call, Throwable t) {
                progressBarLiveData.setValue(false);
                favoriteChannelsMutableLiveData.setValue(new ArrayList<>());
            }
        });
    }
}
