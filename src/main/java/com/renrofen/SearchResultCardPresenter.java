/*
 * Binds media assets to focusable search result cards for a Leanback row. onCreateViewHolder
 * inflates the card layout, wraps it in a BaseCardView and hooks focus to the border toggle.
 * onBindViewHolder sizes the card and loads either the poster or a parental rating placeholder,
 * then either draws a See more tile or fills in progress, badges, title and the premium marker.
 * onUnbindViewHolder clears the poster when a card is recycled. CARD_WIDTH and CARD_HEIGHT are
 * shared between sizing and title layout, so setCardSize must run before setCardTitle in each
 * bind.
 */
package com.renrofen;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.util.UserSession;

import org.joda.time.DateTime;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 */
public class SearchResultCardPresenter extends Presenter {

    /**
     * Session used only for the user's parental rating age; it stays null with the My Watch
     * constructor, and a null session turns that check off in setPosterImg.
     */
    UserSession appManager;
    private Drawable mDefaultCardImage;
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;
    /**
     * Last computed card size in pixels, written by setCardSize and read by setCardTitle so the
     * info area gets the same width as the image.
     */
    private int CARD_WIDTH;
    private int CARD_HEIGHT;
    private Context context;
    /**
     * Set only by the second constructor; when true, every bound card shows the delete icon.
     */
    private boolean isFromMyWatch = false;

    /**
     * Constructor for search results: keeps the session so poster binding can compare rating ages,
     * and isFromMyWatch stays false.
     */
    public SearchResultCardPresenter(Context context, UserSession appManager) {
        this.context = context;
        this.appManager = appManager;
    }

    /**
     * Constructor for the My Watch list: there is no session, so no user rating check runs, and
     * the delete icon follows the flag.
     */
    public SearchResultCardPresenter(Context context, boolean isFromMyWatch) {
        this.context = context;
        this.isFromMyWatch = isFromMyWatch;
    }

    /**
     * Static entry point used by the focus listener created in onCreateViewHolder to reach the
     * presenter's private color update.
     */
    public static void applyFocusBackground(SearchResultCardPresenter presenter, View view, boolean hasFocus) {
        presenter.updateCardBackgroundColor(view, hasFocus);
    }

