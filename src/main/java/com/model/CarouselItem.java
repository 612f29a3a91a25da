/*
 * Serializable carousel entry combining position, layout size, the carousel payload and its filter
 * items, with Lombok-generated accessors.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

@lombok.Getter
@lombok.Setter
public class CarouselItem implements Serializable {

    public enum CarouselLayout {
        MOST_VIEWED, TOP_BLOCK, BANNER, SMALL, MEDIUM, LARGE, MENU, ALL, VERTICAL
    }

    int id;
    int position;
    String detailsUrl;
    /**
     * Only a getter is generated for carouselTag; no setter exists for it.
     */
    @lombok.Setter(lombok.AccessLevel.NONE)
    String carouselTag;
    CarouselLayout contentSize;
    CarouselResponse carousel;
    List<FilterItem> filterItems;

}
