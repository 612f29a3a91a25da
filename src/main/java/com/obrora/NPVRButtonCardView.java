/*
 * A focusable leanback card holding a primary and a gray button inflated from a layout. When the
 * card gains focus, both buttons' text is underlined. When it loses focus, the paint flags the
 * buttons had right after inflation are restored.
 */
package com.obrora;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cotel.tv.R;

public class NPVRButtonCardView extends androidx.leanback.widget.BaseCardView {
    @BindView(R.id.action_button)
    public Button button;
    @BindView(R.id.action_button_gray)
    public Button buttonGray;
    /**
     * Paint flags the two buttons had right after inflation, used as the base for both the focused
     * and unfocused looks.
     */
    private int buttonFlags;
    private int buttonGrayFlags;

    public NPVRButtonCardView(Context context) {
        super(context);
        buildCardView();
    }

    /**
     * OR-ing in UNDERLINE_TEXT_FLAG adds the underline while keeping the other flag bits.
     * Restoring the saved values removes only what focus added.
     */
    private void applyFocusPaint(View view, boolean hasFocus) {
        if (hasFocus) {
            button.setPaintFlags(buttonFlags | Paint.UNDERLINE_TEXT_FLAG);
            buttonGray.setPaintFlags(buttonGrayFlags | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            button.setPaintFlags(buttonFlags);
            buttonGray.setPaintFlags(buttonGrayFlags);
        }
    }

    public void buildCardView() {
        setClickable(true);
        setFocusable(true);
        // Focusable in touch mode as well, so the card can take focus and show the underline
        // outside of D-pad navigation.
        setFocusableInTouchMode(true);
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_button, this);
        ButterKnife.bind(this, this);
        // The flags are read before the focus listener is installed, so the saved values never
        // include the underline that the listener adds.
        buttonFlags = button.getPaintFlags();
        buttonGrayFlags = buttonGray.getPaintFlags();
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                applyFocusPaint(view, hasFocus);
            }
        });
    }

}
