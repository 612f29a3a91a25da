/*
 * Backs the settings screens of the signed-in user. Reads go straight to the injected UserSession,
 * while each network action reports through LiveData. loadingLiveData covers password and settings
 * updates, updatePasswordLiveData and logoutLiveData carry their results, and the customer reloads
 * return fresh LiveData. The dictionary and legal lookups share one URL LiveData. Language changes
 * first store the local preference. Every preference change then edits the user from getUser and
 * sends it in one PATCH. Logout clears the session whatever the server answers.
 */
package com.dorreria;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.AppConstants;
import com.model.LocalizedTitle;
import com.network.ServiceManager;
import com.network.requests.LanguageSettingsRequest;
import com.network.requests.PasswordChangeRequest;
import com.network.responses.AccountResponse;
import com.network.responses.login.Contact;
import com.network.responses.login.LoginResponse;
import com.network.responses.login.LoginUser;
import com.network.responses.login.Subscription;
import com.synetra.components.AppComponentProvider;
import com.util.AppPreferences;
import com.util.ResponseErrorHandler;
import com.util.UserSession;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import legal.LegalInfoResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings of the signed-in user: profile and customer data from the session, password change,
 * language and notification preferences (kept locally and sent to the service), legal and
 * dictionary links, logout.
 */
public class SettingsViewModel extends ViewModel {

    /**
     * Filled by the component in the constructor; every network and session method depends on both
     * fields.
     */
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserSession appManager;

    /**
     * Shared by updatePassword and sendUserSettings: each sets it true before its call and false
     * when that call ends, whichever way it ends.
     */
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updatePasswordLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> logoutLiveData = new MutableLiveData<>();
    /**
     * Replaced on each updateCustomerStatus call; the field keeps only the newest one.
     */
    private MutableLiveData<Boolean> customerStatusLiveData = new MutableLiveData<>();
    private MutableLiveData<String> subscriptionLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> dictionaryUrlMutableLiveData = new MutableLiveData<>();

    public SettingsViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public LiveData<Boolean> getUpdatePasswordLiveData() {
        return updatePasswordLiveData;
    }

    public LiveData<Boolean> getLogoutLiveData() {
        return logoutLiveData;
    }

    public LiveData<String> getSubscriptionLiveData() {
        return subscriptionLiveData;
    }

    public LiveData<String> getDictionaryUrlMutableLiveData() {
        return dictionaryUrlMutableLiveData;
    }

    public LoginUser getUser() {
        return appManager.getUser();
    }

    /**
     * Keeps the changed user in the session, so every screen reads the new state.
     */
    public void updateUser(LoginUser user) {
        appManager.setUser(user);
    }

    public Contact getContact() {
        return appManager.getContact();
    }

    public String getCustomerStatus() {
        return appManager.getStatus();
    }

