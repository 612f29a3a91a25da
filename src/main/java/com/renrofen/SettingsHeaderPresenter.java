/*
 * Presents one focusable header row for a settings screen, showing the logged-in user's login and
 * name. Each bind reads the user and contact from the SettingsFragment passed in. The row pulls
 * focus only on the first bind, tracked by a flag kept on that fragment. The holder looks up its
 * views once and switches the row background between gradient and gray as focus changes.
 */
package com.renrofen;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.network.responses.login.Contact;
import com.network.responses.login.LoginUser;
import com.view.fragments.SettingsFragment;

public class SettingsHeaderPresenter extends Presenter {


    /**
     * Every value the header shows is read from this fragment at bind time, so the header reflects
     * the fragment's state when the row is bound.
     */
    private SettingsFragment settingsPresenterListener;

    public SettingsHeaderPresenter(SettingsFragment settingsPresenterListener) {
        super();
        this.settingsPresenterListener = settingsPresenterListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_header, parent, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        HeaderViewHolder viewHolder = new HeaderViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {


        // Stays empty when there is no contact, but is only written to the view inside the contact
        // branch.
        String userFullName = "";


        LoginUser user = settingsPresenterListener.getUser();
        HeaderViewHolder viewHolder = (HeaderViewHolder)holder;


        // The flag lives on the fragment, so rebinding the row later does not pull focus back from
        // wherever the user moved it.
        if (settingsPresenterListener.getFocusRequestedOnce() == false){
            viewHolder.view.requestFocus();
            settingsPresenterListener.setFocusRequestedOnce(true);
        }

        // With no user, none of the text views are touched and they keep whatever text they had
        // before.
        if (user != null && viewHolder != null){

            // The email and phone views both show the login value.
            viewHolder.emailTextView.setText(user.getLogin());
            viewHolder.phoneTextView.setText(user.getLogin());

            Contact contact = settingsPresenterListener.getContact();

            if (contact != null){
                // A null or "N/A" part becomes empty while the joining space stays. First name
                // "Jo" with a null last name gives "Jo ", and both parts "N/A" give a single
                // space.
                userFullName = (contact.getFirstName() == null || contact.getFirstName().equals( "N/A") ? "" : contact.getFirstName()) + " " +
                    (contact.getLastName() == null || contact.getLastName().equals( "N/A") ? "" : contact.getLastName());

                viewHolder.nameTextView.setText(userFullName);
            }
        }
    }


    /**
     * Nothing is released on unbind; the holder keeps its views and focus listener.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }


    public class HeaderViewHolder extends ViewHolder {

        View headerLayout;
        ImageView avatarImageView;
        TextView  nameTextView;
        TextView  emailTextView;
        TextView  phoneTextView;

        public HeaderViewHolder(View view) {
            super(view);
            headerLayout = (View)view.findViewById(R.id.settings_header_layout);
            avatarImageView = (ImageView)view.findViewById(R.id.settings_avatar_image_view);
            nameTextView = (TextView)view.findViewById(R.id.settings_name_text_view);
            emailTextView = (TextView)view.findViewById(R.id.settings_email_text_view);
            phoneTextView = (TextView)view.findViewById(R.id.settings_phone_text_view);
            // The listener is set on the row's root view, which onCreateViewHolder made focusable.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gradient));
                    }else{
                        view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));

                    }
                }
            });

            // The row starts gray so it looks unfocused before any focus event arrives.
            view.setBackground(view.getResources().getDrawable(R.drawable.ic_settings_button_gray));

        }
    }
}
