package com.renrofen;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.leanback.widget.Presenter;

import com.AppConstants;
import com.cotel.tv.R;
import com.model.MediaAsset;
import com.network.responses.login.Contact;
import com.util.ImageLoader;
import com.util.UserSession;
import com.obrora.AssetCardView;

/**
 * Presenter class used to present the {@link AssetCardView}
 * <p>
 * The goal of this presenter is to populate Objects with data which can be rendered on the screen
 * </p>
 */
public class AssetCardPresenter extends Presenter {

    public static int CARD_WIDTH_DP = 276;
    /**
     * Holds only the most recently created or bound card; the click listener captures its own
     * references instead.
     */
    private AssetCardView cardView;

    private MediaAsset assetVod;
    private Context context;

    private AssetDetailListener openDetailsAssetListener;

    private UserSession appManager;


    public AssetCardPresenter(Context context, UserSession appManager, AssetDetailListener openDetailsAssetListener) {
        this.context = context;
        this.appManager = appManager;
        this.openDetailsAssetListener = openDetailsAssetListener;
    }

    /**
     * Method used to set the movie poster on the {@link AssetCardView}.
     * There are a few things that we need to check before deciding the movie poster to display:
     * 1- If the user is not parental control enabled then show the correct poster for the movie
     * 2- If the user is parental control enabled and the movie doesn't have PG rating set
     * or the movie rating is under age of the user then display the correct poster
     * 3- If the user is parental control enabled but the movie has a rating and is above the protected value then
     * display the protected view restricted poster.
     * @param asset the asset whose poster is shown
     * @param cardView the card that shows the poster
     * @param contextFinal context used to load the restricted poster
     */
    private void setPosterImg(MediaAsset asset, AssetCardView cardView, Context contextFinal) {

        // Verify if the user is parental control enabled
        boolean isUserPGAllowed = false;
        // The user counts as parental-control enabled only when a contact exists and the user's PG
        // age is 0 or more. A negative age turns the check off.
        Contact contact = appManager.getContact();
        if (contact != null && appManager.getUser().getPgRatingAge() >= 0)
            isUserPGAllowed = true;

        // Check to see if the movie is restricted or not
        boolean isMovieCheckRestricted = (isUserPGAllowed && asset.getCarouselElement() != null &&
                asset.getCarouselElement().getPgRating() != null &&
                asset.getCarouselElement().getPgRating().getMinRecomendedAge() >= 0 &&
                appManager.getUser().getPgRatingAge() <= asset.getCarouselElement().getPgRating().getMinRecomendedAge());

        // Confirm again by checking the asset's own rating
        boolean isMovieRestricted = isUserPGAllowed && asset != null && asset.getPgRating() != null && asset.getPgRating().getMinRecomendedAge() >= 0 && appManager.getUser().getPgRatingAge() <= asset.getPgRating().getMinRecomendedAge();

        // Check to see if any of the conditions are true and if so show the protected restricted poster
        // to the user.
        if (isMovieCheckRestricted || isMovieRestricted) {
            // The card is restricted when the user's PG age is at most the minimum recommended age
            // of either the carousel element's rating or the asset's own rating. For example, user
            // age 12 with rating 12 is restricted, while rating 11 shows the poster. Negative
            // ratings are ignored.
            cardView.moviePoster.setImageDrawable(contextFinal.getDrawable(R.drawable.pg_rating_land));
        } else {
            // Since we have checked that there is not restriction we can display the correct
            // movie poster to the user and move on
            String imageURL = asset.getImageUrl().contains(AppConstants.RETROFIT_BASE_URL) ? asset.getImageUrl() : AppConstants.RETROFIT_BASE_URL + asset.getImageUrl();
            // The base URL is prefixed only when the image URL does not already contain it. The
            // image is loaded at 720×1020.
            ImageLoader.getGlideConfigCached(imageURL, 720, 1020).into(cardView.moviePoster);
        }
    }

    /**
     * Method used to bind the data from the provided parameter onto the AssetCardView
     *
     * @param viewHolder Object that we will populate
     * @param item       Object of data which we need to present
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        // Cast the current view holder into the View that we will populate
        cardView = (AssetCardView) viewHolder.view;
        cardView.setActivated(true);
        // Set the card background
        cardView.setBackgroundResource(R.drawable.nvpr_card_background);

        // Cast the object into the AssetCardItem which is the object we want to display
        Log.d("Item card view model", item.toString());
        // Items must be AssetCardItem; the log line calls toString before the cast.
        AssetCardItem model = (AssetCardItem) item;
        // Only the last bound asset is kept here.
        this.assetVod = model.asset;

        setPosterImg(model.asset, cardView, cardView.getContext());

        // Check the edit mode and display the selection checkboxes if we have are in edit mode
        cardView.checkboxSelected.setVisibility(model.editMode ? View.VISIBLE : View.GONE);
        // The checked state is applied only in edit mode; otherwise the box is hidden.
        if (model.editMode)
            cardView.checkboxSelected.setChecked(model.selected);

        final RadioButton checkboxSelected = cardView.checkboxSelected;

        // Toggle the selection in edit mode, otherwise open the asset details
        cardView.setOnClickListener(view -> {
            // In edit mode a click flips model.selected and never opens the details.
            if (model.editMode) {
                model.selected = !model.selected;
                checkboxSelected.setChecked(model.selected);
            } else if (context != null) {
                // Details open only when the presenter was given a non-null context.
                openDetailsAssetListener.openDetail(model.asset);
            }
        });

    }

    /**
     * Method used to create the card view for a new item.
     *
     * @param parent Parent view of the item.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        cardView = new AssetCardView(parent.getContext());
        cardView.setActivated(true);
        // Padding is 10 px on each side, not density-scaled.
        cardView.setPadding(10, 10, 10, 10);
        return new ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }


    /**
     * The AssetCardItem class works as the Model object that will refer to the data which we just need
     * for rendering in the Card View
     */
    public static final class AssetCardItem {
        /**
         * Mutable: clicks change selected in place, so callers read the selection back from the
         * item.
         */
        public MediaAsset asset;
        public boolean selected = false;
        public boolean editMode = false;

        public AssetCardItem(MediaAsset asset, boolean selected, boolean editMode) {
            this.asset = asset;
            this.selected = selected;
            this.editMode = editMode;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public interface AssetDetailListener {
        void openDetail(MediaAsset t);
    }
}