    /**
     * Reloads the customer (GET /sb/customer) into the session; true once status and contact are
     * stored, false when the call fails. Each call answers on a new LiveData, so a screen created
     * again (e.g. after recreate) with this retained view model gets no earlier answer.
     */
    public LiveData<Boolean> updateCustomerStatus() {
        // The callback writes to the local reference, not the field, so an answer to an earlier
        // call never lands on the LiveData handed out by a later one.
        MutableLiveData<Boolean> customerStatusLiveData = this.customerStatusLiveData = new MutableLiveData<>();
        serviceManager.getRetrofitApi().customer().enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                // Status, contact and subscriptions are stored before true is emitted, so an
                // observer reacting to true reads the new session values.
                if (response.isSuccessful() && body != null) {
                    appManager.setStatus(body.getStatus());
                    appManager.setContact(body.getContact());
                    appManager.setSubscriptions(body.getSubscriptions());
                    customerStatusLiveData.setValue(true);
                } else {
                    customerStatusLiveData.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                customerStatusLiveData.setValue(false);
            }
        });
        return customerStatusLiveData;
    }

    /**
     * Loads the customer's account and emits the name of each subscription, one by one, on
     * subscriptionLiveData (a new one each call, holding no earlier names).
     */
    public LiveData<String> getCustomer() {
        // Captured locally for the same reason as in updateCustomerStatus.
        MutableLiveData<String> subscriptionLiveData = this.subscriptionLiveData = new MutableLiveData<>();
        serviceManager.getRetrofitApi().getCustomer().enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                AccountResponse body = response.body();
                if (response.isSuccessful() && body != null && body.getSubscriptions() != null) {
                    appManager.setSubscriptions(body.getSubscriptions());
                    // setValue runs once per subscription. Observers active at that moment get
                    // each name in order, while one that starts observing later sees only the last
                    // name. An empty list, a missing list or a failure emits nothing.
                    for (Subscription subscription : body.getSubscriptions()) {
                        subscriptionLiveData.setValue(subscription.getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
            }
        });
        return subscriptionLiveData;
    }

    /**
     * The activity is used only to show errors through ResponseErrorHandler; with null, failures
     * are reported on updatePasswordLiveData alone. loadingLiveData is cleared before each result
     * is emitted.
     */
    public void updatePassword(String oldPassword, String newPassword, Activity activity) {
        loadingLiveData.setValue(true);
        serviceManager.getRetrofitApi().updatePassword(new PasswordChangeRequest(oldPassword, newPassword))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        loadingLiveData.setValue(false);
                        if (response.isSuccessful()) {
                            updatePasswordLiveData.setValue(true);
                        } else {
                            updatePasswordLiveData.setValue(false);
                            if (activity != null) {
                                // An HTTP error passes the response to the handler; the transport
                                // failure below passes null instead.
                                ResponseErrorHandler.handleUpdateUserSettingsError(activity, response, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        loadingLiveData.setValue(false);
                        updatePasswordLiveData.setValue(false);
                        if (activity != null) {
                            ResponseErrorHandler.handleUpdateUserSettingsError(activity, null, null);
                        }
                    }
                });
    }

    public List<String> getLanguages() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(AppConstants.LANGUAGE_ENGLISH, AppConstants.LANGUAGE_SPANISH);
    }

    public String getSavedInterfaceLanguage() {
        return AppPreferences.getInterfaceLanguage();
    }

    public String getSavedAudioLanguage() {
        return AppPreferences.getAudioLanguage();
    }

    public String getSavedSubtitleLanguage() {
        return AppPreferences.getSubtitleLanguage();
    }

    /**
     * The preference is stored first, so the choice is kept locally even without a user or its
     * settings. The streaming preference on the user changes only when the whole chain exists. The
     * user is sent either way, and sendUserSettings stops on null.
     */
    public void updateAudioLanguage(String language) {
        AppPreferences.setAudioLanguage(language);
        LoginUser user = getUser();
        if (user != null && user.getUserSettings() != null && user.getUserSettings().getStreamingPreferences() != null) {
            user.getUserSettings().getStreamingPreferences().setAudioLanguage(language);
        }
        sendUserSettings(user);
    }

    public void updateSubtitleLanguage(String language) {
        AppPreferences.setSubtitleLanguage(language);
        LoginUser user = getUser();
        if (user != null && user.getUserSettings() != null && user.getUserSettings().getStreamingPreferences() != null) {
            user.getUserSettings().getStreamingPreferences().setSubtitlesLanguage(language);
        }
        sendUserSettings(user);
    }

    /**
     * Unlike the streaming languages, the interface language sits directly on the user, so only a
     * null user skips the change.
     */
    public void updateInterfaceLanguage(String language) {
        AppPreferences.setInterfaceLanguage(language);
        LoginUser user = getUser();
        if (user != null) {
            user.setLanguage(language);
        }
        sendUserSettings(user);
    }

    /**
     * No local preference is written here. The value reaches the service only inside the user's
     * notification preferences, and when those are missing the user is sent unchanged.
     */
    public void updateNotificationSettings(boolean allowNotification) {
        LoginUser user = getUser();
        if (user != null && user.getUserSettings() != null && user.getUserSettings().getNotificationPreferences() != null) {
            user.getUserSettings().getNotificationPreferences().setAllowNotification(allowNotification);
        }
        sendUserSettings(user);
    }

    /**
     * PATCH /sb/user/{id} with the user's language and settings. loadingLiveData goes true, then
     * false when the call ends; without a user only the local preference is kept.
     */
    private void sendUserSettings(LoginUser user) {
        if (user == null) {
            return;
        }
        loadingLiveData.setValue(true);
        // The request carries the user's whole settings object, not only the changed field. The
        // response body is not read, and an error status ends the same way as success.
        serviceManager.getRetrofitApi()
                .updateUserSettings(user.getId(), new LanguageSettingsRequest(user.getLanguage(), user.getUserSettings()))
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        loadingLiveData.setValue(false);
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        loadingLiveData.setValue(false);
                    }
                });
    }

    /**
     * Looks up a dictionary entry by name (GET sb/public/dictionary/name); its title is the URL,
     * emitted on dictionaryUrlMutableLiveData.
     */
    public void getDictionaryUrl(String name) {
        // Only a successful answer with a body emits; failures emit nothing, so the LiveData keeps
        // the last URL it held.
        serviceManager.getRetrofitApi().getDictionaryUrl(name).enqueue(new Callback<LocalizedTitle>() {
            @Override
            public void onResponse(Call<LocalizedTitle> call, Response<LocalizedTitle> response) {
                LocalizedTitle body = response.body();
                if (response.isSuccessful() && body != null) {
                    dictionaryUrlMutableLiveData.setValue(body.getTitle());
                }
            }

            @Override
            public void onFailure(Call<LocalizedTitle> call, Throwable t) {
            }
        });
    }

    /**
     * Looks up a legal page of the tenant by dictionary name and emits its URL in the given
     * language (falling back to the default title), or an empty string when none is found.
     */
    public void getLegalInfoByType(String name, String tenantId, String language) {
        // Emits on the same LiveData as getDictionaryUrl, so an observer cannot tell which lookup
        // answered. Unlike that lookup, this one emits on every outcome, including failure.
        serviceManager.getRetrofitApi().getLegalInfoData(name, tenantId).enqueue(new Callback<LegalInfoResponse>() {
            @Override
            public void onResponse(Call<LegalInfoResponse> call, Response<LegalInfoResponse> response) {
                LegalInfoResponse body = response.body();
                String url = "";
                if (response.isSuccessful() && body != null) {
                    String found = body.getUrl(language);
                    if (found != null) {
                        url = found;
                    }
                }
                dictionaryUrlMutableLiveData.setValue(url);
            }

            @Override
            public void onFailure(Call<LegalInfoResponse> call, Throwable t) {
                dictionaryUrlMutableLiveData.setValue("");
            }
        });
    }

    /**
     * GET /sb/logout, then the session is cleared and logoutLiveData emits.
     */
    public void logout() {
        serviceManager.getRetrofitApi().logout().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The session is reset and logout reported in both branches, so the user is signed
                // out locally even when the server call fails.
                appManager.reset();
                logoutLiveData.setValue(true);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                appManager.reset();
                logoutLiveData.setValue(true);
            }
        });
    }
}
