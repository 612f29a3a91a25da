/*
 * Turns media asset items into focusable TV cards for a Leanback row. Each card gets a poster, a
 * border, a progress strip and several icon overlays, and for most-viewed rows a rank number.
 * onCreateViewHolder wraps the inflated layout in a BaseCardView and routes focus changes to
 * updateCardBackgroundColor. onBindViewHolder fills the holder and stores the asset in
 * holder.mAssest, which the focus handler reads later to resize the card and swap its poster.
 * CARD_WIDTH and CARD_HEIGHT are shared by all cards and overwritten on every bind and focus
 * change. mostViewedBanners is a bitmap cache keyed by full image URL; cashImg fills it and
 * changePosterImgOnFocus reads it.
 */
package com.renrofen;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.BaseCardView;

import com.cotel.tv.R;
import com.util.DisplayUtils;
import com.util.AppPreferences;
import com.obrora.BorderedTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class CardPresenter extends Presenter {

    /**
     * Used for every resource, dimension and drawable lookup, and as the Glide context, for all
     * cards this presenter creates.
     */
    private Context context;
    /**
     * Session queried by both age checks: getContact() must be non-null before getUser() is
     * consulted for the user's rating age.
     */
    com.util.UserSession appManager;
    /**
     * Bitmaps keyed by the full URL string, added only from the cashImg callback and never removed
     * in this class, so entries live as long as the presenter.
     */
    HashMap<String, Bitmap> mostViewedBanners = new HashMap<>();
    /**
     * Hold the size last computed by setCardSize or the unfocus branch of
     * updateCardBackgroundColor, not a per-card value; read them only right after they are set.
     */
    private int CARD_WIDTH;
    private int CARD_HEIGHT;
    /**
     * Both are set from the parent's color resources in onCreateViewHolder and stay -1 until the
     * first holder is created.
     */
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;
    /**
     * When true, setDeleteIcon shows the delete icon on every bound card; while false the icon is
     * invisible.
     */
    private boolean isFromMyWatch = false;


    /**
     * Both arguments are kept for the presenter's lifetime and shared by every card it creates.
     */
    public CardPresenter(Context context, com.util.UserSession appManager) {
        this.context = context;
        this.appManager = appManager;
    }

    /**
     * Looks up every child view once, when the card is created, so each bind and focus change only
     * reads fields; mAssest is replaced on every bind.
     */
    public class CardViewHolder extends Presenter.ViewHolder {
        public TextView title;
        public TextView content;
        public LinearLayout infoLayout;
        public RelativeLayout llBackground;
        public ImageView mainImage;
        public ImageView premiumImage;
        public ImageView favoriteImage;
        public ImageView watchedImage;
        public ImageView removedImage;
        public ProgressBar continueWatching;
        public ImageView cardPresenterBorder;
        public BorderedTextView mostWatchedNumber;

        public LinearLayout mostWatchedDescriptionHolder;
        public TextView description;
        public TextView ageLimit;
        public TextView year;
        public TextView episodes;
        private LinearLayout topDescriptionViewsHolder;
        public com.model.MediaAsset mAssest;

        /**
         * The view passed in is the BaseCardView wrapping the inflated layout, and findViewById
         * searches its descendants, so the ids resolve inside the inflated layout.
         */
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
            mostWatchedNumber = view.findViewById(R.id.most_watched_number);

            mostWatchedDescriptionHolder = view.findViewById(R.id.some_id);
            description = view.findViewById(R.id.description_description);
            ageLimit = view.findViewById(R.id.description_restriction);
            year = view.findViewById(R.id.description_year);
            episodes = view.findViewById(R.id.description_series);
            topDescriptionViewsHolder = view.findViewById(R.id.top_description_holder);
        }

        /**
         * Gives access to the private row that holds the rating and genre texts;
         * setMostWatchedDescription shows or hides it.
         */
        public static LinearLayout getTopDescriptionViewsHolder(CardViewHolder holder) {
            return holder.topDescriptionViewsHolder;
        }


    }

    /**
     * Handles focus for one card. The border is shown only while the card is focused. Only on
     * cards whose rank number is visible (most-viewed rows, set in onBindViewHolder) does focus
     * also resize the card. Gaining focus enlarges it to the focused vertical width and large
     * height, adds side margins and shows the description. Losing focus restores the content-size
     * dimensions, removes the margins and hides the description.
     */
    private void updateCardBackgroundColor(View view, boolean selected, CardViewHolder holder) {
        TextView mostWatchedNumberTextView = view.findViewById(R.id.most_watched_number);
        if (mostWatchedNumberTextView.getVisibility() == View.VISIBLE) {
            if (selected) {
                int focusedWidth = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_vertical_focused);
                // Height comes before width, matching resizeCardOnFocus's parameter order;
                // isVertical true makes changePosterImgOnFocus prefer the "Horizontal 1" image for
                // the wide focused card.
                resizeCardOnFocus(holder, (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_large), focusedWidth, true, holder.mAssest);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.view.getLayoutParams();
                // Margins are raw pixels, not a dimension resource. The cast requires the card's
                // layout params to be MarginLayoutParams, otherwise a ClassCastException is
                // thrown.
                layoutParams.setMargins(50, 0, 50, 0);
                holder.view.requestLayout();
                holder.mostWatchedDescriptionHolder.setVisibility(View.VISIBLE);
                setMostWatchedDescription(holder);
            } else {
                holder.mostWatchedDescriptionHolder.setVisibility(View.GONE);
                // Repeats setCardSize's choice of size, writing the shared CARD_WIDTH and
                // CARD_HEIGHT fields before they are passed on.
                if (holder.mAssest.getContentSize() != null) {
                    CARD_WIDTH = getCARD_WIDTH(holder.mAssest.getContentSize());
                    CARD_HEIGHT = getCARD_HEIGHT(holder.mAssest.getContentSize());
                } else {
                    CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_large);
                    CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_large);
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.view.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                holder.view.requestLayout();
                // isVertical false makes changePosterImgOnFocus prefer the "Vertical" image again,
                // which restores the unfocused poster.
                resizeCardOnFocus(holder, CARD_HEIGHT, CARD_WIDTH, false, holder.mAssest);
                holder.mostWatchedDescriptionHolder.setVisibility(View.GONE);
            }
        }

        // The border toggle runs for every card, whether or not the rank-number branch above ran.
        int selectedVisibility = selected ? View.VISIBLE : View.GONE;
        View cl = view.findViewById(R.id.card_presenter_layout);
        cl.findViewById(R.id.card_presenter_border).setVisibility(selectedVisibility);
    }

    /**
     * Lays out the card for the given size and swaps its poster for the focused or unfocused
     * state. With width W, height H and padding p: the main image is W by H-p with margins p on
     * left, top and right; the border is W+2p by H+p; the progress strip is W by p, aligned to the
     * image bottom. Example: W=200, H=300, p=4 gives a 200x296 image, a 208x304 border and a 200x4
     * strip.
     */
    private void resizeCardOnFocus(CardViewHolder holder, int CARD_HEIGHT, int CARD_WIDTH, Boolean isVertical, com.model.MediaAsset asset) {
        int imagePadding = (int) context.getResources().getDimension(R.dimen.card_presenter_image_padding);

        // A fresh RelativeLayout.LayoutParams replaces whatever rules and margins the main image
        // had before, including those from the layout XML.
        ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(
                CARD_WIDTH, CARD_HEIGHT - imagePadding);

        lp.setMargins(imagePadding, imagePadding, imagePadding, 0);
        holder.mainImage.setLayoutParams(lp);

        int carouselHeight = CARD_HEIGHT - imagePadding;
        int carouselWidth = CARD_WIDTH;

        // Passes the image box size, which changePosterImgOnFocus converts with DisplayUtils
        // before loading.
        changePosterImgOnFocus(asset, holder, carouselWidth, carouselHeight, isVertical);

        lp = new RelativeLayout.LayoutParams(
                CARD_WIDTH + 2 * imagePadding, CARD_HEIGHT + imagePadding);

        holder.cardPresenterBorder.setLayoutParams(lp);

        RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(CARD_WIDTH, imagePadding);
        progressLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.main_image);
        progressLp.setMargins(imagePadding, 0, 0, 0);
        holder.continueWatching.setLayoutParams(progressLp);
    }

    /**
     * Creates one card. The two background colors are taken from the parent's context each time a
     * holder is created.
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        mDefaultBackgroundColor = parent.getContext().getColor(R.color.transparent);
        mSelectedBackgroundColor = parent.getContext().getColor(R.color.colorAccent);

        View cardHolderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_card_presenter_card_holder, parent, false);
        // The wrapper is built with the presenter's context, while the inflation above uses the
        // parent's context.
        BaseCardView cardView = new BaseCardView(context);
        cardView.addView(cardHolderView);
        CardViewHolder viewHolder = new CardViewHolder(cardView);

        // The listener passes the inner inflated layout, not the BaseCardView, as the view, so the
        // lookups in updateCardBackgroundColor search the inner layout.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                updateCardFocus(CardPresenter.this, cardHolderView, hasFocus, viewHolder);
            }
        });
        // Without focusability, D-pad focus would not land on the card and the focus listener
        // would never run.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setBackgroundColor(Color.TRANSPARENT);

        return viewHolder;
    }


    /**
     * Static entry point used by the focus listener; it only forwards to the presenter's private
     * handler.
     */
    public static void updateCardFocus(CardPresenter presenter, View view, boolean selected, CardViewHolder holder) {
        presenter.updateCardBackgroundColor(view, selected, holder);
    }


    /**
     * Binds an item, which must be a MediaAsset or the cast fails. getCarouselElement() is
     * dereferenced without a null check, so every bound asset needs a carousel element. The order
     * matters: the rank number's visibility is set first because the focus handler later uses it
     * to recognise most-viewed cards. Sizing runs before the see-more check, so see-more tiles are
     * sized too.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        com.model.MediaAsset assest = (com.model.MediaAsset) item;
        CardViewHolder holder = (CardViewHolder) viewHolder;
        holder.mAssest = assest;

        if (assest.getCarouselElement().getDashboardType() == com.model.CarouselItem.CarouselLayout.MOST_VIEWED) {
            holder.mostWatchedNumber.setVisibility(View.VISIBLE);
            // Shows the raw mostWatchedPosition value as the rank text.
            holder.mostWatchedNumber.setText(String.valueOf(assest.mostWatchedPosition));
        } else {
            holder.mostWatchedNumber.setVisibility(View.GONE);
        }

        setCardSize(assest, holder);

        // See-more tiles skip the icons, the premium logic and the description; setSeeMoreItem has
        // already hidden the overlays.
        boolean isSeeMoreItem = setSeeMoreItem(assest, holder);
        if (isSeeMoreItem) {
            return;
        }

        setContinueWatchingProgress(assest, holder.continueWatching);
        setFavoriteIcon(assest, holder.favoriteImage);
        setWatchedIcon(assest, holder.watchedImage);
        setDeleteIcon(assest, holder.removedImage);

        // Premium icon rule: banners never show it. If the asset has its own visibility status,
        // the icon shows only for MISSING_SUBSCRIPTION. Otherwise the carousel element decides,
        // showing the icon when its status is null or MISSING_SUBSCRIPTION.
        if (holder.premiumImage != null) {

            boolean isBanner = false;

            if (assest.getCarouselElement() != null) {
                if (assest.getCarouselElement().getType() == com.model.CarouselElement.AssetType.BANNER) {
                    isBanner = true;
                }
            }

            // Set only for a non-null status equal to MISSING_SUBSCRIPTION; a null status leaves
            // it false.
            boolean isMissingSubscription = false;
            if (assest.getVisibilityDetails() != null)
                if (assest.getVisibilityDetails() == com.model.CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION)
                    isMissingSubscription = true;
            // Without visibility details on the carousel element the premium icon is shown
            boolean carouselElementVisibilityTypeNull = true;
            // The flag is cleared only for a non-null status other than MISSING_SUBSCRIPTION. It
            // stays true when the element's status is MISSING_SUBSCRIPTION as well as when it is
            // null.
            if (assest.getCarouselElement().getVisibilityDetails() != null)
                if (assest.getCarouselElement().getVisibilityDetails() != com.model.CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION)
                    carouselElementVisibilityTypeNull = false;


            // Example: a non-banner asset with a null status whose element status is
            // MISSING_SUBSCRIPTION reaches the last branch with the flag true, so the icon is
            // shown.
            if (isBanner) {
                holder.premiumImage.setVisibility(View.GONE);
            } else if (assest.getVisibilityDetails() != null)
                holder.premiumImage.setVisibility(isMissingSubscription ? View.VISIBLE : View.GONE);
            else
                holder.premiumImage.setVisibility(carouselElementVisibilityTypeNull ? View.VISIBLE : View.GONE);
        }
        // The border drawable is set on every bind, but the border is visible only while the card
        // is focused.
        setCardBorder(assest, holder.cardPresenterBorder);
        // The texts are filled at bind time even though their holder stays hidden until a
        // most-viewed card gains focus.
        setMostWatchedDescription(holder);
    }


    /**
     * Fills the rating, genre and short summary texts. Every genre map in the list overwrites
     * genre, so the last map decides. From that map it takes the entry for the interface language,
     * or else the value under the first key its iteration yields. Example: with the language "en"
     * and maps [{en: Drama}, {es: Comedia}], the second map has no "en" entry, so the result is
     * Comedia.
     */
    private void setMostWatchedDescription(CardViewHolder holder) {
        String genre = "";

        String language = AppPreferences.getInterfaceLanguage();
        String rating = "";

        List<Map<String, String>> genres = holder.mAssest.getCarouselElement().getGenres();
        if (genres != null) {

            for (Map<String, String> genrez : holder.mAssest.getCarouselElement().getGenres()) {
                if (genrez.containsKey(language)) {
                    genre = genrez.get(language);
                } else {
                    // If not found, just get the first available genre
                    Optional<String> firstKey = genrez.keySet().stream().findFirst();
                    if (firstKey.isPresent()) {
                        genre = genrez.get(firstKey.get());
                    }
                }
            }
        }

        // Both the rating object and its name must be present; otherwise the rating stays empty.
        if (holder.mAssest.getCarouselElement().getPgRating() != null && holder.mAssest.getCarouselElement().getPgRating().getName() != null) {
            rating = holder.mAssest.getCarouselElement().getPgRating().getName();
        }

        // The top holder is visible only when genre or rating is non-empty. The genre text goes
        // into the year view.
        if ((genre != null && !genre.isEmpty()) || (rating != null && !rating.isEmpty())) {
            CardViewHolder.getTopDescriptionViewsHolder(holder).setVisibility(View.VISIBLE);
            holder.ageLimit.setText(rating);
            holder.year.setText(genre);
        } else {
            CardViewHolder.getTopDescriptionViewsHolder(holder).setVisibility(View.GONE);
        }

        // When the title or its short summary is missing, the description view is hidden rather
        // than cleared.
        if (holder.mAssest.getTitle() != null && holder.mAssest.getTitle().getSummaryShort() != null) {
            holder.description.setText(holder.mAssest.getTitle().getSummaryShort());
            holder.description.setVisibility(View.VISIBLE);
        } else
            holder.description.setVisibility(View.GONE);

    }

    /**
     * Shows the delete icon only when isFromMyWatch is set; INVISIBLE keeps its layout space. Its
     * layout params are rebuilt on every bind: full size, above the info layout and bottom-aligned
     * with the main image, inset by a dimension margin.
     */
    private void setDeleteIcon(com.model.MediaAsset asset, ImageView removedImage) {
        if (isFromMyWatch) {
            removedImage.setVisibility(View.VISIBLE);
            removedImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delete));
        } else {
            removedImage.setVisibility(View.INVISIBLE);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ABOVE, R.id.info_layout);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.main_image);

        int margin = (int) context.getResources().getDimension(R.dimen.card_presenter_removed_image_margin);
        lp.setMargins(margin, margin, margin, margin);
        removedImage.setLayoutParams(lp);
    }

    /**
     * The card counts as watched if either the asset or its carousel element says so; a null
     * carousel element counts as not watched. The icon is pinned to the top-start corner of the
     * main image.
     */
    private void setWatchedIcon(com.model.MediaAsset asset, ImageView watchedImage) {
        boolean isAssetWatched = asset.isWatched();

        boolean isCarouselElementWatched = false;
        if (asset.getCarouselElement() != null) {
            isCarouselElementWatched = asset.getCarouselElement().isWatched();
        }

        if (isAssetWatched || isCarouselElementWatched) {
            watchedImage.setVisibility(View.VISIBLE);
            watchedImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_watching));
        } else {
            watchedImage.setVisibility(View.INVISIBLE);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ABOVE, R.id.info_layout);
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.main_image);
        lp.addRule(RelativeLayout.ALIGN_START, R.id.main_image);

        int margin = (int) context.getResources().getDimension(R.dimen.card_presenter_watched_image_margin);
        lp.setMargins(margin, margin, margin, margin);
        watchedImage.setLayoutParams(lp);
    }

    /**
     * The card counts as favorite if either the asset or its carousel element says so. The icon is
     * aligned to the end of the main image.
     */
    private void setFavoriteIcon(com.model.MediaAsset asset, ImageView favoriteImage) {
        boolean isAssetFavorite = asset.isFavorite();
        boolean isCarouselElementFavorite = false;
        if (asset.getCarouselElement() != null) {
            isCarouselElementFavorite = asset.getCarouselElement().isFavorite();
        }

        if (isAssetFavorite || isCarouselElementFavorite) {
            favoriteImage.setVisibility(View.VISIBLE);
            favoriteImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_white));
        } else {
            favoriteImage.setVisibility(View.INVISIBLE);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // RelativeLayout keeps one anchor per rule verb, so the second ALIGN_END call replaces
        // this one and the icon aligns to the main image.
        lp.addRule(RelativeLayout.ALIGN_END, R.id.info_layout);
        lp.addRule(RelativeLayout.ALIGN_END, R.id.main_image);

        int margin = (int) context.getResources().getDimension(R.dimen.card_presenter_favorite_image_margin);
        lp.setMargins(margin, margin, margin, margin);
        favoriteImage.setLayoutParams(lp);
    }

    /**
     * Computes a percentage from one of two sources. If the asset has a positive bookmark, the
     * bookmark is divided by the title's run time, which is parsed as H:MM:SS. Otherwise the
     * carousel element's bookmark is divided by its run time. Integer division truncates. Example:
     * a run time of "1:30:00" gives 5400 s, and a bookmark of 1350 s gives 25.
     */
    private void setContinueWatchingProgress(com.model.MediaAsset asset, ProgressBar continueWatchingBar) {
        int completionPercentage = 0;

        if (asset != null && asset.getBookmark() != null && asset.getBookmark().getSeconds() > 0) {

            continueWatchingBar.setVisibility(View.VISIBLE);

            int totalSeconds = 0;

            if (asset.getTitle() != null && asset.getTitle().getRunTime() != null && !asset.getTitle().getRunTime().isEmpty()) {
                // The run time must have at least three colon-separated integer parts. Fewer parts
                // throws ArrayIndexOutOfBoundsException, and non-digits throw
                // NumberFormatException.
                String[] timeParts = asset.getTitle().getRunTime().split(":");
                totalSeconds += Integer.parseInt(timeParts[0]) * 3600;
                totalSeconds += Integer.parseInt(timeParts[1]) * 60;
                totalSeconds += Integer.parseInt(timeParts[2]);
            }

            // With an empty or missing run time, totalSeconds stays 0 and the percentage stays 0,
            // which hides the bar below.
            if (asset.getBookmark() != null && asset.getBookmark().getSeconds() > 0 && totalSeconds > 0) {
                completionPercentage = (asset.getBookmark().getSeconds() * 100) / totalSeconds;
            }
        } else {
            continueWatchingBar.setVisibility(View.VISIBLE);

            if (asset != null && asset.getCarouselElement() != null && asset.getCarouselElement().getBookmarkSeconds() > 0) {
                completionPercentage = (asset.getCarouselElement().getBookmarkSeconds() * 100) / asset.getCarouselElement().getRunTimeInSeconds();
            }
        }

        // The final visibility is decided here and overrides the earlier VISIBLE calls. Zero hides
        // the bar and makes its background transparent.
        if (completionPercentage > 0) {
            continueWatchingBar.setVisibility(View.VISIBLE);
            continueWatchingBar.setBackgroundColor(context.getResources().getColor(R.color.continue_watch_background));
        } else {
            continueWatchingBar.setVisibility(View.GONE);
            continueWatchingBar.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        continueWatchingBar.setProgress(completionPercentage);
    }

    /**
     * Every card gets the same white border drawable, whatever the asset; focus handling only
     * toggles its visibility.
     */
    private void setCardBorder(com.model.MediaAsset asset, ImageView cardPresenterBorder) {
        cardPresenterBorder.setBackground(context.getResources().getDrawable(R.drawable.horizontal_background_white));
    }


    /**
     * Maps a content size to a width dimension in pixels, stores it in CARD_WIDTH and returns it.
     * Null and any size other than SMALL, MEDIUM or VERTICAL (for example LARGE) fall back to the
     * large width.
     */
    public int getCARD_WIDTH(com.model.CarouselItem.CarouselLayout contentSize) {
        if (contentSize == null) {
            CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_large);
            return CARD_WIDTH;
        }
        switch (contentSize) {
            case SMALL:
                CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_small);
                break;
            case MEDIUM:
                CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_medium);
                break;
            case VERTICAL:
                CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_vertical);
                break;
            default:
                CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_large);
                break;
        }
        return CARD_WIDTH;
    }

    /**
     * Same mapping for height. It has no null branch, and a switch on a null enum throws
     * NullPointerException, so callers must check for null first, as both callers do.
     */
    private int getCARD_HEIGHT(com.model.CarouselItem.CarouselLayout contentSize) {
        switch (contentSize) {
            case SMALL:
                CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_small);
                break;
            case MEDIUM:
                CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_medium);
                break;
            case VERTICAL:
                CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_vertical);
                break;
            default:
                CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_large);
                break;
        }
        return CARD_HEIGHT;
    }

    /**
     * Uses the same geometry as resizeCardOnFocus, with sizes from the asset's content size (large
     * when null), but loads the poster through setPosterImg. Because it writes the shared fields,
     * the values hold only for this bind.
     */
    private void setCardSize(com.model.MediaAsset asset, CardViewHolder holder) {
        if (asset.getContentSize() != null) {
            CARD_WIDTH = getCARD_WIDTH(asset.getContentSize());
            CARD_HEIGHT = getCARD_HEIGHT(asset.getContentSize());
        } else {
            CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_large);
            CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_large);
        }

        int imagePadding = (int) context.getResources().getDimension(R.dimen.card_presenter_image_padding);

        ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(
                CARD_WIDTH, CARD_HEIGHT - imagePadding);

        lp.setMargins(imagePadding, imagePadding, imagePadding, 0);
        holder.mainImage.setLayoutParams(lp);

        int carouselHeight = CARD_HEIGHT - imagePadding;
        int carouselWidth = CARD_WIDTH;

        setPosterImg(asset, holder, carouselWidth, carouselHeight);

        lp = new RelativeLayout.LayoutParams(
                CARD_WIDTH + 2 * imagePadding, CARD_HEIGHT + imagePadding);

        holder.cardPresenterBorder.setLayoutParams(lp);

        RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(CARD_WIDTH, imagePadding);
        progressLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.main_image);
        progressLp.setMargins(imagePadding, 0, 0, 0);
        holder.continueWatching.setLayoutParams(progressLp);
    }

    /**
     * Loads the unfocused poster, or a rating placeholder. The card is restricted when a contact
     * exists, the user's rating age is at least 0, and that age is at most the element's or the
     * asset's minimum recommended age (itself at least 0). Example: user age 12 and minimum 16
     * gives the placeholder; age 18 gives the poster; equal ages count as restricted.
     */
    private void setPosterImg(com.model.MediaAsset asset, CardViewHolder holder, int carouselWidth, int carouselHeight) {
        Boolean isMostWatched = false;

        if (asset.getCarouselElement().getDashboardType() == com.model.CarouselItem.CarouselLayout.MOST_VIEWED) {
            isMostWatched = true;
        }
        boolean ageRestrictionByCarouselElement =
                (appManager.getContact() != null)
                && (appManager.getUser().getPgRatingAge() >= 0
                && asset.getCarouselElement() != null
                && asset.getCarouselElement().getPgRating() != null
                && asset.getCarouselElement().getPgRating().getMinRecomendedAge() >= 0
                && (appManager.getUser().getPgRatingAge()) <= (asset.getCarouselElement().getPgRating().getMinRecomendedAge()));
        boolean ageRestrictionByAssetData =
                (appManager.getContact() != null)
                && (appManager.getUser().getPgRatingAge() >= 0)
                && (asset != null && asset.getPgRating() != null && asset.getPgRating().getMinRecomendedAge() >= 0)
                && (appManager.getUser().getPgRatingAge()) <= (asset.getPgRating().getMinRecomendedAge());
        if (!ageRestrictionByCarouselElement && !ageRestrictionByAssetData) {

            // The base URL is prefixed unless the stored URL already contains it.
            String imageRelativeURL = asset.getImageUrl() != null && asset.getImageUrl().contains(com.AppConstants.RETROFIT_BASE_URL)
                                      ? asset.getImageUrl()
                                      : com.AppConstants.RETROFIT_BASE_URL + asset.getImageUrl();

            // The later checks win. LARGE and VERTICAL rows take the "Vertical" image and MEDIUM,
            // SMALL and TOP_BLOCK take "Horizontal 1". TOP_BLOCK then always switches to the
            // top-block image path, even when that path is null.
            if (asset.getCarouselElement() != null) {
                Boolean containsLargeLayout = asset.getCarouselElement().getDashboardType() != null
                                              && asset.getCarouselElement().getDashboardType() == com.model.CarouselItem.CarouselLayout.LARGE;
                Boolean containsVerticalLayout = asset.getCarouselElement().getDashboardType() != null
                                                 && asset.getCarouselElement().getDashboardType() == com.model.CarouselItem.CarouselLayout.VERTICAL;
                Boolean containsMediumLayout = asset.getCarouselElement().getDashboardType() != null
                                               && asset.getCarouselElement().getDashboardType() == com.model.CarouselItem.CarouselLayout.MEDIUM;
                Boolean containsSmallLayout = asset.getCarouselElement().getDashboardType() != null
                                              && asset.getCarouselElement().getDashboardType() == com.model.CarouselItem.CarouselLayout.SMALL;
                Boolean containsTopBlockDashboardType = asset.getCarouselElement().getDashboardType() != null
                                                        && asset.getCarouselElement().getDashboardType() == com.model.CarouselItem.CarouselLayout.TOP_BLOCK;
                Boolean containsVerticalImage = asset.getCarouselElement().getImageUrls() != null
                                                && asset.getCarouselElement().getImageUrls().get("Vertical") != null;
                Boolean containsHorizontalImage = asset.getCarouselElement().getImageUrls() != null
                                                  && asset.getCarouselElement().getImageUrls().get("Horizontal 1") != null;

                if ((containsLargeLayout || containsVerticalLayout) && containsVerticalImage) {
                    imageRelativeURL = com.AppConstants.RETROFIT_BASE_URL + asset.getCarouselElement().getImageUrls().get("Vertical");
                }
                if ((containsMediumLayout || containsSmallLayout || containsTopBlockDashboardType) && containsHorizontalImage) {
                    imageRelativeURL = com.AppConstants.RETROFIT_BASE_URL + asset.getCarouselElement().getImageUrls().get("Horizontal 1");
                }
                if (containsTopBlockDashboardType) {
                    String containerImagePath = asset.getCarouselElement().getTopBlockImagePath();
                    imageRelativeURL = com.AppConstants.RETROFIT_BASE_URL + containerImagePath;
                }
            }
            // Requests the image at the box size converted with DisplayUtils.convertDpToPixelInt,
            // loading into the main image.
            com.util.ImageLoader.getGlideConfigCached(imageRelativeURL, DisplayUtils.convertDpToPixelInt(carouselWidth, context), DisplayUtils.convertDpToPixelInt(carouselHeight, context))
                    .into(holder.mainImage);
            // On most-viewed rows this prefetches the "Horizontal 1" image at the focused size.
            // When the card gains focus, changePosterImgOnFocus builds the same URL key and finds
            // the bitmap in mostViewedBanners.
            if (isMostWatched && asset.getCarouselElement().getImageUrls() != null) {
                cashImg(com.AppConstants.RETROFIT_BASE_URL + asset.getCarouselElement().getImageUrls().get("Horizontal 1"), DisplayUtils.convertDpToPixelInt((int) context.getResources().getDimension(R.dimen.card_presenter_main_image_width_vertical_focused), context), DisplayUtils.convertDpToPixelInt((int) context.getResources().getDimension(R.dimen.card_presenter_main_image_height_large), context));
            }
        } else {
            // Portrait placeholder for LARGE and VERTICAL content sizes, landscape for every other
            // size including null.
            if (asset.getContentSize() == com.model.CarouselItem.CarouselLayout.LARGE || asset.getContentSize() == com.model.CarouselItem.CarouselLayout.VERTICAL)
                holder.mainImage.setImageDrawable(context.getDrawable(R.drawable.pg_rating_port));
            else
                holder.mainImage.setImageDrawable(context.getDrawable(R.drawable.pg_rating_land));
        }

    }

    /**
     * Treats the asset as a see-more tile only when its title and title text are present and its
     * carousel element is flagged see-more. The tile shows a bundled image, gets an empty title
     * and has its overlays hidden. Returning true makes onBindViewHolder stop.
     */
    private boolean setSeeMoreItem(com.model.MediaAsset asset, CardViewHolder holder) {
        if (asset.getTitle() != null && asset.getTitle().getTitle() != null && (asset.getCarouselElement() != null ? asset.getCarouselElement().isSeeMore() : false)) {

            com.bumptech.glide.Glide.with(context)
                    .load(Uri.parse(getSeeMoreImageFilePath(asset)))
                    .into(holder.mainImage);

            holder.title.setText("");

            // premiumImage is used here without the null check that onBindViewHolder applies.
            holder.premiumImage.setVisibility(View.INVISIBLE);
            holder.watchedImage.setVisibility(View.INVISIBLE);
            holder.favoriteImage.setVisibility(View.INVISIBLE);
            holder.removedImage.setVisibility(View.INVISIBLE);
            holder.continueWatching.setVisibility(View.INVISIBLE);
            holder.mostWatchedNumber.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Picks a bundled asset image: portrait for LARGE and VERTICAL content sizes, landscape
     * otherwise. Each orientation has an English version for the language "en" (any case) and an
     * "_es" version for every other language. The interface language must be non-null, because
     * equalsIgnoreCase is called on it.
     */
    private String getSeeMoreImageFilePath(com.model.MediaAsset asset) {
        String path = "file:///android_asset/see_more_land.jpg";
        String language = AppPreferences.getInterfaceLanguage();
        boolean isEnglish = language.equalsIgnoreCase("en");
        if (asset.getContentSize() == com.model.CarouselItem.CarouselLayout.LARGE || asset.getContentSize() == com.model.CarouselItem.CarouselLayout.VERTICAL)
            if (isEnglish)
                path = "file:///android_asset/see_more_port.jpg";
            else
                path = "file:///android_asset/see_more_port_es.jpg";
        else
        if (isEnglish)
                path = "file:///android_asset/see_more_land.jpg";
            else
                path = "file:///android_asset/see_more_land_es.jpg";
        return path;
    }

    /**
     * Swaps the poster when focus changes, using the same age rule as setPosterImg. isVertical
     * true prefers "Horizontal 1" and false prefers "Vertical"; if the preferred key is missing,
     * the asset's own URL is kept. For a restricted card, isVertical true gives the portrait
     * placeholder.
     */
    private void changePosterImgOnFocus(com.model.MediaAsset asset, CardViewHolder holder, int carouselWidth, int carouselHeight, Boolean isVertical) {
        boolean ageRestrictionByCarouselElement =
                (appManager.getContact() != null)
                && (appManager.getUser().getPgRatingAge() >= 0
                && asset.getCarouselElement() != null
                && asset.getCarouselElement().getPgRating() != null
                && asset.getCarouselElement().getPgRating().getMinRecomendedAge() >= 0
                && (appManager.getUser().getPgRatingAge()) <= (asset.getCarouselElement().getPgRating().getMinRecomendedAge()));
        boolean ageRestrictionByAssetData =
                (appManager.getContact() != null)
                && (appManager.getUser().getPgRatingAge() >= 0)
                && (asset != null && asset.getPgRating() != null && asset.getPgRating().getMinRecomendedAge() >= 0)
                && (appManager.getUser().getPgRatingAge()) <= (asset.getPgRating().getMinRecomendedAge());
        if (!ageRestrictionByCarouselElement && !ageRestrictionByAssetData) {

            String imageRelativeURL = asset.getImageUrl() != null && asset.getImageUrl().contains(com.AppConstants.RETROFIT_BASE_URL)
                                      ? asset.getImageUrl()
                                      : com.AppConstants.RETROFIT_BASE_URL + asset.getImageUrl();

            if (asset.getCarouselElement() != null && asset.getCarouselElement().getImageUrls() != null) {
                if (isVertical && asset.getCarouselElement().getImageUrls().get("Horizontal 1") != null) {
                    imageRelativeURL = com.AppConstants.RETROFIT_BASE_URL + asset.getCarouselElement().getImageUrls().get("Horizontal 1");
                } else if (!isVertical && asset.getCarouselElement().getImageUrls().get("Vertical") != null) {
                    imageRelativeURL = com.AppConstants.RETROFIT_BASE_URL + asset.getCarouselElement().getImageUrls().get("Vertical");
                }
            }

            // On a cache miss the image is loaded into the main image and also requested for
            // mostViewedBanners, so a later focus change can show it from memory.
            if (mostViewedBanners.get(imageRelativeURL) != null) {
                holder.mainImage.setImageBitmap(mostViewedBanners.get(imageRelativeURL));
            } else {
                com.util.ImageLoader.getGlideConfigCached(imageRelativeURL, DisplayUtils.convertDpToPixelInt(carouselWidth, context), DisplayUtils.convertDpToPixelInt(carouselHeight, context))
                        .into(holder.mainImage);
                cashImg(imageRelativeURL, DisplayUtils.convertDpToPixelInt(carouselWidth, context), DisplayUtils.convertDpToPixelInt(carouselHeight, context));
            }
        } else {
            if (isVertical)
                holder.mainImage.setImageDrawable(context.getDrawable(R.drawable.pg_rating_port));
            else
                holder.mainImage.setImageDrawable(context.getDrawable(R.drawable.pg_rating_land));

        }
    }

    /**
     * Requests a bitmap asynchronously and stores it under its URL once it arrives; null results
     * are not stored. Calls made before the first callback finishes each start a request, because
     * the map is still empty for that key.
     */
    private void cashImg(String logo, int w, int h) {
        Bitmap banner = mostViewedBanners.get(logo);
        if (banner == null) {
            com.util.ImageLoader.getBitmapCached(logo, w, h, new androidx.arch.core.util.Function<Bitmap, Void>() {
                @Override
                public Void apply(Bitmap input) {
                    if (input != null) {
                        mostViewedBanners.put(logo, input);
                    }
                    return null;
                }
            });
        }
    }


    /**
     * Clears only the poster of the recycled card. The other views keep their state until the next
     * bind overwrites them.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        BaseCardView cardView = (BaseCardView) viewHolder.view;
        ImageView mainImage = cardView.findViewById(R.id.main_image);
        mainImage.setImageDrawable(null);
    }
}
