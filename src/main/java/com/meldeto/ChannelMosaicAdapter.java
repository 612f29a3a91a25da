/*
 * Backs a grid of channels in which one cell is selected and moved with next, previous, up and
 * down, in steps of one or five with wrap-around. Each move reports the new index and whether the
 * channel has no PG rating to the listener, then rebinds every item. Binding uses that selection
 * to give focus to the selected cell and styles cells as locked or open and full-size or small.
 * updateItems must run before any navigation, getChannelId or layout pass, since the id list and
 * data map start out null. Navigation does nothing while isFullscreen is false.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.R;
import com.valvitor.core.model.AssetSummary;

import java.util.HashMap;
import java.util.List;

public class ChannelMosaicAdapter extends RecyclerView.Adapter<ChannelMosaicAdapter.MosaicViewHolder> {

	MosaicIndexListener changeChannelMosaicSelectionListener;
	/**
	 * Channel ids in grid order; an adapter position and selected are both indexes into this list.
	 */
	List<Integer> courseArrayList;

	/**
	 * Asset details keyed by channel id; navigation expects an entry for each id in the list.
	 */
	HashMap<Integer, AssetSummary> channelsData;

	int selected = 0;
	float mWidth;
	float mHeight;

	/**
	 * Starts true in the constructor. It gates navigation and picks the backgrounds, text size and
	 * focus handling in onBindViewHolder.
	 */
	private boolean isFullscreen;

	public ChannelMosaicAdapter(Context mContext, MosaicIndexListener changeChannelMosaicSelectionListener,
								float width, float height) {
		this.changeChannelMosaicSelectionListener = changeChannelMosaicSelectionListener;
		mWidth = width;
		mHeight = height;
		isFullscreen = true;
	}

	/**
	 * Moves the selection five ahead, wrapping past the end. With 12 ids and selected 9, 9+5
	 * exceeds 11, so selected becomes 5-(12-9) = 2.
	 */
	public void down() {
		if (isFullscreen) {
			if ((selected+5 > courseArrayList.size()-1)) {
				selected = 5 - (courseArrayList.size() - selected);
			}
			else {
				selected = selected + 5;
			}
			// hasContent is the inverse of the asset's hasPgRating flag.
			boolean hasContent = !channelsData.get(courseArrayList.get(selected)).hasPgRating;

			changeChannelMosaicSelectionListener.onChangeMosaicIndexChange(selected, hasContent);
			notifyDataSetChanged();
		}
	}

	public int getChannelId() {
		return courseArrayList.get(selected);
	}

	@Override
	public int getItemCount() {
		return courseArrayList.size();
	}

	public void next() {
		Log.d("AAAAAAA next", "A: " + isFullscreen);
		if (isFullscreen) {
			// Moves one ahead and wraps from the last index back to 0.
			selected++;
			if (selected > courseArrayList.size()-1) selected = 0;
			boolean hasContent = !channelsData.get(courseArrayList.get(selected)).hasPgRating;
			changeChannelMosaicSelectionListener.onChangeMosaicIndexChange(selected, hasContent);
			notifyDataSetChanged();
		}

	}

	@Override public void onBindViewHolder(MosaicViewHolder holder, int position) {

	    // Cells whose id has no entry in channelsData keep whatever title and background the
	    // recycled view last had.
	    if (channelsData.get(courseArrayList.get(position)) != null) {
            holder.title.setText(channelsData.get(courseArrayList.get(position)).title);
            boolean hasPgRating = channelsData.get(courseArrayList.get(position)).hasPgRating;
            boolean isFullscreen = this.isFullscreen;
            final View itemView;
             // A PG-rated channel gets a locked background, the focus or no-focus variant by
             // fullscreen state, and shows the not-available label.
             if (hasPgRating) {
                 itemView = holder.itemView;
                 if (isFullscreen) itemView.setBackgroundDrawable(itemView.getContext().getDrawable(R.drawable.channel_grid_item_locked_bg));
                 else
                 itemView.setBackgroundDrawable(itemView.getContext().getDrawable(R.drawable.channel_grid_item_locked_no_focus_bg));
                 holder.noContentTitle.setVisibility(View.VISIBLE);
             } else {
                 Log.d("AAAAAAA onBindViewHolder", "A: " + isFullscreen);
                 View itemView1;
                 // Outside fullscreen, open cells get a transparent background instead of the grid
                 // item background.
                 if (isFullscreen ) {
                     itemView1 = holder.itemView;
                     itemView1.setBackgroundDrawable(itemView1.getContext().getDrawable(R.drawable.channel_grid_item_bg));
                 }
                 else
                 {
                     holder.itemView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                 }
                 holder.noContentTitle.setVisibility(View.GONE);
             }

            if (this.isFullscreen) {
               holder.title.setTextSize(16.0F);
               holder.noContentTitle.setTextSize(16.0F);
            } else {
                holder.title.setTextSize(7.0F);
                holder.noContentTitle.setTextSize(7.0F);
            }
		}

		// Only the selected cell in fullscreen is focusable and requests focus, so the
		// notifyDataSetChanged after each move carries focus to the new selection.
		if (position == selected && isFullscreen) {
			holder.itemView.setFocusable(true);
			holder.itemView.requestFocus();
		}
		else {
			holder.itemView.setFocusable(false);
		}
	}

	@Override public MosaicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_select_channel_grid_holder, parent, false);
		// A positive width overrides both width and height from the layout file; otherwise the
		// layout's own size is kept.
		if (mWidth > 0) {
			item.getLayoutParams().width = (int) mWidth;
			item.getLayoutParams().height = (int) mHeight;
		}
		MosaicViewHolder mosaicViewHolder = new MosaicViewHolder(item);
		return mosaicViewHolder;
	}

	public void previous() {
		if (isFullscreen) {
			selected = selected - 1;
			// Moves one back and wraps from index 0 to the last index.
			if (selected < 0) selected = courseArrayList.size()-1;
			boolean hasContent = !channelsData.get(courseArrayList.get(selected)).hasPgRating;

			changeChannelMosaicSelectionListener.onChangeMosaicIndexChange(selected, hasContent);
			notifyDataSetChanged();
		}
	}

	/**
	 * Does not rebind, so the new mode shows only after the next notify or bind.
	 */
	public void setFullscreen(boolean isFullscreen) {
		this.isFullscreen = isFullscreen;
	}

	public void up() {
		if (isFullscreen) {
			if ((selected-5 < 0)) {
				// Wraps backwards by five. With 12 ids and selected 2, 2-5 is negative, so
				// selected becomes |12-(5-2)| = 9.
				selected = Math.abs(courseArrayList.size() - (5 - selected)) ;
			}
			else {
				selected = selected - 5;

			}
			boolean hasContent = !channelsData.get(courseArrayList.get(selected)).hasPgRating;
			changeChannelMosaicSelectionListener.onChangeMosaicIndexChange(selected, hasContent);
			notifyDataSetChanged();
		}
	}

	/**
	 * Stores the caller's list and map as given and redraws every cell; selected is left
	 * unchanged.
	 */
	public void updateItems(List<Integer> ids,HashMap<Integer, AssetSummary> data) {
		courseArrayList = ids;
		channelsData = data;
		notifyDataSetChanged();
	}

	public class MosaicViewHolder extends RecyclerView.ViewHolder {

		private TextView title;
		private TextView noContentTitle;

		public MosaicViewHolder(View itemView) {
			super(itemView);
			title = itemView.findViewById(R.id.grid_channel_name);
			noContentTitle = itemView.findViewById(R.id.grid_not_available);
		}

	}
}
