/*
 * Binds ChannelEpg items into focusable card rows that show the title and logo, and highlights the
 * row whose id matches currentSelectedChannel. isAllList chooses between two kinds of list. In the
 * all-channels list a match is painted transparent, and the selection is cleared 100 ms later in
 * both the field and the shared LiveData. In the other list a match shows its remove control, gets
 * highlight colors and takes focus after 100 ms. The selection is set from outside through
 * setCurrentSelectedChannel and is read only during bind, so it must be set before the rows
 * rebind.
 */
package com.renrofen;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.BaseCardView;
import androidx.lifecycle.MutableLiveData;

import com.AppConstants;
import com.cotel.tv.R;
import com.model.epg.ChannelEpg;
import com.util.ImageLoader;

public class ChannelListPresenter extends Presenter {
    private final MutableLiveData<ChannelEpg> currentSelectedChannelMutableLiveData;
    private ChannelEpg currentSelectedChannel = null;
    Context mContext;
    protected boolean isAllList;
    private MutableLiveData<ChannelEpg> movingChannelMutableLiveData;


    public ChannelListPresenter(Context mContext, MutableLiveData<ChannelEpg> currentSelectedChannelMutableLiveData, MutableLiveData<ChannelEpg> movingChannelMutableLiveData, boolean isAllList) {
        this.mContext = mContext;
        this.currentSelectedChannelMutableLiveData = currentSelectedChannelMutableLiveData;
        this.movingChannelMutableLiveData = movingChannelMutableLiveData;
        this.isAllList = isAllList;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ChannelEpg channel = (ChannelEpg) item;
        ChannelViewHolder vh = (ChannelViewHolder) viewHolder;
        vh.name.setText(channel.getTitle());
        vh.llChannelList.setTag(channel.getId());
        ImageLoader.getGlideConfigCached(AppConstants.RETROFIT_BASE_URL + channel.getLogoUrl(),
                vh.image.getWidth(), vh.image.getHeight(), null)
                .into(vh.image);
        // Matching is by id rather than by object, so a different ChannelEpg instance carrying the
        // same id still counts as selected.
        if (currentSelectedChannel != null && currentSelectedChannel.getId() == channel.getId()) {
            if (isAllList) {
                // The clear is posted, so this bind finishes before the selection goes away;
                // clearSelectedChannel then nulls the field and posts null to the shared LiveData,
                // so its observers learn that the selection ended.
                new Handler().postDelayed(() -> clearSelectedChannel(this), 100);
                vh.llChannelList.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            } else {
                vh.llRemove.setVisibility(View.VISIBLE);
                vh.llChannelList.setBackgroundColor(mContext.getResources().getColor(R.color.black_1));
                vh.llBackground.setBackgroundColor(mContext.getResources().getColor(R.color.red_1_light_blend));
                // Focus is requested 100 ms later rather than during the bind itself.
                new Handler().postDelayed(() -> vh.view.requestFocus(),100);
            }
        } else {
            // Every visual is reset here because holders are recycled: a holder that once showed
            // the selected channel would otherwise keep its remove control and colors.
            vh.llRemove.setVisibility(View.GONE);
            vh.llChannelList.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            vh.llBackground.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_channel_row, parent, false);
        // The inflated row is wrapped in a focusable BaseCardView so the grid can move focus onto
        // it; the holder looks up its child views inside this wrapper.
        BaseCardView channelListItemView = new BaseCardView(mContext);
        channelListItemView.addView(view);
        channelListItemView.setFocusable(true);
        channelListItemView.setFocusableInTouchMode(true);
        return new ChannelViewHolder(channelListItemView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    public ChannelEpg getCurrentSelectedChannel() {
        return currentSelectedChannel;
    }

    public void setCurrentSelectedChannel(ChannelEpg currentSelectedChannel) {
        this.currentSelectedChannel = currentSelectedChannel;
    }

    public class ChannelViewHolder extends ViewHolder {

        public LinearLayout llChannelList;
        public LinearLayout llBackground;
        public TextView name;
        public ImageView image;
        public LinearLayout llRemove;


        public ChannelViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            llChannelList = view.findViewById(R.id.ll_channel_list);
            llBackground = view.findViewById(R.id.ll_background);
            image = view.findViewById(R.id.image);
            llRemove = view.findViewById(R.id.ll_remove);
        }
    }

    /**
     * postValue rather than setValue lets this run off the main thread; observers are then
     * notified on the main thread.
     */
    private static void clearSelectedChannel(ChannelListPresenter channelListPresenter) {
        channelListPresenter.setCurrentSelectedChannel(null);
        channelListPresenter.currentSelectedChannelMutableLiveData.postValue(null);
    }

}
