package com.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a dashboard search: the matches as carousel elements and as assets, and the total
 * number of matches.
 */
public class DashboardSearchResult implements Serializable {
    private List<CarouselElement> carouselElementsContent;
    private List<MediaAsset> content;
    private int totalElements;

    public List<CarouselElement> getCarouselElementsContent() {
        return carouselElementsContent;
    }

    public List<MediaAsset> getContent() {
        return content;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
