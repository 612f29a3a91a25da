/*
 * Shows a list of media assets as focusable cards in a RecyclerView, each with a poster, an
 * optional watch-progress overlay, a watched icon and localized title, brief and summary text. The
 * backing list is filled through updateData or addData, and each bind reads it by position. Each
 * bind also wires focus highlighting and sets a SwitchingClickListener of kind 2 that calls back
 * into the holder's onAssetClicked. That handler either hands the asset to a video player already
 * on screen over the EventBus or replaces the current fragment with a new player. Card size comes
 * from overridable coefficients computed once at construction.
 */
package com.meldeto;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AppConstants;
import com.cotel.tv.R;
import com.model.MediaAsset;
import com.util.DisplayUtils;
import com.util.ImageLoader;
import com.util.LanguageUtils;
import com.util.ScreenUtils;
import com.view.activities.MainActivity;
import com.view.fragments.RelatedVideosFragment;
import com.view.fragments.VideoPlayerFragment;
import com.obrora.ContinueWatchingImageView;

import java.util.ArrayList;
import java.util.List;

import events.AssetSelectedEvent;
import events.ContentIdEvent;
import events.DetailsRequestedEvent;

public class AssetVodAdapter extends RecyclerView.Adapter<AssetVodAdapter.AssetViewHolder> {

    private Context context;
    /**
     * Shared by all holders; updateData clears and refills it in place, so references already
     * handed out keep pointing at the current items.
     */
    protected List<MediaAsset> assetVods;
    private boolean isFullScreen = false;
    /**
     * Card size in pixels, set once by the constructor; zero in either leaves the inflated layout
     * size alone.
     */
    private int itemDynamicHeight;
    private int itemDynamicWidth;
    private int layoutRes;

    private RelatedVideosFragment relatedVideosFragment;

    /**
     * Runs calculateItemDynamicSizes while constructing, so subclass overrides of the size hooks
     * run before the subclass's own fields are initialized and must not rely on them.
     */
    public AssetVodAdapter(int res, Context context) {
        this.layoutRes = res;
        this.context = context;
        assetVods = new ArrayList<>();
        calculateItemDynamicSizes(context);
    }

    /**
     * Width is the width coefficient times the screen height, capped at the maximum width
     * converted from dp, and height is 9/16 of that width. For example, a coefficient of 0.3 with
     * a screen height of 1080 gives 324, and a cap that converts to 400 px leaves it at 324, so
     * the height is 182. With both hooks returning their default 0, both sizes are 0.
     */
    private void calculateItemDynamicSizes(Context context) {
        float dynamicWidth = getDynamicItemWidthCoeff() * (float) ScreenUtils.getHeight();
        float maxWidth = (float) DisplayUtils.convertDpToPixel(getItemMaxWidth(), context);
        itemDynamicWidth = (int) Math.min(dynamicWidth, maxWidth);
        itemDynamicHeight = (int) (itemDynamicWidth * getItemHeightRatioCoeff());
    }

    /**
     * Mutates the image view's layout params in place; it runs from onCreateViewHolder, before the
     * new view is laid out, so the size applies on first layout.
     */
    private void setItemDynamicSize(AssetViewHolder holder) {
        if (itemDynamicWidth > 0 && itemDynamicHeight > 0) {
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            layoutParams.width = itemDynamicWidth;
            layoutParams.height = itemDynamicHeight;
        }
    }

    /**
     * Hook for subclasses: fraction of the screen height used as card width; the default 0 turns
     * dynamic sizing off.
     */
    public float getDynamicItemWidthCoeff() {
        return 0; //Override if needed
    }

    private float getItemHeightRatioCoeff() {
        return (float) 9 / 16; // 16:9 aspect ratio
    }

    /**
     * Hook for subclasses: cap on card width in dp; with the default 0 the capped width is 0, so
     * both hooks must be overridden for sizing to apply.
     */
    public int getItemMaxWidth() {
        return 0; //Override if needed
    }

    /**
     * Factory hook called by onCreateViewHolder, letting subclasses return their own holder type
     * for the same layout.
     */
    public AssetViewHolder constructViewHolder(View itemView) {
        return new AssetViewHolder(context, itemView);
    }

