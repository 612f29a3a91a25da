/*
 * Shows a notifications switch card that follows the user's stored preference. Binding reads the
 * user from the settings fragment's view model and sets the switch from its allow-notification
 * flag, or off when there is no user. It then attaches a listener that sends each change back
 * through updateNotificationSettings. The holder swaps the card background between a gradient when
 * focused and gray otherwise.
 */
package com.renrofen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.network.responses.login.LoginUser;
import com.view.fragments.SettingsFragment;
import com.obrora.SettingSwitchItemView;

public class NotificationsSettingsPresenter extends Presenter {

    private SettingsFragment settingsFragment;

    public NotificationsSettingsPresenter(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View infoLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_notifications, parent, false);
        // The whole card takes focus, which drives the background swap set up in the holder.
        infoLayout.setFocusable(true);
        infoLayout.setFocusableInTouchMode(true);
        return new NotificationsSettingsPresenter.NotificationsViewHolder(infoLayout);
    }

    /**
     * Binds the user's notification preference to the switch and saves changes made with it.
     *
     * @param viewHolder the view holder to bind
     * @param item the bound item
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        LoginUser user = settingsFragment.settingsViewModel.getUser();
        NotificationsSettingsPresenter.NotificationsViewHolder notifications = (NotificationsSettingsPresenter.NotificationsViewHolder) viewHolder;
        // The old listener comes off before the switch is set, and a new one goes on only at the
        // end. So the handler from an earlier bind of a recycled holder is not attached while the
        // state is being set.
        notifications.notificationsSettingSwitchItemView.removeOnCheckedChangeListener();
        if (user != null && notifications != null) {
            // Assumes a non-null user also has user settings and notification preferences. A null
            // anywhere in that chain throws here.
            boolean isSwitched = user.getUserSettings().getNotificationPreferences().isAllowNotification();
            //Check if allow notification
            notifications.notificationsSettingSwitchItemView.setSwitched(isSwitched);
            notifications.isSwitched = isSwitched;
        } else {
            notifications.notificationsSettingSwitchItemView.setSwitched(false);
            notifications.isSwitched = false;
        }
        // Each change is saved through the view model and recorded in isSwitched, so the field
        // tracks user edits as well as the bound value.
        notifications.notificationsSettingSwitchItemView.addOnCheckedChangeListener((button, isChecked) -> {
            settingsFragment.settingsViewModel.updateNotificationSettings(isChecked);
            notifications.isSwitched = isChecked;
        });
    }

    /**
     * Unbinds any resources that may have been set on the view holder.
     *
     * @param viewHolder the view holder to unbind
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }


    public class NotificationsViewHolder extends Presenter.ViewHolder {

        public SettingSwitchItemView notificationsSettingSwitchItemView;

        /**
         * Mirror of the switch state, written on bind and on each change. It is false before the
         * first bind.
         */
        public boolean isSwitched = false;

        public NotificationsViewHolder(View itemView) {
            super(itemView);
            notificationsSettingSwitchItemView = itemView.findViewById(R.id.settings_switch_item_notify_updates);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gradient));
                    } else {
                        view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));
                    }
                }
            });
            // view is the holder field that super(itemView) set, so the card starts with its gray
            // unfocused background before any focus change.
            itemView.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));
        }

    }

}
