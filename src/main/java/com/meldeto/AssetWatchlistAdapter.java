/*
 * Shows watchlist media assets as cards with a poster, title, summary, year and run time, and lets
 * the user open or remove each one. New lists come in through addData or updateData, which diff
 * them against the current list with AssetDiffCallback and dispatch the changes. onBindViewHolder
 * fills each card through the private setters and wires focus and click listeners. A delete click
 * removes the item locally and then calls DeleteListener, while a poster click calls
 * OpenDetailListener. countryCode selects which localized entry of an asset's titles map is used
 * for text.
 */
package com.meldeto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.AppConstants;
import com.cotel.tv.R;
import com.model.CarouselItem;
import com.model.MediaAsset;
import com.model.VodMetadata;
import com.util.AssetDiffCallback;
import com.util.ImageLoader;
import com.util.LanguageUtils;
import com.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class AssetWatchlistAdapter extends RecyclerView.Adapter<AssetWatchlistAdapter.AssetViewHolder> {

    /**
     * Backs every adapter callback; getAssetVods hands out this same instance, and updateData
     * clears and refills it in place.
     */
    protected List<MediaAsset> assetVods = new ArrayList<>();
    private UserSession appManager;
    private final Context context;

    private final DeleteListener deleteAssetFromWatchlist;
    private final OpenDetailListener openDetailsAssetFromWatchlist;

    /**
     * Read once when the adapter is created and then used as the key into getTitles() in setTitle
     * and setSummaryText.
     */
    public String countryCode = LanguageUtils.getTranslationsCountryCode();



    public AssetWatchlistAdapter(Context context, DeleteListener deleteAssetFromWatchlist, OpenDetailListener openDetailListener, UserSession appManager) {
        this.context = context;
        this.deleteAssetFromWatchlist = deleteAssetFromWatchlist;
        this.openDetailsAssetFromWatchlist = openDetailListener;
        this.appManager = appManager;
    }

    /**
     * Builds "year / start - end runtime hrs.", e.g. year 2019, an EPG event from 20:00 to 21:30
     * and run time "1:30" give "2019 / 8:00 PM - 9:30 PM 1:30 hrs."; with no EPG event it gives
     * "2019 / 1:30 hrs.", and with nothing known it gives " hrs.".
     */
    private void setMovieTimes(AssetViewHolder holder, MediaAsset media) {


        String runTimeMinutes = "";
        if (media.getTitle() != null && media.getTitle().getDisplayRunTime() != null) {
            runTimeMinutes = media.getTitle().getDisplayRunTime();
        }

        String startEndTime = "";
        if (media.getEpgEvent() != null) {
            String start = DateFormat.format("h:mm aa", new org.joda.time.DateTime(media.getEpgEvent().getStartTime()).toDate()).toString();
            String end = DateFormat.format("h:mm aa", new org.joda.time.DateTime(media.getEpgEvent().getEndTime()).toDate()).toString();
            startEndTime = start + " - " + end + " " + runTimeMinutes;
        } else {
            startEndTime = runTimeMinutes;
        }

        String year = "";

        if (media.getTitle() != null && media.getTitle().getYear() != null) {
            year = media.getTitle().getYear() + " / ";
        }

        holder.runTime.setText(year + startEndTime + " hrs.");

    }

    private void setPosterImg(MediaAsset mediaAsset, AssetViewHolder holder) {


        // The && short-circuit means getUser() is only reached when a contact exists, and a
        // negative user age counts as having no rating.
        boolean hasContact = appManager.getContact() != null;
        boolean userHasPgRating = hasContact && appManager.getUser().getPgRatingAge() >= 0;

        // Shows the PG placeholder when the user's age limit is at or below the item's minimum
        // age; e.g. a limit of 12 against a minimum of 16 gives 12 <= 16, so the placeholder is
        // shown, while a minimum of 7 shows the poster.
        boolean isAllowedToPlayCarouselEl = userHasPgRating && mediaAsset.getCarouselElement() != null
                && mediaAsset.getCarouselElement().getPgRating() != null
                && mediaAsset.getCarouselElement().getPgRating().getMinRecomendedAge() >= 0
                && appManager.getUser().getPgRatingAge() <= mediaAsset.getCarouselElement().getPgRating().getMinRecomendedAge();

        // Applies the same rule to the asset's own rating; either check being true is enough for
        // the placeholder.
        boolean isAllowedToPlayAsset = userHasPgRating && mediaAsset != null
                 && mediaAsset.getPgRating() != null
                 && mediaAsset.getPgRating().getMinRecomendedAge() >= 0
                 && appManager.getUser().getPgRatingAge() <= mediaAsset.getPgRating().getMinRecomendedAge();

        Drawable pgImage;
        if (isAllowedToPlayCarouselEl || (isAllowedToPlayAsset)) {

            // LARGE content gets the portrait placeholder and every other size gets the landscape
            // one.
            if(mediaAsset.getContentSize() == CarouselItem.CarouselLayout.LARGE) {
                pgImage = context.getDrawable(R.drawable.pg_rating_port);
            } else {
                pgImage = context.getDrawable(R.drawable.pg_rating_land);;

            }

            holder.image.setImageDrawable(pgImage);

        } else {

            // Relative URLs get the base URL prefixed, e.g. "/img/a.jpg" becomes base +
            // "/img/a.jpg". Full URLs are used as they are, and a null URL leaves the empty string
            // for the loader.
            String posterUrl = "";
            if(mediaAsset.getImageUrl() != null && mediaAsset.getImageUrl().contains(AppConstants.RETROFIT_BASE_URL)) {
                posterUrl = mediaAsset.getImageUrl();
            } else if (mediaAsset.getImageUrl() != null) {
                posterUrl = AppConstants.RETROFIT_BASE_URL + mediaAsset.getImageUrl();
            }
            ImageLoader.getGlideConfigCached(posterUrl, 720,1020).into(holder.image);

        }


    }
    /**
     * Picks the first available text in this order: localized long summary, default short summary,
     * localized brief title, default brief title, and otherwise an empty string.
     */
    private void setSummaryText(MediaAsset listing, TextView summaryText) {
        if (summaryText == null) {
            return;
        }

        boolean hasTitle = listing.getTitle() != null && listing.getTitle().getTitleBrief() != null;

        boolean hasTitles = listing.getTitles() != null;
        boolean hasCountryTitle = hasTitles && listing.getTitles().get(countryCode) != null;
        boolean hasCountryTitleSummary = hasTitles && hasCountryTitle && ((VodMetadata) listing.getTitles().get(countryCode)).getSummaryLong() != null;
        // This one also needs the titles map to be present, even though it only reads the default
        // title.
        boolean hasTitleSummary = hasTitles && listing.getTitle() != null && listing.getTitle().getSummaryShort() != null;
        boolean hasCountryTitleBrief = hasTitles && hasCountryTitle && ((VodMetadata) listing.getTitles().get(countryCode)).getTitleBrief() != null;
        String finalSummary =
                hasCountryTitleSummary ? ((VodMetadata) listing.getTitles().get(countryCode)).getSummaryLong()
                        : hasTitleSummary ? listing.getTitle().getSummaryShort()
                        : hasCountryTitleBrief ? ((VodMetadata) listing.getTitles().get(countryCode)).getTitleBrief()
                        : hasTitle ? listing.getTitle().getTitleBrief()
                        : "";

        summaryText.setText(finalSummary);

    }

    /**
     * Appends to a copy rather than to assetVods, so updateData can still diff the old contents
     * against the combined list.
     */
    public void addData(List<MediaAsset> assetsFromApi) {
        List<MediaAsset> all = new ArrayList<>(assetVods);
        all.addAll(assetsFromApi);
        updateData(all);
    }

    public List<MediaAsset> getAssetVods() {
        return assetVods;
    }

    @Override
    public int getItemCount() {
        return assetVods.size();
    }

    /**
     * These static accessors are what the anonymous listeners in onBindViewHolder use to reach the
     * adapter's context and callbacks.
     */
    public static Context getContext(AssetWatchlistAdapter assetWatchlistAdapter) {
        return assetWatchlistAdapter.context;
    }

    public static DeleteListener getDeleteListener(AssetWatchlistAdapter assetWatchlistAdapter) {
        return assetWatchlistAdapter.deleteAssetFromWatchlist;
    }

    public static OpenDetailListener getOpenDetailListener(AssetWatchlistAdapter assetWatchlistAdapter) {
        return assetWatchlistAdapter.openDetailsAssetFromWatchlist;
    }

    @Override
    public void onBindViewHolder(AssetViewHolder holder, int position) {

        //get the asset for the current position
        final MediaAsset item = assetVods.get(position);

        // A null entry binds nothing and sets no listeners for this row.
        if (item == null) {
            return;
        }

        setPosterImg(item, holder);
        setTitle(item, holder.titleView);
        setSummaryText(item, holder.subtitleView);

        String year = "";
        if (item.getTitle() != null && item.getTitle().getYear() != null) {
            year = item.getTitle().getYear();
        }

        holder.date.setText(year);
        setMovieTimes(holder, item);

        // Listeners are set again on each bind so the captured item matches the row's current
        // position after recycling.
        holder.image.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.imageFocus.setVisibility(View.VISIBLE);

                } else {
                    holder.imageFocus.setVisibility(View.GONE);
                }

            }
        });
        // Both focus states apply the same button_background drawable.
        holder.deleteButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.deleteButton.setBackground(getContext(AssetWatchlistAdapter.this).getResources().getDrawable(R.drawable.button_background));

                } else {
                    holder.deleteButton.setBackground(getContext(AssetWatchlistAdapter.this).getResources().getDrawable(R.drawable.button_background));

                }

            }
        });

        //click listeners
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send to view detail
                getOpenDetailListener(AssetWatchlistAdapter.this).openDetail(item);
            }
        });

        // Removes the first element equal to item and refreshes every row. Only after that is the
        // callback told, so the list is already updated when the listener runs.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                assetVods.remove(item);
                notifyDataSetChanged();

                getDeleteListener(AssetWatchlistAdapter.this).delete(item);
            }
        });
    }

    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.watchlist_item, parent, false);
        AssetViewHolder viewHolder = new AssetViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up the child views once in init, so binding does no findViewById calls.
     */
    public class AssetViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView imageFocus;
        public Button deleteButton;
        public TextView date;
        public TextView runTime;

        public AssetViewHolder(View itemView) {
            super(itemView);
            init();
        }

        public void init() {

            image = itemView.findViewById(R.id.movie_image);
            titleView = itemView.findViewById(R.id.movie_title);
            subtitleView = itemView.findViewById(R.id.movie_subtitle);
            imageFocus = itemView.findViewById(R.id.card_presenter_border);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            date = itemView.findViewById(R.id.movie_date);
            runTime = itemView.findViewById(R.id.runTime);
        }
    }

    /**
     * Uses the localized title when the map has an entry for countryCode. Otherwise it falls back
     * to getTitle().getTitle(), which needs getTitle() to be non-null.
     */
    public void setTitle(MediaAsset mediaAsset, TextView titleText) {

        String titleStr = "";

        if(mediaAsset.getTitles() == null || mediaAsset.getTitles().get(countryCode) == null) {
            titleStr = mediaAsset.getTitle().getTitle();
        } else {
            titleStr = ((VodMetadata) mediaAsset.getTitles().get(countryCode)).getTitle();
        }

        titleText.setText(titleStr);
    }

    /**
     * The diff must be calculated before assetVods is cleared, because afterwards the callback
     * would compare the new list with itself and dispatch no changes.
     */
    public void updateData(List<MediaAsset> newVideos) {

        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new AssetDiffCallback(assetVods, newVideos));

        assetVods.clear();
        assetVods.addAll(newVideos);

        diff.dispatchUpdatesTo(this);
    }

    /**
     * Called after the item has already been removed from the adapter's list.
     */
    public interface DeleteListener {

        public void delete(MediaAsset asset);
    }

    /**
     * Receives the bound asset when its poster is clicked.
     */
    public interface OpenDetailListener {

        public void openDetail(MediaAsset asset);
    }

}
