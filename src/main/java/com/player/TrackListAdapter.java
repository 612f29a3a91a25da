/*
 * Binds a list of TrackItem objects to rows that each show a display language name and a checkbox,
 * reusing row views through a ViewHolder stored as the view tag. The checkbox and the item's
 * selected flag are kept in step both ways: binding copies the flag into the box, ticking the box
 * writes back into the item, and setSelected marks exactly one item before redrawing.
 */
package com.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cotel.tv.R;
import com.model.TrackItem;

import java.util.List;

public class TrackListAdapter extends BaseAdapter {
    private List<TrackItem> tracks;
    private Context context;

    public TrackListAdapter(Context context, List<TrackItem> tracks) {
        this.context = context;
        this.tracks = tracks;
    }
    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public TrackItem getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.track_list_item, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.trackName);
            holder.checkBox = convertView.findViewById(R.id.trackCheckBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs on every bind of row 0, including rebinds after notifyDataSetChanged, so the first
        // row asks for focus each time it is drawn.
        if (position == 0) {
            convertView.requestFocus();
        }

        final TrackItem currentItem = tracks.get(position);
        
        holder.name.setText(TrackUtils.getLanguageName(currentItem.getName()));

        holder.checkBox.setOnCheckedChangeListener(null); // Prevent unwanted triggers
        holder.checkBox.setChecked(currentItem.isSelected());

        // Attach listener to update the selection status
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only this row's item changes and other rows keep their flags, so ticking boxes by
            // hand can leave several items selected, unlike setSelected.
            setTrackChecked(currentItem, buttonView, isChecked);
        });

        return convertView;
    }

    /**
     * Selects the track at the given position.
     * @param position The position of the track to select.
     */
    public void setSelected(int position) {
        // A position outside 0..size-1 matches no index and leaves every item unselected.
        for (int i = 0; i < tracks.size(); i++) {
            tracks.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    private static void setTrackChecked(TrackItem item,CompoundButton buttonView, boolean isChecked) {
        item.setSelected(isChecked);
    }

    public static class ViewHolder {
        TextView name;
        CheckBox checkBox;
    }
}
