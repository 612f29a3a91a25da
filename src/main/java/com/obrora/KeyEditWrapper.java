/*
 * A frame with an edit-text background that passes focus requests on to a Keyboard view. The
 * keyboard is found by id anywhere in the same window. The id comes from an XML attribute or from
 * setKeyboardId. If no id is set, the view is not found, or the keyboard refuses focus, the
 * wrapper takes focus itself as a normal FrameLayout.
 */
package com.obrora;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.Styleables;
import com.cotel.tv.R;

public class KeyEditWrapper extends FrameLayout {
    private Context mContext;
    /**
     * -1 marks "no keyboard". It is both the default when the attribute is absent and the value
     * requestFocus checks.
     */
    private int keyboardId = -1;
    private Keyboard keyboard;

    public KeyEditWrapper(Context context) {
        super(context);
        commonInit(context);
    }

    public KeyEditWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
        attributesInit(context, attrs);
    }

    public KeyEditWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context);
        attributesInit(context, attrs);
    }

    public KeyEditWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit(context);
        attributesInit(context, attrs);
    }

    /**
     * Only the constructors that receive attrs call this, so the one-argument constructor leaves
     * keyboardId at -1.
     */
    private void attributesInit(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.KeyEditWrapper);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    // A missing reference also gives -1, so it behaves as if no keyboard were
                    // configured.
                    keyboardId = a.getResourceId(attr, -1);
                    break;
            }

        }
        a.recycle();
    }

    private void commonInit(Context context) {
        mContext = context;
        setBackground(context.getDrawable(R.drawable.edittext_background));

    }

    public int getKeyboardId() {
        return keyboardId;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        boolean focusRequested = false;
        if (keyboardId != -1) {
            View rootView = getRootView();
            if (rootView != null) {
                // The search starts from the root, so the keyboard can sit anywhere in the window
                // rather than only inside this frame. The field is looked up again on every
                // request and may become null.
                keyboard = rootView.findViewById(keyboardId);
            }
            if (keyboard != null) {
                focusRequested = keyboard.requestFocus();

            }
        }
        // Falls back to the frame's own focus handling so a request still has an effect when the
        // keyboard is absent or declines focus.
        if (!focusRequested) {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
        return focusRequested;
    }

    /**
     * No lookup happens here; the new id is used on the next requestFocus.
     */
    public void setKeyboardId(int keyboardId) {
        this.keyboardId = keyboardId;
    }
}
