/*
 * Presents favorite-channel entries in a leanback row. A ChannelGroup2 item shows its name in 22sp
 * text with the icon hidden. Any other item becomes the add-new-list entry, with a localized
 * prompt in smaller text and a visible icon. Each holder's root is a focusable ChannelListItemView
 * that wraps the inflated list-item layout. The holder caches its child views once at creation, so
 * binding only updates them.
 */
package com.renrofen;

import android.view.LayoutInflater;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.model.ChannelGroup2;
import com.obrora.ChannelListItemView;

/**
 * Generates views for favorite channel lists and binds channel groups,
 * or the entry for adding a new list, to them.
 */
public class FavoriteChannelPresenter extends Presenter {
    private final Context mContext;

    public FavoriteChannelPresenter(Context context) {
        mContext = context;
    }

    public class FavoriteChannelViewHolder extends ViewHolder {

        TextView tvName;
        LinearLayout llBackground;
        ImageView imageView;

        public FavoriteChannelViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            imageView = view.findViewById(R.id.image_view);
            llBackground = view.findViewById(R.id.ll_background);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast assumes the holder came from onCreateViewHolder here; a holder of any other
        // type throws ClassCastException.
        FavoriteChannelViewHolder holder = (FavoriteChannelViewHolder) viewHolder;
        // A null item or any item that is not a ChannelGroup2 takes the else branch and is shown
        // as the add-new-list entry.
        if (item instanceof ChannelGroup2) {

            // Visibility is set in both branches because holders are recycled, so a holder last
            // bound to the other kind of item must be reset.
            holder.tvName.setVisibility(View.VISIBLE);

            holder.imageView.setVisibility(View.GONE);
            ChannelGroup2 channelGroup = (ChannelGroup2) item;
            holder.tvName.setText(channelGroup.getName());
            holder.tvName.setTextSize(22.0f);

        } else {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(mContext.getString(R.string.add_new_favorite_channel_list));
            holder.tvName.setTextSize(17.0f);
            holder.imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // no op
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, since it is added to
        // the wrapper view below instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_channel_list_item, parent, false);
        ChannelListItemView channelListItemView = new ChannelListItemView(mContext);
        channelListItemView.addView(view);
        // Focus goes on the wrapper because it is the holder's root view, the one the row's grid
        // moves focus between.
        channelListItemView.setFocusable(true);
        channelListItemView.setFocusableInTouchMode(true);
        return new FavoriteChannelViewHolder(channelListItemView);
    }
}
