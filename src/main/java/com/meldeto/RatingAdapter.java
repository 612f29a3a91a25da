/*
 * Lists rating options in a RecyclerView and tracks which one the user is on. Rows are matched to
 * the preselected item by their displayed representation string, which decides the initial
 * highlight and currPosition. Focus changes then update currentItem and currPosition, which
 * callers read through the getters.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.R;
import com.model.IndexedValue;

import java.util.List;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.RatingViewHolder> {

    private List<IndexedValue> ratings;
    /**
     * Stays 0 until a bound row matches selectedItem or a row gets a qualifying focus change.
     */
    private int currPosition = 0;
    /**
     * Null until the first focus change on a focused or preselected row.
     */
    private IndexedValue currentItem;
    /**
     * Must be non-null, because every bind and focus change compares against it by representation
     * text; duplicate texts all highlight, and the last one bound sets currPosition.
     */
    private IndexedValue selectedItem;

    public RatingAdapter(List<IndexedValue> ratings, IndexedValue selectedItem) {
        this.ratings = ratings;
        this.selectedItem = selectedItem;
    }

    public int getCurrPosition() {
        return currPosition;
    }

    public IndexedValue getCurrentItem() {
        return currentItem;
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    @Override
    public void onBindViewHolder(RatingViewHolder holder, int position) {
        final int pos = position;
        holder.ratingText.setText(ratings.get(position).getRepresentation());
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // The preselected row stays highlighted after it loses focus, and that loss also
            // reassigns currentItem and currPosition to it; any other row goes back to the
            // unselected background.
            if (hasFocus || holder.ratingText.getText().toString().equals(selectedItem.getRepresentation())) {
                v.setBackground(holder.itemView.getContext().getDrawable(R.drawable.ic_rating_restrictions_item_selected));
                currentItem = ratings.get(pos);
                currPosition = pos;
            } else {
                v.setBackground(holder.itemView.getContext().getDrawable(R.drawable.ic_rating_restrictions_item_unselected));
            }
        });
        // The initial background comes from the text match alone, because no focus event has fired
        // yet for a new or recycled row.
        if (holder.ratingText.getText().toString().equals(selectedItem.getRepresentation())) {
            currPosition = position;
            holder.itemView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.ic_rating_restrictions_item_selected));
        } else {
            holder.itemView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.ic_rating_restrictions_item_unselected));
        }

    }

    @Override
    public RatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rating, parent, false);

        return new RatingViewHolder(view);
    }


    public static class RatingViewHolder extends RecyclerView.ViewHolder {
        TextView ratingText;

        public RatingViewHolder(View itemView) {
            super(itemView);
            ratingText = itemView.findViewById(R.id.rating_text);
        }
    }
}
