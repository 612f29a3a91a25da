/*
 * Sends a new parental PIN to the service and turns the outcome into a text for the screen. The
 * constructor injects serviceManager, which setNewPin then uses to enqueue the request. Success
 * stores the PIN in AppPreferences and posts a success text. Every other outcome posts an error
 * text instead.
 */
package com.dorreria;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.AppConstants;
import com.cotel.tv.R;
import com.model.PinRequest;
import com.network.ServiceManager;
import com.synetra.components.AppComponentProvider;
import com.util.AppPreferences;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets the 4-digit parental PIN on the service (PUT /sb/user/pin) and reports the message to show.
 */
public class ChangePinNewViewModel extends ViewModel {

    @Inject
    ServiceManager serviceManager;

    private final MutableLiveData<String> changePinSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public ChangePinNewViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public LiveData<String> getChangePinSuccessLiveData() {
        return changePinSuccessLiveData;
    }

    public LiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * isNewPin tells whether the user had no PIN before; the same PUT sets a first PIN or replaces
     * one (the current PIN was confirmed before this screen opened).
     */
    public void setNewPin(String pin, Context context, boolean isNewPin) {
        // The callback keeps context until the answer arrives. Retrofit on Android calls it on the
        // main thread, as setValue requires.
        serviceManager.getRetrofitApi().addNewPin(new PinRequest(pin)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The local PIN changes only after the service accepted it, so a failed
                    // request keeps the previous stored value.
                    AppPreferences.setCurrentPin(pin);
                    changePinSuccessLiveData.setValue(message(context, R.string.fragment_change_pin_success_message));
                } else if (response.code() == AppConstants.HTTP_CODE_FORBIDDEN) {
                    // A 403 answer shows the wrong-PIN text; any other unsuccessful code shows the
                    // server-error text.
                    errorLiveData.setValue(message(context, R.string.fragment_login_wrong_pin));
                } else {
                    errorLiveData.setValue(message(context, R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // No HTTP answer at all, such as a network failure, gives the communication-error
                // text.
                errorLiveData.setValue(message(context, R.string.communication_error));
            }
        });
    }

    private static String message(Context context, int resId) {
        // A null context produces a null message, so observers of both LiveData must accept null.
        return context != null ? context.getString(resId) : null;
    }
}
