/*
 * Shows a muted, looping picture-in-picture preview of an EPG channel inside a PlayerView that
 * also listens to its own player's events. A caller hands a Channel to setVideoURI, which decides
 * whether to show, toggle off or suppress the preview. It stores the channel and its "pip" URL in
 * shared fields, then calls initializePlayer, which builds or reuses the ExoPlayer and hands it to
 * PipPlayerSetup to pick a UDP, DASH or HLS source and prepare it. The view turns visible only
 * once the player reports it is playing, and releasePlayer, reached from several paths including
 * player errors, frees the player and hides the view again.
 */
package com.player

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaItem.DrmConfiguration
import androidx.media3.common.MediaItem.LiveConfiguration
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.UdpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.ui.PlayerView
import butterknife.ButterKnife
import com.AppConstants
import com.model.epg.Channel
import com.valvitor.presentation.viewmodel.EpgViewModel
import com.util.DeviceUtils
import com.util.AppPreferences
import com.util.AppUtils
import com.util.Logger
import com.view.activities.MainActivity
import com.synetra.components.AppComponentProvider
import java.lang.reflect.InvocationTargetException
import java.util.HashMap

class PipVideoView : PlayerView, Player.Listener {
    val TAG = "PipVideoView"

    /**
     * Created by initializePlayer only when absent and set back to null by releasePlayer, so null
     * means no preview player exists.
     */
    private var player: ExoPlayer? = null
    /**
     * Stream address of the current preview, taken from the channel's "pip" entry; PipPlayerSetup
     * reads it to choose the source type.
     */
    var url: String? = null
    /**
     * Filled in init from a system property, or empty if the lookup fails, and sent as the
     * mcplatformversion request header.
     */
    var sdmcFirmwareVer = ""
    /**
     * Device serial from a system property; sent as both the SN and mcserial headers.
     */
    var deviceId = ""
    /**
     * Channel whose preview was last requested; setVideoURI compares against its number so a
     * repeat request for the same channel turns the preview off, and null means none is selected.
     */
    var channel: Channel? = null
    private var isPlaying = false

    /**
     * Optional; while unset, setVideoURI skips the main-playback and lock checks.
     */
    private var viewModel: EpgViewModel? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Runs from every constructor, so the system properties are read once per view; turning off
     * the controller keeps playback controls from appearing over the preview.
     */
    private fun init() {
        ButterKnife.bind(this, this)
        AppComponentProvider.getApplicationComponent().inject(this)

        useController = false
        sdmcFirmwareVer = systemPropertyGet("ro.sdmc.firmware.ver")
        deviceId = systemPropertyGet("ro.serialno")
    }

    fun setViewModel(viewModel: EpgViewModel) {
        this.viewModel = viewModel
    }

    /**
     * Reuses an existing player and builds one only when none exists, then attaches it to the
     * view, registers this view as a listener and calls the callback synchronously with the
     * player.
     */
    private fun initializePlayer(playerInitializeCallback: PlayerReadyCallback) {
        Logger.log(TAG, "initializePlayer $url")

        val renderersFactory = DefaultRenderersFactory(context)
        val bufferForPlaybackMs = 1500
        val minBufferMs = 10000
        // Arguments are min buffer, max buffer, buffer before start and buffer after a rebuffer,
        // so playback starts after 1.5 s of media, loading keeps up to 10 s buffered, and after a
        // stall it waits for the full 10 s before resuming.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                minBufferMs,
                minBufferMs,
                bufferForPlaybackMs,
                minBufferMs
            )
            .build()

        if (player == null) {
            Log.d("PLAYER_NEW", "INIT NO DRM")

            val playerBuilder = ExoPlayer.Builder(context, renderersFactory)
            playerBuilder.setLoadControl(loadControl)
            player = playerBuilder.build()
        }

        setPlayer(this.player)