    /**
     * Maps a layout size to a width dimension and also stores it in CARD_WIDTH. Null and any size
     * other than SMALL or MEDIUM, such as BANNER, fall back to the large width.
     */
    public int getCARD_WIDTH(CarouselItem.CarouselLayout layoutSize) {
        if (layoutSize == null) {
            CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_large);
        } else
            switch (layoutSize) {
                case LARGE:
                    CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_large);
                    break;
                case SMALL:
                    CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_small);
                    break;
                case MEDIUM:
                    CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_medium);
                    break;
                default:
                    CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_large);
                    break;
            }
        return CARD_WIDTH;
    }

    /**
     * Height counterpart of getCARD_WIDTH with the same fallback to the large height, but it has
     * no null branch: a switch on null throws NullPointerException, so callers must pass a
     * non-null size, as setCardSize does.
     */
    private int getCARD_HEIGHT(CarouselItem.CarouselLayout layoutSize) {
        switch (layoutSize) {
            case LARGE:
                CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_large);
                break;
            case SMALL:
                CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_small);
                break;
            case MEDIUM:
                CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_medium);
                break;
            default:
                CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_large);
                break;
        }
        return CARD_HEIGHT;
    }

    /**
     * Gives the main image and the focus border the same pixel box, from the asset's content size
     * or the large size when none is set. The result stays in CARD_WIDTH and CARD_HEIGHT for
     * setCardTitle.
     */
    private void setCardSize(MediaAsset mediaAsset, CardViewHolder cardViewHolder) {

        if (mediaAsset.getContentSize() != null) {
            CARD_WIDTH = getCARD_WIDTH(mediaAsset.getContentSize());
            CARD_HEIGHT = getCARD_HEIGHT(mediaAsset.getContentSize());
            // Overrides the CENTER scale type set in onBindViewHolder; assets without a content
            // size keep CENTER.
            cardViewHolder.mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            switch (mediaAsset.getContentSize()) {
                case MEDIUM:
                case SMALL:
                    cardViewHolder.mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                default:
                    cardViewHolder.mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
            }
        } else {
            CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_large);

            CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_large);
        }
        // Image and border get the same width and height, so the border shown on focus covers
        // exactly the image area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CARD_WIDTH, CARD_HEIGHT);

        cardViewHolder.mainImage.setLayoutParams(params);
        cardViewHolder.cardPresenterBorder.setLayoutParams(params);
    }

    /**
     * Banner cards get an empty title and no subtitle; other cards get the translated title and
     * subtitle. In both cases the info area is CARD_WIDTH wide and sits below the progress bar, so
     * setCardSize must have run first.
     */
    private void setCardTitle(MediaAsset mediaAsset, CardViewHolder cardViewHolder) {
        if (mediaAsset.getContentSize() != null && mediaAsset.getContentSize().equals(CarouselItem.CarouselLayout.BANNER)) {
            // set title empty for banner
            cardViewHolder.title.setText("");
        } else {
            setTranslatedTitle(mediaAsset, cardViewHolder);
            setTranslatedSubTitle(mediaAsset, cardViewHolder);

        }
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(CARD_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.BELOW, R.id.continue_watching_progress);

        cardViewHolder.infoLayout.setLayoutParams(params1);
    }

    private boolean setDateTimeSubTitle(MediaAsset mediaAsset, CardViewHolder cardViewHolder) {
        boolean subTitleSet = false;
        EventRecord eventRecord = mediaAsset.getEpgEvent();
        if (eventRecord != null) {
            CharSequence startTime = DateFormat.format("dd MMM h:mm aa", new org.joda.time.DateTime(eventRecord.getStartTime()).toDate());
            CharSequence endTime = DateFormat.format("h:mm aa", new org.joda.time.DateTime(eventRecord.getEndTime()).toDate());

        }
        return subTitleSet;

    }

    private void setTranslatedSubTitle(MediaAsset mediaAsset, CardViewHolder cardViewHolder) {

        if (setDateTimeSubTitle(mediaAsset, cardViewHolder)) {
            return;
        }
        if (mediaAsset.getSubTitle() != null) {
            mediaAsset.getSubTitles().get(LanguageUtils.getTranslationsCountryCode());
        }
    }
    /**
     * Detects the See more tile, which needs a carousel element and a title equal to See more in
     * any letter case. It then shows a bundled image chosen by interface language, clears the
     * title and hides every badge and the progress bar. Returning true makes onBindViewHolder skip
     * the rest of the binding.
     */
    private boolean setSeeMoreItem(MediaAsset mediaAsset, CardViewHolder cardViewHolder) {

        boolean seeMore = false;
        if (mediaAsset.getTitle() != null && mediaAsset.getTitle().getTitle() != null) {
            if (mediaAsset.getCarouselElement() != null) {
                if (mediaAsset.getTitle().getTitle().equalsIgnoreCase("See more")) {
                    String uri = "";
                    // Only a language value equal to en, ignoring case, picks the first image; any
                    // other value picks the second.
                    if(AppPreferences.getInterfaceLanguage().equalsIgnoreCase("en")) {
                        uri = "file:///android_asset/see_more_land.jpg";
                    }else {
                        uri = "file:///android_asset/see_more_land_es.jpg";
                    }
                    // A new Glide load into the same ImageView replaces any earlier Glide request
                    // on it, so a poster started by setPosterImg does not land over this tile.
                    Glide.with(context).load(uri).into(cardViewHolder.mainImage);
                    cardViewHolder.title.setText("");
                    cardViewHolder.premiumImage.setVisibility(View.INVISIBLE);
                    cardViewHolder.watchedImage.setVisibility(View.INVISIBLE);
                    cardViewHolder.favoriteImage.setVisibility(View.INVISIBLE);
                    cardViewHolder.removedImage.setVisibility(View.INVISIBLE);
                    cardViewHolder.continueWatching.setVisibility(View.GONE);
                    seeMore = true;
                }
            }
        }
        return seeMore;
    }
    /**
     * Uses the title stored under the current translation country code when that title has text,
     * otherwise the asset's default title, otherwise an empty string.
     */
    private void setTranslatedTitle(MediaAsset mediaAsset, CardViewHolder cardViewHolder) {

        if (mediaAsset.getTitles() != null && mediaAsset.getTitles().get(LanguageUtils.getTranslationsCountryCode()) != null
                && mediaAsset.getTitles().get(LanguageUtils.getTranslationsCountryCode()).getTitle() != null) {
            cardViewHolder.title.setText(mediaAsset.getTitles().get(LanguageUtils.getTranslationsCountryCode()).getTitle());

        } else {
            cardViewHolder.title.setText(mediaAsset.getTitle() != null ? mediaAsset.getTitle().getTitle() : "");
        }
    }

    /**
     * Shows a parental rating placeholder instead of the poster when the asset and the user both
     * have a rating age of zero or more and the user's age is at most the asset's minimum.
     * Example: user age 12 and asset minimum 16 give 12 <= 16, so the placeholder is shown; user
     * age 18 loads the poster.
     */
    private void setPosterImg(MediaAsset mediaAsset, CardViewHolder cardViewHolder) {
        boolean isPgRat = false;
        if (mediaAsset != null) {
            if (mediaAsset.getPgRating() != null && mediaAsset.getPgRating().getMinRecomendedAge()>= 0) {
                isPgRat = true;
            }
        }
        boolean isUserPgRat = false;
        if (appManager != null && appManager.getContact() != null) {
            if (appManager.getUser().getPgRatingAge() >= 0) {
                isUserPgRat = true;
            }
        }
        if (isPgRat && isUserPgRat && appManager.getUser().getPgRatingAge() <= mediaAsset.getPgRating().getMinRecomendedAge() ) {
            // LARGE cards get the portrait placeholder; every other size gets the landscape one.
            if (mediaAsset.getContentSize() == CarouselItem.CarouselLayout.LARGE){
                cardViewHolder.mainImage.setImageDrawable(context.getDrawable(R.drawable.pg_rating_port));
            }else {
                cardViewHolder.mainImage.setImageDrawable(context.getDrawable(R.drawable.pg_rating_land));
            }
        } else {
            // With no image URL nothing is loaded here, and onUnbindViewHolder has already cleared
            // the view when the card was recycled.
            if (mediaAsset.getImageUrl() != null) {
                String posterImgUrl;
                // Relative paths get the API base URL prefixed; a URL that already contains the
                // base URL is used as it is, so it is never prefixed twice.
                if (mediaAsset.getImageUrl().contains(AppConstants.RETROFIT_BASE_URL)) {
                    posterImgUrl = mediaAsset.getImageUrl();
                } else {
                    posterImgUrl = AppConstants.RETROFIT_BASE_URL + mediaAsset.getImageUrl();
                }
                ImageLoader.getGlideConfigCached(posterImgUrl, 720, 1020).into(cardViewHolder.mainImage);
            }
        }
    }


    /**
     * Sets the bookmark progress bar to a percentage from 0 to 100. With an asset bookmark above
     * zero seconds the bar is shown and the runtime parsed from the title is the divisor.
     * Otherwise the bar is hidden, but a percentage from the carousel element's bookmark and
     * runtime is still written into it.
     */
    private void setContinueWatchingProgress(MediaAsset mediaAsset, ProgressBar continueWatching) {

        int watchedProgress = 0;

        if (mediaAsset == null || mediaAsset.getBookmark() == null || mediaAsset.getBookmark().getSeconds() <=0) {
            continueWatching.setVisibility(View.GONE);
            if (mediaAsset != null && mediaAsset.getCarouselElement() != null && mediaAsset.getCarouselElement().getBookmarkSeconds() > 0
                    && mediaAsset.getCarouselElement().getRunTimeInSeconds() > 0) {
                // Multiplying before dividing keeps precision under integer division. Example: a
                // 600 s bookmark in an 1800 s runtime gives 100 * 600 / 1800 = 33.
                watchedProgress = (int) (100 * mediaAsset.getCarouselElement().getBookmarkSeconds()) / mediaAsset.getCarouselElement().getRunTimeInSeconds();
            }

        } else {
            continueWatching.setVisibility(View.VISIBLE);

            int totalSeconds = 0;

            if (mediaAsset.getTitle() != null && mediaAsset.getTitle().getRunTime() != null && !mediaAsset.getTitle().getRunTime().isEmpty()) {
                // Runtime is read as hours:minutes:seconds. Fewer than three parts throws
                // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException. Example: 1:30:00 gives 3600 + 1800 = 5400 seconds, and a
                // 2700 s bookmark then gives 50.
                String[] units = mediaAsset.getTitle().getRunTime().split(":");

                int hours = Integer.parseInt(units[0]);
                int minutes = Integer.parseInt(units[1]);
                int seconds = Integer.parseInt(units[2]);

                totalSeconds = 60 * 60 * hours + 60 * minutes + seconds;
            }
            // A missing or empty runtime leaves totalSeconds at 0; this check then avoids division
            // by zero and progress stays 0.
            if (mediaAsset.getBookmark() != null && mediaAsset.getBookmark().getSeconds() > 0 && totalSeconds > 0) {
                watchedProgress = (int) (100 * mediaAsset.getBookmark().getSeconds()) / totalSeconds;

            }


        }
        continueWatching.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        continueWatching.setProgress(watchedProgress);

    }

    /**
     * Shows the watched badge when either the asset or its carousel element is marked watched. The
     * badge sits above the info area, aligned to its start, with a bottom margin.
     */
    private void setWatchedIcon(MediaAsset mediaAsset, ImageView imageView) {
        if (mediaAsset.isWatched() || (mediaAsset.getCarouselElement() != null && mediaAsset.getCarouselElement().isWatched())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_watching));
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.info_layout);
        params.addRule(RelativeLayout.ALIGN_START, R.id.info_layout);
        params.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.card_presenter_watched_image_margin));

        imageView.setLayoutParams(params);
    }

    /**
     * Favorites follow the same either-flag rule. The badge is aligned to the info area's end,
     * with equal start, end and bottom margins and no top margin.
     */
    private void setFavoriteIcon(MediaAsset mediaAsset, ImageView imageView) {
        if (mediaAsset.isFavorite() || (mediaAsset.getCarouselElement() != null && mediaAsset.getCarouselElement().isFavorite())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_white));
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_END, R.id.info_layout);

        params.setMargins((int) context.getResources().getDimension(R.dimen.card_presenter_favorite_image_margin),0,(int) context.getResources().getDimension(R.dimen.card_presenter_favorite_image_margin),(int) context.getResources().getDimension(R.dimen.card_presenter_favorite_image_margin));

        imageView.setLayoutParams(params);
    }

    /**
     * The delete badge depends only on isFromMyWatch, not on the asset, so every card from the My
     * Watch constructor shows it, above the info area and aligned to its end.
     */
    private void setDeleteIcon(MediaAsset mediaAsset, ImageView imageView) {
        if (isFromMyWatch) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delete));
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.info_layout);
        params.addRule(RelativeLayout.ALIGN_END, R.id.info_layout);


        int margin = (int) context.getResources().getDimension(R.dimen.card_presenter_removed_image_margin);
        params.setMargins(margin, margin, margin, margin);

        imageView.setLayoutParams(params);
    }

    // Colors the info area and shows the border while the card has focus
    private void updateCardBackgroundColor(View view, boolean hasFocus) {
        // Both colors are read from the same resource in onCreateViewHolder, so the info
        // background looks the same either way and focus shows through the border.
        int color;
        if (hasFocus) {
            color = mSelectedBackgroundColor;
        } else {
            color = mDefaultBackgroundColor;
        }
        int borderVisibility = hasFocus ? View.VISIBLE : View.GONE;
        // The lookups go through card_presenter_layout, so view must be the inflated card layout
        // the focus listener passes in.
        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.card_presenter_layout).findViewById(R.id.info_layout);
        infoLayout.setBackgroundColor(color);
        view.findViewById(R.id.card_presenter_layout).findViewById(R.id.card_presenter_border).setVisibility(borderVisibility);
        infoLayout.setBackgroundColor(color);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        MediaAsset mediaAsset = (MediaAsset) item;
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        cardViewHolder.mainImage.setScaleType(ImageView.ScaleType.CENTER);
        setCardSize(mediaAsset, (CardViewHolder) viewHolder);
        setPosterImg(mediaAsset, (CardViewHolder) viewHolder);
        if (setSeeMoreItem(mediaAsset, (CardViewHolder) viewHolder)) {

        } else {
            //set bookmark progress

            setContinueWatchingProgress(mediaAsset, cardViewHolder.continueWatching);
            setFavoriteIcon(mediaAsset, cardViewHolder.favoriteImage);
            setCardTitle(mediaAsset, (CardViewHolder) viewHolder);
            setWatchedIcon(mediaAsset, (cardViewHolder.watchedImage));
            setDeleteIcon(mediaAsset, cardViewHolder.removedImage);
            // premiumImage comes from findViewById and is null when the layout lacks premium_icon;
            // the badge step below is then skipped.
            boolean assetHasMissingSubscription = false;
            // a carousel element without visibility details counts as missing subscription
            boolean carouselElementHasMissingSubscription = true;
            // The asset's own visibility status wins when set. Otherwise the carousel element
            // decides, and a missing carousel element counts as missing subscription.
            if (((CardViewHolder) viewHolder).premiumImage != null) {

                if (mediaAsset.getVisibilityDetails() != null && mediaAsset.getVisibilityDetails() == CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION) {
                    assetHasMissingSubscription = true;
                }
                // Example: with no asset status, a carousel element whose status is set and is not
                // missing subscription clears this flag, and the badge is hidden.
                if (mediaAsset.getCarouselElement() != null && mediaAsset.getCarouselElement().getVisibilityDetails() != null && mediaAsset.getCarouselElement().getVisibilityDetails() != CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION) {
                    carouselElementHasMissingSubscription = false;
                }
                if (mediaAsset.getVisibilityDetails() != null) {
                    ((CardViewHolder) viewHolder).premiumImage.setVisibility(assetHasMissingSubscription ? View.VISIBLE : View.GONE);
                } else {
                    ((CardViewHolder) viewHolder).premiumImage.setVisibility(carouselElementHasMissingSubscription ? View.VISIBLE : View.GONE);

                }
            }
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        mDefaultBackgroundColor = parent.getContext().getColor(R.color.transparent);
        mSelectedBackgroundColor = parent.getContext().getColor(R.color.transparent);

        mDefaultCardImage = parent.getResources().getDrawable(R.drawable.ic_profilepic_placeholder);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_card_presenter, parent, false);
        BaseCardView searchResultCard = new BaseCardView(context);

        searchResultCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                SearchResultCardPresenter.applyFocusBackground(SearchResultCardPresenter.this, view, hasFocus);
            }
        });

        searchResultCard.addView(view);
        // The card is focusable in both modes so D-pad and touch focus land on it and trigger the
        // border toggle.
        searchResultCard.setFocusable(true);
        searchResultCard.setFocusableInTouchMode(true);
        searchResultCard.setBackgroundColor(Color.TRANSPARENT);
        return new CardViewHolder(searchResultCard);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        BaseCardView cardView = (BaseCardView) viewHolder.view;

        ImageView imageView = cardView.findViewById(R.id.main_image);


        imageView.setImageDrawable(null);

    }

    /**
     * Holds the card's child views, looked up once by id so binding does not search the view tree
     * each time. A field is null if the layout has no view with that id.
     */
    public class CardViewHolder extends Presenter.ViewHolder {
        public LinearLayout infoLayout;
        public RelativeLayout llBackground;
        public TextView title;
        public TextView content;
        public ImageView mainImage;
        public TextView premiumImage;

        public ImageView favoriteImage;
        public ImageView watchedImage;
        public ImageView removedImage;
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
