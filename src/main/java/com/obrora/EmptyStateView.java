package com.obrora;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.cotel.tv.R;

/** The message shown where a dashboard has nothing to show. */
public class EmptyStateView extends TextView {

    public EmptyStateView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(context.getColor(android.R.color.white));
        setText(R.string.dashboard_empty_message);
    }
}
