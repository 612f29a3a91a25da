/*
 * A button that reads an optional text attribute from XML, adds its own id to the static
 * Keyboard.buttonIds collection, and sends every key event it receives to the key listener of the
 * Keyboard set in its public keyboard field. Until that field is set, key events are reported as
 * unhandled, so the button's default key handling runs.
 */
package com.obrora;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.Styleables;

public class KeyButton extends AppCompatButton{

    private String typeText;
    public Keyboard keyboard;

    public KeyButton(Context context) {
        this(context,null);
    }
    public KeyButton(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public KeyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only styleable index 0 is read, into typeText; any other attribute index falls through
        // the switch and is ignored.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.KeyButton);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            switch (attr){
                case 0:
                    typeText = a.getString(attr);
                    break;
            }
        }
        // The TypedArray must be recycled once the loop is done, because it is pooled by the
        // framework.
        a.recycle();
        // Ids of 0 or NO_ID are skipped, and the contains check stops the same id from being added
        // twice when a layout with this button is inflated again.
        if(getId()!=0&&getId()!=View.NO_ID&&!Keyboard.buttonIds.contains(getId())){
            Keyboard.buttonIds.add(getId());
        }

        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                return forwardKeyToKeyboard(v,keyCode,keyEvent);
            }
        });
    }

    /**
     * Static entry point that lets other code route a key through the given button's keyboard.
     */
    public static boolean forwardKey(KeyButton button, View v, int keyCode, KeyEvent event) {
        return button.forwardKeyToKeyboard(v, keyCode, event);
    }

    /**
     * The listener's return value becomes the button's result. With no keyboard attached, false
     * lets the event continue to default handling.
     */
    private boolean forwardKeyToKeyboard(View v, int keyCode, KeyEvent event) {
        if(keyboard!=null){
              return   keyboard.getOnKeyListener().onKey(v, keyCode, event);
        }
        return false;
    }

    /**
     * Returns null when the layout did not set the attribute.
     */
    public String getTypeText() {
        return typeText;
    }
}
