/*
 * A leanback ListRow that also carries per-row display settings for a presenter to read at bind
 * time: a row count defaulting to 1, a focusable flag defaulting to true and a dots flag
 * defaulting to false.
 */
package com.renrofen;

import androidx.leanback.widget.ListRow;

public class BannerRow extends ListRow {
    private int mNumRows = 1;  // customize number of rows here
    private boolean isFocusableRow = true;
    private boolean showsDots = false;

    /**
     * The argument becomes the row's item adapter, and the row has no header item.
     */
    public BannerRow(androidx.leanback.widget.ObjectAdapter header) {
        super(header);
    }

    public void setNumRows(int mNumRows) {
        this.mNumRows = mNumRows;
    }

    public void setFocusableRow(boolean isFocusableRow) {
        this.isFocusableRow = isFocusableRow;
    }

    public int getNumRows() {
        return mNumRows;
    }

    public boolean getIsFocusableRow() {
        return isFocusableRow;
    }

    public void setShowsDots(boolean showsDots) {
        this.showsDots = showsDots;
    }

    public boolean isShowsDots() {
        return showsDots;
    }

}