        this.player?.addListener(this)
        playerInitializeCallback.onResult(this.player)
    }

    /**
     * Volume 0 mutes the preview and REPEAT_MODE_ONE loops the single item; every call is
     * null-safe, so a null player leaves nothing prepared.
     */
    fun preparePlayer(mPlayer: ExoPlayer?, mSource: MediaSource) {
        mPlayer?.setMediaSource(mSource)
        mPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        mPlayer?.volume = 0f
        mPlayer?.prepare()
    }

    // Reads an Android system property through the hidden SystemProperties class
    private fun systemPropertyGet(key: String): String {
        // Invoked with a null receiver because get is static; any of the caught reflection
        // failures falls through to return an empty string, which callers then send as a header
        // value.
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            val result: String = get.invoke(null, key) as String
            return result
        } catch (ex: java.lang.ClassNotFoundException) {
            ex.printStackTrace()
        } catch (ex: java.lang.NoSuchMethodException) {
            ex.printStackTrace()
        } catch (ex: SecurityException) {
            ex.printStackTrace()
        } catch (ex: IllegalAccessException) {
            ex.printStackTrace()
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        } catch (ex: InvocationTargetException) {
            ex.printStackTrace()
        }
        return ""
    }

    /**
     * Lets initializePlayer hand the ready player to PipPlayerSetup without knowing how the source
     * is built.
     */
    interface PlayerReadyCallback {
        fun onResult(player: ExoPlayer?)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        // NOP
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        // NOP
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        // NOP
    }

    override fun onCues(cues: List<Cue>) {
        // NOP
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        // NOP
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        // NOP
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // NOP
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        // NOP
    }

    /**
     * The view is shown only once frames actually play and is hidden again only by releasePlayer.
     * The flag records whether the player is currently playing.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            this.visibility = VISIBLE
        }
        this.isPlaying = isPlaying
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // NOP
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
        // NOP
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // NOP
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        // NOP
    }

    override fun onMetadata(metadata: Metadata) {
        // NOP
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // NOP
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // NOP
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // NOP
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        // NOP
    }

    /**
     * Releasing also hides the view; channel stays set, so startPipPlayer can later try the same
     * channel again.
     */
    override fun onPlayerError(error: PlaybackException) {
        releasePlayer()
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // NOP
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        // NOP
    }

    override fun onPositionDiscontinuity(reason: Int) {
        // NOP
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // NOP
    }

    override fun onRenderedFirstFrame() {
        // NOP
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        // NOP
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        // NOP
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        // NOP
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        // NOP
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        // NOP
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        // NOP
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // NOP
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        // NOP
    }

    override fun onTracksChanged(tracks: Tracks) {
        // NOP
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // NOP
    }

    override fun onVolumeChanged(volume: Float) {
        // NOP
    }

    override fun onCues(cueGroup: CueGroup) {
        // NOP
    }

    /**
     * Re-reads the URL from the stored channel and releases only when a preview URL exists;
     * otherwise the view is left as it is.
     */
    fun releasePipPlayer() {
        Log.d(TAG, "releasePipPlayer")

        // The !! operators throw if channel or its URL map is null, so this must only be called
        // while a channel is set.
        url = channel!!.contentUrls!!["pip"]

        // The player is released whether it is playing or still buffering.
        if (!url.isNullOrEmpty()) {
            releasePlayer()
        }
    }

    fun releasePlayer() {
        Logger.log(TAG, "RELEASE PLAYER")

        // Setting player to null after release makes the next initializePlayer build a fresh
        // instance.
        if (player != null) {
            player!!.release()
            player = null
        }

        // Hidden even when no player existed, so this call also serves to clear the preview.
        this.visibility = GONE
    }

    /**
     * Checks run in order and the first match wins: a missing channel or URL map clears channel;
     * the channel already held clears it too, so a second call with the same number turns the
     * preview off; the channel playing in the main view is remembered but not previewed; a locked
     * or rating-locked channel is not previewed and leaves channel untouched. For example, calling
     * twice with channel 5 first starts and then stops its preview.
     */
    fun setVideoURI(epgChannel: Channel?) {
        Logger.log(TAG, "setVideoURI " + epgChannel?.number)
        if (epgChannel == null || epgChannel.contentUrls == null) {
            channel = null
            releasePlayer()
            return
        } else if (channel != null && channel!!.number == epgChannel.number) {
            channel = null
            releasePlayer()
            return
        } else if (viewModel?.playedEvent?.channel?.number == epgChannel.number) {
            channel = epgChannel
            releasePlayer()
            return
        } else if (viewModel != null && viewModel!!.isChannelPgRatingLocked() || (viewModel != null && viewModel!!.isChannelLocked(
                context
            ))
        ) {
            releasePlayer()
            return
        }

        // Only reached for a new, allowed channel; the URL is read afterwards, so a channel
        // without a "pip" entry ends in releasePlayer.
        channel = epgChannel

        url = epgChannel.contentUrls?.get("pip")

        Logger.log(TAG, "pip url: $url")

        if (!url.isNullOrEmpty()) {
            val playerReadyCallback = PipPlayerSetup(this)
            initializePlayer(playerReadyCallback)
        } else {
            releasePlayer()
        }
    }

    /**
     * Clearing channel first keeps setVideoURI from treating the remembered channel as a repeat
     * request and turning the preview off, so this restarts that channel's preview.
     */
    fun startPipPlayer() {
        Log.d(TAG, "startPipPlayer")

        url = channel?.contentUrls?.get("pip")

        val pipChannel = channel
        channel = null
        setVideoURI(pipChannel)
    }

    /**
     * Builds the media source once the player exists: request headers carry device, app, user and
     * DRM token values, and the form of the URL picks the source type. The host context must be a
     * MainActivity, as each cast here assumes.
     */
    class PipPlayerSetup(private val pipView: PipVideoView) : PlayerReadyCallback {
        override fun onResult(player: ExoPlayer?) {
            Logger.log(pipView.TAG, "initializePlayer")

            if (!pipView.url.isNullOrEmpty()) {
                val drmToken = (pipView.context as MainActivity).appManager.drmToken

                val dataSourceFactory: DataSource.Factory

                // Shared by the HTTP data source and, for DASH, by the DRM license requests.
                var headersHttp: MutableMap<String, String?> = HashMap()
                headersHttp.put("SN", pipView.deviceId)
                headersHttp.put("AID", AppUtils.getAppVer((pipView.context as MainActivity).application))

                headersHttp.put("X-DRM-Token", drmToken)
                headersHttp.put("mcuuid", DeviceUtils.getUUID())
                headersHttp.put(
                    "mcappversion",
                    AppUtils.getAppVer((pipView.context as MainActivity).application)
                )
                headersHttp.put("mclogin", AppPreferences.getUserLogin() ?: "")
                headersHttp.put(
                    "mctenant", AppPreferences.getTenantCompany() ?: ""
                )
                headersHttp.put("mcbrand", Build.MANUFACTURER)
                headersHttp.put("mcplatform", Build.MODEL)

                headersHttp.put("mcplatformversion", pipView.sdmcFirmwareVer)
                headersHttp.put("mcserial", pipView.deviceId)
                headersHttp.put("mccustomer", AppPreferences.getCustomerRF() ?: "")

                val source: MediaSource

                if (!headersHttp.isEmpty()) {
                    val httpSourceFactory = DefaultHttpDataSource.Factory()
                    val headers: Map<String, String?> = headersHttp
                    httpSourceFactory.setDefaultRequestProperties(headers as Map<String, String>)
                    dataSourceFactory = httpSourceFactory
                } else {
                    dataSourceFactory = DefaultHttpDataSource.Factory()
                }

                if (pipView.url!!.startsWith("udp://")) {
                    Logger.log(pipView.TAG, "Start play UDP")
                    // UDP streams are read directly from the socket and demuxed as MPEG-TS
                    source = ProgressiveMediaSource.Factory(
                        DataSource.Factory { UdpDataSource(3000, 100000) },
                        ExtractorsFactory {
                            // The HTTP factory and its headers are not used on this path;
                            // MODE_SINGLE_PMT reads a single program from the transport stream,
                            // and a new TsExtractor is built each time the factory is asked.
                            arrayOf<Extractor>(
                                TsExtractor(
                                    TsExtractor.MODE_SINGLE_PMT,
                                    TsExtractor.FLAG_EMIT_RAW_SUBTITLE_DATA,
                                    SubtitleParser.Factory.UNSUPPORTED,
                                    TimestampAdjuster(0),
                                    DefaultTsPayloadReaderFactory(0),
                                    TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES
                                )
                            )
                        }
                    ).createMediaSource(MediaItem.Builder().setUri(pipView.url).build())
                } else if (pipView.url!!.endsWith(".mpd")) {
                    Logger.log(pipView.TAG, "Start play MDP")
                    // A target and minimum live offset of 8000 ms keep playback 8 s behind the
                    // live edge.
                    val mediaItem = MediaItem.Builder().setUri(pipView.url)
                        .setLiveConfiguration(LiveConfiguration.Builder()
                            .setTargetOffsetMs(8000)
                            .setMinOffsetMs(8000)
                            .build())

                    // The license URL is DRM_LICENSE_PATH with the token appended, the same
                    // headers go with each license request, and setMultiSession allows several DRM
                    // sessions.
                    val drm = DrmConfiguration.Builder(C.WIDEVINE_UUID)
                        .setLicenseUri(AppConstants.DRM_LICENSE_PATH + drmToken)
                        .setLicenseRequestHeaders(headersHttp as Map<String, String>)
                        .setMultiSession(true).build()

                    mediaItem.setDrmConfiguration(drm)

                    source = DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem.build())
                } else {
                    source = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(pipView.url!!)))
                }

                // Set before prepare, so playback starts as soon as enough is buffered, which
                // fires onIsPlayingChanged and makes the view visible.
                player?.playWhenReady = true
                pipView.preparePlayer(player, source)
            } else {
                Logger.log(pipView.TAG, "initializePlayer url is null")
                pipView.releasePlayer()
            }
        }
    }
}
