/*
 * RecyclerView adapter listing reminder MediaAssets, each with a title, localized summary, channel
 * label, time range with duration and year, plus a delete button. Text is localized with the
 * translation country code read once at construction. addData and updateData diff against the
 * current list through DiffUtil. A delete click removes the asset locally, redraws, then passes
 * the asset to the DeleteListener.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;


import com.cotel.tv.R;
import com.model.MediaAsset;
import com.util.AssetDiffCallback;
import com.util.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {

    /**
     * Key into each asset's titles map. It is read once in the constructor, so a later language
     * change applies only if this public field is reassigned.
     */
    public String countryCode;

    private final Context context;
    /**
     * updateData clears and refills this same list instance, so the list returned by getAssetVods
     * sees every change.
     */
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
     * Name "News" with number "5" gives "5 News", and with no number just "News". A null name
     * becomes a single space, so the view is hidden only when a non-null empty name meets a
     * missing or empty number.
     */
    private void setChannelInfo(ReminderViewHolder holder, MediaAsset reminder) {
        String channelName = reminder.getChannelName() != null ? reminder.getChannelName() : " ";
        String channelNumber = reminder.getChannelNumber() != null ? reminder.getChannelNumber() : "";
        String result = channelNumber + " " + channelName;
        if (channelNumber.isEmpty()) {
            result = channelName;
        }

        holder.channelInfo.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);

        holder.channelInfo.setText(result);
    }

    /**
     * Fallback order: localized long summary, then localized short summary, then localized brief
     * title, then the default brief title, then the default short summary, else a single space. An
     * empty string picked earlier also falls through to the last two steps.
     */
    private void setSummaryText(MediaAsset assetVod, TextView textView) {
        String summaryText = "";

        // Returns before touching the asset when the row has no subtitle view.
        if (textView == null) return;

        // Each flag includes its parents' checks, so the getter chains below run only when every
        // link is non-null.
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

    public void addData(List<MediaAsset> newData) {
        List<MediaAsset> data = new ArrayList<>(assetVods);
        data.addAll(newData);
        updateData(data);
    }


    public List<MediaAsset> getAssetVods() {
        return assetVods;
    }

    @Override
    public int getItemCount() {
        return assetVods.size();
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, int position) {
        // A null entry returns without binding, so the row keeps its previous contents.
        MediaAsset asset = assetVods.get(position);
        if (asset == null) return;


        setTitle(asset, holder.titleView);
        setSummaryText(asset, holder.subtitleView);

        setChannelInfo(holder, asset);

        // Times are formatted in 12-hour form with AM/PM. The duration divides the difference of
        // the raw times by 60000, treating them as milliseconds: 9:00 to 9:45 gives 2700000 /
        // 60000 = 45 min, and partial minutes are truncated.
        String startTime = DateFormat.format("h:mm aa",
                new DateTime(asset.getStartTime()).toDate()).toString();

        String endTime = DateFormat.format("h:mm aa",
                new DateTime(asset.getEndTime()).toDate()).toString();

        CharSequence duration = (asset.getEndTime() - asset.getStartTime()) / 60000L + " min";
        holder.timeInfo.setText(startTime + " - " + endTime + " " + duration);

        // Set on every bind, even when empty, so a recycled row does not keep an older year.
        String date = "";
        if (asset.getTitle() != null && asset.getTitle().getYear() != null) {
            date = asset.getTitle().getYear();
        }
        holder.date.setText(date);


        // The background drawable is reapplied in both states, and only the text color changes
        // with focus.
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

        // Removes by equals from the live list and redraws all rows, then notifies the listener.
        // The asset is captured at bind time, so shifted positions do not matter.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                assetVods.remove(asset);
                notifyDataSetChanged();
                deleteAssetFromReminder.delete(asset);
            }
        });
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_item, parent, false);
        return new ReminderViewHolder(view);
    }

    /**
     * Inner class whose child views are looked up once, through init called from the constructor.
     */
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
     * Uses the localized title when the titles map has the country code. Otherwise it reads the
     * default title, which must then be non-null.
     */
    public void setTitle(MediaAsset mediaAsset, TextView titleView) {
        boolean titleSummary = mediaAsset.getTitles() != null && mediaAsset.getTitles().get(this.countryCode) != null;
        titleView.setText(titleSummary ? mediaAsset.getTitles().get(this.countryCode).getTitle() : mediaAsset.getTitle().getTitle());
    }

    /**
     * The diff is computed while assetVods still holds the old rows. The contents are then
     * replaced in place, and dispatchUpdatesTo sends the matching insert, remove and change
     * notifications.
     */
    public void updateData(List<MediaAsset> data) {
        AssetDiffCallback assetDiffCallback = new AssetDiffCallback(this.assetVods, data);
        DiffUtil.DiffResult assetDiff = DiffUtil.calculateDiff(assetDiffCallback);
        assetVods.clear();
        assetVods.addAll(data);

        assetDiff.dispatchUpdatesTo(this);
    }
}
