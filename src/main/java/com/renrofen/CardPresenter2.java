/*
 * Binds MediaAsset items into leanback card views for a TV carousel. onCreateViewHolder inflates
 * the card layout into a focusable BaseCardView whose focus listener toggles a border and the
 * info-panel background. onBindViewHolder sizes the image and border, loads the poster, and then
 * either shows a "see more" tile and stops, or fills in the progress bar, favorite, title,
 * watched, delete and premium badges. Card width and height live in fields that setCardSize writes
 * and setCardTitle reads later, so sizing must run first in each bind. The delete icon depends
 * only on the flag given to the constructor, not on the item.
 */
package com.renrofen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.BaseCardView;

import com.AppConstants;
import com.bumptech.glide.Glide;
import com.cotel.tv.R;
import com.model.CarouselElement;
import com.model.CarouselItem;
import com.model.MediaAsset;
import com.model.epg.EventRecord;
import com.util.AppPreferences;
import com.util.ImageLoader;
import com.util.LanguageUtils;

import org.joda.time.DateTime;

public class CardPresenter2 extends Presenter {

    /**
     * Passed straight to setVisibility by updateCardBackgroundColor; 8 and 0 are the platform's
     * values for View.GONE and View.VISIBLE.
     */
    private final int HIDE_BORDER = 8;
    /**
     * Shared by every bind: it holds the size of the most recently bound card, written by
     * setCardSize and the getters and read by setCardTitle within the same bind.
     */
    private int CARD_HEIGHT;
    private final int SHOW_BORDER = 0;
    private int CARD_WIDTH;

    /**
     * Both stay at -1 until onCreateViewHolder reads them from resources; focus changes only reach
     * cards created after that.
     */
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;
    private Drawable mDefaultCardImage;

    /**
     * Maps a layout to a width dimension resource. MEDIUM and SMALL have their own widths, while
     * null and every other value (LARGE, VERTICAL, BANNER and so on) fall back to the large width.
     * As a side effect it also overwrites the shared CARD_WIDTH field.
     */
    public int getCARD_WIDTH(CarouselItem.CarouselLayout itemLayout) {
        if (itemLayout == null) {
            CARD_WIDTH = (int) context.getResources()
                    .getDimension(R.dimen.card_presenter_main_image_width_large);
            return CARD_WIDTH;
        }

        switch (itemLayout) {
            case MEDIUM:
                CARD_WIDTH = (int) context.getResources()
                        .getDimension(R.dimen.card_presenter_main_image_width_medium);
                break;

            case SMALL:
                CARD_WIDTH = (int) context.getResources()
                        .getDimension(R.dimen.card_presenter_main_image_width_small);
                break;

            default:
                CARD_WIDTH = (int) context.getResources()
                        .getDimension(R.dimen.card_presenter_main_image_width_large);
                break;
        }
        return CARD_WIDTH;
    }

    /**
     * Has no null branch, so a null layout makes the switch throw NullPointerException;
     * setCardSize checks for null before calling it. Every value except MEDIUM and SMALL gets the
     * large height.
     */
    private int getCARD_HEIGHT(CarouselItem.CarouselLayout itemLayout) {

        switch (itemLayout) {
            case MEDIUM:
                CARD_HEIGHT = (int) context.getResources()
                        .getDimension(R.dimen.card_presenter_main_image_height_medium);
                break;

            case SMALL:
                CARD_HEIGHT = (int) context.getResources()
                        .getDimension(R.dimen.card_presenter_main_image_height_small);
                break;

            default:
                CARD_HEIGHT = (int) context.getResources()
                        .getDimension(R.dimen.card_presenter_main_image_height_large);
                break;
        }
        return CARD_HEIGHT;
    }

    /**
     * Source of every resource lookup in the binders and of the BaseCardView built in
     * onCreateViewHolder; both constructors set it.
     */
    private Context context;

    public CardPresenter2(Context context) {
        this.context = context;
    }

    /**
     * Read only by setDeleteIcon, so it turns the delete icon on for every card this presenter
     * binds.
     */
    private boolean isFromMyWatch = false;

    public CardPresenter2(Context context, boolean isFromWatch) {
        this.context = context;
        this.isFromMyWatch = isFromWatch;
    }

