/*
 * Wraps a list of MediaAsset items in content; the getter returns that list itself, which may be
 * null.
 */
package com.network.responses;

import com.model.MediaAsset;

import java.io.Serializable;
import java.util.List;

public class MediaListResponse implements Serializable {

    private List<MediaAsset> content;

    public List<MediaAsset> getContent() {
        return content;
    }
}
