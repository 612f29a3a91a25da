/*
 * A channel row for the EPG grid that shows, for whatever channel bind() receives, its logo, a
 * three-digit number, a lock marker and a favourite icon. Lock state combines a stored per-channel
 * preference with flags on the channel itself, and the sizes given to the two setters replace the
 * incoming measure specs.
 */
package com.valvitor.presentation.views;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cotel.tv.R;
import com.util.ImageLoader;
import com.util.AppPreferences;

import java.util.Locale;

public class EpgChannelView extends FrameLayout {
    private com.model.epg.Channel data;
    private int mChannelImageSize;
    @BindView(R.id.channel_image)
    ImageView channelImage;
    @BindView(R.id.channel_fav_state)
    ImageView channelFavStateImage;

    @BindView(R.id.channel_num)
    TextView channelNum;
    @BindView(R.id.channel_locked_image)
    View channelLocked;



    int measuredWidth ,measuredHeight;


    public EpgChannelView(Context context) {
        super(context);
        init();
    }
    private void init() {
    View.inflate(getContext(), R.layout.epg_channel_item,
    this);
    ButterKnife.bind(this, this);
        // The logo is requested square at the smaller layout dimension, e.g. 60 high and 120 wide
        // gives 60 by 60 pixels.
        int h = getResources().getDimensionPixelSize(R.dimen.epg_channel_layout_height);
        int w = getResources().getDimensionPixelSize(R.dimen.epg_channel_layout_width);

        mChannelImageSize = Math.min(w, h);

    }
    private boolean isLockedChannel() {
        boolean channelLocked = AppPreferences.isChannelLocked(getContext(), data.getId());
        boolean channelLockedPg = data.isLocked();
        return channelLocked || channelLockedPg;
    }
    public void bind(com.model.epg.Channel _data ) {
        // Zeroing the measured size keeps the next onMeasure off its shortcut unless the stored
        // sizes are zero as well.
        this.setMeasuredDimension(0,0);
        data = _data;

        // Only logos ending in .png or .jpg are loaded; others are logged and the image cleared,
        // so a view bound again does not keep an earlier logo.
        if ((data.getLogo().endsWith(".png") || data.getLogo().endsWith(".jpg")))
            ImageLoader.getGlideConfigCached(data.getLogo() ,
                    mChannelImageSize  , mChannelImageSize,null).into(channelImage);
        else {
            Log.e("EpgChannelView","wrong format channels logo : "+data.getLogo());
            channelImage.setImageDrawable(null);
        }
        // Zero-padded to three digits, e.g. 7 becomes 007; numbers above 999 keep all their
        // digits.
        channelNum.setText(String.format(Locale.getDefault(), "%03d", data.getNumber()));

        int locked = (isLockedChannel() || data.isHasPgRating()) ? View.VISIBLE:View.GONE ;
        channelLocked.setVisibility(locked);
        if (data.isFavorite())
            channelFavStateImage.setImageResource(R.drawable.ic_epg_in_favorites);
        else
            channelFavStateImage.setImageResource(R.drawable.ic_epg_fav );
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the current measured size already equals the stored one it is reused without
        // measuring children; otherwise the stored sizes replace the incoming ones while keeping
        // their modes.
        if ((getMeasuredWidth() == measuredWidth &&
                getMeasuredHeight() == measuredHeight))
            setMeasuredDimension(measuredWidth, measuredHeight);
        else
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.getMode(heightMeasureSpec)));
    }
}
