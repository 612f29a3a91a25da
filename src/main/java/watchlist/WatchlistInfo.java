package watchlist;

import com.model.MediaAsset;

import java.util.List;

/**
 * What a watchlist or continue-watching load produced. WatchlistInfoSuccess carries the loaded
 * assets in the order the server sent them.
 */
public abstract class WatchlistInfo {

    private WatchlistInfo() {
    }

    public static final class WatchlistInfoSuccess extends WatchlistInfo {
        private final List<MediaAsset> assetVods;

        public WatchlistInfoSuccess(List<MediaAsset> assetVods) {
            this.assetVods = assetVods;
        }

        public List<MediaAsset> getAssetVods() {
            return assetVods;
        }
    }

    public static final class WatchlistInfoError extends WatchlistInfo {
        public WatchlistInfoError() {
        }
    }
}
