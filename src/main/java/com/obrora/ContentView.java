package com.obrora;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.cotel.tv.R;

/** The empty-state card of an editable list: an icon over the empty message. */
public class ContentView extends TextView {

    public ContentView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(context.getColor(android.R.color.white));
        setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_state, 0, 0);
        setText(R.string.dashboard_empty_message);
    }
}