    /**
     * The titleView must not be null, since both branches call setBackground on it.
     */
    public void focusItem(boolean focus, View titleView) {
        if (focus) {
            titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.colorAccent)));
        } else {
            titleView.setBackground(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            titleView.setAlpha(1f);
        }
    }

    /**
     * Inner rather than static, so each holder reads the adapter's list, context and related-panel
     * reference directly; imageView, titleView and the other row views are inherited from
     * MovieItemViewHolder.
     */
    public class AssetViewHolder extends MovieItemViewHolder {

        public TextView titleBriefView;
        /**
         * Key into the asset's localized titles map, read once when the holder is created, so
         * holders made before a language change keep the old key.
         */
        private String countryCode = LanguageUtils.getTranslationsCountryCode();
        private final View.OnFocusChangeListener priorFocusListener;

        public AssetViewHolder(Context context, View itemView) {
            super(context, itemView);
            titleBriefView = (TextView) itemView.findViewById(R.id.movie_title_brief);
            priorFocusListener = itemView.getOnFocusChangeListener();
        }

        /**
         * Static entry used by SwitchingClickListener kind 2 to reach the private onAssetClicked
         * from outside the holder.
         */
        public static void invokeClickListener(AssetViewHolder holder, MediaAsset asset, View view) {
            holder.onAssetClicked(asset, view);
        }

        /**
         * A null entry at the position returns before any view is touched, so the holder keeps
         * what it showed before.
         */
        public void bind(final int itemPosition) {

            final MediaAsset asset = assetVods.get(itemPosition);
            if (asset == null) {
                return;
            }

            // The focus listener the view had when its holder was made, if any, is called after the
            // highlight; earlier wrappers are replaced, not chained.
            final View.OnFocusChangeListener onFocusChangeListener = priorFocusListener;
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                    focusItem(hasFocus, v.findViewById(R.id.movie_title));
                    focusItem(hasFocus, v.findViewById(R.id.movie_subtitle));
                    if (onFocusChangeListener != null) {
                        onFocusChangeListener.onFocusChange(v, hasFocus);
                    }
                }
            });

            // The poster URL is the API base URL joined with the asset's relative image path,
            // requested at 720 by 1020 with loadingView passed to the loader.
            ImageLoader.getGlideConfigCached(AppConstants.RETROFIT_BASE_URL + asset.getImageUrl(), 720, 1020, loadingView)
                    .into(imageView);

            // Progress is shown only when some seconds were watched and the total is nonzero,
            // which also keeps the division defined; for example 600 of 2400 seconds gives 25.
            // Otherwise the percentage is reset to 0 because a recycled holder may still carry a
            // previous asset's value.
            if (imageView instanceof ContinueWatchingImageView && asset.getWatchedSeconds() > 0 && asset.getTotalSeconds() != 0) {
                ((ContinueWatchingImageView) imageView).displayProgress();
                ((ContinueWatchingImageView) imageView).setPercentageWatched(asset.getWatchedSeconds() * 100.0F / asset.getTotalSeconds());
            } else if (imageView instanceof ContinueWatchingImageView) {
                ((ContinueWatchingImageView) imageView).setPercentageWatched(0f);
            }

            // GONE rather than INVISIBLE, so the icon takes no space on unwatched cards.
            watchedIconView.setVisibility(asset.isWatched() ? View.VISIBLE : View.GONE);

            setTitle(asset, titleView);

            setTitleBrief(asset, titleBriefView);

            setSummaryText(asset, subtitleView);

            itemView.setTag(asset);

            // focus the first item
            if (itemPosition == 0) {
                // Each time position 0 is bound it takes focus and selection, so a rebind such as
                // the one after updateData pulls focus back to the first card.
                itemView.setFocusable(true);
                itemView.requestFocus();
                itemView.setSelected(true);
            }

            // A new listener per bind keeps the clicked asset in step with what the recycled
            // holder now shows.
            itemView.setOnClickListener(new SwitchingClickListener(this, asset, 2));
        }

        /**
         * Requires context to be a MainActivity, since it is cast without a check.
         * Continue-watching cards first post the asset id; the asset then goes to the player
         * already on screen through an AssetSelectedEvent, or to a newly created player fragment,
         * closing the related videos panel if set and posting DetailsRequestedEvent after the
         * replace.
         */
        private void onAssetClicked(MediaAsset asset, View v) {
            ((MainActivity) context).dismissChannelDialog();

            if (imageView instanceof ContinueWatchingImageView) {
                EventBus.getDefault().post(new ContentIdEvent(asset.getId()));
            }

            if (isFullScreen) {
                ((MainActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if (MainActivity.currentFragmentTag.equals("VideoPlayerFragment")) {
                EventBus.getDefault().post(new AssetSelectedEvent(asset));
            } else {
                VideoPlayerFragment fragment = VideoPlayerFragment.newInstance(asset);
                if (relatedVideosFragment != null) {
                    relatedVideosFragment.dismiss();
                }
                ((MainActivity) context).replaceFragment(fragment, "VideoPlayerFragment");
                EventBus.getDefault().post(new DetailsRequestedEvent());
            }
        }

        /**
         * Picks the first available of long summary, short summary, localized brief and
         * default-language brief, else an empty string. For example, without the panel and with
         * only a default-language brief of "Pilot", the text is "Pilot".
         */
        private void setSummaryText(MediaAsset asset, TextView subtitleView) {
            if (subtitleView == null) {
                return;
            }

            boolean isVideoPlayer = relatedVideosFragment != null; // with the related videos panel, summaries are shown instead of the brief title
            boolean labelLongSummary = isVideoPlayer && asset.getTitles() != null && asset.getTitles().get(countryCode) != null &&
                    asset.getTitles().get(countryCode).getSummaryLong() != null;
            boolean labelShortSummary = isVideoPlayer && asset.getTitles() != null && asset.getTitles().get(countryCode) != null &&
                    asset.getTitles().get(countryCode).getSummaryShort() != null;
            boolean labelDefaultBrief = !isVideoPlayer && asset.getTitle() != null && asset.getTitle().getTitleBrief() != null;
            boolean labelBrief = !isVideoPlayer && asset.getTitles() != null && asset.getTitles().get(countryCode) != null &&
                    asset.getTitles().get(countryCode).getTitleBrief() != null;
            String summaryText = (labelLongSummary) ? asset.getTitles().get(countryCode).getSummaryLong() :
                    (labelShortSummary) ? asset.getTitles().get(countryCode).getSummaryShort() :
                            (labelBrief) ? asset.getTitles().get(countryCode).getTitleBrief() :
                                    labelDefaultBrief ? asset.getTitle().getTitleBrief() : "";
            subtitleView.setText(summaryText);
        }

        /**
         * Prefers the brief from the localized title entry, falls back to the default title's
         * brief, else shows an empty string; a missing view is skipped.
         */
        private void setTitleBrief(MediaAsset asset, TextView titleBriefView) {
            if (titleBriefView == null) {
                return;
            }
            boolean availableTitleBriefDefaultLang = asset.getTitle() != null && asset.getTitle().getTitleBrief() != null;
            boolean availableTitleBriefEnLang = asset.getTitles() != null && asset.getTitles().get(countryCode) != null;

            String titleBrief = (availableTitleBriefEnLang && asset.getTitles().get(countryCode).getTitleBrief() != null) ? asset.getTitles().get(countryCode).getTitleBrief() :
                    (availableTitleBriefDefaultLang) ? asset.getTitle().getTitleBrief() : "";
            titleBriefView.setText(titleBrief);
        }

        /**
         * Uses the localized title whenever an entry for the key exists, even if its title is
         * null; only without that entry does it read the default title, which must then be
         * non-null.
         */
        public void setTitle(MediaAsset asset, TextView titleView) {
            String title = (asset.getTitles() != null && asset.getTitles().get(countryCode) != null) ?
                    asset.getTitles().get(countryCode).getTitle() : asset.getTitle().getTitle();
            titleView.setText(title);
        }
    }

    /**
     * Builds the combined list first, because updateData clears assetVods before copying its
     * argument.
     */
    public void addData(List<MediaAsset> list) {
        List<MediaAsset> tempList = new ArrayList<>(assetVods);
        tempList.addAll(list);
        updateData(tempList);
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the RecyclerView only after
     * a notify call.
     */
    public List<MediaAsset> getAssetVods() {
        return assetVods;
    }

    @Override
    public int getItemCount() {
        return assetVods.size();
    }

    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        // Every card is made focusable here so D-pad navigation can land on any of them, not just
        // the first one that bind focuses.
        view.setFocusable(true);

        AssetViewHolder assetCategoryViewHolder = constructViewHolder(view);
        setItemDynamicSize(assetCategoryViewHolder);

        return assetCategoryViewHolder;
    }

    /**
     * notifyDataSetChanged rebinds every visible holder; the argument must be a different list
     * from assetVods, or the clear would empty it before the copy.
     */
    public void updateData(List<MediaAsset> list) {
        assetVods.clear();
        assetVods.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AssetViewHolder holder, int position) {
        holder.bind(position);
    }
}
