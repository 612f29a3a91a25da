package com.dorreria;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.network.ServiceManager;

import com.synetra.components.AppComponentProvider;

/**
 * View model of the episodes screen (SeasonsViewModel does its loading); the app component fills its services.
 */
public class EpisodesViewModel extends AndroidViewModel {
    ServiceManager serviceManager;

    public EpisodesViewModel(Application application) {
        super(application);
        AppComponentProvider.getApplicationComponent().inject(this);
    }
}
