/*
 * Shows EPG filter names in a RecyclerView and tracks which one is selected. bind swaps in the
 * caller's list and redraws every row; each row picks one of four styles from its filter's
 * selected flag and focus. A click marks the clicked filter as the only selected one, tells the
 * listener, clears isFirstRender and redraws all rows. Selection is stored on the EpgFilter
 * objects themselves, so it is shared with whoever owns the list.
 */
package com.valvitor.presentation.adaptors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.R;
import com.valvitor.core.model.EpgFilter;

import java.util.ArrayList;
import java.util.List;

public class EpgFilterAdapter extends RecyclerView.Adapter<EpgFilterAdapter.FilterViewHolder> {
    List<EpgFilter> epgFilterList = new ArrayList<>();
    /**
     * Shared by all rows: until the first click a selected row is drawn in the unfocused selected
     * style, and afterwards in the focused selected style.
     */
    private boolean isFirstRender = true;
    private OnFilterSelectedListener onFilterSelectedListener;

    public void bind(List<EpgFilter> epgFilters){
        this.epgFilterList = epgFilters;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return epgFilterList.size();
    }

    @Override
    public long getItemId(int position) {
        // Derived from the filter name, so two filters with the same name get the same id.
        return epgFilterList.get(position).getName().hashCode();
    }

    @Override
    public void onBindViewHolder(EpgFilterAdapter.FilterViewHolder viewHolder, int position) {
        viewHolder.bind(epgFilterList.get(position), position);
    }

    @Override
    public EpgFilterAdapter.FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.one_filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener onFilterSelectedListener) {
        this.onFilterSelectedListener = onFilterSelectedListener;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView filterName;
        private int mPaintFlags = 0;

        public FilterViewHolder(View view) {
            super(view);
            filterName = view.findViewById(R.id.filterName);
            mPaintFlags = filterName.getPaintFlags();
        }

        private void applyFocusStyles(EpgFilter epgFilter, boolean hasFocus) {
            setStyles(epgFilter.isSelected(), hasFocus);
        }

        private void setSelectedAndFocusedStyle() {
            filterName.setTextColor(itemView.getResources().getColor(R.color.epg_channel_list_text_color));
            itemView.setBackgroundResource(R.drawable.epg_filter_item_bg);
        }

        /**
         * Only this state uses the focus background drawable; the two focused states share the
         * item background and differ only in text colour.
         */
        private void setSelectedAndUnfocusedStyle() {
            filterName.setTextColor(this.itemView.getResources().getColor(R.color.white_1));
            this.itemView.setBackgroundResource(R.drawable.epg_filter_focus_bg);
        }

        /**
         * Each of the four combinations of selected and focused has its own style method.
         */
        private void setStyles(boolean selected, boolean focused) {
            if (focused) {
                if (selected) {
                    setSelectedAndFocusedStyle();
                } else {
                    setUnselectedAndFocusedStyle();
                }
            } else if (selected) {
                setSelectedAndUnfocusedStyle();
            } else {
                setUnselectedAndUnfocusedStyle();
            }
        }

        private void setUnselectedAndFocusedStyle() {
            this.filterName.setTextColor(this.itemView.getResources().getColor(R.color.black_1));
            this.itemView.setBackgroundResource(R.drawable.epg_filter_item_bg);
        }

        /**
         * Clears the background to transparent instead of setting a drawable.
         */
        private void setUnselectedAndUnfocusedStyle() {
            this.itemView.setBackgroundColor(this.itemView.getResources().getColor(R.color.transparent));
            this.filterName.setTextColor(this.itemView.getResources().getColor(R.color.white_1));
        }

        public void bind(EpgFilter epgFilter, int position) {
            filterName.setText(epgFilter.getName());
            boolean isSelected = epgFilter.isSelected();

            // Focus here follows isFirstRender, not the view's actual focus; the focus listener
            // below redraws with the real focus state when it changes.
            setStyles(isSelected, !isFirstRender && isSelected);
            // Reads isSelected when focus changes, not at bind time, so it reflects clicks made
            // since.
            itemView.setOnFocusChangeListener((view, hasFocus) -> applyFocusStyles(epgFilter, hasFocus));
            itemView.setOnClickListener(view -> {
                for (EpgFilter _epgFilter : epgFilterList) {
                    // EpgFilter does not override equals, so this compares references and selects
                    // only the clicked object even if another filter has the same name.
                    _epgFilter.setSelected(_epgFilter.equals(epgFilter));
                }
                if (onFilterSelectedListener != null) {
                    // position is the value captured when this row was bound.
                    onFilterSelectedListener.onFilterSelected(epgFilter, position);
                }
                isFirstRender = false;
                notifyDataSetChanged();
            });
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(EpgFilter selectedFilter, int position);
    }
}
