/*
 * Shows a ButtonAction as a card with two buttons, only one of them visible: buttonGray when
 * isDark is true, otherwise button. The visible button takes the action's name as its text and,
 * when minimumWidth is positive, that minimum width. Clicks are handled by the whole card, not the
 * inner button, and are forwarded to the action's listener.
 */
package com.renrofen;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.obrora.NPVRButtonCardView;

public class NpvrButtonPresenter extends Presenter {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        NPVRButtonCardView cardView = (NPVRButtonCardView) viewHolder.view;
        cardView.setActivated(true);
        cardView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        ButtonAction action = (ButtonAction) item;
        // Both minimum widths are reset to 0 first because holders are recycled; otherwise an
        // action with minimumWidth 0 or below would inherit the width left by an earlier action.
        cardView.button.setMinimumWidth(0);
        cardView.buttonGray.setMinimumWidth(0);
        cardView.buttonGray.requestLayout();
        cardView.button.requestLayout();

        if (action.isDark) {
            cardView.button.setVisibility(View.GONE);
            cardView.buttonGray.setVisibility(View.VISIBLE);
            cardView.buttonGray.setText(action.name);
            if (action.minimumWidth > 0)
                cardView.buttonGray.setMinimumWidth(action.minimumWidth);
        } else {
            cardView.button.setVisibility(View.VISIBLE);
            cardView.buttonGray.setVisibility(View.GONE);
            cardView.button.setText(action.name);
            if (action.minimumWidth > 0)
                cardView.button.setMinimumWidth(action.minimumWidth);
        }
        cardView.requestLayout();
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("NEVER NEVER", "DEVELOP AGAIN");
                // The listener receives the card view v, not the inner button.
                action.action.onClick(v);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        NPVRButtonCardView cardView = new NPVRButtonCardView(parent.getContext());
        cardView.setActivated(true);
        // Lets the buttons draw outside the card's bounds instead of being clipped.
        cardView.setClipChildren(false);
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    public static final class ButtonAction {

        public String name;
        public View.OnClickListener action;
        public Boolean isDark;
        public int minimumWidth;


        public ButtonAction(String name, Boolean isDark, int minimumWidth, View.OnClickListener action) {
            this.name = name;
            this.action = action;
            this.isDark = isDark;
            this.minimumWidth = minimumWidth;
        }
    }
}
