package events;

/**
 * Carries the id of the asset whose playback is resumed.
 */
public class ContinueWatchingEvent {
    private final int assetId;

    public ContinueWatchingEvent(int assetId) {
        this.assetId = assetId;
    }

    public int getAssetId() {
        return assetId;
    }
}
