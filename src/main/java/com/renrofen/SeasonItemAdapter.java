/*
 * Shows a list of seasons whose titles use a translated word for Season, and remembers which row
 * last had focus. When a row gains focus it records its position and view, styles itself as
 * focused and passes its SeasonEntry to the OnSeasonChangeFocusListener. Rebinding styles the
 * remembered row as focused again, so the highlight survives recycling. updateData swaps the list
 * contents in place.
 */
package com.renrofen;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.R;
import com.model.SeasonEntry;

import java.util.ArrayList;
import java.util.List;

public class SeasonItemAdapter extends RecyclerView.Adapter<SeasonItemAdapter.SeasonViewHolder> {

    private final Context context;
    public List<SeasonEntry> seasonsList = new ArrayList<>();
    public OnSeasonChangeFocusListener onSeasonChangeFocusListener;
    /**
     * Position and view of the row that last gained focus. The position starts at 0, so the first
     * row binds with the focused style until another row gets focus.
     */
    public int lastFocusedItemPosition;
    public View lastFocusedView;

    public SeasonItemAdapter(Context context, OnSeasonChangeFocusListener seasonChangeFocusListener) {
        this.context = context;
        this.onSeasonChangeFocusListener = seasonChangeFocusListener;
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_item, parent, false);
        return new SeasonViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        return seasonsList.get(position).getId();
    }

    @Override
    public void onBindViewHolder(SeasonViewHolder holder, int position) {
        // The focus listener below closes over this bind-time position and item, so each rebind
        // replaces the listener with the current values.
        int currentPosition = holder.getBindingAdapterPosition();

        SeasonEntry item = seasonsList.get(currentPosition);
        // Example: Season 2 becomes the localized season word followed by 2, while a title without
        // Season is shown unchanged.
        String translatedTitle = item.getTitle().replace("Season", context.getResources().getString(R.string.fragment_media_item_details_season));
        Log.d("SeasonItemAdapter", "Translated title: " + translatedTitle + " item.getTitle(): " + item.getTitle() + " replaced: " + context.getResources().getString(R.string.fragment_media_item_details_season));

        SeasonViewHolder.getTitleTextView(holder).setText(translatedTitle);

        if (lastFocusedItemPosition == currentPosition) {
            setFocusedStyle(holder);
        } else {
            setUnfocusedStyle(holder);
        }

        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusedItemPosition = currentPosition;
                lastFocusedView = v;
                onSeasonChangeFocusListener.onSeasonReceiveFocus(item);
                setFocusedStyle(holder);
            } else {
                setUnfocusedStyle(holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return seasonsList.size();
    }

    /**
     * Replaces the contents of the existing list instance without notifying the adapter, so the
     * caller must trigger a refresh to redraw the rows.
     */
    public void updateData(List<SeasonEntry> newList) {
        seasonsList.clear();
        seasonsList.addAll(newList);
    }

    /**
     * Focused and unfocused styles use the same text color and differ in font weight and
     * background: a drawable when focused, transparent otherwise.
     */
    private void setFocusedStyle(SeasonViewHolder holder) {
        int textColor = context.getResources().getColor(R.color.filter_item_text_color_focused);
        SeasonViewHolder.getTitleTextView(holder).setTextColor(textColor);

        Typeface typeface = ResourcesCompat.getFont(context, R.font.hurme_geometric_sans1_semibold);
        SeasonViewHolder.getTitleTextView(holder).setTypeface(typeface);

        holder.itemView.setBackgroundResource(R.drawable.series_normal_focused);
    }

    private void setUnfocusedStyle(SeasonViewHolder holder) {
        int textColor = context.getResources().getColor(R.color.filter_item_text_color_focused);
        SeasonViewHolder.getTitleTextView(holder).setTextColor(textColor);

        Typeface typeface = ResourcesCompat.getFont(context, R.font.hurme_geometric_sans2_regular);
        SeasonViewHolder.getTitleTextView(holder).setTypeface(typeface);

        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Receives the SeasonEntry of the row that has just gained focus.
     */
    public interface OnSeasonChangeFocusListener {
        void onSeasonReceiveFocus(SeasonEntry season);
    }

    public class SeasonViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            init();
        }

        public void init() {
            titleTextView = itemView.findViewById(R.id.seasonTitle);
        }

        /**
         * Static accessor the adapter uses to reach the private title view.
         */
        public static TextView getTitleTextView(SeasonViewHolder holder) {
            return holder.titleTextView;
        }
    }
}
