/*
 * Lists channels from an array as rows with logo and title, marking at most one selected channel.
 * A click never changes selectedChannel itself. It posts the clicked channel, or null when the
 * selected one is clicked again, to selectedChannelMutableLiveData, and the field changes only
 * through setSelectedChannel. The selected row is painted red, takes focus and gets a key listener
 * that posts it to movingChannelMutableLiveData. Other rows turn green on focus and black
 * otherwise.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.AppConstants;
import com.cotel.tv.R;
import com.model.epg.ChannelEpg;
import com.util.ImageLoader;

public class FavoriteChannelAdapter extends RecyclerView.Adapter<FavoriteChannelAdapter.FavoriteChannelViewHolder> {

    /**
     * Held as given; null is allowed and yields zero items.
     */
    ChannelEpg[] favoriteChannels;
    Context mContext;
    /**
     * Compared by id, not by identity, everywhere it is read.
     */
    ChannelEpg selectedChannel;
    private MutableLiveData<ChannelEpg> movingChannelMutableLiveData;
    private boolean isAllList;
    MutableLiveData<ChannelEpg> selectedChannelMutableLiveData;

    public class FavoriteChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout llChannelList;
        public ImageView image;

        public FavoriteChannelViewHolder(View itemView) {
            super(itemView);
            this.init();
        }

        public void init() {
            this.name = itemView.findViewById(R.id.tv_name);
            this.llChannelList = itemView.findViewById(R.id.ll_channel_list);
            this.image = itemView.findViewById(R.id.image);
        }
    }

    public FavoriteChannelAdapter(Context mContext, ChannelEpg[] favoriteChannels, MutableLiveData<ChannelEpg> selectedChannelMutableLiveData, MutableLiveData<ChannelEpg> movingChannelMutableLiveData, boolean isAllList) {
        this.mContext = mContext;
        this.favoriteChannels = favoriteChannels;
        this.selectedChannelMutableLiveData = selectedChannelMutableLiveData;
        this.movingChannelMutableLiveData = movingChannelMutableLiveData;
        this.isAllList = isAllList;
    }

    public void onBindViewHolder(final FavoriteChannelViewHolder holder, final int position) {
        // Positions outside the array bind nothing and leave the holder as it was.
        if (position >= 0) {
            ChannelEpg[] channelEpgArr = this.favoriteChannels;
            if (position < channelEpgArr.length) {
                final ChannelEpg channel = channelEpgArr[position];
                holder.llChannelList.setTag(Integer.valueOf(channel.getId()));

                holder.name.setText(channel.getTitle());

                ImageLoader.getGlideConfigCached(AppConstants.RETROFIT_BASE_URL + channel.getLogoUrl(), holder.image.getWidth(), holder.image.getHeight(), null).into(holder.image);

                // Unselected rows get a black background and ChannelKeyListener, so every key
                // keeps default handling; this also replaces a selected-row listener left on a
                // recycled holder.
                if (this.selectedChannel == null || channel.getId() != this.selectedChannel.getId()) {
                    holder.llChannelList.setBackgroundColor(this.mContext.getResources().getColor(R.color.black_1));
                    holder.llChannelList.setOnKeyListener(new ChannelKeyListener());
                } else {
                    // Focus is requested now and again 100 ms later through a Handler on the
                    // binding thread's looper.
                    new Handler().postDelayed(() -> requestListFocus(holder), 100);
                    holder.llChannelList.requestFocus();
                    holder.llChannelList.setBackgroundColor(this.mContext.getResources().getColor(R.color.red_1));
                    // One key code is consumed for the selected row, depending on isAllList. It is
                    // KEYCODE_DPAD_RIGHT in the all-channels list and KEYCODE_DPAD_LEFT otherwise.
                    // The channel is published to movingChannelMutableLiveData only for ACTION_UP
                    // events. Returning true for every action of that key keeps default handling
                    // from acting on it. All other keys return false.
                    holder.llChannelList.setOnKeyListener((v, keyCode, event) -> {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            return false;
                        } else if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !FavoriteChannelAdapter.this.isAllList) {
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    FavoriteChannelAdapter.this.movingChannelMutableLiveData.postValue(channel);
                                }
                                return true;
                            } else if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || !FavoriteChannelAdapter.this.isAllList) {
                                return false;
                            } else {
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    FavoriteChannelAdapter.this.movingChannelMutableLiveData.postValue(channel);
                                }
                                return true;
                            }
                        } else {
                            return false;
                        }
                    });
                }
                // Selection is re-read at focus time, so a setSelectedChannel call without a
                // rebind changes colors here but not the key listener.
                holder.llChannelList.setOnFocusChangeListener((v, hasFocus) -> {
                    if (FavoriteChannelAdapter.this.selectedChannel == null || channel.getId() != FavoriteChannelAdapter.this.selectedChannel.getId()) {
                        Context context = FavoriteChannelAdapter.this.mContext;
                        if (hasFocus) {
                            v.setBackgroundColor(context.getResources().getColor(R.color.green_1));
                        } else {
                            v.setBackgroundColor(context.getResources().getColor(R.color.black_1));
                        }
                    } else {
                        holder.llChannelList.setBackgroundColor(FavoriteChannelAdapter.this.mContext.getResources().getColor(R.color.red_1));
                    }
                });
                holder.llChannelList.setOnClickListener(v -> onChannelClick(this, channel, v));

                // Only the first row sends D-pad up to the add_new_channel_list view; -1 clears a
                // target left from a recycled first row.
                if (position == 0) {
                    holder.llChannelList.setNextFocusUpId(R.id.add_new_channel_list);
                } else {
                    holder.llChannelList.setNextFocusUpId(-1);
                }
            }
        }
    }

    /**
     * Toggle: an unselected channel posts itself and the selected one posts null; postValue
     * delivers later on the main thread, so selectedChannel is unchanged when this returns.
     */
    public static void onChannelClick(FavoriteChannelAdapter adapter, ChannelEpg channel, View view) {
        if (adapter.selectedChannel == null || adapter.selectedChannel.getId() != channel.getId()) {
            adapter.selectedChannelMutableLiveData.postValue(channel);
        } else {
            adapter.selectedChannelMutableLiveData.postValue(null);
        }
    }

    public static void requestListFocus(FavoriteChannelViewHolder holder) {
        holder.llChannelList.requestFocus();
    }

    /**
     * Always returns false, reporting the key as not consumed.
     */
    public static boolean onKeyUnhandled(View v, int keyCode, KeyEvent event) {
        return false;
    }

    public int getItemCount() {
        ChannelEpg[] channelEpgArr = this.favoriteChannels;
        if (channelEpgArr != null) {
            return channelEpgArr.length;
        }
        return 0;
    }

    public ChannelEpg getSelectedChannel() {
        return this.selectedChannel;
    }

    public FavoriteChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_channel_row, parent, false);
        FavoriteChannelViewHolder favoriteChannelViewHolder = new FavoriteChannelViewHolder(view);
        return favoriteChannelViewHolder;
    }

    /**
     * Stores the new selection without notifying the adapter; rows show it only once they are
     * rebound.
     */
    public void setSelectedChannel(ChannelEpg selectedChannel) {
        this.selectedChannel = selectedChannel;
    }

}
