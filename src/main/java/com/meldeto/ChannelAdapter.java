/*
 * RecyclerView adapter that shows channel logos with lock icons and remembers the channel whose
 * row last gained focus. setData replaces both the channel list and the locked-channel group and
 * redraws all rows. getCurrentChannel then reports the focused channel to callers. Dependencies
 * are injected in the constructor through the application component.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetra.components.AppComponentProvider;

import com.cotel.tv.R;
import com.syvitra.epg.EpgController;
import com.model.ChannelGroup2;
import com.model.epg.Channel;
import com.util.ImageLoader;

import java.util.List;

import javax.inject.Inject;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    /**
     * Null until setData runs, and getItemCount and onBindViewHolder dereference it, so setData
     * must come before the adapter is attached.
     */
    private List<Channel> channelList;
    private ChannelGroup2 lockedChannelsList;
    /**
     * Updated only by focus listeners set in onBindViewHolder, and null until some row gains
     * focus.
     */
    private Channel currentChannel;

    @Inject
    EpgController epgDataManager;

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView channelIcon;
        ImageView lockState;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            channelIcon = itemView.findViewById(R.id.channel_image);
            lockState = itemView.findViewById(R.id.lock_state);
        }

    }

    public ChannelAdapter() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    /**
     * Only a focus gain updates the field, so losing focus keeps the last channel instead of
     * clearing it.
     */
    private void onChannelFocus(Channel channel, View v, boolean hasFocus) {
        if (hasFocus){
            currentChannel = channel;
        }
    }

    public Channel getCurrentChannel(){
        return currentChannel;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        Channel channel = channelList.get(position);

        // Requests the logo at 400x225 through the shared image loader configuration.
        ImageLoader.getGlideConfig(channel.getLogo(), 400, 225, null).into(holder.channelIcon);

        // A null group or one with no ids shows every channel unlocked. Otherwise membership of
        // the channel id in the group decides between the locked and unlocked icon.
        if (lockedChannelsList == null || lockedChannelsList.getChannelIds().size() <= 0) {
            holder.lockState.setImageDrawable(holder.lockState.getContext().getDrawable(R.drawable.ic_channel_unlocked));
        } else if (lockedChannelsList.getChannelIds().contains(channel.getId())) {
            holder.lockState.setImageDrawable(holder.lockState.getContext().getDrawable(R.drawable.ic_channel_locked));
        } else {
            holder.lockState.setImageDrawable(holder.lockState.getContext().getDrawable(R.drawable.ic_channel_unlocked));

        }

        // Set again on every bind so that a recycled row reports the channel it shows now, not the
        // one it first showed.
        holder.itemView.setOnFocusChangeListener(
                (v, hasFocus) -> onChannelFocus(channel, v, hasFocus));
   }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    /**
     * Stores both references as given and redraws every row, since no diff is computed.
     */
    public void setData(List<Channel> mChannelList, ChannelGroup2 channelGroup) {
        this.channelList = mChannelList;
        this.lockedChannelsList = channelGroup;
        notifyDataSetChanged();
    }
}
