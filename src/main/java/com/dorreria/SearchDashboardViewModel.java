package com.dorreria;

import android.app.Application;

import com.synetra.components.AppComponentProvider;

/**
 * View model of the search dashboard; the app component fills its services.
 */
public class SearchDashboardViewModel extends DashboardDrillDownViewModel {
    public SearchDashboardViewModel(Application application) {
        super(application);
        AppComponentProvider.getApplicationComponent().inject(this);
    }
}
