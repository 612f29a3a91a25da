package com.obrora;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * Row with per-row layout flags read by its presenters: grid row count (default 1), focusability
 * (default true), page dots (default false) and the details panel above the row (default false).
 */
public class ChannelListRow extends ListRow {
    private int mNumRows = 1;
    private boolean isFocusableRow = true;
    private boolean showsDots = false;
    private boolean showsDetailInformation = false;

    public ChannelListRow(ObjectAdapter adapter) {
        super(adapter);
    }

    public ChannelListRow(HeaderItem header, ObjectAdapter adapter) {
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

    public void setShowsDots(boolean showsDots) {
        this.showsDots = showsDots;
    }

    public boolean isShowsDots() {
        return showsDots;
    }

    public void setShowsDetailInformation(boolean showsDetailInformation) {
        this.showsDetailInformation = showsDetailInformation;
    }

    public boolean isShowsDetailInformation() {
        return showsDetailInformation;
    }
}