    /**
     * Static entry point that the focus listener created in onCreateViewHolder uses to reach this
     * presenter's instance method.
     */
    public static void onCardFocusChanged(CardPresenter2 presenter, View view, boolean hasFocus) {
        presenter.updateCardBackgroundColor(view, hasFocus);
    }

    /**
     * Casts the item to MediaAsset, so any other item type throws ClassCastException. The poster
     * load starts before the see-more check, so a see-more tile's image replaces it in the same
     * view. An early return skips every later setter, which is why setSeeMoreItem hides the badges
     * itself.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        MediaAsset mediaAsset = (MediaAsset) item;
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;

        setCardSize(mediaAsset, cardViewHolder);
        setPosterImg(mediaAsset, cardViewHolder);
        if (setSeeMoreItem(mediaAsset, cardViewHolder)) {
            return;
        }
        setContinueWatchingProgress(mediaAsset, cardViewHolder.continueWatching);

        setFavoriteIcon(mediaAsset, cardViewHolder.favoriteImage);

        setCardTitle(mediaAsset, cardViewHolder);

        setWatchedIcon(mediaAsset, cardViewHolder.watchedImage);

        setDeleteIcon(mediaAsset, cardViewHolder.removedImage);

        // Banners never show the premium badge. If the asset has its own visibility details, only
        // MISSING_SUBSCRIPTION shows it. Otherwise the carousel element decides: the badge shows
        // when the element is null, its details are null, or its details equal
        // MISSING_SUBSCRIPTION. For example, asset details null and element details of another
        // status hides the badge.
        if (cardViewHolder.premiumImage != null) {
            boolean isBanner = mediaAsset.getCarouselElement() != null
                    && mediaAsset.getCarouselElement().getType() == CarouselElement.AssetType.BANNER;
            boolean isMissingSubscription =
                    mediaAsset.getVisibilityDetails() != null
                            && mediaAsset.getVisibilityDetails()
                            == CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION;
            // Without visibility details on the carousel element the item counts as paid
            boolean isPaid = mediaAsset.getCarouselElement() == null
                    || mediaAsset.getCarouselElement().getVisibilityDetails() == null
                    || mediaAsset.getCarouselElement().getVisibilityDetails()
                    == CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION;

            if (isBanner) {
                cardViewHolder.premiumImage.setVisibility(View.GONE);
            } else {
                if (mediaAsset.getVisibilityDetails() != null) {
                    cardViewHolder.premiumImage.setVisibility(isMissingSubscription ? View.VISIBLE
                            : View.GONE);
                } else {
                    cardViewHolder.premiumImage.setVisibility(isPaid ? View.VISIBLE : View.GONE);
                }
            }

        }
    }

    /**
     * Worked example with width W=200, height H=300 and padding p=4: the image becomes 200 by 296
     * with margins of 4 on the left, top and right and none at the bottom, and the border becomes
     * 208 by 304, so the border frames the image by p on three sides.
     */
    private void setCardSize(MediaAsset mediaAsset, CardViewHolder cardViewHolder) {
        if (mediaAsset.getContentSize() != null) {
            CARD_WIDTH = getCARD_WIDTH(mediaAsset.getContentSize());
            CARD_HEIGHT = getCARD_HEIGHT(mediaAsset.getContentSize());
        } else {
            // A null content size takes the large dimensions directly, matching getCARD_WIDTH's
            // null branch, and avoids getCARD_HEIGHT, which would throw on null.
            CARD_HEIGHT = (int) context.getResources()
                    .getDimension(R.dimen.card_presenter_main_image_height_large);
            CARD_WIDTH = (int) context.getResources()
                    .getDimension(R.dimen.card_presenter_main_image_width_large);
        }

        int padding = (int) context.getResources()
                .getDimension(R.dimen.card_presenter_image_padding);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(CARD_WIDTH, CARD_HEIGHT - padding);
        params.setMargins(padding, padding, padding, 0);
        cardViewHolder.mainImage.setLayoutParams(params);

        int borderHeight = CARD_HEIGHT + padding;
        int borderWidth = CARD_WIDTH + 2 * padding;
        RelativeLayout.LayoutParams borderParams =
                new RelativeLayout.LayoutParams(borderWidth, borderHeight);
        cardViewHolder.cardPresenterBorder.setLayoutParams(borderParams);
    }

