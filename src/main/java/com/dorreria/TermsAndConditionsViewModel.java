/*
 * Fetches the terms list on each getTermsAndConditions call and exposes it, wrapped as
 * TermsAndConditionsInfo, through read-only LiveData. The application component fills
 * serviceManager in the constructor, so it is set before any fetch can run. The request is
 * asynchronous and its callback publishes the result.
 */
package com.dorreria;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.model.TermsAndCondition;
import com.network.ServiceManager;
import com.synetra.components.AppComponentProvider;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import terms.TermsAndConditionsInfo;

/**
 * Loads the terms and conditions (GET /sb/public/dictionary/type?type=TERMS_CONDITIONS).
 */
public class TermsAndConditionsViewModel extends ViewModel {

    /**
     * Package-visible so the members injector can assign it during the constructor's inject call.
     */
    @Inject
    ServiceManager serviceManager;

    private final MutableLiveData<TermsAndConditionsInfo> termsAndConditionsInfoMutableLiveData = new MutableLiveData<>();

    public TermsAndConditionsViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public LiveData<TermsAndConditionsInfo> getTermsAndConditionsInfoMutableLiveData() {
        return termsAndConditionsInfoMutableLiveData;
    }

    /**
     * Publishes only a non-empty answer, since the screen shows the first entry.
     */
    public void getTermsAndConditions() {
        // Each call enqueues a new request; if calls overlap, each response that passes the check
        // publishes, so the last to arrive wins.
        serviceManager.getRetrofitApi().getTermsAndConditions().enqueue(new Callback<List<TermsAndCondition>>() {
            @Override
            public void onResponse(Call<List<TermsAndCondition>> call, Response<List<TermsAndCondition>> response) {
                List<TermsAndCondition> body = response.body();
                // Failed, bodiless or empty responses leave the previous value in place, so
                // observers get no update.
                if (response.isSuccessful() && body != null && !body.isEmpty()) {
                    termsAndConditionsInfoMutableLiveData.setValue(new TermsAndConditionsInfo(body));
                }
            }

            // Network errors are dropped; the LiveData keeps whatever it held.
            @Override
            public void onFailure(Call<List<TermsAndCondition>> call, Throwable t) {
            }
        });
    }
}
