package com.renrofen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.util.UserSession;
import com.view.fragments.SettingsFragment;

import java.util.Objects;

/**
 * Presents the settings information rows. The bound item chooses the content: 0 shows the version
 * label and 1 shows the login button.
 */
public class SettingsInfoPresenter extends Presenter {


    private SettingsFragment settingsFragment;

    public SettingsInfoPresenter(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }



    /**
     * Creates and returns the ViewHolder for a representative Object of this Presenter type.
     *
     * @param parent the parent view group
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View infoLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_information, parent, false);
        infoLayout.setFocusable(true);
        infoLayout.setFocusableInTouchMode(true);

        return new SettingsInfoViewHolder(infoLayout);
    }

    /**
     * Binds the data from a representative Object to the ViewHolder.
     * The item is 0 for the version label and 1 for the login button.
     *
     * @param viewHolder the view holder to bind
     * @param item the row index as an Integer
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        settingsFragment.settingsViewModel.getUser();
        SettingsInfoViewHolder infoHolder = (SettingsInfoViewHolder) viewHolder;
        if (infoHolder != null) {
            // Both views are hidden first because a recycled holder keeps the previous binding's
            // visibility. Any value other than 0 or 1 leaves both hidden and the focus state
            // unchanged.
            infoHolder.versionTextView.setVisibility(View.GONE);
            infoHolder.loginButton.setVisibility(View.GONE);
            // item must be a non-null Integer. Unboxing null throws NullPointerException.
            int viewId = (Integer) item;
            if (viewId == 0) {
                infoHolder.versionTextView.setVisibility(View.VISIBLE);
                // Throws if the fragment has no context. A version name of 1.4.0 is shown as
                // V1.4.0.
                String appVersion = "V" + UserSession.getAppVersionName(Objects.requireNonNull(settingsFragment.getContext()));
                infoHolder.versionTextView.setText(appVersion);
                // The version row is made not focusable, so D-pad navigation skips it.
                infoHolder.view.setFocusable(false);
                infoHolder.view.setFocusableInTouchMode(false);
            } else if (viewId == 1) {
                //This is login button

                infoHolder.loginButton.setVisibility(View.VISIBLE);
                infoHolder.view.setFocusable(true);
                infoHolder.view.setFocusableInTouchMode(true);
            }
        }
    }

    /**
     * Unbinds any resources that may have been set on the view holder.
     *
     * @param viewHolder the view holder to unbind
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    /**
     * The background starts gray and switches to the gradient while the row has focus.
     */
    public class SettingsInfoViewHolder extends Presenter.ViewHolder {


        public TextView versionTextView, loginButton;


        public SettingsInfoViewHolder(View itemView) {
            super(itemView);
            versionTextView = itemView.findViewById(R.id.settings_version_label);
            loginButton = itemView.findViewById(R.id.settings_login_button);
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
            // view is the holder's field, which super(itemView) has already set to itemView.
            itemView.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));
        }

    }
}
