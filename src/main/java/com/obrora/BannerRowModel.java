/*
 * ListRow of banners with two mutable layout flags on top of the adapter and optional header.
 */
package com.obrora;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * Row of dashboard banners; its presenter reads the grid row count and focusability.
 */
public class BannerRowModel extends ListRow {
    /**
     * Defaults to a single grid row; any int passed to setNumRows is kept as given.
     */
    private int mNumRows = 1;
    /**
     * Starts true, so the banners are focusable until setFocusableRow(false) is called.
     */
    private boolean isFocusableRow = true;

    public BannerRowModel(ObjectAdapter adapter) {
        super(adapter);
    }

    public BannerRowModel(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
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
}
