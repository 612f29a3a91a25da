package com.obrora;

import android.view.View;

/**
 * Receives the clicks on the keys of a {@link KeyboardNumbers} pad.
 */
public interface KeyboardNumbersClickListener {
    void onNumberClick(View view);
}
