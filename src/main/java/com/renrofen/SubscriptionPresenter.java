/*
 * Presents one subscription entry per String item in the settings screen, using the
 * settings_subscription layout. The card background switches between gradient and gray drawables
 * as focus changes. Binding fills the entry only when the fragment reports a user. A non-empty
 * name is shown with the active status string, while an empty or null name only clears the status.
 */
package com.renrofen;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.network.responses.login.LoginUser;
import com.util.TextHelper;
import com.view.fragments.SettingsFragment;

public class SubscriptionPresenter extends Presenter {
    private SettingsFragment settingsFragment;

    /**
     * Holds references to the layout's views so bind does no lookups.
     */
    public class SubscriptionViewHolder extends Presenter.ViewHolder {

        View subscriptionsLayout;
        TextView subscriptionsManageTextView;
        TextView subscriptionsNameTextView;
        TextView subscriptionsStatusTextView;

        public SubscriptionViewHolder(View view) {
            super(view);
            this.subscriptionsLayout = view.findViewById(R.id.settings_subscription_layout);
            this.subscriptionsNameTextView = view.findViewById(R.id.settings_subscription_name_text_view);
            this.subscriptionsStatusTextView = view.findViewById(R.id.settings_subscription_status_text_view);
            this.subscriptionsManageTextView = view.findViewById(R.id.settings_subscriptions_manage_text_view);
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gradient));
                    } else {
                        view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));
                    }
                }
            });
            // Starts gray since a new view is unfocused and the listener only fires on a focus
            // change.
            view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));
        }
    }

    public SubscriptionPresenter(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // With no user the holder is left exactly as its last bind or the layout left it.
        LoginUser user = this.settingsFragment.getUser();
        SubscriptionViewHolder subscriptionViewHolder = (SubscriptionViewHolder) viewHolder;
        String subscriptionName = (String) item;
        if (!(user == null || subscriptionViewHolder == null)) {
            // The manage view and the subscription text colour resource are passed to TextHelper
            // on every bind with a user, whatever the name.
            TextHelper.setTextViewDrawableColor(subscriptionViewHolder.subscriptionsManageTextView, R.color.fragment_settings_subscription_text);
            // TextUtils.isEmpty treats null and "" alike, so both take the clearing path below.
            if (!TextUtils.isEmpty(subscriptionName)) {
                subscriptionViewHolder.subscriptionsNameTextView.setText(subscriptionName);
                subscriptionViewHolder.subscriptionsStatusTextView.setText(R.string.active);
                return;
            }
            // Only the status is cleared; the name view keeps whatever text it already holds.
            subscriptionViewHolder.subscriptionsStatusTextView.setText("");
        }
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.settings_subscription, viewGroup, false);
        view.setFocusable(true);
        // Focusable in both modes so the background listener reacts to D-pad and touch focus.
        view.setFocusableInTouchMode(true);
        return new SubscriptionViewHolder(view);
    }

    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
