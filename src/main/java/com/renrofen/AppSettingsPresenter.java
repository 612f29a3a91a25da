/*
 * Leanback presenter for a settings card that shows one of four rows, picked by an Integer item
 * from 0 to 3: audio language, subtitle language, interface language or the mobile data switch. On
 * each bind the language values are read from the fragment's view model. The switch shows the
 * inverse of the stored disable-mobile-data flag. Toggling it writes the inverse back through a
 * listener that is added on bind and removed on unbind.
 */
package com.renrofen;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.util.AppPreferences;
import com.view.fragments.SettingsFragment;
import com.obrora.SettingItemView;
import com.obrora.SettingSwitchItemView;

public class AppSettingsPresenter extends Presenter {

    /**
     * Used only to read saved language values from its settingsViewModel during bind.
     */
    private SettingsFragment settingsFragment;

    /**
     * The inverse of the checked state is written into the disable-mobile-data preference. Nothing else
     * reacts to it here.
     */
    public static void onMobileDataSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // E.g. turning the switch on (isChecked true) stores disable = false.
        setMobileDataDisabled(buttonView, !isChecked);
    }

    /**
     * The isChecked parameter here already carries the disable value, not the switch state.
     */
    private static void setMobileDataDisabled(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.editDisableMobileData(isChecked);
    }

    public AppSettingsPresenter(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    /**
     * Inner listener forwarding every toggle to the static handler.
     */
    private class CompoundButtonCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onMobileDataSwitchChanged(buttonView, isChecked);
        }
    }

    public class AppSettingsViewHolder extends Presenter.ViewHolder {

        public SettingItemView audioLanguageSettingItemView;
        public SettingItemView subtitleLanguageSettingItemView;
        public SettingItemView interfaceLanguageSettingItemView;
        public SettingSwitchItemView mobileDataSettingSwitchItemView;

        /**
         * Set on each bind to the enabled state the switch was given.
         */
        public boolean mobileDataSwitched = false;

        public AppSettingsViewHolder(final View view) {
            super(view);

            audioLanguageSettingItemView = view.findViewById(R.id.settings_item_audio_language);
            subtitleLanguageSettingItemView = view.findViewById(R.id.settings_item_subtitle_language);
            interfaceLanguageSettingItemView = view.findViewById(R.id.settings_item_interface_language);
            mobileDataSettingSwitchItemView = view.findViewById(R.id.settings_switch_item_mobile_data);

            // Swaps between the gradient and gray backgrounds as the card gains and loses focus.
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
            // Starts gray so the card looks unfocused before any focus change.
            view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        AppSettingsViewHolder view =  (AppSettingsViewHolder)viewHolder;

        if (view != null) {
            // Holders are reused, so all rows are hidden first; an item outside 0 to 3 leaves all
            // four hidden.
            view.audioLanguageSettingItemView.setVisibility(View.GONE);
            view.subtitleLanguageSettingItemView.setVisibility(View.GONE);
            view.interfaceLanguageSettingItemView.setVisibility(View.GONE);
            view.mobileDataSettingSwitchItemView.setVisibility(View.GONE);

            // Unboxing requires item to be a non-null Integer.
            Integer i = (Integer) item;
            if (i == 0) {
                view.audioLanguageSettingItemView.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                view.subtitleLanguageSettingItemView.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                view.interfaceLanguageSettingItemView.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                view.mobileDataSettingSwitchItemView.setVisibility(View.VISIBLE);
            }

            // The interface language is only overwritten when a non-empty value is saved, whereas
            // audio and subtitle values are always set.
            if (!TextUtils.isEmpty(settingsFragment.settingsViewModel.getSavedInterfaceLanguage())) {
                view.interfaceLanguageSettingItemView.setValue(settingsFragment.settingsViewModel.getSavedInterfaceLanguage());
            }

            view.audioLanguageSettingItemView.setValue(settingsFragment.settingsViewModel.getSavedAudioLanguage());

            view.subtitleLanguageSettingItemView.setValue(settingsFragment.settingsViewModel.getSavedSubtitleLanguage());

            boolean isMobileDataEnabled= !AppPreferences.shouldDisableMobileData();
            view.mobileDataSettingSwitchItemView.setSwitched(isMobileDataEnabled);

            view.mobileDataSwitched = isMobileDataEnabled;

            // Added after setSwitched, so setting the bound state does not reach this listener; it
            // is removed again in onUnbindViewHolder.
            view.mobileDataSettingSwitchItemView.addOnCheckedChangeListener(new CompoundButtonCheckListener());
        }

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View cardView = inflater.inflate(R.layout.settings_app_settings, parent, false);

        // The card must be focusable for the focus listener's background swap to happen.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new AppSettingsViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        AppSettingsViewHolder view2 = (AppSettingsViewHolder)viewHolder;
        view2.mobileDataSettingSwitchItemView.removeOnCheckedChangeListener();
    }
}
