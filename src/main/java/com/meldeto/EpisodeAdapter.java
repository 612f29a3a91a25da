/*
 * Shows episode cards in a RecyclerView from the assetVods list, which updateData replaces through
 * a DiffUtil diff. Each bind fills the poster, the watch progress bar, the title, the summary and
 * the runtime. It also wires a click that hands the asset to OnEpisodeClickListener. Focus zooms
 * the image and border, and focusing one of the last four cards asks OnLoadMoreEpisodesListener
 * for more episodes. The title shows a string resource with the episode number. The summary
 * prefers a translation for the current country code, then the long summary, then the subtitle.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.AppConstants;
import com.cotel.tv.R;
import com.model.CarouselItem;
import com.model.MediaAsset;
import com.model.epg.EventRecord;
import com.util.AssetDiffCallback;
import com.util.ImageLoader;
import com.util.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    private Animation zoomin;
    private Animation zoomout;

    /**
     * Backing list owned by the adapter; updateData clears and refills it in place, and
     * getAssetVods returns this same instance rather than a copy.
     */
    protected List<MediaAsset> assetVods = new ArrayList();
    private final Context context;
    private final OnEpisodeClickListener openEpisodeListener;
    private final OnLoadMoreEpisodesListener onLoadMoreEpisodeListener;
    /**
     * Read once at construction and used only by setTitle; the binding helpers query LanguageUtils
     * again on every bind.
     */
    public String countryCode = LanguageUtils.getTranslationsCountryCode();

    public EpisodeAdapter(Context context, OnEpisodeClickListener openEpisodeListener, OnLoadMoreEpisodesListener onLoadMoreEpisodeListener) {
        this.context = context;
        this.openEpisodeListener = openEpisodeListener;
        this.onLoadMoreEpisodeListener = onLoadMoreEpisodeListener;
        zoomin = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        zoomout = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
    }

    public EpisodeViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.details_episode_card_presenter, viewGroup, false);
        return new EpisodeViewHolder(view);
    }

    /**
     * Binds one card; the position captured here is reused later by the focus listener, while the
     * list size there is read at focus time.
     */
    public void onBindViewHolder(final EpisodeViewHolder holder, int pos) {
        holder.itemView.setTag(pos);

        final MediaAsset assetVod = assetVods.get(pos);
        holder.mainImage.setScaleType(ImageView.ScaleType.CENTER);

        final int position = pos;
        setPosterImg(assetVod, holder);

        setContinueWatchingProgress(assetVod, holder.continueWatching);

        setCardTitle(assetVod, holder);

        // Stays a single space when there is no display runtime; otherwise it becomes, for
        // example, "45" followed by the minutes string.
        String runtime = " ";

        if (assetVod.getTitle() != null && assetVod.getTitle().getDisplayRunTime() != null) {
            runtime = assetVod.getTitle().getDisplayRunTime() + " " + context.getResources().getString(R.string.details_episode_runtime_mins);
        }
        holder.runTime.setText(runtime);
        holder.mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEpisodeListener.onClickEpisodeListener(assetVod);
            }
        });

        holder.mainImage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focused: gradient border, a zoom-in held at its end by fillAfter, and a
                // load-more check; a new animation is loaded per change so image and border share
                // one fresh instance.
                if (b) {
                    holder.cardPresenterBorder.setBackground(context.getResources().getDrawable(R.drawable.gradient_horizontal_background));
                    Animation zoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
                    holder.mainImage.setAnimation(zoomIn);
                    holder.cardPresenterBorder.setAnimation(zoomIn);
                    zoomIn.setFillAfter(true);
                    // With 20 cards, focusing positions 16 to 19 fires the listener, and it fires
                    // on every such focus, so the listener must tolerate repeated calls.
                    if (checkIfShouldLoadMoreEpisodes(position, assetVods.size())) {
                        onLoadMoreEpisodeListener.onLoadMoreEpisodeListener();
                    }
                } else {
                    // Unfocused: zoom-out held at its end, then the border background is cleared.
                    Animation zoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
                    holder.mainImage.setAnimation(zoomOut);
                    holder.cardPresenterBorder.setAnimation(zoomOut);
                    zoomOut.setFillAfter(true);
                    holder.cardPresenterBorder.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    /**
     * True for the last four positions; below five items every position qualifies, e.g. itemCount
     * 3 gives threshold -2.
     */
    private boolean checkIfShouldLoadMoreEpisodes(int position, int itemCount) {
        return position > itemCount - 5;

    }

    /**
     * Progress is a truncated percentage of bookmark over runtime. With a title bookmark the bar
     * is shown and the runtime comes from the title string. Otherwise the bar is hidden but
     * progress is still set from the carousel element.
     */
    private void setContinueWatchingProgress(MediaAsset assetVod, ProgressBar continueWatching) {
        int bookmarkSeconds = 0;
        int fullRunTimeSeconds = 0;
        if (assetVod != null && assetVod.getBookmark() != null && assetVod.getBookmark().getSeconds() > 0) {
            continueWatching.setVisibility(View.VISIBLE);
            if (assetVod.getTitle() != null && assetVod.getTitle().getRunTime() != null && !assetVod.getTitle().getRunTime().isEmpty()) {
                // Runtime must be three colon-separated integers; "01:30:00" gives 3600 + 1800 + 0
                // = 5400 seconds, and fewer parts or non-digits throw.
                String[] runtime = assetVod.getTitle().getRunTime().split(":");
                int hour = Integer.parseInt(runtime[0]) * 3600;
                int minutes = Integer.parseInt(runtime[1]) * 60;
                int seconds = Integer.parseInt(runtime[2]);
                fullRunTimeSeconds = hour + minutes + seconds;
            }
            // The zero check guards the division; bookmark 2700 with runtime 5400 gives 2700 * 100
            // / 5400 = 50.
            if (assetVod.getBookmark() != null && assetVod.getBookmark().getSeconds() > 0 && fullRunTimeSeconds > 0) {
                bookmarkSeconds = (assetVod.getBookmark().getSeconds() * 100) / fullRunTimeSeconds;
            }
        } else {
            continueWatching.setVisibility(View.GONE); // for everything else

            if (assetVod != null && assetVod.getCarouselElement() != null && assetVod.getCarouselElement().getBookmarkSeconds() > 0
                    && assetVod.getCarouselElement().getRunTimeInSeconds() > 0) {
                // Same percentage from the carousel element, e.g. 600 of 1800 seconds gives 33
                // after truncation.
                bookmarkSeconds = (assetVod.getCarouselElement().getBookmarkSeconds() * 100) / assetVod.getCarouselElement().getRunTimeInSeconds();
            }
        }
        // Runs in both branches so a recycled bar is always reset to this card's value, which is 0
        // when nothing was computed.
        continueWatching.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        continueWatching.setProgress(bookmarkSeconds);
    }

    /**
     * The banner check returns early, so the translation helpers never run for banner assets.
     */
    private void setCardTitle(MediaAsset assetVod, EpisodeViewHolder holder) {
        // Banner-sized assets show no title and no summary.
        if (assetVod.getContentSize() != null && assetVod.getContentSize().equals(CarouselItem.CarouselLayout.BANNER)) {
            holder.title.setText("");
            holder.content.setText("");
            return;
        }

        setTranslatedTitle(assetVod, holder);

        setTranslatedSubTitle(assetVod, holder);
    }

    /**
     * Reads the EPG event and formats the start with day, month and time and the end with time
     * only, but always returns false and writes nothing to the holder, so setTranslatedSubTitle
     * always continues to its summary fallbacks.
     */
    private boolean setDateTimeSubTitle(MediaAsset assetVod, EpisodeViewHolder holder) {

        DateTime startTime = null;
        DateTime endTime = null;
        String formattedStartTime = "";
        String formattedEndTime = "";

        EventRecord epgRecord = assetVod.getEpgEvent();

        if (epgRecord != null) {
            startTime = new DateTime(epgRecord.getStartTime());
            endTime = new DateTime(epgRecord.getEndTime());
            formattedStartTime = DateFormat.format("dd MMM h:mm aa", startTime.toDate()).toString();

            formattedEndTime = DateFormat.format("h:mm aa", endTime.toDate()).toString();
        }
        return false;

    }

    /**
     * The "Horizontal 1" entry of getImageUrls wins when present and is always prefixed with the
     * base URL. Otherwise getImageUrl is prefixed only if it does not already contain the base
     * URL. Without getImageUrl the placeholder is shown even if a "Horizontal 1" entry exists.
     */
    private void setPosterImg(MediaAsset assetVod, EpisodeViewHolder holder) {
        if (assetVod.getImageUrl() != null) {

            boolean hasEpisodeCustomImage = false;

            if (assetVod.getImageUrls() != null && assetVod.getImageUrls().get("Horizontal 1") != null) {
                hasEpisodeCustomImage = true;
            }
            String sourceImage = assetVod.getImageUrl().contains(AppConstants.RETROFIT_BASE_URL) ? assetVod.getImageUrl() : AppConstants.RETROFIT_BASE_URL + assetVod.getImageUrl();

            if (hasEpisodeCustomImage) {
                sourceImage = AppConstants.RETROFIT_BASE_URL + assetVod.getImageUrls().get("Horizontal 1");
            }

            ImageLoader.getGlideConfigCached(sourceImage, 720, 1020).into(holder.mainImage);
        } else {
            holder.mainImage.setImageDrawable(context.getDrawable(R.drawable.image_not_found));
        }
    }

    /**
     * Fills the content line in priority order: translated long summary, then the title's long
     * summary, then the subtitle; if none exists the view is left unchanged.
     */
    private void setTranslatedSubTitle(MediaAsset assetVod, EpisodeViewHolder holder) {
        if (!setDateTimeSubTitle(assetVod, holder)) {

            boolean hasContentSummary = false;
            boolean hasTranslatedSummary = false;

            if (assetVod.getTitles() != null && assetVod.getTitles().get(LanguageUtils.getTranslationsCountryCode()) != null) {
                hasTranslatedSummary = true;
            }

            if (assetVod.getTitle() != null && assetVod.getTitle().getSummaryLong() != null) {
                hasContentSummary = true;
            }

            if (hasTranslatedSummary) {
                holder.content.setText(assetVod.getTitles().get(LanguageUtils.getTranslationsCountryCode()).getSummaryLong());
            } else if (hasContentSummary) {
                holder.content.setText(assetVod.getTitle().getSummaryLong());
            } else if (assetVod.getSubTitle() != null) {
                holder.content.setText(assetVod.getSubTitle());
            }
        }
    }

    /**
     * Text is a space, the episode title resource, a space and the episode number; getMetadata
     * must be non-null or this throws.
     */
    private void setTranslatedTitle(MediaAsset assetVod, EpisodeViewHolder holder) {
        String seasonNumber = String.valueOf(assetVod.getMetadata().getSeasonNumber());
        String episodeNumber = String.valueOf(assetVod.getMetadata().getEpisodeNumber());

        holder.title.setText(" " + context.getResources().getString(R.string.details_episode_card_presenter_title) + " " +
                episodeNumber);
    }

    /**
     * Public helper outside binding: shows the countryCode translation's title when one exists,
     * else the default title, which must then be non-null.
     */
    public void setTitle(MediaAsset assetVod, TextView view) {
        view.setText(assetVod.getTitles() != null && assetVod.getTitles().get(countryCode) != null
                ? assetVod.getTitles().get(countryCode).getTitle() : assetVod.getTitle().getTitle());
    }

    /**
     * Caches the card's child views, looked up once at creation so binding does not search the
     * view tree again.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView runTime;
        public TextView content;
        public TextView premiumImage;
        public RelativeLayout infoLayout;
        public RelativeLayout llBackground;
        public ImageView mainImage;
        public ImageView favoriteImage;
        public ImageView watchedImage;
        public ProgressBar continueWatching;
        public ImageView cardPresenterBorder;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            this.init();
        }

        public void init() {
            this.title = itemView.findViewById(R.id.info_field_title);
            this.runTime = itemView.findViewById(R.id.info_field_runtime);
            this.content = itemView.findViewById(R.id.info_field_content);
            this.infoLayout = itemView.findViewById(R.id.info_layout);
            this.llBackground = itemView.findViewById(R.id.card_presenter_layout);
            this.mainImage = itemView.findViewById(R.id.main_image);
            this.favoriteImage = itemView.findViewById(R.id.favorite_image);
            this.watchedImage = itemView.findViewById(R.id.watched_image);
            this.continueWatching = itemView.findViewById(R.id.continue_watching_progress);
            this.cardPresenterBorder = itemView.findViewById(R.id.card_presenter_border);
        }
    }

    /**
     * Returns the asset id widened to long.
     */
    public long getItemId(int position) {
        return (long) this.assetVods.get(position).getId();
    }

    public int getItemCount() {
        return this.assetVods.size();
    }

    public List<MediaAsset> getAssetVods() {
        return this.assetVods;
    }

    /**
     * The diff is computed before the list is cleared because AssetDiffCallback receives this same
     * list as its old contents; dispatchUpdatesTo then sends item-level notifications instead of a
     * full refresh.
     */
    public void updateData(List<MediaAsset> assetVodList) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AssetDiffCallback(this.assetVods, assetVodList));
        this.assetVods.clear();
        this.assetVods.addAll(assetVodList);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Receives the asset whose poster image was clicked.
     */
    public interface OnEpisodeClickListener {
        void onClickEpisodeListener(MediaAsset episode);
    }

    /**
     * Called from focus changes near the end of the list to request more episodes, possibly many
     * times in a row.
     */
    public interface OnLoadMoreEpisodesListener {
        void onLoadMoreEpisodeListener();
    }
}
