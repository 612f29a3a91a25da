package com.player;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.q0_2;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import com.AppConstants;
import com.TVPlayApplication;
import com.google.android.gms.common.internal.q1_2;
import com.google.common.collect.h2_2;
import com.google.common.collect.j2_2;
import com.model.MediaAsset;
import com.util.AppPreferences;
import com.util.AppUtils;
import com.util.DeviceUtils;
import com.util.Logger;
import com.view.activities.MainActivity;

import e2.y_2;

import i2.h;

import j3.o_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import m1.f_2;
import m1.p_2;
import m1.r_2;

import m2.m_2;

import p1.a0_2;

import r1.s_2;

import t3.e0_2;
import t3.g_2;

/**
 * Picks the source type from the URI text once the player exists, prepares the player with it, and
 * may then apply the VOD start offset.
 */
public class VideoSourceListener implements CustomVideoView.PlayerResultListener {
    final CustomVideoView videoView;
    final Uri uri;
    final MediaAsset assetVod;
    final String drmToken;
    final String firmwareVersion;

    public VideoSourceListener (CustomVideoView videoView,
                                String drmToken, String firmwareVersion,
                                MediaAsset assetVod, Uri uri) {
        this.videoView = videoView;
        this.drmToken = drmToken;
        this.firmwareVersion = firmwareVersion;
        this.assetVod = assetVod;
        this.uri = uri;
    }

    public static m_2[] createExtractorFactories() {
        return buildExtractors();
    }

    public static r1.c_2 createBandwidthEstimator() {
        return buildBandwidthEstimator();
    }

    private static r1.c_2 buildBandwidthEstimator() {
        return new s_2(3000, 100000);
    }

    /**
     * The one-element e0_2 array is returned as m_2[] through array covariance, so storing any
     * other m_2 subtype in it would throw ArrayStoreException.
     */
    private static m_2[] buildExtractors() {
        e0_2[] extractors = new e0_2[1];
        a0_2 adjuster = new a0_2(0L);
        g_2 readerFactory = new g_2(0);
        extractors[0] = new e0_2(1, 1, o_2.a_2.a, adjuster, readerFactory);
        return extractors;
    }

