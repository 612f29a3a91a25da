package com.view.fragments;

import android.content.Context;

import androidx.leanback.widget.VerticalGridPresenter;

/**
 * List row presenter that uses neither the default shadow nor z-ordering.
 */
public class NoShadowPresenter extends VerticalGridPresenter {

    public NoShadowPresenter() {
        // 1 is passed as the focus zoom factor, and false turns off the focus dimmer.
        super(1, false);
    }

    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }

    @Override
    public boolean isUsingZOrder(Context context) {
        return false;
    }

}
