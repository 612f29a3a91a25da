/*
 * Fetches the FAQ dictionary entries for the tenant saved in AppPreferences and publishes them
 * through faqLiveData. The fields are injected in the constructor. fetchData enqueues one Retrofit
 * call, and its success path is the only place that writes the LiveData.
 */
package com.dorreria;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.model.FaqEntry;
import com.model.FaqList;
import com.network.ServiceManager;
import com.synetra.components.AppComponentProvider;
import com.util.AppPreferences;
import com.util.UserSession;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The tenant's questions and answers (dictionary entries of type FAQ, in their number order).
 */
public class FaqViewModel extends ViewModel {

    /**
     * The dictionary type sent with every request this class makes.
     */
    static final String FAQ_TYPE = "FAQ";

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserSession appManager;

    private final MutableLiveData<List<FaqEntry>> faqLiveData = new MutableLiveData<>();

    public FaqViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public LiveData<List<FaqEntry>> getFaqLiveData() {
        return faqLiveData;
    }

    public void fetchData() {
        // Each call starts a new request; answers are handled in the order they arrive, so the
        // last good one wins.
        serviceManager.getRetrofitApi().getFaqs(FAQ_TYPE, tenantId()).enqueue(new Callback<FaqList>() {
            @Override
            public void onResponse(Call<FaqList> call, Response<FaqList> response) {
                FaqList body = response.body();
                // Publishing needs a 2xx code, a body and non-null content; otherwise, and on
                // failure, the previous list stays and observers are not notified.
                if (response.isSuccessful() && body != null && body.getContent() != null) {
                    faqLiveData.setValue(body.getFaqs());
                }
            }

            @Override
            public void onFailure(Call<FaqList> call, Throwable t) {
            }
        });
    }

    private static int tenantId() {
        try {
            // A missing or non-numeric tenant id falls back to 0; "abc" gives 0 rather than an
            // exception.
            return Integer.parseInt(AppPreferences.getTenantId());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