    /**
     * Builds the asset URL with the base URL prefixed unless the URL already contains it. A
     * carousel element can then override it: LARGE and VERTICAL dashboard types use the "Vertical"
     * image, while MEDIUM, SMALL and TOP_BLOCK use "Horizontal 1". Override URLs are always
     * prefixed, with no contains check. When the asset URL is null, the not-found drawable shows
     * even if the element has images.
     */
    private void setPosterImg(MediaAsset mediaAsset, CardViewHolder c) {

        Log.d("posterUrl", " setPosterImg  ");

        if (mediaAsset.getImageUrl() != null) {
            String posterUrl;
            if (mediaAsset.getImageUrl().contains(AppConstants.RETROFIT_BASE_URL)) {
                posterUrl = mediaAsset.getImageUrl();
            } else {
                posterUrl = AppConstants.RETROFIT_BASE_URL + mediaAsset.getImageUrl();
            }

            if (mediaAsset.getCarouselElement() != null) {

                boolean isPosterItemLarge = mediaAsset.getCarouselElement().getDashboardType()
                        != null
                        && mediaAsset.getCarouselElement().getDashboardType()
                        == CarouselItem.CarouselLayout.LARGE;

                boolean isPosterItemVertical = mediaAsset.getCarouselElement().getDashboardType()
                        != null
                        && mediaAsset.getCarouselElement().getDashboardType()
                        == CarouselItem.CarouselLayout.VERTICAL;

                boolean isPosterItemMedium = mediaAsset.getCarouselElement().getDashboardType()
                        != null
                        && mediaAsset.getCarouselElement().getDashboardType()
                        == CarouselItem.CarouselLayout.MEDIUM;

                boolean isPosterItemSmall = mediaAsset.getCarouselElement().getDashboardType()
                        != null
                        && mediaAsset.getCarouselElement().getDashboardType()
                        == CarouselItem.CarouselLayout.SMALL;

                boolean isPosterItemTopBlock = mediaAsset.getCarouselElement().getDashboardType()
                        != null
                        && mediaAsset.getCarouselElement().getDashboardType()
                        == CarouselItem.CarouselLayout.TOP_BLOCK;

                boolean vertical =
                        (mediaAsset.getCarouselElement().getImageUrls() != null
                                && mediaAsset.getCarouselElement()
                                .getImageUrls()
                                .get("Vertical") != null);

                boolean horizontal =
                        (mediaAsset.getCarouselElement().getImageUrls() != null
                                && mediaAsset.getCarouselElement()
                                .getImageUrls()
                                .get("Horizontal 1") != null);

                // A dashboard type matches at most one of the flags, so at most one of these two
                // override blocks runs; without a matching key in the image map, the asset URL
                // stays in place.
                if (isPosterItemLarge || isPosterItemVertical) {
                    if (vertical) {
                        posterUrl = AppConstants.RETROFIT_BASE_URL + mediaAsset
                                .getCarouselElement()
                                .getImageUrls()
                                .get("Vertical");

                        Log.d("posterUrl", " Vertical " + mediaAsset.getCarouselElement()
                                + " item.getDashboardType() "
                                + mediaAsset.getCarouselElement().getDashboardType());

                    }
                }

                if (isPosterItemMedium || isPosterItemSmall || isPosterItemTopBlock) {

                    if (horizontal) {
                        posterUrl = AppConstants.RETROFIT_BASE_URL + mediaAsset
                                .getCarouselElement()
                                .getImageUrls()
                                .get("Horizontal 1");
                        Log.d("posterUrl", " Horizontal 1 " + posterUrl
                                + " item.getDashboardType() "
                                + mediaAsset.getCarouselElement().getDashboardType());

                    }
                }

            }

            ImageLoader.getGlideConfigCached(posterUrl, 360 * 2, 510 * 2).into(c.mainImage);
        } else {
            // Reached only when the asset itself has no image URL; the carousel element's image
            // map is not consulted here.
            c.mainImage.setImageDrawable(context.getDrawable(R.drawable.image_not_found));
        }
    }

