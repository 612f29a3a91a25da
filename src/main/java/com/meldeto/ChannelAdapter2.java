/*
 * Shows the channel logo and number column of a small EPG, padded with blank rows before and after
 * the channels. Channel data and the logo bitmap cache both come from the EpgController passed in,
 * and every channel row is looked up live from its channel list. headerCount, read from an integer
 * resource when the adapter is attached and again when a holder is created, shifts each adapter
 * position to a channel index. The two trailing rows and the leading header rows are bound as
 * invisible placeholders.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cotel.tv.R;
import com.syvitra.epg.EpgController;
import com.model.epg.ChannelEpg;
import com.util.ImageLoader;

import java.util.Map;

import com.bumptech.glide.request.RequestOptions;

public class ChannelAdapter2 extends RecyclerView.Adapter<ChannelAdapter2.ChannelViewHolder> {

	EpgController epgDataManager;
	private int headerCount;
	/**
	 * Logo bitmaps keyed by the logo URL, taken from the EPG view once in the constructor, so
	 * entries that view adds later are seen here.
	 */
	private Map<String, Bitmap> mChannelImageCache;
	public ChannelAdapter2(EpgController epgDataManager) {
		this.epgDataManager = epgDataManager;
		mChannelImageCache = epgDataManager.getEpgView().getChannelImageCache();
	}

	@Override
	public int getItemCount() {
		int dataSize = epgDataManager.getChannels().size();
		// With 10 channels and headerCount 3 this gives 15 items: 0–2 blank, 3–12 channels, 13–14
		// blank. headerCount is read when the adapter is attached to its RecyclerView.
		return dataSize + headerCount + 2;
	}

	@Override
	public void onBindViewHolder(ChannelViewHolder viewHolder, int index) {
		// Header padding rows use INVISIBLE rather than GONE, so they keep their height and push
		// the first channel down.
		if (index < headerCount) {
			viewHolder.image.setVisibility(View.INVISIBLE);
			viewHolder.channelNum.setVisibility(View.INVISIBLE);
			viewHolder.view.setVisibility(View.INVISIBLE);
			return;
		}

		int childPosition = index - headerCount;
		int length = epgDataManager.getChannels().size();
		// dif is zero or more only for the trailing rows. With 10 channels and headerCount 3,
		// index 13 gives childPosition 10 and dif 0, so it is hidden.
		int dif = childPosition - length;
		if (dif >= 0) {
			viewHolder.image.setVisibility(View.INVISIBLE);
			viewHolder.channelNum.setVisibility(View.INVISIBLE);
			viewHolder.view.setVisibility(View.INVISIBLE);
			return;
		} else {
			// Recycled holders may last have been padding rows, so visibility has to be restored
			// before binding a channel.
			viewHolder.image.setVisibility(View.VISIBLE);
			viewHolder.channelNum.setVisibility(View.VISIBLE);
			viewHolder.view.setVisibility(View.VISIBLE);
			ChannelEpg channel = (ChannelEpg)epgDataManager.getChannels().get(index - headerCount);
			final String url = channel.getLogoUrl();
			if (url != null && !url.isEmpty()) {
				if (viewHolder.image != null) {
					final ImageView image = viewHolder.image;
					// A cached bitmap is shown at once and used as Glide's placeholder while the
					// full image loads. Both branches skip Glide's memory cache and let it choose
					// the disk cache strategy.
					if(mChannelImageCache != null && mChannelImageCache.containsKey(url)) {
						final Bitmap tempBitmap = mChannelImageCache.get(url);
						image.setImageBitmap(tempBitmap);

						ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + url,720,1020)
							.apply(new RequestOptions().error(R.drawable.image_not_found).placeholder(new BitmapDrawable(tempBitmap)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
							.into(image);
					} else {
						ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + url,720,1020)
							.apply(new RequestOptions().error(R.drawable.image_not_found).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
							.into(image);
					}
					// Pads to two digits, so channel 7 shows as "07". The number is set only when
					// the logo URL is non-empty.
					viewHolder.channelNum.setText(String.format("%02d", channel.getNumber()));
				}
			} else {
				if (viewHolder.image != null) {
					// Clearing cancels any pending Glide load on this recycled view, so an earlier
					// channel's logo cannot land after the image is emptied.
					Glide.with(viewHolder.image).clear(viewHolder.image);
					viewHolder.image.setImageDrawable(null);
				}
				viewHolder.channelNum.setText("");
			}
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Header row count comes from resources, so it can differ per screen configuration.
		headerCount = recyclerView.getContext().getResources().getInteger(R.integer.small_epg_channel_items_header_count);
	}

	@Override
	public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_change_channel_item, parent, false);

		ChannelViewHolder tvViewHolder = new ChannelViewHolder(item);
		// Same value as read when the adapter was attached to its RecyclerView.
		headerCount = parent.getContext().getResources().getInteger(R.integer.small_epg_channel_items_header_count);
		return tvViewHolder;
	}

	public static class ChannelViewHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public TextView channelNum;
		private final View view;

		public ChannelViewHolder(View view) {
			super(view);
			this.view = view;
			init();
		}

		public void init() {
			image = (ImageView)itemView.findViewById(R.id.image);
			channelNum = (TextView)itemView.findViewById(R.id.lblChannelNum);
		}
	}

}
