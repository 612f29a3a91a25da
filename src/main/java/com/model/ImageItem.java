/*
 * Serializable holder for an image's title, subtype and URL with plain getters and setters and no
 * validation; each field stays null until its setter is called.
 */
package com.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private String title;
    private String subtype;
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
