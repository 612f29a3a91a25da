/*
 * Presents settings entries in a leanback row, where each item is an Integer from 0 to 3 that
 * picks which one of four setting item views is visible: privacy, terms, cookies or FAQ. Each
 * holder's root view is focusable and shows a gradient background while focused and a gray one
 * otherwise.
 */
package com.renrofen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.view.fragments.SettingsFragment;
import com.obrora.SettingItemView;

public class SettingsPresenter extends Presenter {

    private SettingsFragment settingsFragment;

    public class SettingsViewHolder extends Presenter.ViewHolder {

        public SettingItemView privacySettingItemView;
        public SettingItemView termsSettingItemView;
        public SettingItemView cookiesSettingItemView;
        public SettingItemView faqSettingItemView;

        public SettingsViewHolder(View view) {

            super(view);

            privacySettingItemView = (SettingItemView) view.findViewById(R.id.settings_item_privacy_policy);
            termsSettingItemView = (SettingItemView) view.findViewById(R.id.settings_item_terms_and_conditions);
            cookiesSettingItemView = (SettingItemView) view.findViewById(R.id.settings_item_cookie_policy);
            faqSettingItemView = (SettingItemView) view.findViewById(R.id.settings_item_frequently_asked_questions);

            // The listener captures the root view and repaints its background on every focus
            // change.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gradient));
                    } else {
                        view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));
                    }
                }
            });

            // Gray is set at creation because the listener fires only on a change, so an unfocused
            // view would otherwise keep the layout's own background until first focused.
            view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));

        }
    }

    public SettingsPresenter(SettingsFragment settingsFragment) {

        this.settingsFragment = settingsFragment;

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_user_information, parent, false);
        // Focus sits on the root view, which is what triggers the background swap.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new SettingsViewHolder(view);

    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

        SettingsViewHolder vh = (SettingsViewHolder) viewHolder;


        // This only guards against a null holder; a holder of another type would already have
        // thrown on the cast.
        if (vh != null) {

            // All four are hidden first because holders are recycled and may still show the entry
            // from a previous bind.
            vh.privacySettingItemView.setVisibility(View.GONE);
            vh.termsSettingItemView.setVisibility(View.GONE);
            vh.cookiesSettingItemView.setVisibility(View.GONE);
            vh.faqSettingItemView.setVisibility(View.GONE);

            // The item must be a non-null Integer; for example, 2 shows only the cookies item, and
            // values outside 0 to 3 leave all four hidden.
            if (((Integer) item) == 0) {
                vh.privacySettingItemView.setVisibility(View.VISIBLE);
            } else if (((Integer) item) == 1) {
                vh.termsSettingItemView.setVisibility(View.VISIBLE);
            } else if (((Integer) item) == 2) {
                vh.cookiesSettingItemView.setVisibility(View.VISIBLE);
            } else if (((Integer) item) == 3) {
                vh.faqSettingItemView.setVisibility(View.VISIBLE);
            }


        }


    }


    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // no op
    }

}
