/*
 * Wraps one video asset id, kept as a string, with a plain getter and setter and no validation.
 */
package com.network.requests;

import java.io.Serializable;

public class VodAssetRequest implements Serializable {

    private String vodAssetId;

    public VodAssetRequest(String vodAssetId) {
        this.vodAssetId = vodAssetId;
    }

    public String getVodAssetId() {
        return vodAssetId;
    }

    public void setVodAssetId(String vodAssetId) {
        this.vodAssetId = vodAssetId;
    }
}
