/*
 * A plain view filled with the same red color resource as the timeline and date label. EpgView
 * shows it, hides it and moves it sideways to mark the current time.
 */
package com.valvitor.presentation.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cotel.tv.R;

public class NowLine extends View {

    @SuppressLint("UseCompatLoadingForDrawables")
    public NowLine(Context context) {
        super(context);
        init();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public NowLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public NowLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Each constructor calls this once, so the color is set however the view is created.
     */
    private void init() {
        this.setBackgroundColor(getResources().getColor(R.color.new_button_red_unselected));

    }
}
