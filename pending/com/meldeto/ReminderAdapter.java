package com.meldeto;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.e_2;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DispatchAdapter;

import com.cotel.tv.R;
import com.model.MediaAsset;
import com.util.AssetDiffCallback;
import com.util.LanguageUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Lists reminders. Each delete removes the row locally, then reports it through DeleteListener.
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {

    /**
     * Read once at construction. A later language change is only seen if this field is reassigned.
     */
    public String countryCode;

    private final Context context;
    protected List<MediaAsset> assetVods;
    private DeleteListener deleteAssetFromReminder;

    public interface DeleteListener {
        void delete(MediaAsset asset);
    }

    public ReminderAdapter(Context context, DeleteListener deleteAssetFromReminder) {
        assetVods = new ArrayList<>();
        countryCode = LanguageUtils.getTranslationsCountryCode();
        this.context = context;
        this.deleteAssetFromReminder = deleteAssetFromReminder;
    }

    /**
     * A null name becomes a single space, so the row stays visible. It is hidden only when the
     * name is an empty string and there is no number.
     */
    private void setChannelInfo(ReminderViewHolder holder, MediaAsset reminder) {
        String channelName = reminder.getChannelName() != null ? reminder.getChannelName() : " ";
        String channelNumber = reminder.getChannelNumber() != null ? reminder.getChannelNumber() : "";
        String result = DispatchAdapter.concatThree(channelNumber, " ", channelName);
        // With no number, only the name is shown, without the leading separator.
        if (channelNumber.isEmpty()) {
            result = channelName;
        }

        holder.channelInfo.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);

        holder.channelInfo.setText(result);
    }

    /**
     * Fallback order: localized long summary, localized short summary, localized brief title,
     * default brief title. If the pick is still empty, including an empty string, the default
     * short summary is used, else a single space.
     */
    private void setSummaryText(MediaAsset assetVod, TextView textView) {
        String summaryText = "";

        if (textView == null) return;

        boolean titleExist = assetVod.getTitle() != null;
        boolean titleBrief = titleExist && assetVod.getTitle().getTitleBrief() != null;

        boolean titlesExist = assetVod.getTitles() != null;
        boolean countryCodeExist = titlesExist && assetVod.getTitles().get(countryCode) != null;

        boolean summaryLong = titlesExist && countryCodeExist
                && assetVod.getTitles().get(countryCode).getSummaryLong() != null;
        boolean summaryShort = titlesExist && countryCodeExist
                && assetVod.getTitles().get(countryCode).getSummaryShort() != null;
        boolean titleCode = titlesExist && countryCodeExist
                && assetVod.getTitles().get(countryCode).getTitleBrief() != null;

        if (summaryLong)
            summaryText = assetVod.getTitles().get(countryCode).getSummaryLong();
        else if (summaryShort)
            summaryText = assetVod.getTitles().get(countryCode).getSummaryShort();
        else if (titleCode)
            summaryText = assetVod.getTitles().get(countryCode).getTitleBrief();
        else if (titleBrief)
            summaryText = assetVod.getTitle().getTitleBrief();

        if (summaryText.isEmpty()) {
            if (titleExist && assetVod.getTitle().getSummaryShort() != null)
                summaryText = assetVod.getTitle().getSummaryShort();
            else
                summaryText = " ";
        }
        textView.setText(summaryText);
    }

    /**
     * Appends to a copy. updateData clears assetVods before refilling, so passing the live list
     * would empty it.
     */
    public void addData(List<MediaAsset> newData) {
        List<MediaAsset> data = new ArrayList<>(assetVods);
        data.addAll(newData);
        updateData(data);
    }


    /**
     * Returns the live list. Changes made through it send no notifications.
     */
    public List<MediaAsset> getAssetVods() {
        return assetVods;
    }

    @Override
    public int getItemCount() {
        return assetVods.size();
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, int position) {
        MediaAsset asset = assetVods.get(position);
        if (asset == null) return;


        setTitle(asset, holder.titleView);
        setSummaryText(asset, holder.subtitleView);

        setChannelInfo(holder, asset);

        String startTime = DateFormat.format("h:mm aa",
                new DateTime(asset.getStartTime()).c()).toString();

        String endTime = DateFormat.format("h:mm aa",
                new DateTime(asset.getEndTime()).c()).toString();

        // Integer division truncates. For example, 5,430,000 ms gives "90 min", not 90.5.
        CharSequence duration = (asset.getEndTime() - asset.getStartTime()) / 60000L + " min";
        holder.timeInfo.setText(startTime + " - " + endTime + " " + duration);

        String date = "";
        if (asset.getTitle() != null && asset.getTitle().getYear() != null) {
            date = asset.getTitle().getYear();
        }
        holder.date.setText(date);


        // The background is the same in both states. Only the text colour marks focus.
        holder.deleteButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    holder.deleteButton.setBackground(context.getResources().getDrawable(R.drawable.button_background));
                    holder.deleteButton.setTextColor(context.getColor(R.color.button_text_focus));
                } else {
                    holder.deleteButton.setBackground(context.getResources().getDrawable(R.drawable.button_background));
                    holder.deleteButton.setTextColor(context.getColor(R.color.button_text_not_focus));
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by object, not by bound position, so it stays correct after earlier rows
                // shift.
                assetVods.remove(asset);
                notifyDataSetChanged();
                deleteAssetFromReminder.delete(asset);
            }
        });
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = e_2.c(parent, R.layout.reminder_item, parent, false);
        return new ReminderViewHolder(view);
    }

    public class ReminderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public Button deleteButton;
        public TextView date;
        public TextView channelInfo;
        public TextView timeInfo;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            init();
        }

        public void init() {

            titleView = itemView.findViewById(R.id.movie_title);
            subtitleView = itemView.findViewById(R.id.movie_subtitle);
            deleteButton = (Button) itemView.findViewById(R.id.deleteButton);
            date = itemView.findViewById(R.id.movie_date);
            channelInfo = itemView.findViewById(R.id.channel_info);
            timeInfo = itemView.findViewById(R.id.timeInfo);
        }
    }

    /**
     * When there is no entry for countryCode, getTitle() must be non-null.
     */
    public void setTitle(MediaAsset mediaAsset, TextView titleView) {
        boolean titleSummary = mediaAsset.getTitles() != null && mediaAsset.getTitles().get(this.countryCode) != null;
        titleView.setText(titleSummary ? mediaAsset.getTitles().get(this.countryCode).getTitle() : mediaAsset.getTitle().getTitle());
    }

    public void updateData(List<MediaAsset> data) {
        // The diff runs now, before the list is replaced, so it compares against the old contents.
        AssetDiffCallback assetDiffCallback = new AssetDiffCallback(this.assetVods, data);
        DiffUtil.DiffResult assetDiff = DiffUtil.calculateDiff(assetDiffCallback);
        assetVods.clear();
        assetVods.addAll(data);

        // Dispatch the diff to this adapter, walking the diagonals back from the end of both lists
        AdapterListUpdateCallback adapterCallback = new AdapterListUpdateCallback(this);
        int[] oldItemStatuses = assetDiff.mOldItemStatuses;
        List<DiffUtil.Diagonal> diagonals = assetDiff.mDiagonals;
        // This tracks the adapter's size as events are dispatched. Removals shrink it and inserts
        // grow it.
        int currentListSize = assetDiff.mOldListSize;
        DiffUtil.Callback diffCallback = assetDiff.mCallback;
        // Merges consecutive events of the same kind before they reach the adapter.
        BatchingListUpdateCallback batchingCallback = new BatchingListUpdateCallback(adapterCallback);
        ArrayDeque<DiffUtil.PostponedUpdate> postponedUpdates = new ArrayDeque<>();
        // posX and posY walk backwards through the old and new lists. Working from the end keeps
        // lower positions valid while events are sent.
        int posY = assetDiff.mNewListSize;
        int posX = currentListSize;
        for (int diagonalIndex = diagonals.size() - 1; diagonalIndex >= 0; diagonalIndex--) {
            DiffUtil.Diagonal diagonal = diagonals.get(diagonalIndex);
            int endX = diagonal.x + diagonal.size;
            int endY = diagonal.y + diagonal.size;

            // Old items after this diagonal: removed or moved
            while (posX > endX) {
                posX--;
                int status = oldItemStatuses[posX];
                // Bits 4 and 8 mark a moved item. Bit 4 means its contents also changed. The bits
                // above 4 hold its position in the other list.
                if ((status & 0xc) != 0) {
                    int newPosition = status >> 4;
                    DiffUtil.PostponedUpdate update =
                            DiffUtil.DiffResult.getPostponedUpdate(postponedUpdates, newPosition, false);
                    if (update != null) {
                        // Turns the from-the-end position back into a current index.
                        int updatedNewPosition = currentListSize - update.currentPos - 1;
                        batchingCallback.onMoved(posX, updatedNewPosition);
                        if ((status & 4) != 0) {
                            batchingCallback.onChanged(updatedNewPosition, 1,
                                    diffCallback.getChangePayload(posX, newPosition));
                        }
                    } else {
                        // The move's other end is not reached yet. The position is stored from the
                        // end (size 5, posX 3 → 1), so later inserts and removals before it don't
                        // shift it.
                        postponedUpdates.add(new DiffUtil.PostponedUpdate(posX, currentListSize - posX - 1, true));
                    }
                } else {
                    batchingCallback.onRemoved(posX, 1);
                    currentListSize--;
                }
            }

            // New items after this diagonal: inserted or moved
            while (posY > endY) {
                posY--;
                int status = assetDiff.mNewItemStatuses[posY];
                if ((status & 0xc) != 0) {
                    int oldPosition = status >> 4;
                    DiffUtil.PostponedUpdate update =
                            DiffUtil.DiffResult.getPostponedUpdate(postponedUpdates, oldPosition, true);
                    if (update == null) {
                        // This waits for the matching old item, which is reached later in the
                        // walk.
                        postponedUpdates.add(new DiffUtil.PostponedUpdate(posY, currentListSize - posX, false));
                    } else {
                        batchingCallback.onMoved(currentListSize - update.currentPos - 1, posX);
                        if ((status & 4) != 0) {
                            batchingCallback.onChanged(posX, 1, diffCallback.getChangePayload(oldPosition, posY));
                        }
                    }
                } else {
                    batchingCallback.onInserted(posX, 1);
                    currentListSize++;
                }
            }

            // Items on the diagonal that stayed in place but changed
            int oldPos = diagonal.x;
            int newPos = diagonal.y;
            for (int i = 0; i < diagonal.size; i++) {
                // Exactly 2 means changed but not moved. Unchanged items send no event.
                if ((oldItemStatuses[oldPos] & 0xf) == 2) {
                    batchingCallback.onChanged(oldPos, 1, diffCallback.getChangePayload(oldPos, newPos));
                }
                oldPos++;
                newPos++;
            }
            posY = diagonal.y;
            posX = diagonal.x;
        }
        // Without this flush, the last batched event would never reach the adapter.
        batchingCallback.dispatchLastEvent();
    }
}
