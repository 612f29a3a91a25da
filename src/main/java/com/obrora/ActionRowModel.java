/*
 * ListRow carrying two per-row layout flags beside its adapter and optional header.
 */
package com.obrora;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * Row of the details page action buttons; its presenter reads the grid row count and focusability.
 */
public class ActionRowModel extends ListRow {
    /**
     * One grid row by default; setNumRows stores any int, zero or negative included, without
     * checking.
     */
    private int mNumRows = 1;
    /**
     * True by default, so the row takes focus unless setFocusableRow(false) is called.
     */
    private boolean isFocusableRow = true;

    public ActionRowModel(ObjectAdapter adapter) {
        super(adapter);
    }

    public ActionRowModel(HeaderItem header, ObjectAdapter adapter) {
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
