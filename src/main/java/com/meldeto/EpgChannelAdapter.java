/*
 * Lists EPG channels from an EpgController as focusable rows, each with a logo, title, the title
 * of the currently airing event and a premium icon for channels missing a subscription. Rows bind
 * straight from the controller's channel list by position. The controller's current channel
 * decides which row takes focus on bind and which background a row gets back after losing focus.
 * Logos come from the EPG view's bitmap cache when present, shown at once and refreshed through
 * Glide. A click on a row whose schedule has a current event dismisses the channel dialog and
 * shows the held EpgFragment.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cotel.tv.R;
import com.valvitor.presentation.fragments.EpgFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syvitra.epg.EpgController;
import com.model.CarouselElement;
import com.model.epg.ChannelEpg;
import com.model.epg.EpgEvent;
import com.util.ImageLoader;
import com.view.activities.MainActivity;
import com.obrora.ContinueWatchingImageView;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.RequestOptions;

public class EpgChannelAdapter extends RecyclerView.Adapter<EpgChannelAdapter.ChannelViewHolder> {

    EpgFragment epgFragment;
    /**
     * Null when the constructor got no controller or one without an EPG view, which makes the list
     * empty.
     */
    EpgController epgDataManager;
    /**
     * Logo bitmaps keyed by logo URL, taken from the controller's EPG view; null under the same
     * condition as epgDataManager.
     */
    private Map<String, Bitmap> mChannelImageCache;
    private Context context;
    /**
     * Position of the row whose focus changed last, written by each row's focus listener.
     */
    private int currentScreenPosition = 1;

    public EpgChannelAdapter(EpgController epgDataManager, Context context) {
        if (epgDataManager != null && epgDataManager.getEpgView() != null) {
            this.epgDataManager = epgDataManager;
            mChannelImageCache = epgDataManager.getEpgView().getChannelImageCache();
        }
        this.context = context;
    }

    /**
     * Background each row view had before its focus highlight, keyed by view; Hashtable rejects
     * null values, hence the null check before put.
     */
    private Dictionary<View, Drawable> oldBackgrounds = new Hashtable<>();

    /**
     * On losing focus, the row of the controller's current channel gets the current-screen color
     * back and every other row turns transparent at full opacity. This branch needs epgDataManager
     * to be set, which holds for rows bound by onBindViewHolder.
     */
    public void focusChannelItem(boolean focus, View titleView, ChannelEpg channel) {
        if (focus) {
            ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.colorAccent));
            Drawable oldBackground = titleView.getBackground();
            if (oldBackground != null) {
                oldBackgrounds.put(titleView, oldBackground);
            }
            titleView.setBackground(colorDrawable);
        } else {
            if (channel.getId() == epgDataManager.getCurrentChannelObject().getId()) {
                setCurrentScreenBackground(titleView);
            } else {
                titleView.setBackground(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
                titleView.setAlpha(1f);
            }
        }
    }

    @Override
    public int getItemCount() {
        return epgDataManager == null ? 0 : epgDataManager.getChannels().size();
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, final int position) {

        // Binding does nothing without a controller or without channels.
        if (epgDataManager == null || epgDataManager.getChannels().size() == 0) {
            return;
        }
        final ChannelEpg channel = epgDataManager.getChannels().get(position);

        String logoURL = channel.getLogoUrl();

        // A channel without a logo URL shows the not-found image instead of loading a logo.
        boolean hasLogo = true;
        if (logoURL == null || logoURL.isEmpty()) {
            hasLogo = false;
        }

        RoundedImageView channelLogo = holder.image;
        if (channelLogo == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the icon's space, so rows stay the same size.
        if (channel.getVisibilityDetails() != null && channel.getVisibilityDetails() == CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION) {
            holder.premiumIcon.setVisibility(View.VISIBLE);
        } else {
            holder.premiumIcon.setVisibility(View.INVISIBLE);
        }

        holder.channelTitle.setText(channel.getTitle());


        // If several events are current the last one wins; if none is, the subtitle keeps whatever
        // text the view already had.
        List<EpgEvent> channels = channel.getChannelSchedules();
        for (EpgEvent ev : channels) {
            if (ev.isCurrent()) {
                holder.channelSubTitle.setText(ev.getTitle());
            }
        }


        // Clearing first cancels any Glide load still running for a recycled view, which would
        // otherwise replace the not-found image when it finished.
        if (!hasLogo) {
            Glide.with(channelLogo).clear(channelLogo);
            channelLogo.setImageResource(R.drawable.image_not_found);
        } else if (mChannelImageCache != null && mChannelImageCache.containsKey(logoURL)) {
            Bitmap bitmap = mChannelImageCache.get(logoURL);

            channelLogo.setImageBitmap(bitmap);

            RequestOptions options = new RequestOptions()
                    .error(R.drawable.image_not_found)
                    .placeholder(new BitmapDrawable(bitmap))
                    .skipMemoryCache(true);

            ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + logoURL, 720, 1020)
                    .apply(options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(channelLogo);
        } else {

            // Without a cached bitmap the logo loads with the same caching and error image but no
            // placeholder.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.image_not_found)
                    .skipMemoryCache(true);

            ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + logoURL, 720, 1020)
                    .apply(options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(channelLogo);
        }

        // Wraps the focus listener the view had when its holder was made, if any; earlier wrappers
        // are replaced, not chained.
        final View.OnFocusChangeListener onFocusChangeListener = holder.baseFocusListener;

        // The position and channel captured here are those at bind time; each focus change records
        // that position and repaints the row's selection layout.
        ChannelViewHolder.getView(holder).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                currentScreenPosition = position;
                focusChannelItem(hasFocus, v.findViewById(R.id.selectionLayout), channel);
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });

        // The row of the controller's current channel takes focus, is marked selected and gets the
        // current-screen background each time it is bound.
        if (channel.getId() == epgDataManager.getCurrentChannelObject().getId()) {
            ChannelViewHolder.getView(holder).setFocusable(true);
            ChannelViewHolder.getView(holder).requestFocus();
            ChannelViewHolder.getView(holder).setSelected(true);
            View viewChild = ChannelViewHolder.getView(holder).findViewById(R.id.selectionLayout);
            setCurrentScreenBackground(viewChild);
        }

        // For each current event in the schedule, a click dismisses the channel dialog and
        // replaces the fragment with epgFragment when context is a MainActivity; with no current
        // event nothing changes on screen.
        ChannelViewHolder.getView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<EpgEvent> channels = channel.getChannelSchedules();
                for (EpgEvent ev : channels) {
                    if (ev.isCurrent()) {

                        CarouselElement carouselElement = new CarouselElement(ev);
                        carouselElement.setContentUrl(channel.getContentUrl());
                        carouselElement.setDetailsUrl("/sb/epg/" + carouselElement.getId());

                        if (context instanceof MainActivity) {
                            ((MainActivity) context).dismissChannelDialog();
                            ((MainActivity) context).replaceFragment(EpgChannelAdapter.this.epgFragment, "EpgFragment");
                        }
                    }
                }
            }
        });
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_channel_item, parent, false);
        ChannelViewHolder viewHolder = new ChannelViewHolder(context, layout);
        // Rows get 10 dp margins on all sides, converted with the display density; for example 10
        // dp at density 2 is 20 px. Layout params without margins are left alone.
        final ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
            int dpInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, layout.getContext().getResources().getDisplayMetrics());
            p.setMargins(dpInPx, dpInPx, dpInPx, dpInPx);
        }
        return viewHolder;
    }

    /**
     * Looks up the row's views once; the focus listener present at creation is kept as the base
     * that the adapter's wrapper calls.
     */
    public static class ChannelViewHolder extends MovieItemViewHolder {

        public TextView channelNum;
        public TextView channelTitle;
        public TextView channelSubTitle;
        public TextView premiumIcon;
        public ContinueWatchingImageView image;
        private final View view;
        private View.OnFocusChangeListener baseFocusListener;

        public ChannelViewHolder(Context context, View v) {
            super(context, v);
            view = v;
            baseFocusListener = v.getOnFocusChangeListener();
            init();
        }

        public void init() {
            image = (ContinueWatchingImageView) itemView.findViewById(R.id.image);
            channelNum = (TextView) itemView.findViewById(R.id.lblChannelNum);
            channelTitle = (TextView) itemView.findViewById(R.id.channel_title);
            channelSubTitle = (TextView) itemView.findViewById(R.id.channel_sub_title);
            premiumIcon = (TextView) itemView.findViewById(R.id.premium_icon);
        }

        /**
         * Static accessor the adapter uses for the holder's private root view.
         */
        private static View getView(ChannelViewHolder iSelf) {
            return iSelf.view;
        }
    }

    /**
     * Marks the row of the controller's current channel, both on bind and when that row loses
     * focus.
     */
    public void setCurrentScreenBackground(View titleView) {
        titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.red_1_light_blend)));
    }

}
