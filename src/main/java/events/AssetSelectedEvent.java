package events;

import com.model.MediaAsset;

/**
 * Posted when an asset is picked while the player is showing, so the player can switch to it.
 */
public class AssetSelectedEvent {
    private final MediaAsset asset;

    public AssetSelectedEvent(MediaAsset asset) {
        this.asset = asset;
    }

    public MediaAsset getAsset() {
        return asset;
    }
}
