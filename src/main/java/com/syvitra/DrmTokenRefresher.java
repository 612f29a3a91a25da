/*
 * Schedules a one-shot callback a little before the stored DRM token expires. After Dagger
 * injection supplies the session, startRefreshDrmTokenCounter reads the token's "exp" claim and
 * subtracts a margin of AppConstants.DRM_TOKEN_EXP_MIN minutes and the current time. It records
 * whether any time remains, then starts a CountDownTimer that notifies the listener when it
 * finishes. stopDrmRefreshCounter cancels that timer.
 */
package com.syvitra;

import android.os.CountDownTimer;
import android.util.Log;

import com.AppConstants;
import com.auth0.android.jwt.JWT;
import com.util.Logger;
import com.util.UserSession;

import com.synetra.components.AppComponentProvider;

public class DrmTokenRefresher {

    /**
     * Tick interval in milliseconds; onTick is empty, so only the finish event has an effect.
     */
    private static final long DRM_REFRESH_COUNTER_INTERVAL = 1;
    UserSession appManager;
    public boolean isValidDrmToken;
    /**
     * This default is replaced by each successful start, in milliseconds until the callback should
     * fire.
     */
    private long DRM_REFRESH_COUNTER_TIME = 300000;
    private CountDownTimer refreshDrmCounter;
    private final DrmExpDateListener drmExpDateListener;

    public DrmTokenRefresher(DrmExpDateListener drmExpDateListener){
        AppComponentProvider.getApplicationComponent().inject(this);
        this.drmExpDateListener = drmExpDateListener;
    }

    public void startRefreshDrmTokenCounter()
    {
        Logger.log(getClass(), "drm token " + appManager.getDrmToken());
        try {
            JWT jwt = new JWT( appManager.getDrmToken());
            String exp  = jwt.getClaim( "exp").asString();
            long expDateTop = AppConstants.DRM_TOKEN_EXP_MIN * 60L * 1000;
            // exp is in seconds, so it is scaled to ms. For example, exp 1,000 gives 1,000,000 ms;
            // with a 5-minute margin of 300,000 ms and now at 600,000 ms, the timer runs for
            // 100,000 ms.
            DRM_REFRESH_COUNTER_TIME = (Long.parseLong(String.valueOf(exp)) * 1000) - expDateTop - System.currentTimeMillis();
            Logger.log(getClass(), "DRM_REFRESH_COUNTER_TIME " + DRM_REFRESH_COUNTER_TIME);
            // Zero or a negative value means the token is already inside the margin.
            isValidDrmToken = DRM_REFRESH_COUNTER_TIME <= 0 ? false : true;
            Logger.log(getClass(), "isValidDrmToken " + isValidDrmToken);

            refreshDrmCounter = new CountDownTimer(DRM_REFRESH_COUNTER_TIME, DRM_REFRESH_COUNTER_INTERVAL)
            {
                public void onTick(long millisUntilFinished)
                {}

                public void onFinish()
                {
                    drmExpDateListener.drmExpDateCounterFinished();
                }
            }.start();
        }catch (Throwable e) {
            // Any failure to decode the token or parse exp lands here and leaves isValidDrmToken
            // unchanged.
            Log.e("DRMListener","Could not parse malformed JSON");
        }
    }

    /**
     * When no timer exists this does nothing, and clearing the field makes a repeated call a
     * no-op.
     */
    public void stopDrmRefreshCounter() {
        if(refreshDrmCounter != null){
            refreshDrmCounter.cancel();
            refreshDrmCounter = null;
        }
    }

    public interface DrmExpDateListener {
        void drmExpDateCounterFinished();
    }

}
