package com.player;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.UdpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.TsExtractor;

import com.AppConstants;
import com.TVPlayApplication;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.model.MediaAsset;
import com.util.AppPreferences;
import com.util.AppUtils;
import com.util.DeviceUtils;
import com.util.Logger;
import com.view.activities.MainActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * All inputs are final and set once, so each listener serves a single URI and asset.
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

    /**
     * Used as an ExtractorsFactory through a method reference. Each call builds a new extractor,
     * so separate loads never share extractor state.
     */
    public static Extractor[] createExtractorFactories() {
        return buildExtractors();
    }

    public static BaseDataSource createBandwidthEstimator() {
        return buildBandwidthEstimator();
    }

    private static BaseDataSource buildBandwidthEstimator() {
        // Uses UdpDataSource(maxPacketSize, socketTimeoutMillis): packets of up to 3000 bytes and
        // a 100000 ms socket timeout. Each factory call creates a new instance.
        return new UdpDataSource(3000, 100000);
    }

    /**
     * The one-element TsExtractor array is returned as Extractor[] through array covariance, so
     * storing any other Extractor subtype in it would throw ArrayStoreException.
     */
    private static Extractor[] buildExtractors() {
        TsExtractor[] extractors = new TsExtractor[1];
        TimestampAdjuster adjuster = new TimestampAdjuster(0L);
        DefaultTsPayloadReaderFactory readerFactory = new DefaultTsPayloadReaderFactory(0);
        extractors[0] = new TsExtractor(1, 1, SubtitleParser.Factory.UNSUPPORTED, adjuster, readerFactory,
                TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES);
        return extractors;
    }

    @Override
    public void onResult(ExoPlayer player) {

        Log.i("PLAYER_INIT", "INIT");
        // The stored tenant id must be a decimal int. Otherwise parseInt throws
        // NumberFormatException before any source is built.
        final int tenant_id = Integer.parseInt(AppPreferences.getTenantId());
        final HashMap<String, Object> headers = new HashMap<>();

        // The view's context must be a MainActivity, or the cast throws ClassCastException. Each
        // en dash in the app's user agent becomes an underscore, so "A – B" turns into "A _ B".
        String userAgent = com.network.ServiceManager.partnerName + "/" + ((TVPlayApplication) ((MainActivity) videoView.getContext()).getApplication()).getUserAgent().replace('–', '_');

        // In the DASH branch, ImmutableMap.copyOf copies this map and throws NullPointerException
        // on any null value. There, drmToken and every preference read below must be non-null.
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
        // Live playback identifies the channel, and on-demand playback identifies the asset.
        // Either way assetVod must be non-null.
        if (videoView.isLive) {
            customParams.put("TenantId", String.valueOf(tenant_id));
            customParams.put("ChannelId", String.valueOf(assetVod.getChannelId()));
        } else {
            customParams.put("mcvodasetid", String.valueOf(assetVod.getId()));
        }

        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        // The HLS and DASH sources built from this factory send these properties as headers on
        // their requests.
        dataSourceFactory.setDefaultRequestProperties(customParams);

        MediaSource mediaSource;

        if (uri.toString().startsWith("udp://")) {

            Logger.log(getClass(), "Start play UDP");

            MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
            List streamKeys = Collections.EMPTY_LIST;
            ImmutableList subtitles = ImmutableList.of();
            MediaItem.LiveConfiguration.Builder builder = new MediaItem.LiveConfiguration.Builder();
            MediaItem.RequestMetadata metadata = MediaItem.RequestMetadata.EMPTY;

            Log.d(CustomVideoView.getLogTag(), "setVideoURI: start play " + uri);

            Uri camUri = uri;

            // These method references send loading through new UdpDataSource and TsExtractor
            // instances. The HTTP factory and its headers play no part in this branch.
            DataSource.Factory factory = VideoSourceListener::createBandwidthEstimator;
            ExtractorsFactory extractorsFactory = VideoSourceListener::createExtractorFactories;

            DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy();

            MediaItem mediaItem =
                    new MediaItem.Builder()
                            .setMediaId("")
                            .setClippingConfiguration(clippingBuilder.build())
                            .setUri(camUri)
                            .setStreamKeys(streamKeys)
                            .setSubtitleConfigurations(subtitles)
                            .setLiveConfiguration(builder.build())
                            .setMediaMetadata(MediaMetadata.EMPTY)
                            .setRequestMetadata(metadata)
                            .build();

            // uri was already dereferenced by toString() above, so camUri is non-null and the
            // item has a local configuration at this point. It carries no DRM configuration, so
            // the factory gives the source no DRM session manager.
            Objects.requireNonNull(mediaItem.localConfiguration);

            mediaSource = new ProgressiveMediaSource.Factory(factory, extractorsFactory)
                    .setLoadErrorHandlingPolicy(errorPolicy)
                    .createMediaSource(mediaItem);

        } else if (uri.toString().contains(".mpd")) {

            MediaItem.Builder builderMediaItem = new MediaItem.Builder();

            builderMediaItem.setUri(uri);

            MediaItem.LiveConfiguration.Builder builder = new MediaItem.LiveConfiguration.Builder();

            // A minimum and target live offset of 8000 ms keep live DASH playback about eight
            // seconds behind the live edge.
            builder.setMinOffsetMs(8000L);
            builder.setTargetOffsetMs(8000L);

            MediaItem.LiveConfiguration params = builder.build();

            builder = params.buildUpon();

            builderMediaItem.setLiveConfiguration(builder.build());

            // The token is appended directly to the path constant, with no separator added.
            String drmLicensePath = AppConstants.DRM_LICENSE_PATH + drmToken;
            MediaItem.DrmConfiguration.Builder builderDrm = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID);
            builderDrm.setLicenseUri(Uri.parse(drmLicensePath));
            // The license server receives the same properties as the media requests.
            builderDrm.setLicenseRequestHeaders(ImmutableMap.copyOf(customParams));
            builderDrm.setMultiSession(true);

            MediaItem.DrmConfiguration drm = builderDrm.build();

            builderMediaItem.setDrmConfiguration(drm);
            builderMediaItem.build();

            // The manifest and segments load through the HTTP factory, and the DRM settings come
            // from the media item.
            mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(builderMediaItem.build());


        } else {
            Uri camUri = uri;


            // The HLS item has an empty media id, a default clipping and live configuration, and
            // no stream keys or subtitles.
            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);

            MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
            List streamKeys = Collections.EMPTY_LIST;
            ImmutableList subtitles = ImmutableList.of();
            MediaItem.LiveConfiguration.Builder builder = new MediaItem.LiveConfiguration.Builder();
            MediaItem.RequestMetadata metadata = MediaItem.RequestMetadata.EMPTY;

            mediaSource = factory.createMediaSource(new MediaItem.Builder()
                    .setMediaId("")
                    .setClippingConfiguration(clippingBuilder.build())
                    .setUri(camUri)
                    .setStreamKeys(streamKeys)
                    .setSubtitleConfigurations(subtitles)
                    .setLiveConfiguration(builder.build())
                    .setMediaMetadata(MediaMetadata.EMPTY)
                    .setRequestMetadata(metadata)
                    .build());
        }
        CustomVideoView.preparePlayerOf(videoView, player, mediaSource);

        // Only on-demand assets flagged by isFf4sekOf jump to 4000 ms. The seek comes after the
        // source is handed to preparePlayerOf, so it applies to this source.
        if (!videoView.isLive && CustomVideoView.isFf4sekOf(videoView)) {
            Log.d("PLAYER_INFO", "Asset error, forward 4 sek");
            player.seekTo(4000L);
        }
    }
}
