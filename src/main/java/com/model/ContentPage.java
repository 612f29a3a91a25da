/*
 * Serializable page of results holding carousel elements, media assets, searched video items and a
 * total element count.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

public class ContentPage implements Serializable {
    private List<CarouselElement> carouselElementsContent;
    private List<MediaAsset> content;
    private List<VideoContent> searchedVideoContent;
    private int totalElements;

    public List<CarouselElement> getCarouselElementsContent() {
        return carouselElementsContent;
    }

    /**
     * Each call hands the list to MediaAsset.setSeeMoreAssetVod before returning it, so that step
     * repeats on every read rather than once.
     */
    public List<MediaAsset> getContent() {
        MediaAsset.setSeeMoreAssetVod(content);
        return content;
    }

    public List<VideoContent> getSearchedVideoContent() {
        return searchedVideoContent;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
