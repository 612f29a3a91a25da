/*
 * Supplies DRM tokens and Widevine session managers for playback. refreshedDrmToken returns the
 * session's token while its JWT exp claim lies beyond a safety margin. Otherwise hardRefreshToken
 * calls the refresh endpoint, stores the header token in UserSession, and on 401 or 403 replies
 * falls back to auto-login with the stored auto-provision token. Token paths end by handing the
 * new or the old token to a TokenCallback. createDrmSessionManager builds a single-session
 * Widevine manager and keeps one FrameworkMediaDrm, releasing the previous one first.
 * setAppManager and setServiceManager must be called before any token method runs.
 */
package com.syvitra.epg.drm;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.AppConstants;
import com.TVPlayApplication;
import com.auth0.android.jwt.JWT;
import com.network.ServiceManager;
import com.network.datasources.AuthenticationDataSource;
import com.util.AppPreferences;
import com.util.DeviceUtils;
import com.util.Logger;
import com.util.UserSession;

import androidx.media3.common.C;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrmTokenManager {
    private final Context mContext;
    /**
     * Read for the current token and written after a successful refresh; it must be set before any
     * token method runs.
     */
    UserSession appManager;
    ServiceManager serviceManager;
    /**
     * The single FrameworkMediaDrm held here, replaced on each createDrmSessionManager call.
     */
    private FrameworkMediaDrm mediaDrm;
    /**
     * True while an auto-login request is in flight. A 401 that arrives meanwhile is answered with
     * the old token. Any login result, success or failure, resets it.
     */
    private boolean isLogging = false;
    /**
     * Logs key and session events only; session acquisition produces no output.
     */
    DrmSessionEventListener defaultDrmSessionEventListener = new DrmSessionEventListener() {
        @Override
        public void onDrmSessionAcquired(int i, MediaSource.MediaPeriodId drmSessionId, int i2) {
        }

        @Override
        public void onDrmKeysLoaded(int i, MediaSource.MediaPeriodId drmSessionId) {
            Log.d("DRMListener", "onDrmKeysLoaded");

        }

        @Override
        public void onDrmSessionManagerError(int i, MediaSource.MediaPeriodId drmSessionId, Exception e) {
            Log.d("DRMListener", "onDrmSessionManager Error " + e);
        }

        @Override
        public void onDrmKeysRestored(int i, MediaSource.MediaPeriodId drmSessionId) {
            Log.d("DRMListener", "onDrmKeysRestored");

        }

        public void onDrmKeysRemoved(int i, MediaSource.MediaPeriodId drmSessionId) {
            Log.d("DRMListener", "onDrmKeysRemoved");

        }

        @Override
        public void onDrmSessionReleased(int i, MediaSource.MediaPeriodId drmSessionId) {
            Log.d("DRMListener", "onDrmSessionReleased");

        }
    };

    /**
     * The context is later cast to Application and to TVPlayApplication, so it must be the
     * application instance.
     */
    public DrmTokenManager(Intent intent, Context context) {
        this.mContext = context;
    }

    public static boolean isLogging(DrmTokenManager drmTokenManager) {
        return drmTokenManager.isLogging;
    }

    public static void clearLogging(DrmTokenManager drmTokenManager) {
        drmTokenManager.isLogging = false;
    }

    /**
     * Starts auto-login; the callback later receives either the session's token after login or
     * oldDrmToken.
     */
    public static void autoLoginAndNotify(DrmTokenManager drmTokenManager, TokenCallback refreshDrmCallback, final String oldDrmToken) {
        drmTokenManager.drmAutoLogin(oldDrmToken, refreshDrmCallback);
    }

    private void drmAutoLogin(final String oldDrmToken, final TokenCallback refreshDrmCallback) {
        // parseInt throws NumberFormatException when the stored tenant id is not numeric, before
        // any request is sent.
        int tenantId = Integer.parseInt(AppPreferences.getTenantId());
        String autoProvisionToken = AppPreferences.getAutoProvisionToken();

        // Without an auto-provision token, the old token is returned at once and the in-flight
        // flag stays unset.
        if (autoProvisionToken != null && !autoProvisionToken.isEmpty()) {
            isLogging = true;
            AuthenticationDataSource authenticationDataSource = new AuthenticationDataSource();
            authenticationDataSource.autoLoginWhitAutoprovisonToken((Application) mContext, tenantId, autoProvisionToken,
                    response -> {
                        clearLogging(DrmTokenManager.this);
                        // Reads the session's token when the login reply arrives, so the caller
                        // gets whatever UserSession holds at that moment.
                        refreshDrmCallback.onResult(appManager.getDrmToken());
                    }, throwable -> {
                        clearLogging(DrmTokenManager.this);
                        refreshDrmCallback.onResult(oldDrmToken);
                    });
        } else {
            refreshDrmCallback.onResult(oldDrmToken);
        }
    }

    /**
     * Only the argument is null-checked; the claims are read from the session's current token. The
     * exp claim in seconds becomes milliseconds minus DRM_TOKEN_EXP_MIN minutes. Example: exp 1000
     * with a 5-minute margin gives 1,000,000 − 300,000 = 700,000 ms, and the token is valid only
     * while now is earlier. A malformed token or missing claim throws, which is caught and returns
     * false.
     */
    private boolean isValidExpDate(String drmToken) {
        if (drmToken == null) {
            return false;
        }
        JWT jwtToken = null;
        try {
            jwtToken = new JWT(appManager.getDrmToken());
            String exp = jwtToken.getClaim("exp").asString();
            long expLong = ((Long.parseLong(exp) * 1000L) - ((AppConstants.DRM_TOKEN_EXP_MIN * 60) * 1000L));
            if (expLong > System.currentTimeMillis()) {
                Log.d("DRMListener", "isValidExpDate " + (expLong > System.currentTimeMillis()));
                return true;
            }
            return false;
        } catch (Throwable e) {
            Log.e("DRMListener", "Could not parse malformed JSON");
        }
        return false;
    }

    /**
     * Nulls the field after release so the same instance is never released twice.
     */
    private void releaseMediaDrm() {
        if (mediaDrm != null) {
            mediaDrm.release();
            mediaDrm = null;
        }
    }

    /**
     * License requests go to DRM_LICENSE_PATH plus resourceId through the application's HTTP data
     * source factory. When the device lacks Widevine, DRM_UNSUPPORTED is returned.
     */
    public DrmSessionManager createDrmSessionManager(String resourceId) {
        String licenseUrl = AppConstants.DRM_LICENSE_PATH + resourceId;
        HttpDataSource.Factory httpDataSourceFactory = ((TVPlayApplication) mContext).buildHttpDataSourceFactory();
        HttpMediaDrmCallback drmLicenseDataSource = new HttpMediaDrmCallback(licenseUrl, httpDataSourceFactory);

        // The old instance is released before a new one is created, so at most one is held.
        releaseMediaDrm();

        try {
            mediaDrm = FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID);
        } catch (UnsupportedDrmException e) {
            e.printStackTrace();
            return DrmSessionManager.DRM_UNSUPPORTED;
        }

        // Forces Widevine security level L3 on this instance before it is wrapped.
        mediaDrm.setPropertyString("securityLevel", "L3");
        // AppManagedProvider hands the manager this exact instance, so this class keeps ownership
        // of its release.
        ExoMediaDrm.AppManagedProvider drmCallbackProvider = new ExoMediaDrm.AppManagedProvider(mediaDrm);

        HashMap<String, String> youboraOptions = new HashMap<>();
        int[] multiKey = new int[0];

        DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy();


        // Uses empty key request parameters and a single session. The empty track-type array keeps
        // clear content off DRM sessions, and clear samples may play before keys load.
        return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, drmCallbackProvider)
                .setKeyRequestParameters(youboraOptions).setMultiSession(false).setUseDrmSessionsForClearContent(multiKey)
                .setPlayClearSamplesWithoutKeys(true).setLoadErrorHandlingPolicy(errorPolicy).build(drmLicenseDataSource);
    }

    public UserSession getAppManager() {
        return appManager;
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    /**
     * Entry point for a first attempt that still allows one retry.
     */
    public void hardRefreshToken(String oldDrmToken, TokenCallback refreshDrmCallback) {
        hardRefreshToken(oldDrmToken, refreshDrmCallback, false);
    }

    /**
     * retry marks the second attempt: a failure then returns oldDrmToken, so at most two refresh
     * requests go out. A 403 triggers auto-login only on the first attempt. A 401 triggers
     * auto-login on either attempt unless a login is already in flight.
     */
    public void hardRefreshToken(final String oldDrmToken, final TokenCallback refreshDrmCallback, boolean retry) {
        Logger.log(getClass(), "hardRefreshToken");
        serviceManager.retrofitApi.refreshToken().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The new token is taken from the response headers and stored in the session
                    // before the caller is notified.
                    String drmToken = DeviceUtils.getDrmToken(response.headers());
                    appManager.setDrmToken(drmToken);
                    refreshDrmCallback.onResult(drmToken);
                } else if (response.code() == 403) {
                    if (retry) {
                        refreshDrmCallback.onResult(oldDrmToken);
                    } else {
                        autoLoginAndNotify(DrmTokenManager.this, refreshDrmCallback, oldDrmToken);
                    }
                } else if (response.code() == 401) {
                    //autoLogin
                    if (!isLogging(DrmTokenManager.this)) {
                        autoLoginAndNotify(DrmTokenManager.this, refreshDrmCallback, oldDrmToken);
                    } else {
                        refreshDrmCallback.onResult(oldDrmToken);
                    }
                } else {
                    if (retry) {
                        refreshDrmCallback.onResult(oldDrmToken);
                    } else {
                        Log.d("DRMListener", "refreshDrmToken Error " + response.code());
                        // Other HTTP errors get exactly one retry with retry set.
                        hardRefreshToken(oldDrmToken, refreshDrmCallback, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d("DRMListener", "refreshDrmToken Error " + t.getMessage());
                if (retry) {
                    refreshDrmCallback.onResult(oldDrmToken);
                    return;
                }
                // Network failures also get exactly one retry.
                hardRefreshToken(oldDrmToken, refreshDrmCallback, true);
            }
        });
    }

    /**
     * Uses the session's current token: it is returned directly while valid, otherwise passed to
     * hardRefreshToken as the fallback value.
     */
    public void refreshedDrmToken(String oldDrmToken, TokenCallback refreshDrmToken) {
        final String drmToken = appManager.getDrmToken();
        if (isValidExpDate(drmToken)) {
            refreshDrmToken.onResult(drmToken);
        } else {
            hardRefreshToken(drmToken, refreshDrmToken);
        }
    }

    public void setAppManager(UserSession appManager) {
        this.appManager = appManager;
    }

    public void setServiceManager(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    /**
     * Receives the resulting token; on failure paths this is the token held before the refresh.
     */
    public interface TokenCallback {
        void onResult(String drmToken);
    }
}
