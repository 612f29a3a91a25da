/*
 * Serializable holder for a single integer series id, which is zero until set.
 */
package com.model.npvr;

import java.io.Serializable;

public class TvSeriesInfo implements Serializable {
	
	private int tvSeriesId;

	public int getTvSeriesId() {
		return tvSeriesId;
	}

	public void setTvSeriesId(int tvSeriesId) {
		this.tvSeriesId = tvSeriesId;
	}
}