    /**
     * Takes progress from the asset bookmark against the title's run time when the bookmark is
     * positive. Otherwise it uses the carousel element's bookmark and run time in seconds.
     * Example: run time "1:30:00" gives 5400 s, so a bookmark of 2700 gives 50. If the asset has a
     * bookmark but no usable run time, the result is 0 and the element path is not tried.
     */
    private void setContinueWatchingProgress(MediaAsset mediaAsset, ProgressBar mContinueWatching) {
        int percentage;
        int totalDurationInSec = 0;
        if (mediaAsset != null && mediaAsset.getBookmark() != null
                && mediaAsset.getBookmark().getSeconds() > 0) {
            if (mediaAsset.getTitle() != null && mediaAsset.getTitle().getRunTime() != null
                    && !mediaAsset.getTitle().getRunTime().isEmpty()) {
                // Run time is given as hours:minutes:seconds
                String[] strings = mediaAsset.getTitle().getRunTime().split(":");

                int duration = Integer.parseInt(strings[0]) * 60 * 60;
                duration = duration + (Integer.parseInt(strings[1]) * 60);
                duration = duration + Integer.parseInt(strings[2]);
                totalDurationInSec = duration;
            }
            percentage = 0;
            if (mediaAsset.getBookmark() != null && mediaAsset.getBookmark().getSeconds() > 0
                    && totalDurationInSec > 0) {
                // Multiplying before dividing keeps integer precision (2700 * 100 / 5400 = 50,
                // whereas 2700 / 5400 * 100 would give 0); the division truncates toward zero.
                percentage = mediaAsset.getBookmark().getSeconds() * 100 / totalDurationInSec;
            }
        } else if (mediaAsset != null && mediaAsset.getCarouselElement() != null
                && mediaAsset.getCarouselElement().getBookmarkSeconds() > 0
                && mediaAsset.getCarouselElement().getRunTimeInSeconds() > 0) {
            percentage = mediaAsset.getCarouselElement().getBookmarkSeconds()
                    * 100
                    / mediaAsset.getCarouselElement().getRunTimeInSeconds();
        } else {
            percentage = 0;
        }
        // The bar is hidden at 0 and shown otherwise; a bookmark past the run time gives a value
        // over 100, which the bar clamps to its own range.
        mContinueWatching.setBackgroundColor(
                context.getResources().getColor(android.R.color.transparent));
        mContinueWatching.setVisibility(
                percentage <= 0 ? View.GONE : View.VISIBLE);
        mContinueWatching.setProgress(percentage);
    }

