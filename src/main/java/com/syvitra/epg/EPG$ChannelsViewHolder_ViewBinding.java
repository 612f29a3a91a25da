/*
 * Binds the four views of an EPG channel row into an EPG.ChannelsViewHolder and clears them again.
 * The holder creates this binder through ButterKnife.bind in its constructor and calls unbind once
 * the row has been drawn.
 */
package com.syvitra.epg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cotel.tv.R;

public class EPG$ChannelsViewHolder_ViewBinding implements Unbinder {
    private EPG.ChannelsViewHolder target;

    public EPG$ChannelsViewHolder_ViewBinding(EPG.ChannelsViewHolder target, View view) {
        this.target = target;
        // Each lookup throws if the id is absent from the inflated layout or the view has another
        // type, and the message names the field, so the layout and the holder fields must stay in
        // step.
        target.channelNum = (TextView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.channel_num, "field 'channelNum'", TextView.class);
        target.channelImage = (ImageView) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.channel_image, "field 'channelImage'"), R.id.channel_image, "field 'channelImage'", ImageView.class);
        target.channelFavStateImage = (ImageView) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.channel_fav_state, "field 'channelFavStateImage'"), R.id.channel_fav_state, "field 'channelFavStateImage'", ImageView.class);
        // channelLockedImage is a plain View, so no cast is needed; the holder only changes its
        // visibility.
        target.channelLockedImage = butterknife.internal.Utils.findRequiredView(view, R.id.channel_locked_image, "field 'channelLockedImage'");
    }

    @Override
    public void unbind() {
        EPG.ChannelsViewHolder target = this.target;
        // The first unbind nulls the target and every bound field. A second call reaches the else
        // branch and throws.
        if(target != null) {
            this.target = null;
            target.channelNum = null;
            target.channelImage = null;
            target.channelFavStateImage = null;
            target.channelLockedImage = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
