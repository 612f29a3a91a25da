/*
 * Leanback presenter that builds focusable card views, each wrapping a ContentView. Binding and
 * unbinding are empty, so every card stays as it was created whatever item it is shown for.
 */
package com.view.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.obrora.ContentView;

public class EpisodeCardPresenter extends Presenter {
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        androidx.leanback.widget.BaseCardView cardView = new androidx.leanback.widget.BaseCardView(parent.getContext());
        cardView.addView(new ContentView(parent.getContext()));
        // Both focus flags are set so the card can take focus in normal mode and in touch mode.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new CardViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its presenter.
     */
    public class CardViewHolder extends Presenter.ViewHolder {

        public CardViewHolder(View view) {
            super(view);
        }

    }
}
