/*
 * ListRow for filter chips, holding two layout flags next to its adapter and optional header.
 */
package com.obrora;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * Row of filter chips; its presenter reads the grid row count and focusability.
 */
public class RowConfig extends ListRow {
    /**
     * A single grid row unless setNumRows changes it; the setter takes any int unchecked.
     */
    private int mNumRows = 1;
    /**
     * True until setFocusableRow(false), so by default the chips can take focus.
     */
    private boolean isFocusableRow = true;

    public RowConfig(ObjectAdapter adapter) {
        super(adapter);
    }

    public RowConfig(HeaderItem header, ObjectAdapter adapter) {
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
