/*
 * A plain View whose background is painted with the appBackground colour, whether it is built in
 * code or inflated from a layout.
 */
package com.valvitor.presentation.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cotel.tv.R;

public class Separator extends View {

    @SuppressLint("UseCompatLoadingForDrawables")
    public Separator(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.appBackground));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public Separator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called after super so it replaces any background the layout attributes applied.
        setBackgroundColor(getResources().getColor(R.color.appBackground));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public Separator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(getResources().getColor(R.color.appBackground));
    }
}
