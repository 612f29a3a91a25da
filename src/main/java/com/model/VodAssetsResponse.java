/*
 * A list of media assets, read through getContent; no setter.
 */
package com.model;

import java.util.List;

public class VodAssetsResponse {
    private List<MediaAsset> content;

    public List<MediaAsset> getContent() {
        return content;
    }
}
