/*
 * Shows question and answer pairs that are always fully visible, with no toggle. Entries live in
 * an adapter-owned list that only grows, via addAll or addItem, and each change is followed by a
 * full refresh.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.R;
import com.model.FaqEntry;

import java.util.ArrayList;
import java.util.List;

public class FaqNewAdapter extends RecyclerView.Adapter<FaqNewAdapter.FaqNewViewHolder> {
    public static class FaqNewViewHolder extends RecyclerView.ViewHolder {
        private TextView question;
        private TextView answer;

        public FaqNewViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            answer = itemView.findViewById(R.id.answer);
        }
    }

    private List<FaqEntry> data = new ArrayList<>();

    /**
     * Copies the given entries into this adapter's list, so later changes to the argument list are
     * not seen here.
     */
    public void addAll(List<FaqEntry> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addItem(FaqEntry item) {
        data.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final FaqNewViewHolder holder, final int position) {
        final FaqEntry item = data.get(position);
        holder.question.setText(item.getQuestion());
        holder.answer.setText(item.getAnswer());
    }

    @Override
    public FaqNewViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_faq_new, parent, false);
        // Rows are focusable in both key and touch mode so D-pad navigation can land on each
        // entry.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new FaqNewViewHolder(view);
    }
}