    @Override
    public void onResult(ExoPlayer player) {

        Log.i("PLAYER_INIT", "INIT");
        // A tenant id that is not a number throws NumberFormatException here, before any source is
        // built.
        final int tenant_id = Integer.parseInt(AppPreferences.getTenantId());
        final HashMap<String, Object> headers = new HashMap<>();

        // Both casts need the view's context to be a MainActivity. Every en dash in the agent
        // string becomes '_'.
        String userAgent = com.network.ServiceManager.partnerName + "/" + ((TVPlayApplication) ((MainActivity) videoView.getContext()).getApplication()).getUserAgent().replace('–', '_');

        // One map feeds the data source factory and, for DASH, the license request headers, so an
        // entry added here reaches both.
        HashMap customParams = new HashMap();
        customParams.put("user-agent", userAgent);
        customParams.put("SN", String.valueOf(videoView.deviceId));
        customParams.put("AID", AppUtils.getAppVer(((MainActivity) videoView.getContext()).getApplication()));
        customParams.put("X-DRM-Token", drmToken);
        customParams.put("mcuuid", DeviceUtils.getUUID());
        customParams.put("mcappversion", AppUtils.getAppVer(((MainActivity) videoView.getContext()).getApplication()));
        customParams.put("mclogin", AppPreferences.getUserLogin());
        customParams.put("mctenant", AppPreferences.getTenantCompany());
        customParams.put("mctenantid", String.valueOf(tenant_id));
        customParams.put("mcbrand", Build.MANUFACTURER);
        customParams.put("mcplatform", Build.MODEL);
        customParams.put("mcplatformversion", firmwareVersion);
        customParams.put("mcserial", String.valueOf(videoView.deviceId));
        customParams.put("mccustomer", AppPreferences.getCustomerRF());
        // Live streams are keyed by tenant and channel, and VOD by asset id. TenantId repeats the
        // value of mctenantid.
        if (videoView.isLive) {
            customParams.put("TenantId", String.valueOf(tenant_id));
            customParams.put("ChannelId", String.valueOf(assetVod.getChannelId()));
        } else {
            customParams.put("mcvodasetid", String.valueOf(assetVod.getId()));
        }

        r1.g_2.a_2 dataSourceFactory = new r1.g_2.a_2();
        dataSourceFactory.b(customParams);

        e2.a_2 mediaSource;

        if (uri.toString().startsWith("udp://")) {

            Logger.log(getClass(), "Start play UDP");

            m1.p_2.b_2.a_2 clippingBuilder = new m1.p_2.b_2.a_2();
            m1.p_2.d_2.a_2 drmBuilder = new m1.p_2.d_2.a_2();
            List streamKeys = Collections.EMPTY_LIST;
            h2_2 subtitles = h2_2.of();
            m1.p_2.e_2.a_2 builder = new m1.p_2.e_2.a_2();
            m1.p_2.g_2 metadata = m1.p_2.g_2.a;

            Log.d(CustomVideoView.getTag(), "setVideoURI: start play " + uri);

            Uri camUri = uri;

            q1_2 factory = new q1_2(22);
            com.google.gson.internal.a_2 extractorsFactory = new com.google.gson.internal.a_2(7);
            q0_2 drmSessionManagerProvider;
            drmSessionManagerProvider = new q0_2(extractorsFactory, 26);

            Object lock = new Object();

            h errorPolicy = new h();

            p1.a_2.f(drmBuilder.b == null || drmBuilder.a != null);

            p_2.f_2 requestMetadata = camUri != null
                    ? new p_2.f_2(
                    camUri,
                    drmBuilder.a != null ? new p_2.d_2(drmBuilder) : null,
                    streamKeys,
                    subtitles,
                    -9223372036854775807L)
                    : null;
            p_2 mediaItem =
                    new p_2("",
                            new p_2.c_2(clippingBuilder),
                            requestMetadata,
                            new p_2.e_2(builder),
                            r_2.B,
                            metadata);

            // uri was already dereferenced by toString() above, so camUri is non-null and
            // requestMetadata cannot be null at this point.
            Objects.requireNonNull(requestMetadata);
            Objects.requireNonNull(mediaItem.b);
            p_2.d_2 drmConfiguration = mediaItem.b.c;
            x1.g_2 drmSessionManager;
            if (drmConfiguration == null) {
                drmSessionManager = x1.g_2.a;
            } else {
                synchronized (lock) {
                    x1.b_2 configuredManager = null;
                    if (!drmConfiguration.equals(null)) {
                        configuredManager = x1.c_2.a(drmConfiguration);
                    }

                    Objects.requireNonNull(configuredManager);
                    drmSessionManager = configuredManager;
                }
            }

            mediaSource = new y_2(mediaItem, factory, drmSessionManagerProvider, drmSessionManager, errorPolicy);

        } else if (uri.toString().contains(".mpd")) {

            m1.p_2.a_2 builderMediaItem = new m1.p_2.a_2();

            builderMediaItem.a = uri;

            m1.p_2.e_2.a_2 builder = new m1.p_2.e_2.a_2();

            builder.b = 8000L;
            builder.a = 8000L;

            m1.p_2.e_2 params = new p_2.e_2(builder);

            // Copies all five values from params, so the 8000 settings above carry over into the
            // builder the item uses.
            builder = new m1.p_2.e_2.a_2(0);
            builder.a = params.a;
            builder.b = params.b;
            builder.c = params.c;
            builder.d = params.d;
            builder.e = params.e;

            builderMediaItem.g = builder;

            // Plain concatenation: token "abc" gives DRM_LICENSE_PATH + "abc", and a null token
            // appends the text "null".
            String drmLicensePath = AppConstants.DRM_LICENSE_PATH + drmToken;
            p_2.d_2.a_2 builderDrm = new p_2.d_2.a_2(f_2.d);
            builderDrm.b = Uri.parse(drmLicensePath);
            builderDrm.c = j2_2.copyOf(customParams);
            builderDrm.d = true;

            p_2.d_2 drm = new p_2.d_2(builderDrm);

            builderMediaItem.b(drm);
            builderMediaItem.a();

            mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                    .a(builderMediaItem.a());


        } else {
            Uri camUri = uri;


            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);

            p_2.b_2.a_2 clippingBuilder = new p_2.b_2.a_2();
            p_2.d_2.a_2 drmBuilder = new p_2.d_2.a_2();
            List streamKeys = Collections.EMPTY_LIST;
            h2_2 subtitles = h2_2.of();
            p_2.e_2.a_2 builder = new p_2.e_2.a_2();
            p_2.g_2 metadata = p_2.g_2.a;

            p1.a_2.f(drmBuilder.b == null || drmBuilder.a != null);

            mediaSource = factory.a(new p_2(
                    "",
                    new p_2.c_2(clippingBuilder),
                    camUri != null
                            ? new p_2.f_2(
                            camUri,
                            drmBuilder.a != null ? new p_2.d_2(drmBuilder) : null,
                            streamKeys,
                            subtitles,
                            -9223372036854775807L)
                            : null,
                    new p_2.e_2(builder),
                    r_2.B,
                    metadata));
        }
        // Must run before the offset below, which applies to the player once it is prepared with
        // this source.
        CustomVideoView.preparePlayerOf(videoView, player, mediaSource);

        // Only VOD with the flag set gets this call, and live streams never do. The 4000 matches
        // the "4 sek" in the log text.
        if (!videoView.isLive && CustomVideoView.isFf4sekOf(videoView)) {
            Log.d("PLAYER_INFO", "Asset error, forward 4 sek");
            player.w(4000L);
        }
    }
}
