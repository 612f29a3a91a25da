package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a group of views; focus leaving it up or down goes to the view with the id set for that
 * direction, wherever the default focus search would have gone.
 */
public class CorrectedForcusWrapper extends FrameLayout {
    private int nextFocusUp = View.NO_ID;
    private int nextFocusDown = View.NO_ID;

    public CorrectedForcusWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNextFocusUp(int id) {
        nextFocusUp = id;
    }

    public void setNextFocusDown(int id) {
        nextFocusDown = id;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        int id = direction == FOCUS_UP ? nextFocusUp : direction == FOCUS_DOWN ? nextFocusDown : View.NO_ID;
        if (id != View.NO_ID && (next == null || !isAncestorOf(next))) {
            View target = getRootView().findViewById(id);
            if (target != null && target.getVisibility() == VISIBLE) {
                return target;
            }
        }
        return next;
    }

    private boolean isAncestorOf(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }
}
