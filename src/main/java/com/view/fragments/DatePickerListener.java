package com.view.fragments;

import android.widget.DatePicker;

/**
 * Callback invoked when a date is set.
 */
public interface DatePickerListener {
    /**
     * Same parameters as DatePickerDialog.OnDateSetListener.onDateSet.
     */
    void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
}
