package com;

import android.app.Application;
import android.os.Build;

import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;

import com.example.mdwanalytics.MdwAnalytics;
import com.synetra.components.AppComponent;
import com.synetra.components.AppComponentProvider;
import com.synetra.components.DaggerAppComponent;
import com.util.AppPreferences;
import com.util.AppUtils;
import com.util.DeviceUtils;

/**
 * The application: sets up the preferences, builds the dependency graph and publishes it through
 * AppComponentProvider, and creates the analytics client. Everything else reads these from here.
 */
public class TVPlayApplication extends Application {

    /** Analytics client for playback and error events; created in onCreate. */
    public static MdwAnalytics mdwAnalytics;

    private static TVPlayApplication instance;

    private String userAgent;

    public static Application getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The preferences must be ready before the component is built, since the providers and
        // the network layer read them.
        AppPreferences.init(this);

        // Published right after build(): data sources created by the providers inject themselves
        // through AppComponentProvider in their constructors.
        AppComponent component = DaggerAppComponent.builder().application(this).build();
        AppComponentProvider.setApplicationComponent(component);

        String macAddress = DeviceUtils.getSystemMacAddress();
        String appVersion = AppUtils.getAppVer(this);
        mdwAnalytics = new MdwAnalytics(this,
                AppConstants.MDW_ANALYTICS_SEND_REQUEST_PERIOD,
                AppConstants.MDW_ANALYTICS_FORCE_SEND_EVENTS_SIZE,
                AppConstants.MDW_ANALYTICS_REQUEST_EVENTS_BATCH_SIZE,
                AppConstants.RETROFIT_BASE_URL,
                "",
                macAddress == null ? "" : macAddress,
                appVersion == null ? "" : appVersion,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Build.MANUFACTURER);
    }

    /**
     * User agent for HTTP requests and media downloads: the application's name and version with
     * the platform and player versions.
     */
    public String getUserAgent() {
        if (userAgent == null) {
            userAgent = Util.getUserAgent(this, getApplicationInfo().loadLabel(getPackageManager()).toString());
        }
        return userAgent;
    }

    /** Data source factory for DRM license requests, sending the app's user agent. */
    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSource.Factory().setUserAgent(getUserAgent());
    }
}
