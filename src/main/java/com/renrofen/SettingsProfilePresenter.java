/*
 * Presents the profile settings entries, each bound from an Integer index that selects one of five
 * views in the settings_profile layout. Indexes 0 to 4 pick the change-pass, channel-lists,
 * change-pin, locked-channels or logout view, in that order. Every holder gets a focus listener
 * that swaps its background between the gradient and gray drawables. Each bind reads the current
 * user from the fragment's view model to choose the logout button's label.
 */
package com.renrofen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.network.responses.login.LoginUser;
import com.view.fragments.SettingsFragment;
import com.obrora.SettingItemView;

public class SettingsProfilePresenter extends Presenter {
    private SettingsFragment settingsFragment;

    /**
     * Holds the five entry views from one inflated settings_profile layout. All five exist in
     * every holder, and bind decides which one shows.
     */
    public class SettingsProfileViewHolder extends Presenter.ViewHolder {
        SettingItemView changePassSettingItemView;
        SettingItemView changePinSettingItemView;
        SettingItemView channelListsSettingItemView;
        SettingItemView lockedChannelsSettingItemView;
        TextView logoutButton;
        CharSequence logoutButtonText;

        public SettingsProfileViewHolder(View view) {
            super(view);
            this.changePassSettingItemView = view.findViewById(R.id.settings_item_change_pass);
            this.channelListsSettingItemView = view.findViewById(R.id.settings_item_channel_lists);
            this.changePinSettingItemView = view.findViewById(R.id.settings_item_change_pin);
            this.lockedChannelsSettingItemView = view.findViewById(R.id.settings_item_locked_channels);
            this.logoutButton = view.findViewById(R.id.settings_logout_button);
            // The layout's original button text is kept so that a bind with a user can restore it
            // after an earlier bind without a user put in the login string.
            this.logoutButtonText = this.logoutButton.getText();
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gradient));
                    } else {
                        view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));
                    }

                }
            });
            // Starts gray because a newly created view is not focused, and the listener only fires
            // on a focus change.
            view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));
        }
    }

    public SettingsProfilePresenter(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The user is read on every bind, so a login or logout shows once the row is bound again.
        LoginUser user = this.settingsFragment.settingsViewModel.getUser();
        SettingsProfileViewHolder settingsProfileViewHolder = (SettingsProfileViewHolder) viewHolder;
        if (settingsProfileViewHolder != null) {
            // Everything is hidden first because holders are recycled; otherwise a view shown for
            // an earlier index would stay visible.
            settingsProfileViewHolder.changePassSettingItemView.setVisibility(View.GONE);
            settingsProfileViewHolder.channelListsSettingItemView.setVisibility(View.GONE);
            settingsProfileViewHolder.changePinSettingItemView.setVisibility(View.GONE);
            settingsProfileViewHolder.lockedChannelsSettingItemView.setVisibility(View.GONE);
            settingsProfileViewHolder.logoutButton.setVisibility(View.GONE);
            // An index outside 0 to 4 leaves every entry hidden.
            Integer index = (Integer) item;
            if (index == 0) {
                settingsProfileViewHolder.changePassSettingItemView.setVisibility(View.VISIBLE);
            } else if (index == 1) {
                settingsProfileViewHolder.channelListsSettingItemView.setVisibility(View.VISIBLE);
            } else if (index == 2) {
                settingsProfileViewHolder.changePinSettingItemView.setVisibility(View.VISIBLE);
            } else if (index == 3) {
                settingsProfileViewHolder.lockedChannelsSettingItemView.setVisibility(View.VISIBLE);
            } else if (index == 4) {
                settingsProfileViewHolder.logoutButton.setVisibility(View.VISIBLE);
            }
        }
        // The button label is set even for indexes where the button is hidden, so it matches the
        // current login state.
        if (user == null && settingsProfileViewHolder != null) {
            settingsProfileViewHolder.logoutButton.setText(R.string.fragment_settings_login_button);
        } else if (settingsProfileViewHolder != null) {
            settingsProfileViewHolder.logoutButton.setText(settingsProfileViewHolder.logoutButtonText);
        }
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_profile, parent, false);
        // Focusable in both modes so the background listener reacts to D-pad and touch focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new SettingsProfileViewHolder(view);
    }

    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
