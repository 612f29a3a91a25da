/*
 * Serializable holder for a content URL and a deprecated HLS URL, each set and read through plain
 * accessors; EpgProgram reads the content URL as its DASH address.
 */
package com.model;

import java.io.Serializable;

public class ContentSource implements Serializable {

    private String contentUrl;
    @Deprecated
    private String hlsUrl;

    public String getContentUrl() {
        return contentUrl;
    }

    @Deprecated
    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @Deprecated
    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }
}
