package com.dorreria;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.network.ServiceManager;
import com.dorraro.AppDatabase;
import com.util.UserSession;

import com.synetra.components.AppComponentProvider;

/**
 * View model of the search screen; the app component fills its services.
 */
public class SearchViewModel extends AndroidViewModel {
    ServiceManager serviceManager;
    AppDatabase appDatabase;
    UserSession appManager;

    public SearchViewModel(Application application) {
        super(application);
        AppComponentProvider.getApplicationComponent().inject(this);
    }
}
