/*
 * Callback that receives the current mosaic index and whether that entry is live.
 */
package com.meldeto;

public interface MosaicIndexListener {
    void onChangeMosaicIndexChange(int currentIndex, boolean isLive);

}