    /**
     * Banner-sized cards get an empty title. The info panel width comes from CARD_WIDTH, which
     * setCardSize set earlier in the same bind, and the panel sits below the progress bar.
     */
    private void setCardTitle(MediaAsset mediaAsset, CardViewHolder cardViewHolder) {
        if (mediaAsset.getContentSize() != null && mediaAsset.getContentSize()
                .equals(CarouselItem.CarouselLayout.BANNER)) {
            cardViewHolder.title.setText("");
        } else {
            setTranslatedTitle(mediaAsset, cardViewHolder);
        }

        RelativeLayout.LayoutParams infoLayoutParams =
                new RelativeLayout.LayoutParams(CARD_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
        infoLayoutParams.addRule(RelativeLayout.BELOW, R.id.continue_watching_progress);
        cardViewHolder.infoLayout.setLayoutParams(infoLayoutParams);
    }

    /**
     * Looks up the title for the current translations country code. If the entry or its title is
     * missing, it falls back to the default title, or to an empty string when there is none.
     */
    private void setTranslatedTitle(MediaAsset mediaAsset, CardViewHolder cardViewHolder) {
        if (mediaAsset.getTitles() != null && mediaAsset.getTitles()
                .get(LanguageUtils.getTranslationsCountryCode()) != null
                && mediaAsset.getTitles()
                .get(LanguageUtils.getTranslationsCountryCode())
                .getTitle() != null) {
            cardViewHolder.title.setText(mediaAsset.getTitles()
                    .get(LanguageUtils.getTranslationsCountryCode())
                    .getTitle());
        } else {
            cardViewHolder.title.setText(
                    mediaAsset.getTitle() != null ? mediaAsset.getTitle().getTitle() : "");
        }
    }

    /**
     * An EPG event's time range takes precedence. Next comes the subtitle translated for the
     * current country code, and last the default subtitle.
     */
    private void setTranslatedSubTitle(MediaAsset mediaAsset, CardViewHolder c) {
        if (setDateTimeSubTitle(mediaAsset, c)) return;
        if (mediaAsset.getSubTitle() != null
                && mediaAsset.getSubTitles().get(LanguageUtils.getTranslationsCountryCode())
                != null) {
            c.content.setText(
                    mediaAsset.getSubTitles().get(LanguageUtils.getTranslationsCountryCode()));
        } else {
            c.content.setText(mediaAsset.getSubTitle());
        }
    }

    /**
     * Writes the start as day, short month name, hour and minute, followed by " - " and the end
     * hour and minute. It returns true only when an EPG event exists, so callers know the text is
     * set.
     */
    private boolean setDateTimeSubTitle(MediaAsset mediaAsset, CardViewHolder c) {
        EventRecord epgEvent = mediaAsset.getEpgEvent();
        String formated;
        if (epgEvent != null) {
            String dateTimeStart = DateFormat.format("dd MMM HH:mm", new DateTime(epgEvent.getStartTime()).toDate()).toString();
            String dateTimeEnd = DateFormat.format("HH:mm", new DateTime(epgEvent.getEndTime()).toDate()).toString();
            formated = dateTimeStart + " - " + dateTimeEnd;
            c.content.setText(formated);
            return true;
        }
        return false;
    }

    /**
     * Returns false whenever the asset has no title text, even if the element is flagged as
     * see-more. An interface language of "en" (case-insensitive) picks the English asset image,
     * and any other language picks the default one. Badges become INVISIBLE and keep their space,
     * while the progress bar becomes GONE.
     */
    private boolean setSeeMoreItem(MediaAsset mediaAsset, CardViewHolder cardViewHolder) {

        if (mediaAsset.getTitle() == null || mediaAsset.getTitle().getTitle() == null) return false;

        boolean isSeeMore;

        if (mediaAsset.getCarouselElement() != null) {
            isSeeMore = mediaAsset.getCarouselElement().isSeeMore();
        } else {
            isSeeMore = false;
        }

        String seemoreUrl;
        if (AppPreferences.getInterfaceLanguage(context).equalsIgnoreCase("en")) {
            seemoreUrl = "file:///android_asset/see_more_en.jpg";
        } else {
            seemoreUrl = "file:///android_asset/see_more.jpg";
        }

        if (isSeeMore) {
            Glide.with(context).load(Uri.parse(seemoreUrl)).into(cardViewHolder.mainImage);
            cardViewHolder.title.setText("");
            cardViewHolder.content.setText("");
            cardViewHolder.premiumImage.setVisibility(View.INVISIBLE);
            cardViewHolder.watchedImage.setVisibility(View.INVISIBLE);
            cardViewHolder.favoriteImage.setVisibility(View.INVISIBLE);
            cardViewHolder.removedImage.setVisibility(View.INVISIBLE);
            cardViewHolder.continueWatching.setVisibility(View.GONE);
            return true;
        }

        return false;

    }

    /**
     * The heart shows if either the asset or its carousel element is a favorite. The layout params
     * are rebuilt on every bind: aligned to the info panel's end, with equal margins on the left,
     * right and bottom and none on top.
     */
    private void setFavoriteIcon(MediaAsset item, AppCompatImageView view) {
        boolean mediaAssetFavorite = item.isFavorite();
        boolean carouselItemFavorite =
                item.getCarouselElement() != null && item.getCarouselElement().isFavorite();

        if (mediaAssetFavorite || carouselItemFavorite) {
            view.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_favorite_white, null);
            view.setImageDrawable(drawable);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

        layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.info_layout);
        layoutParams.setMargins(
                (int) context.getResources()
                        .getDimension(R.dimen.card_presenter_favorite_image_margin),
                0,
                (int) context.getResources()
                        .getDimension(R.dimen.card_presenter_favorite_image_margin),
                (int) context.getResources()
                        .getDimension(R.dimen.card_presenter_favorite_image_margin));
        view.setLayoutParams(layoutParams);
    }

    /**
     * The watched mark shows if either the asset or its carousel element is marked watched. It is
     * placed above the info panel, aligned to its start, with only a bottom margin.
     */
    private void setWatchedIcon(MediaAsset item, AppCompatImageView view) {
        boolean mediaAssetWatched = item.isWatched();
        boolean carouselItemWatched =
                item.getCarouselElement() != null && item.getCarouselElement().isWatched();

        if (mediaAssetWatched || carouselItemWatched) {
            view.setVisibility(View.VISIBLE);
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_watching, null));
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

