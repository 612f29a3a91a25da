package events;

import com.model.MediaAsset;

/**
 * Posted when playback of an asset reaches its end.
 */
public class PlayFinishedEvent {
    private final MediaAsset assetVod;

    public PlayFinishedEvent(MediaAsset assetVod) {
        this.assetVod = assetVod;
    }

    public MediaAsset getAssetVod() {
        return assetVod;
    }
}
