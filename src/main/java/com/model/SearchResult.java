/*
 * Serializable search response with carousel elements, media assets, searched video items and a
 * total element count.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {
    private List<CarouselElement> carouselElementsContent;
    private List<MediaAsset> content;
    private List<VideoContent> searchedVideoContent;
    private int totalElements;

    public List<CarouselElement> getCarouselElementsContent() {
        return carouselElementsContent;
    }

    /**
     * Unlike ContentPage.getContent, returns content without first passing it to
     * MediaAsset.setSeeMoreAssetVod.
     */
    public List<MediaAsset> getContent() {
        return content;
    }

    public List<VideoContent> getSearchedVideoContent() {
        return searchedVideoContent;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
