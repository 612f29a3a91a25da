package l8;

import com.model.CarouselElement;
import com.model.MediaAsset;
import com.model.VodAsset;

/**
 * What TvShowViewModel loaded for the series page: the carousel element it was opened with, the
 * full asset, or the series record with its translated titles.
 */
public abstract class TvShowInfo {

    private TvShowInfo() {
    }

    public static final class CarouselInfo extends TvShowInfo {
        private final CarouselElement element;

        public CarouselInfo(CarouselElement element) {
            this.element = element;
        }

        public CarouselElement getElement() {
            return element;
        }
    }

    public static final class AssetInfo extends TvShowInfo {
        private final MediaAsset assetVod;

        public AssetInfo(MediaAsset assetVod) {
            this.assetVod = assetVod;
        }

        public MediaAsset getAssetVod() {
            return assetVod;
        }
    }

    public static final class VodInfo extends TvShowInfo {
        private final VodAsset asset;

        public VodInfo(VodAsset asset) {
            this.asset = asset;
        }

        public VodAsset getAsset() {
            return asset;
        }
    }
}
