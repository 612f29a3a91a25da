// STAND-IN: not media3's HLS module (media3-exoplayer-hls is not served by the registry here).
// It only has the members the app calls (Factory(DataSource.Factory), Factory.createMediaSource(MediaItem)),
// and it hands the stream on to media3's ProgressiveMediaSource over the same data source factory,
// so a stream URL is played as one progressive file (e.g. MPEG-TS) and no playlist is parsed.
package androidx.media3.exoplayer.hls;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.WrappingMediaSource;

/** Stand-in for media3's HlsMediaSource: wraps a ProgressiveMediaSource for the same item. */
public final class HlsMediaSource extends WrappingMediaSource {

    private HlsMediaSource(MediaSource progressiveSource) {
        super(progressiveSource);
    }

    /** Stand-in for HlsMediaSource.Factory. */
    public static final class Factory {

        private final ProgressiveMediaSource.Factory progressiveFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            progressiveFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(progressiveFactory.createMediaSource(mediaItem));
        }
    }
}
