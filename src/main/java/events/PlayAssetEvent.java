package events;

import com.model.CarouselElement;
import com.model.MediaAsset;

/**
 * Asks the current screen to play an asset; the carousel element is set when the asset was picked
 * from a dashboard carousel.
 */
public class PlayAssetEvent {
    private final MediaAsset asset;
    private final CarouselElement carouselElement;

    public PlayAssetEvent(MediaAsset asset) {
        this(asset, null);
    }

    public PlayAssetEvent(MediaAsset asset, CarouselElement carouselElement) {
        this.asset = asset;
        this.carouselElement = carouselElement;
    }

    public MediaAsset getAsset() {
        return asset;
    }

    public CarouselElement getCarouselElement() {
        return carouselElement;
    }
}
