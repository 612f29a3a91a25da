/*
 * A FrameLayout whose clearFocus does nothing while the layout has no parent; the constructors
 * only pass their arguments on.
 */
package com.obrora;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

public class ClearFrameLayout extends FrameLayout {

    @Override
    public void clearFocus() {
        // only clear the focus if we are attached to something
        if (null != this.getParent()) {
            super.clearFocus();
        }
    }

    public ClearFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ClearFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument FrameLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClearFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