        layoutParams.addRule(RelativeLayout.ABOVE, R.id.info_layout);
        layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.info_layout);

        layoutParams.setMargins(0, 0, 0,
                (int) context.getResources()
                        .getDimension(R.dimen.card_presenter_watched_image_margin));
        view.setLayoutParams(layoutParams);
    }

    /**
     * Visibility depends only on the presenter's flag, not on the item. The icon is placed above
     * the info panel, aligned to its end, with the same margin on all four sides.
     */
    private void setDeleteIcon(MediaAsset item, AppCompatImageView view) {
        if (isFromMyWatch) {
            view.setVisibility(View.VISIBLE);
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delete, null));
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.info_layout);
        layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.info_layout);

        int marginImage =
                (int) context.getResources().getDimension(R.dimen.card_presenter_removed_image_margin);
        layoutParams.setMargins(marginImage, marginImage, marginImage, marginImage);
        view.setLayoutParams(layoutParams);
    }

    /**
     * A focused card gets the selected color (transparent) on its info panel and a visible border,
     * while an unfocused card gets black_1 and a hidden border. The views are looked up inside
     * card_presenter_layout under the focused view, so they must exist in the inflated layout.
     */
    private void updateCardBackgroundColor(View view, boolean selected) {
        int color = selected ? mSelectedBackgroundColor : mDefaultBackgroundColor;

        int border_visibility = selected ? SHOW_BORDER : HIDE_BORDER;

        View parent =
                view.findViewById(R.id.card_presenter_layout);
        LinearLayout linearLayout = parent.findViewById(R.id.info_layout);
        View card_presenter_border = parent.findViewById(R.id.card_presenter_border);
        card_presenter_border.setVisibility(border_visibility);

        linearLayout.setBackgroundColor(color);
    }

    /**
     * Re-reads the focus colors on every creation, which all cards then share. The card is
     * inflated without attaching to the parent, then added to a BaseCardView built with the
     * presenter's context. Making it focusable lets D-pad focus reach it and fire the listener.
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

        mDefaultBackgroundColor =
                parent.getContext().getColor(R.color.black_1);
        mSelectedBackgroundColor =
                parent.getContext().getColor(R.color.transparent);
        mDefaultCardImage = parent.getResources().getDrawable(R.drawable.ic_profilepic_placeholder, null);
        View cardView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_card_presenter, parent, false);
        BaseCardView baseCardView = new BaseCardView(this.context);
        baseCardView.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        onCardFocusChanged(CardPresenter2.this, view, hasFocus);
                    }
                });
        baseCardView.addView(cardView);
        baseCardView.setFocusable(true);
        baseCardView.setFocusableInTouchMode(true);
        return new CardViewHolder(baseCardView);
    }

    /**
     * Clears the main image when the card is recycled, so a stale poster does not show before the
     * next bind loads a new one.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        BaseCardView cardView = (BaseCardView) viewHolder.view;

        AppCompatImageView mainImage =
                cardView.findViewById(R.id.main_image);

        mainImage.setImageDrawable(null);
    }

    /**
     * Looks up every child view once at creation from the BaseCardView that wraps the inflated
     * layout. An id missing from the layout leaves its field null, and onBindViewHolder checks
     * only premiumImage for null before use.
     */
    public class CardViewHolder extends Presenter.ViewHolder {
        public TextView title;
        public TextView content;
        public LinearLayout infoLayout;
        public RelativeLayout llBackground;
        public AppCompatImageView mainImage;
        public ImageView premiumImage;
        public AppCompatImageView favoriteImage;
        public AppCompatImageView watchedImage;
        public AppCompatImageView removedImage;
        public ProgressBar continueWatching;
        public ImageView cardPresenterBorder;

        public CardViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.info_field_title);
            content = view.findViewById(R.id.info_field_content);
            infoLayout = view.findViewById(R.id.info_layout);
            llBackground = view.findViewById(R.id.card_presenter_layout);
            mainImage = view.findViewById(R.id.main_image);
            premiumImage = view.findViewById(R.id.premium_icon);
            favoriteImage = view.findViewById(R.id.favorite_image);
            watchedImage = view.findViewById(R.id.watched_image);
            removedImage = view.findViewById(R.id.removed_image);
            continueWatching = view.findViewById(R.id.continue_watching_progress);
            cardPresenterBorder = view.findViewById(R.id.card_presenter_border);
        }
    }
}
