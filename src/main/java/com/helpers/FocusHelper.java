package com.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Focus styles shared by several screens: a gray highlight, an underline, or a plain dim.
 */
public class FocusHelper {

    private static final int FOCUSED_GRAY = Color.parseColor("#59595B");

    private final Context context;

    public FocusHelper(Context context) {
        this.context = context;
    }

    /** Gives a banner layout a gray background while it has the focus. */
    public void focusGraySimpleView(boolean hasFocus, LinearLayout view) {
        view.setBackgroundColor(hasFocus ? FOCUSED_GRAY : Color.TRANSPARENT);
        view.setSelected(hasFocus);
    }

    /** Underlines a text view (or marks any other view selected) while it has the focus. */
    public void focusBottomLineSimpleView(boolean hasFocus, View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            int flags = textView.getPaintFlags();
            textView.setPaintFlags(hasFocus ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
        }
        view.setSelected(hasFocus);
    }

    /** Shows a view at full opacity while it has the focus and dimmed otherwise. */
    public void focusSimpleView(boolean hasFocus, View view) {
        view.setAlpha(hasFocus ? 1.0f : 0.6f);
        view.setSelected(hasFocus);
    }
}
