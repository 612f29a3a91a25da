/*
 * RecyclerView adapter for search filter tabs, where a click marks one item selected and all
 * others unselected. Each row's look depends on two flags. Focus gives the focus background and
 * text color, and selection adds an underline and sets the TextView selected. bind replaces the
 * list. A click notifies FilterSelectedListener, clears the first-render flag and redraws. Focus
 * events reach the holder through ItemFocusListener kind 0.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.R;
import com.model.SearchMenuItem;

import java.util.ArrayList;
import java.util.List;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.FilterViewHolder> {
    /**
     * bind replaces this list by reference, and the click handler changes the selected flags on
     * these same items.
     */
    List<SearchMenuItem> searchMenuFiltersList = new ArrayList<>();
    private FilterSelectedListener onFilterSelectedListener;
    /**
     * True until the first click. Until then bind draws every row unfocused; after it, the
     * selected row gets the focused style on each redraw.
     */
    private boolean isFirstRender = true;

    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_menu_item, parent, false);
        return new FilterViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        SearchMenuItem searchMenuItem = searchMenuFiltersList.get(position);
        holder.bind(searchMenuItem, position);
    }

    public void setOnFilterSelectedListener(FilterSelectedListener filterSelectedListener) {
        this.onFilterSelectedListener = filterSelectedListener;
    }

    @Override
    public int getItemCount() {
        return searchMenuFiltersList.size();
    }

    @Override
    public long getItemId(int position) {
        // Each id is the title's hash code. It matters only if stable ids are enabled, and two
        // equal titles would share an id.
        return searchMenuFiltersList.get(position).getTitle().hashCode();
    }

    /**
     * Swaps in the caller's list without copying it and redraws every row.
     */
    public void bind(List<SearchMenuItem> menuItemList) {
        this.searchMenuFiltersList = menuItemList;
        notifyDataSetChanged();
    }

    /**
     * Inner class, so bind can reach the owning adapter's list, first-render flag and listener.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {

        TextView filterName;
        private int mPaintFlags = 0;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            filterName = itemView.findViewById(R.id.title);
            // The paint flags are captured once. Each style sets or clears only the underline bit
            // on this base, so other flags are kept.
            mPaintFlags = filterName.getPaintFlags();
        }

        /**
         * Static entry point used by ItemFocusListener, which forwards to the holder's focus
         * styling.
         */
        public static void dispatchFocusChange(FilterViewHolder holder, SearchMenuItem filter, View v, boolean hasFocus) {
            holder.applyFocusStyle(filter, v, hasFocus);
        }

        /**
         * Selection is read from the item when focus changes, so the selection from a click shows
         * on the next focus change.
         */
        private void applyFocusStyle(SearchMenuItem filter, View v, boolean hasFocus) {
            boolean selected = filter.isSelected();

            setStyles(selected, hasFocus);
        }

        /**
         * Focus picks the background and text colors, and selection picks the underline and the
         * TextView's selected state, giving four combinations.
         */
        private void setStyles(boolean selected, boolean focused) {

            if (focused) {
                if (selected) {
                    setSelectedAndFocusedStyle();
                } else {
                    setUnselectedAndFocusedStyle();
                }
            } else {
                if (selected) {
                    setSelectedAndUnfocusedStyle();
                } else {
                    setUnselectedAndUnfocusedStyle();
                }
            }
        }

        private void setUnselectedAndFocusedStyle() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.button_focus_bg));
            filterName.setPaintFlags(mPaintFlags & ~Paint.UNDERLINE_TEXT_FLAG);
            filterName.setBackgroundColor(Color.TRANSPARENT);
            filterName.setTextColor(itemView.getResources().getColor(R.color.button_text_focus));
            filterName.setSelected(false);
        }

        private void setSelectedAndUnfocusedStyle() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.button_not_focus_bg));
            filterName.setPaintFlags(mPaintFlags | Paint.UNDERLINE_TEXT_FLAG);
            filterName.setBackgroundColor(Color.TRANSPARENT);
            filterName.setTextColor(itemView.getResources().getColor(R.color.button_text_not_focus));
            filterName.setSelected(true);
        }

        private void setSelectedAndFocusedStyle() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.button_focus_bg));
            filterName.setPaintFlags(mPaintFlags | Paint.UNDERLINE_TEXT_FLAG);
            filterName.setBackgroundColor(Color.TRANSPARENT);
            filterName.setTextColor(itemView.getResources().getColor(R.color.button_text_focus));
            filterName.setSelected(true);
        }

        private void setUnselectedAndUnfocusedStyle() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.button_not_focus_bg));
            filterName.setPaintFlags(mPaintFlags & ~Paint.UNDERLINE_TEXT_FLAG);
            filterName.setBackgroundColor(Color.TRANSPARENT);
            filterName.setTextColor(itemView.getResources().getColor(R.color.button_text_not_focus));
            filterName.setSelected(false);
        }

        public void bind(SearchMenuItem filter, int position) {
            filterName.setText(getTranslatedName(filter.getTitle(), itemView.getContext()));

            // A new listener on each bind ties focus events to this holder and its current item.
            itemView.setOnFocusChangeListener(new ItemFocusListener(this, filter, 0));
            boolean selected = filter.isSelected();
            // Before any click every row is styled unfocused. After a click the redraw gives the
            // selected row the focused style even before real focus arrives.
            boolean focused = !isFirstRender && selected;

            setStyles(selected, focused);

            // Example: clicking the second row of ALL, MOVIES, TV_SERIES leaves only MOVIES
            // selected by equals and reports MOVIES with position 1. The position is the one
            // captured at bind time.
            itemView.setOnClickListener(view -> {
                for (SearchMenuItem item : searchMenuFiltersList) {
                    item.setSelected(item.equals(filter));
                }

                if (onFilterSelectedListener != null) {
                    onFilterSelectedListener.onFilterSelected(filter, position);
                }

                isFirstRender = false;
                // Redraws everything because any row's selection may have changed.
                notifyDataSetChanged();
            });
        }


    }


    /**
     * Maps the four known filter keys to string resources, and any other title shows as empty
     * text. A null title throws, as a switch on a null String does.
     */
    private String getTranslatedName(String name, Context context) {
        switch (name) {
            case "MOVIES":
                return context.getResources().getString(R.string.search_menu_movies);
            case "TV_SERIES":
                return context.getResources().getString(R.string.search_menu_tv_series);
            case "EPG_EVENTS":
                return context.getResources().getString(R.string.search_menu_live_tv);
            case "ALL":
                return context.getResources().getString(R.string.search_menu_all);
            default:
                return "";
        }
    }


    /**
     * Receives the clicked item and its bound position after the selection flags are updated.
     */
    public interface FilterSelectedListener {
        void onFilterSelected(SearchMenuItem item, int position);
    }

}
