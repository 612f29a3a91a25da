package com.obrora;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * Row of related assets on the details page; its presenter reads the grid row count and focusability.
 */
public class RelatedRow extends ListRow {
    private int mNumRows = 1;
    private boolean isFocusableRow = true;

    public RelatedRow(ObjectAdapter adapter) {
        super(adapter);
    }

    public RelatedRow(HeaderItem header, ObjectAdapter adapter) {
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
