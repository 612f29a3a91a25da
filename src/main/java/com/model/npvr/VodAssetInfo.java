/*
 * Serializable holder for a single integer asset id, which is zero until set.
 */
package com.model.npvr;

import java.io.Serializable;

public class VodAssetInfo implements Serializable {

	private int vodAssetId;

	public void setVodAssetId(int vodAssetId) {
		this.vodAssetId = vodAssetId;
	}

	public int getVodAssetId() {
		return vodAssetId;
	}
}
