/*
 * Wraps the Retrofit login, device-code and provisioning calls and chains their steps so each
 * request ends in one consumer call. A successful login first stores session data through
 * applyResponse and records the login time and response. It then runs provisioning and the follow
 * call, and only after those hands the original response to onSuccess. oldLoginResponse and
 * startLoginTime form a two-minute replay cache shared by the token and id logins, and
 * isLoginInProgress drops overlapping credential, token and id logins. serviceManager and
 * appManager must be injected before any call, which the constructor does.
 */
package com.network.datasources;

import android.app.Application;
import android.util.Log;

import com.TVPlayApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.model.ErrorResponse;
import com.network.ServiceManager;
import com.network.requests.ActivationDeviceRequest;
import com.network.requests.DeviceRequest;
import com.network.responses.DeviceCodeResponse;
import com.network.responses.ProvisionTokenResponse;
import com.network.responses.login.LoginResponse;
import com.util.AppPreferences;
import com.util.Logger;
import com.util.UserSession;

import java.io.IOException;

import com.synetra.components.AppComponentProvider;
import androidx.core.util.Consumer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationDataSource {

    /**
     * Injected by the constructor; its retrofitApi issues every request made in this class.
     */
    ServiceManager serviceManager;
    /**
     * Session holder that applyResponse fills with status, tenant, contact and DRM token.
     */
    public UserSession appManager;
    /**
     * Last successful login response, replayed by the token and id logins within two minutes of
     * startLoginTime. It stays null until a login succeeds, which keeps the replay off.
     */
    private Response oldLoginResponse = null;
    /**
     * Wall-clock milliseconds of the last successful login; zero until then.
     */
    private long startLoginTime;
    /**
     * Set before a guarded login request and cleared in both of its callbacks. A call that finds
     * it set returns without calling either consumer.
     */
    private boolean isLoginInProgress;

    private String TAG = AuthenticationDataSource.class.getSimpleName();

    public AuthenticationDataSource() {
        this.isLoginInProgress = false;
        // Must run before any request, since every method reads serviceManager.
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    /**
     * A non-2xx reply calls onFail with null; only a transport error passes a Throwable.
     */
    public void getDeviceCode(int providerId, Consumer<Response> onSuccess, Consumer<Throwable> onFail) {
        serviceManager.retrofitApi.getDeviceCode(providerId).enqueue(new Callback<DeviceCodeResponse>() {
            @Override
            public void onResponse(Call<DeviceCodeResponse> call, Response<DeviceCodeResponse> response) {
                if (response.isSuccessful()) {
                    onSuccess.accept(response);
                } else {
                    onFail.accept(null);
                }
            }

            @Override
            public void onFailure(Call<DeviceCodeResponse> call, Throwable t) {
                onFail.accept(t);
            }
        });
    }

    /**
     * On success the order is: record the time, apply session data, run first auto-provisioning,
     * run follow, then call onSuccess. This login does not check isLoginInProgress.
     */
    public void loginWithDeviceCode(Application application, int providerId, String deviceCode, Consumer<Response> onSuccess, Consumer<Throwable> onFail) {
        serviceManager.retrofitApi.loginWithDeviceCode(providerId, deviceCode).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    setStartLoginTime(System.currentTimeMillis());
                    applyResponse(response);
                    oldLoginResponse = response;
                    firstAutoProvisioning(new Consumer<Void>() {
                        @Override
                        public void accept(Void unused) {
                            follow(application, new Consumer<Void>() {
                                @Override
                                public void accept(Void unused) {
                                    onSuccess.accept(response);
                                }
                            }, onFail);
                        }
                    }, onFail);

                } else {
                    // A non-2xx reply also goes to onSuccess and leaves session state untouched,
                    // so the caller must check the status code.
                    onSuccess.accept(response);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                onFail.accept(t);
            }
        });
    }

    public void loginWithCredentials(Application application, int providerId, String login, String password, Consumer<Response> onSuccess, Consumer<Throwable> onFail) {
        // A second call made while one is still pending returns silently, with neither consumer
        // called.
        if (isLoginInProgress) return;
        isLoginInProgress = true;
        // On success the same chain runs as for the device-code login: session data, first
        // auto-provisioning, follow, then onSuccess with the login response.
        serviceManager.retrofitApi.login(providerId, login, password).
                enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        isLoginInProgress = false;
                        // A 403 is handed to onSuccess before the success check, so the caller
                        // sees the rejected response and no session data is stored.
                        if (response.code() == 403) {
                            onSuccess.accept(response);
                        } else if (response.isSuccessful()) {
                            setStartLoginTime(System.currentTimeMillis());
                            applyResponse(response);
                            oldLoginResponse = response;
                            firstAutoProvisioning(new Consumer<Void>() {
                                @Override
                                public void accept(Void unused) {
                                    follow(application, new Consumer<Void>() {
                                        @Override
                                        public void accept(Void unused) {
                                            onSuccess.accept(response);
                                        }
                                    }, onFail);
                                }
                            }, onFail);
                        } else {
                            // Any other failure passes the HTTP status as the Throwable message;
                            // for example, a 500 reply gives the message "500".
                            onFail.accept(new Throwable(String.valueOf(response.code())));
                            Logger.logError(TAG, "Could not log in. 98");
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // Clearing the flag here too lets a new login start after a transport
                        // error.
                        isLoginInProgress = false;
                        onFail.accept(t);
                        Logger.logError(TAG, "Could not log in.108", t);
                    }
                });
    }

    /**
     * Checks run in order: the two-minute replay, then the empty token, then the in-progress
     * guard, so a cached response is returned even while a request is pending. Unlike the other
     * logins, a success here skips first auto-provisioning and runs only follow after
     * applyResponse.
     */
    public void autoLoginWhitAutoprovisonToken(Application application, int providerId, String token, Consumer<Response> onSuccess, Consumer<Throwable> onFail) {
        // Reuse the last login response if it is less than two minutes old
        if (System.currentTimeMillis() - getStartLoginTime() < 120000L && oldLoginResponse != null) {
            Logger.logError(TAG, "Could not login repeat 2 minutes");
            // Example: a login stored at t=1000 ms and a call at t=100000 ms gives 99000 < 120000,
            // so the stored response is returned and no request is sent.
            onSuccess.accept(oldLoginResponse);
            return;
        }
        if (token == null || token.isEmpty()) {
            // A null or empty token is reported as "403", the same message a server 403 produces
            // below, so callers can treat both alike.
            onFail.accept(new Throwable("403"));
            return;
        }
        if (isLoginInProgress) {
            return;
        }
        isLoginInProgress = true;

        serviceManager.retrofitApi.autoLogin(token).
                enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        isLoginInProgress = false;
                        if (response.isSuccessful()) {
                            // The response and time are stored before follow runs, so a replay
                            // within two minutes returns this reply even if follow later fails.
                            oldLoginResponse = response;
                            setStartLoginTime(System.currentTimeMillis());
                            applyResponse(response);
                            follow(application, new Consumer<Void>() {
                                @Override
                                public void accept(Void unused) {
                                    onSuccess.accept(response);
                                }
                            }, onFail);
                        } else {
                            if (response.code() == 403) {
                                onFail.accept(new Throwable(String.valueOf(response.code())));
                            } else {
                                // Any other status, and a transport error below, reach onFail with
                                // null.
                                onFail.accept(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        isLoginInProgress = false;
                        Logger.logError(TAG, "Could not log in.168", t);
                        onFail.accept(null);
                    }
                });
    }

    /**
     * Uses the same replay and in-progress guard as the token login but has no token check. A
     * success runs first auto-provisioning before follow, as the credential login does.
     */
    public void digicelIdLogin(Application application, String userId, Consumer<Response> onSuccess, Consumer<Throwable> onFail) {
        // Reuse the last login response if it is less than two minutes old
        if (System.currentTimeMillis() - getStartLoginTime() < 120000L && oldLoginResponse != null) {
            Logger.logError(TAG, "Could not login repeat 2 minutes");
            onSuccess.accept(oldLoginResponse);
            return;
        }
        if (isLoginInProgress) return;
        isLoginInProgress = true;
        serviceManager.retrofitApi.loginFromDigicelId(userId)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        isLoginInProgress = false;
                        if (response.isSuccessful()) {
                            oldLoginResponse = response;
                            setStartLoginTime(System.currentTimeMillis());
                            applyResponse(response);
                            firstAutoProvisioning(new Consumer<Void>() {
                                @Override
                                public void accept(Void unused) {
                                    follow(application, new Consumer<Void>() {
                                        @Override
                                        public void accept(Void unused) {
                                            onSuccess.accept(response);
                                        }
                                    }, onFail);
                                }
                            }, onFail);
                        } else {
                            if (response.code() == 403) {
                                onFail.accept(new Throwable(String.valueOf(response.code())));
                            } else {
                                onFail.accept(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        isLoginInProgress = false;
                        Logger.logError(TAG, "Could not log acmetel id", t);
                        // A transport error is logged, and onFail then receives null rather than
                        // the Throwable.
                        onFail.accept(null);
                    }
                });
    }


    /**
     * Shared by firstAutoProvisioning and autoProvisioning, so the two differ only in endpoint and
     * request body.
     */
    private Callback<JsonElement> getAutoprovisionCallback(Consumer<Void> onSuccess, Consumer<Throwable> onFail) {
        return new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // A 2xx reply with an empty body falls into the else branch, where its status code
                // decides the outcome.
                if (response.isSuccessful() && response.body() != null) {
                    // The body is reparsed through its JSON text into ProvisionTokenResponse, and
                    // the token is stored in preferences as a string before onSuccess runs.
                    JsonObject object = response.body().getAsJsonObject();
                    Gson gson = new Gson();
                    ProvisionTokenResponse provisionTokenResponse = gson.fromJson(object.toString(), ProvisionTokenResponse.class);
                    AppPreferences.setAutoProvisionToken(String.valueOf(provisionTokenResponse.getToken()));
                    onSuccess.accept(null);
                } else {
                    // 423 and 443 count as success without storing a token, so a login chain still
                    // goes on to follow.
                    if (response.code() == 423 || response.code() == 443) {
                        onSuccess.accept(null);
                    } else if (response.code() == 404){
                        // Only 404 gets a fixed message, which lets callers match on "404".
                        onFail.accept(new Exception("404"));
                    } else {
                        String errorString = null;
                        try {
                            // The error body is read as JSON. A non-empty message field becomes
                            // the Exception text and returns early; otherwise onFail gets null.
                            errorString = response.errorBody() != null ? response.errorBody().string() : "";
                            if (!errorString.isEmpty()) {
                                ErrorResponse errorResponse = new Gson().fromJson(errorString, ErrorResponse.class);
                                if (errorResponse != null && errorResponse.getMessage() != null &&
                                        !errorResponse.getMessage().isEmpty()) {
                                    onFail.accept(new Exception(errorResponse.getMessage()));
                                    return;
                                }
                            }
                        } catch (IOException e) {
                            // A read failure falls through to the null failure below.
                            e.printStackTrace();
                        }
                        onFail.accept(null);
                        Logger.logError(TAG, "Could not auto provision in.", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                onFail.accept(null);
                Logger.logError(TAG, "Could not auto provision in.", t);
            }
        };
    }

    /**
     * Sends a DeviceRequest; the device-code, credential and id logins call it after
     * applyResponse.
     */
    public void firstAutoProvisioning(Consumer<Void> onSuccess, Consumer<Throwable> onFail) {
        serviceManager.retrofitApi.firstAutoProvision(new DeviceRequest()).
                enqueue(getAutoprovisionCallback(onSuccess, onFail));
    }

    /**
     * Handles replies the same way as firstAutoProvisioning but sends an ActivationDeviceRequest;
     * it is not part of the login chains in this class.
     */
    public void autoProvisioning(Consumer<Void> onSuccess, Consumer<Throwable> onFail) {
        serviceManager.retrofitApi.autoProvision(new ActivationDeviceRequest())
                .enqueue(getAutoprovisionCallback(onSuccess, onFail));
    }

    /**
     * onSuccess runs for a 2xx or 423 reply. onFail runs, with null, for any other reply or
     * transport error.
     */
    private void follow(Application application, Consumer<Void> onSuccess, Consumer<Throwable> onFail) {
        serviceManager.retrofitApi.follow(new ActivationDeviceRequest()).
                enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful() || response.code() == 423) {
                            onSuccess.accept(null);
                        } else {
                            onFail.accept(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        onFail.accept(null);
                        Logger.logError(TAG, "Could not follow in.", t);
                    }
                });
    }

    /**
     * Unlike the overload above, any HTTP reply calls onSuccess whatever its status; only a
     * transport error reaches onFail, with its Throwable.
     */
    private void follow(Consumer<Void> onSuccess, Consumer<Throwable> onFail) {
        serviceManager.retrofitApi.follow(new ActivationDeviceRequest()).
                enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        onSuccess.accept(null);
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        onFail.accept(t);
                        Logger.logError(TAG, "Could not follow in.", t);
                    }
                });
    }
    /**
     * Repeats the success check, so it does nothing when the body is empty. Assumes a non-null
     * tenant and at least one user; an empty users list throws IndexOutOfBoundsException.
     */
    private void applyResponse(Response<LoginResponse> response) {
        if (response.body() != null && response.isSuccessful()) {
            String customerRef = response.body().getCustomerRef();
            // A missing customer reference becomes "N/A" in both preferences and analytics.
            if (customerRef == null || customerRef.isEmpty()) customerRef = "N/A";
            appManager.setStatus(response.body().getStatus());
            appManager.setTenant(response.body().getTenant());
            appManager.setContact(response.body().getContact());
            // The DRM token comes from the drmtoken response header, not the body; a missing
            // header stores null.
            appManager.setDrmToken(response.headers().get("drmtoken"));
            // The tenant id is saved before the analytics call, which reads it back through
            // AppPreferences.getTenantId.
            AppPreferences.setTenantId(String.valueOf(response.body().getTenant().getId()));
            AppPreferences.setTenantCompany(response.body().getTenant().getCompany());
            AppPreferences.setCustomerRF(customerRef);
            AppPreferences.setUserLogin(response.body().getUsers().get(0).getLogin());
            // Passes the first user's login to analytics under the label "MSISDN".
            TVPlayApplication.mdwAnalytics.setLoginParams(response.body().getUsers().get(0).getLogin(), "MSISDN", response.body().getTenant().getCountry(), AppPreferences.getTenantId(), customerRef);
            Log.d("DRM_UP","Set new drm from login responce FROM ADS134");
        }
    }

    public long getStartLoginTime() {
        return startLoginTime;
    }

    /**
     * Called only after a successful login; the replay checks compare the current time against
     * this value.
     */
    public void setStartLoginTime(long startLoginTime) {
        this.startLoginTime = startLoginTime;
    }
}
