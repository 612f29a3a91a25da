/*
 * Feeds a settings screen whose first row is a user card and whose other rows each show one
 * subscription. Rows come from the data list that add appends to, and the view type depends only
 * on position. The user card reads user, customerStatus and contact, while subscription rows read
 * the title of their SettingsHeaderTitleItem. The setters do not notify, so values set after rows
 * are bound show only on the next bind. Each holder recolors its labels when the row gains or
 * loses focus.
 */
package com.meldeto;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.cotel.tv.R;
import com.model.ContentMarker;
import com.model.SettingsHeaderTitleItem;
import com.network.responses.login.Contact;
import com.network.responses.login.LoginUser;
import com.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final int VIEW_TYPE_USER_INFO = 1;
	private final int VIEW_TYPE_SUBSCRIPTION_INFO = 2;

	/**
	 * Item 0 only reserves the user card's position; its content is never read.
	 */
	private List<ContentMarker> data = new ArrayList<>();
	private LoginUser user;
	private String customerStatus;

	private Contact contact;

	/**
	 * Each add redraws the whole list.
	 */
	public void add(ContentMarker item) {
		data.add(item);
		notifyDataSetChanged();
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	public LoginUser getUser() {
		return user;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the user card, whatever item is stored there.
		if (position == 0) {
			return VIEW_TYPE_USER_INFO;
		} else {
			return VIEW_TYPE_SUBSCRIPTION_INFO;
		}
	}
	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (holder.getItemViewType()) {
			case VIEW_TYPE_USER_INFO:
				final UserViewHolder userViewHolder = (UserViewHolder)holder;
				final LoginUser user = this.user;
				// With no user set, the card is left unbound and keeps the layout's default text.
				if(user != null) {
					userViewHolder.emailTextView.setText(user.getLogin());
					// The phone label shows the customer status string, not a phone number.
					userViewHolder.phoneTextView.setText(getCustomerStatus());

					Log.d("Provider_Status", "status: "+ getCustomerStatus());

					// A null or "N/A" name part counts as empty. A first name with a last name of
					// "N/A" shows as that first name followed by a space, and two empty parts show
					// as a single space.
					if(this.contact != null){
						String customerFirstName = "";
						if(this.contact.getFirstName() != null){
							if(this.contact.getFirstName().equals("N/A")){
								customerFirstName = "";
							} else {
								customerFirstName = this.contact.getFirstName();
							}
						}
						String customerLastName = "";
						if(this.contact.getLastName() != null){
							if(this.contact.getLastName().equals("N/A")){
								customerLastName = "";
							} else {
								customerLastName = this.contact.getLastName();
							}
						}
						String fullName = customerFirstName + " " + customerLastName;
						userViewHolder.nameTextView.setText(fullName);
					}

				}
				break;
			case VIEW_TYPE_SUBSCRIPTION_INFO:
				final SubscriptionViewHolder subscriptionViewHolder = (SubscriptionViewHolder)holder;
				// Every item after position 0 must be a SettingsHeaderTitleItem; any other
				// ContentMarker here throws ClassCastException.
				final SettingsHeaderTitleItem headerItem = (SettingsHeaderTitleItem)data.get(position);
				String headerTitle = headerItem.getItem();
				// Subscription rows stay unbound until a user is set.
				if (this.user != null) {
					// Passes the manage label and the subscription text color to
					// TextHelper.setTextViewDrawableColor.
					TextHelper.setTextViewDrawableColor(subscriptionViewHolder.subscriptionsManageTextView, R.color.fragment_settings_subscription_text);
					// An empty title clears the name and the status. Only a non-empty title sets the name
					// and marks the subscription active.
					if (TextUtils.isEmpty(headerTitle)) {
						subscriptionViewHolder.subscriptionsNameTextView.setText("");
						subscriptionViewHolder.subscriptionsStatusTextView.setText("");
					} else {
						subscriptionViewHolder.subscriptionsNameTextView.setText( headerTitle);
						subscriptionViewHolder.subscriptionsStatusTextView.setText((R.string.active));
					}
				}
				break;
		}
	}

	/**
	 * Both row types are focusable in touch mode too, so they take focus from either touch or key
	 * navigation.
	 */
	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if(viewType == VIEW_TYPE_USER_INFO) {
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_item, parent, false);
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			return new UserViewHolder(view);
		} else{
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_subscription, parent, false);
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			return new SubscriptionViewHolder(view);
		}
	}
	public static class UserViewHolder extends RecyclerView.ViewHolder {
		View headerLayout;
		ImageView avatarImageView;
		TextView nameTextView;
		TextView emailTextView;
		TextView phoneTextView;

		public UserViewHolder(View itemView) {
			super(itemView);

			headerLayout = itemView.findViewById(R.id.settings_header_layout);
			avatarImageView = itemView.findViewById(R.id.settings_avatar_image_view);
			nameTextView = itemView.findViewById(R.id.settings_name_text_view);
			emailTextView = itemView.findViewById(R.id.settings_email_text_view);
			phoneTextView = itemView.findViewById(R.id.settings_phone_text_view);

			// Focus changes switch all three labels between the focus and non-focus text colors.
			itemView.setOnFocusChangeListener((focused, hasFocus) -> applyFocusColor(itemView, focused, hasFocus));
			itemView.setBackground(itemView.getContext().getDrawable(R.drawable.button_background));
		}

		private void applyFocusColor(View view, View focused, boolean hasFocus) {
			if (hasFocus) {
				nameTextView.setTextColor(view.getContext().getColor(R.color.button_text_focus));
				emailTextView.setTextColor(view.getContext().getColor(R.color.button_text_focus));
				phoneTextView.setTextColor(view.getContext().getColor(R.color.button_text_focus));

			} else {
				nameTextView.setTextColor(view.getContext().getColor(R.color.button_text_not_focus));
				emailTextView.setTextColor(view.getContext().getColor(R.color.button_text_not_focus));
				phoneTextView.setTextColor(view.getContext().getColor(R.color.button_text_not_focus));
			}
		}
	}
	public static class SubscriptionViewHolder extends RecyclerView.ViewHolder {
		View subscriptionsLayout;
		TextView subscriptionsNameTextView;
		TextView subscriptionsStatusTextView;
		TextView subscriptionsManageTextView;

		public SubscriptionViewHolder(View itemView) {
			super(itemView);

			subscriptionsLayout = itemView.findViewById(R.id.settings_subscription_layout);
			subscriptionsNameTextView = itemView.findViewById(R.id.settings_subscription_name_text_view);
			subscriptionsStatusTextView = itemView.findViewById(R.id.settings_subscription_status_text_view);
			subscriptionsManageTextView = itemView.findViewById(R.id.settings_subscriptions_manage_text_view);

			// Unlike the user card, this row keeps the background from its layout file.
			itemView.setOnFocusChangeListener((focused, hasFocus) -> applyFocusColor(itemView, focused, hasFocus));
		}

		/**
		 * Lets code outside the holder apply the same focus recoloring as the row's own listener.
		 */
		public static void dispatchSubscriptionFocus(SubscriptionViewHolder holder, View view, View focused, boolean hasFocus) {
			holder.applyFocusColor(view, focused, hasFocus);
		}

		private void applyFocusColor(View view, View focused, boolean hasFocus) {
			if (hasFocus) {
				subscriptionsNameTextView.setTextColor(view.getContext().getColor(R.color.button_text_focus));
				subscriptionsStatusTextView.setTextColor(view.getContext().getColor(R.color.button_text_focus));
				subscriptionsManageTextView.setTextColor(view.getContext().getColor(R.color.button_text_focus));
			} else {
				subscriptionsNameTextView.setTextColor(view.getContext().getColor(R.color.button_text_not_focus));
				subscriptionsStatusTextView.setTextColor(view.getContext().getColor(R.color.button_text_not_focus));
				subscriptionsManageTextView.setTextColor(view.getContext().getColor(R.color.button_text_not_focus));
			}
		}
	}

	/**
	 * Read on the next bind of both row types; nothing is redrawn here.
	 */
	public void setUser(LoginUser user) {
		this.user = user;
	}

	public void setCustomerStatus(String status) {
		this.customerStatus = status;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}
}
