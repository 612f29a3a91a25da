/*
 * Shows media assets as focusable poster tiles with image, watch progress, title, brief title and
 * subtitle, and opens the player when a tile is clicked. Subclasses choose the row layout and may
 * override the width coefficient and the max width so posters are sized from screen height; the
 * base returns zero for both, so no size is forced. Data enters through addData or updateData,
 * which diff against the current list and dispatch fine-grained change notifications. A click
 * either posts a play event to a player that is already open or swaps in a new player fragment,
 * dismissing the related-videos fragment if one was given.
 */
package com.meldeto;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.AppConstants;
import com.cotel.tv.R;
import com.model.MediaAsset;
import com.util.AssetDiffCallback;
import com.util.DisplayUtils;
import com.util.ImageLoader;
import com.util.LanguageUtils;
import com.util.ScreenUtils;
import com.view.activities.MainActivity;
import com.view.fragments.RelatedVideosFragment;
import com.view.fragments.VideoPlayerFragment;
import com.obrora.ContinueWatchingImageView;
import events.ContinueWatchingEvent;
import events.DetailsRequestedEvent;
import events.PlayAssetEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class VodListAdapter extends RecyclerView.Adapter<VodListAdapter.VodViewHolder> {
    /**
     * Owned list that updateData changes in place; getAssetVods returns this same instance, so
     * passing that result back into updateData would clear it before it is copied.
     */
    protected List<MediaAsset> assetVods;
    private int layoutRes;
    private Context context;
    private int itemDynamicWidth;
    private int itemDynamicHeight;
    /**
     * Forces landscape orientation on click; stays false with the two-argument constructor.
     */
    private boolean isFullScreen = false;
    /**
     * Set only by the four-argument constructor; whether it is present, not isFullScreen, chooses
     * summary text for subtitles and triggers dismissal on click.
     */
    private RelatedVideosFragment relatedVideosFragment;

    public VodListAdapter(int layoutRes, Context context, boolean isFullScreen, RelatedVideosFragment relatedVideosFragment) {
        this.layoutRes = layoutRes;
        this.context = context;
        this.assetVods = new ArrayList<>();
        this.isFullScreen = isFullScreen;
        this.relatedVideosFragment = relatedVideosFragment;
        calculateItemDynamicSizes(context);
    }

    public VodListAdapter(int layoutRes, Context context) {
        this.layoutRes = layoutRes;
        this.context = context;
        this.assetVods = new ArrayList<>();
        calculateItemDynamicSizes(context);
    }

    /**
     * Runs from the constructor, so subclass overrides of the coefficient and the max width are
     * called before subclass fields are set and must return constants. Width is the smaller of
     * screen height times the coefficient and the max width in pixels, and height keeps a 16:9
     * ratio. Example: height 1080 with coefficient 0.4 gives 432; if the max converts to 400 px,
     * width is 400 and height is 225.
     */
    private void calculateItemDynamicSizes(Context context) {
        final float screenHeight = ScreenUtils.getHeight();

        itemDynamicWidth = (int) Math.min(screenHeight * getDynamicItemWidthCoeff(),
                DisplayUtils.convertDpToPixel(getItemMaxWidth(), context));

        itemDynamicHeight = (int) (itemDynamicWidth * getItemHeightRatioCoeff());
    }

    private void setItemDynamicSize(VodViewHolder holder) {
        // With the base zero coefficient or max width the width is 0, so the layout's own image
        // size is kept.
        if (itemDynamicWidth > 0 && itemDynamicHeight > 0) {
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = itemDynamicWidth;
            params.height = itemDynamicHeight;
        }
    }

    private float getItemHeightRatioCoeff() {
        return 0.5625f;
    }

    //0.4f means it will take 40% percent of the screen height for the item width
    public float getDynamicItemWidthCoeff() {
        return 0;
    }


    /**
     * Maximum item width in dp, converted to pixels before use; zero here turns dynamic sizing
     * off.
     */
    public int getItemMaxWidth() {
        return 0;
    }

    public void addData(List<MediaAsset> assetVods) {
        // Appends by building a new list instead of adding to assetVods, so the diff still sees
        // the old contents.
        final List<MediaAsset> assetVodsCopy = new ArrayList<>(this.assetVods);
        assetVodsCopy.addAll(assetVods);

        updateData(assetVodsCopy);
    }

    public void updateData(final List<MediaAsset> assetVods) {
        // The diff is computed before the list is replaced so it can compare old and new contents;
        // dispatching afterwards lets the RecyclerView read the new items.
        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new AssetDiffCallback(this.assetVods, assetVods));
        this.assetVods.clear();
        this.assetVods.addAll(assetVods);

        diff.dispatchUpdatesTo(this);
    }

    public List<MediaAsset> getAssetVods() {
        return assetVods;
    }

    @Override
    public VodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        // handle key events
        view.setFocusable(true);

        VodViewHolder viewHolder = constructViewHolder(view);
        // The dimensions are fixed at construction, so sizing is applied once for each created
        // holder.
        setItemDynamicSize(viewHolder);
        return viewHolder;
    }

    /**
     * Hook for subclasses to return a VodViewHolder subclass; onCreateViewHolder sizes whatever it
     * returns.
     */
    public VodViewHolder constructViewHolder(View view) {
        return new VodViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(VodViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return assetVods.size();
    }

    public class VodViewHolder extends MovieItemViewHolder {

        /**
         * Read once when the holder is built, so later language changes do not reach holders that
         * already exist.
         */
        private String countryCode = LanguageUtils.getTranslationsCountryCode();
        public TextView titleBriefView;

        public VodViewHolder(Context context, View itemView) {
            super(context, itemView);
            titleBriefView = itemView.findViewById(R.id.movie_title_brief);
        }

        /**
         * Static entry point that runs the same click handling as the listener set in bind.
         */
        public static void onItemClick(VodViewHolder holder, MediaAsset mediaAsset, View view) {
            holder.handleItemClick(mediaAsset, view);
        }

        /**
         * Context is cast to MainActivity for the orientation change and the fragment replacement,
         * so the adapter must be built with that activity whenever those paths run.
         */
        private void handleItemClick(MediaAsset mediaAsset, View view) {

            if (imageView instanceof ContinueWatchingImageView) {
                EventBus.getDefault().post(new ContinueWatchingEvent(mediaAsset.getId()));
            }

            if (isFullScreen) {
                ((MainActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // When the player is already the current fragment it gets the asset by event instead
            // of being recreated; otherwise a new player replaces the current fragment and a
            // details event follows.
            if (MainActivity.currentFragmentTag.equals(VideoPlayerFragment.class.getSimpleName())) {
                EventBus.getDefault().post(new PlayAssetEvent(mediaAsset));
            } else {
                VideoPlayerFragment videoPlayerFragment = VideoPlayerFragment.newInstance(mediaAsset);
                if (relatedVideosFragment != null) {
                    relatedVideosFragment.dismiss();
                }

                ((MainActivity) context).replaceFragment(videoPlayerFragment, VideoPlayerFragment.class.getSimpleName());
                EventBus.getDefault().post(new DetailsRequestedEvent());
            }
        }

        /**
         * In full screen the localized long summary wins, then the localized short summary;
         * otherwise the localized title brief, then the generic one. Example: a full-screen row
         * whose localized entry has no summaries gets an empty string, because both title-brief
         * branches require a non-full-screen row.
         */
        private void setSummaryText(MediaAsset asset, TextView subtitleView) {
            if (subtitleView == null)
                return;
            boolean fullScreen = relatedVideosFragment != null;

            boolean isTitleAvailable = asset.getTitle() != null && asset.getTitle().getTitleBrief() != null;
            boolean isTitlesAvailable = asset.getTitles() != null;
            boolean isTitleLocalizedAvailable = isTitlesAvailable && asset.getTitles().get(countryCode) != null;
            boolean isSummaryLongLocalizedAvailable = isTitlesAvailable && isTitleLocalizedAvailable && asset.getTitles().get(countryCode).getSummaryLong() != null;
            boolean isSummaryShortLocalizedAvailable = isTitlesAvailable && isTitleLocalizedAvailable && asset.getTitles().get(countryCode).getSummaryShort() != null;
            boolean isTitleBriefLocalizedAvailable = isTitlesAvailable && isTitleLocalizedAvailable && asset.getTitles().get(countryCode).getTitleBrief() != null;
            String text = fullScreen && isSummaryLongLocalizedAvailable ?
                    asset.getTitles().get(countryCode).getSummaryLong() :
                    fullScreen && isSummaryShortLocalizedAvailable ?
                            asset.getTitles().get(countryCode).getSummaryShort() :
                            !fullScreen && isTitleBriefLocalizedAvailable ?
                                    asset.getTitles().get(countryCode).getTitleBrief() :
                                    !fullScreen && isTitleAvailable ?
                                            asset.getTitle().getTitleBrief() : "";
            subtitleView.setText(text);
        }

        /**
         * Prefers the localized title brief for countryCode, then the generic one, else an empty
         * string; does nothing when the layout has no brief-title view.
         */
        private void setTitleBrief(MediaAsset asset, TextView subtitleView) {
            if (subtitleView == null)
                return;

            boolean isTitleAvailable = asset.getTitle() != null && asset.getTitle().getTitleBrief() != null;
            boolean isTitlesAvailable = asset.getTitles() != null;
            boolean isTitleLocalizedAvailable = isTitlesAvailable && asset.getTitles().get(countryCode) != null;
            boolean isTitleBriefAvailable = isTitlesAvailable && isTitleLocalizedAvailable && asset.getTitles().get(countryCode).getTitleBrief() != null;

            String text = isTitleBriefAvailable ?
                    asset.getTitles().get(countryCode).getTitleBrief() :
                    isTitleAvailable ?
                            asset.getTitle().getTitleBrief() : "";
            subtitleView.setText(text);
        }

        public void bind(final int pos) {
            MediaAsset asset = assetVods.get(pos);

            // A null entry returns before any image, text or click listener is bound.
            if (asset == null) {
                return;
            }

            ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + asset.getImageUrl(), 720, 1020, loadingView)
                    .into(imageView);

            if (imageView instanceof ContinueWatchingImageView) {
                // Progress shows only when some time is watched and the total is nonzero, which
                // also rules out division by zero; 1800 of 3600 seconds gives 50 percent.
                if (asset.getWatchedSeconds() > 0 && asset.getTotalSeconds() != 0) {
                    ((ContinueWatchingImageView) imageView).displayProgress();
                    ((ContinueWatchingImageView) imageView).setPercentageWatched(
                            (asset.getWatchedSeconds() * 100f) / (asset.getTotalSeconds()));
                } else {
                    ((ContinueWatchingImageView) imageView).setPercentageWatched(0f);
                }
            }

            watchedIconView.setVisibility(asset.isWatched() ? View.VISIBLE : View.GONE);

            setTitle(asset, titleView);
            setTitleBrief(asset, titleBriefView);
            setSummaryText(asset, subtitleView);
            // Stores the asset on the view so it can be read back from the view itself.
            itemView.setTag(asset);

            // The listener captures this asset, so rebinding the holder replaces it with the new
            // position's asset.
            itemView.setOnClickListener(view -> handleItemClick(asset, view));
        }

        /**
         * Uses the localized title for countryCode, then the generic title, else an empty string;
         * unlike the other setters it has no null check, so titleView must exist in the layout.
         */
        public void setTitle(MediaAsset asset, TextView titleView) {
            String title = asset.getTitles() != null && asset.getTitles().get(countryCode) != null ?
                    asset.getTitles().get(countryCode).getTitle() :
                    asset.getTitle() != null ? asset.getTitle().getTitle() : "";
            titleView.setText(title);
        }
    }
}
