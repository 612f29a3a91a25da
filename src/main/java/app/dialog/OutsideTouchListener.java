/*
 * Turns touches that land outside a dialog's content area into an event handed to the dialog.
 * onTouch rebuilds the content bounds from the content view's position plus the window decor
 * insets. Touches inside pass through unhandled, and for others a modified copy of the event goes
 * to Dialog.onTouchEvent. Before Android P the copy becomes an ACTION_DOWN placed past the window
 * edge by more than the touch slop.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int leftInset;
    private final int topInset;
    private final int prePieSlop;

    public OutsideTouchListener(Dialog dialog, Rect windowDecorInsets) {
        this.dialog = dialog;
        this.leftInset = windowDecorInsets.left;
        this.topInset = windowDecorInsets.top;
        this.prePieSlop = ViewConfiguration.get(dialog.getContext())
                .getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View decorView = v.findViewById(android.R.id.content);
        int left = decorView.getLeft() + this.leftInset;
        int right = decorView.getWidth() + left;
        int top = decorView.getTop() + this.topInset;
        int bottom = decorView.getHeight() + top;

        RectF decorBounds = new RectF(left, top, right, bottom);
        if(decorBounds.contains(event.getX(), event.getY())) {
            // not an outside touch
            return false;
        }
        // Create fake event.
        MotionEvent fake = MotionEvent.obtain(event);
        // outside action.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fake.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Report an ACTION_DOWN placed outside the dialog bounds.
            fake.setAction(MotionEvent.ACTION_DOWN);
            // Example: a slop of 24 puts the copy at (-25, -25), one pixel beyond the slop.
            fake.setLocation(-prePieSlop - 1, -prePieSlop - 1);
        }
        v.performClick();
        return this.dialog.onTouchEvent(fake);
    }
}
