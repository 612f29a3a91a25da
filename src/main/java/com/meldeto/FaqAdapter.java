/*
 * Shows expandable entries where each row has a title, and a click toggles the details shown below
 * it. The open state lives on the TitleDetailsItem itself, so it survives rebinding and recycling.
 * onBindViewHolder restores the visibility and the plus or minus icon from that state. The adapter
 * keeps the list passed to its constructor, so addItem also grows the caller's list.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.R;
import com.model.TitleDetailsItem;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
    public static class FaqViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subtitle;
        private ImageView imageView;


        public FaqViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }

    private final List<TitleDetailsItem> data;

    public FaqAdapter(final List<TitleDetailsItem> data) {
        this.data = data;
    }

    /**
     * Appends and refreshes every row with a full data-set change rather than an insert
     * notification.
     */
    public void addItem(TitleDetailsItem item) {
        data.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final FaqViewHolder holder, final int position) {
        final TitleDetailsItem item = data.get(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getDetails());
        // Visibility and icon are set on each bind so a recycled holder matches its new item's
        // state.
        holder.subtitle.setVisibility(item.isDetailsVisible() ? View.VISIBLE : View.GONE);
        holder.imageView.setImageResource(item.isDetailsVisible() ? R.drawable.ic_minus : R.drawable.ic_plus);
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state, then updates only this holder's views directly without
                // notifying the adapter.
                item.setDetailsVisible(!item.isDetailsVisible());

                if (item.isDetailsVisible()) {
                    holder.subtitle.setVisibility(View.VISIBLE);
                    holder.imageView.setImageResource(R.drawable.ic_minus);
                } else {
                    holder.subtitle.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.drawable.ic_plus);
                }
            }
        });
    }

    @Override
    public FaqViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_faq, parent, false);
        FaqViewHolder holder = new FaqViewHolder(view);
        return holder;
    }
}
