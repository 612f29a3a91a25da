/*
 * Keeps the parental PIN in step between the service and AppPreferences, and keeps the
 * locked-channel list in AppPreferences. setPin and deletePin first confirm the old PIN through
 * checkPin and send the PUT only after that answer arrives. Successes go to sendChangePin or
 * deletePinLiveData. Failures go to the matching error LiveData with the Retrofit response, or
 * null when no answer came. Locked channels are stored as ChannelGroup and handled here as
 * ChannelGroup2; setLocked and setUnLocked each read, change and save the whole list.
 */
package com.dorreria;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cotel.tv.R;
import com.model.ChannelGroup;
import com.model.ChannelGroup2;
import com.model.PinCheckRequest;
import com.model.PinRequest;
import com.network.ServiceManager;
import com.synetra.components.AppComponentProvider;
import com.util.AppPreferences;
import com.util.ToastHelper;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The parental PIN (set, change, delete and check it on the service) and the list of locked
 * channels, which is kept on the device.
 */
public class ChangePinViewModel extends ViewModel {

    @Inject
    ServiceManager serviceManager;

    /**
     * Emits only true, once a new PIN is accepted; errors never emit false here.
     */
    private final MutableLiveData<Boolean> sendChangePin = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deletePinLiveData = new MutableLiveData<>();
    /**
     * Receives failures from both the check and the set step, so a response here may come from
     * either request.
     */
    private final MutableLiveData<Response<?>> errorChangePinLiveData = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> errorDeletePin = new MutableLiveData<>();

    public ChangePinViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public LiveData<Boolean> getSendChangePin() {
        return sendChangePin;
    }

    public LiveData<Boolean> getDeletePinLiveData() {
        return deletePinLiveData;
    }

    public LiveData<Response<?>> getErrorChangePinLiveData() {
        return errorChangePinLiveData;
    }

    public LiveData<Response<?>> getErrorDeletePin() {
        return errorDeletePin;
    }

    /**
     * Changes an existing PIN: the old PIN is checked first, then the new one is set.
     */
    public void setPin(String oldPin, String newPin) {
        checkPin(oldPin, new PinCheckCallback() {
            @Override
            public void onResult(boolean valid, Response<?> response) {
                if (valid) {
                    // Runs inside the check callback, so the second request starts only after the
                    // first one succeeded.
                    setNewPin(newPin);
                } else {
                    errorChangePinLiveData.setValue(response);
                }
            }
        });
    }

    /**
     * PUT /sb/user/pin with the new PIN; sendChangePin emits true on success.
     */
    public void setNewPin(String newPin) {
        serviceManager.getRetrofitApi().addNewPin(new PinRequest(newPin)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // Stored only after the service accepted the PIN, keeping the local copy equal
                    // to the service.
                    AppPreferences.setCurrentPin(newPin);
                    sendChangePin.setValue(true);
                } else {
                    errorChangePinLiveData.setValue(response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A null value marks "no answer", as distinct from an HTTP error response.
                errorChangePinLiveData.setValue(null);
            }
        });
    }

    /**
     * Removes the PIN once the current one is confirmed: PUT /sb/user/pin without a PIN.
     */
    public void deletePin(String oldPin) {
        checkPin(oldPin, new PinCheckCallback() {
            @Override
            public void onResult(boolean valid, Response<?> response) {
                // A rejected or unanswered check stops here, and no PUT is sent.
                if (!valid) {
                    errorDeletePin.setValue(response);
                    return;
                }
                // The nested callback's parameter, also named response, shadows the check's
                // response inside it.
                serviceManager.getRetrofitApi().addNewPin(new PinRequest(null)).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            // Clears the local PIN only after the service confirmed the removal.
                            AppPreferences.setCurrentPin(null);
                            deletePinLiveData.setValue(true);
                        } else {
                            errorDeletePin.setValue(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        errorDeletePin.setValue(null);
                    }
                });
            }
        });
    }

    /**
     * POST /sb/user/pin/check; the callback tells whether the service accepted the PIN.
     */
    public void checkPin(String pin, PinCheckCallback callback) {
        serviceManager.getRetrofitApi().checkPin(new PinCheckRequest(pin)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any HTTP answer reaches the callback: a 2xx counts as valid, anything else (for
                // example 403) as invalid with its response.
                callback.onResult(response.isSuccessful(), response);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // No answer is reported as invalid with a null response, so callers cannot tell it
                // apart from a rejection except by the null.
                callback.onResult(false, null);
            }
        });
    }

    /**
     * The locked channels stored on this device, or null when none were stored (or no context).
     */
    public ChannelGroup2 getLockedChannels(Context context) {
        if (context == null) {
            return null;
        }
        ChannelGroup group = AppPreferences.getLockedChannels(context);
        if (group == null) {
            return null;
        }
        // Null ids become an empty list, so setLocked can add to getChannelIds() without a null
        // check.
        ArrayList<Integer> ids = group.getChannelIds() != null ? group.getChannelIds() : new ArrayList<>();
        return new ChannelGroup2(group.getId(), group.getName(), ids);
    }

    public void saveLockedChannels(Context context, ChannelGroup2 channelGroup) {
        // context is not checked here; setLocked and setUnLocked return early on null before
        // calling this.
        AppPreferences.saveLockedChannels(context,
                new ChannelGroup(channelGroup.getId(), channelGroup.getName(), channelGroup.getChannelIds()));
    }

    /**
     * Adds the channel to the locked list; showMessage shows a confirmation toast.
     */
    public void setLocked(int channelId, Context context, boolean showMessage) {
        if (context == null) {
            return;
        }
        ChannelGroup2 locked = getLockedChannels(context);
        if (locked == null) {
            // The first lock on a device with nothing stored creates a list with the id and name
            // shown.
            locked = new ChannelGroup2("-1", "Canal bloqueado", new ArrayList<>());
        }
        // contains boxes channelId as an Integer. A channel that is already locked is neither
        // added twice nor saved again.
        if (!locked.getChannelIds().contains(channelId)) {
            locked.getChannelIds().add(channelId);
            saveLockedChannels(context, locked);
        }
        // The toast shows even when the channel was already locked; a context that is not an
        // Activity gets no toast.
        if (showMessage && context instanceof Activity) {
            ToastHelper.showToast((Activity) context, context.getString(R.string.channel_protected));
        }
    }

    /**
     * Removes the channel from the locked list; showMessage shows a confirmation toast.
     */
    public void setUnLocked(int channelId, Context context, boolean showMessage) {
        if (context == null) {
            return;
        }
        ChannelGroup2 locked = getLockedChannels(context);
        if (locked == null) {
            // With no stored list there is nothing to unlock, so nothing is saved and no toast is
            // shown.
            return;
        }
        // Integer.valueOf makes this remove(Object), which removes by value. remove(int) would
        // remove by position: for channelId 5 it would drop the sixth entry or throw.
        locked.getChannelIds().remove(Integer.valueOf(channelId));
        // The list is saved even when the id was not in it.
        saveLockedChannels(context, locked);
        if (showMessage && context instanceof Activity) {
            ToastHelper.showToast((Activity) context, context.getString(R.string.channel_unprotected));
        }
    }

    /**
     * Receives the result of checkPin. The response is null when the request got no answer.
     */
    public interface PinCheckCallback {
        void onResult(boolean valid, Response<?> response);
    }
}
