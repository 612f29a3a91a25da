/*
 * Shows one MediaAsset per card as a banner image inflated from banner_layout and loaded at a
 * fixed size read from dimension resources. Each bind loads the image, makes the card focusable,
 * and installs a focus listener. That listener shows the card's border view while the card is
 * focused and hides it otherwise.
 */
package com.renrofen;

import android.view.LayoutInflater;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.leanback.widget.Presenter;

import com.AppConstants;
import com.cotel.tv.R;
import com.model.MediaAsset;
import com.util.ImageLoader;
import com.view.activities.BaseActivity;

/**
 * Presents banner images in a row, showing a border around the focused banner.
 */
public class BannerCardPresenter extends Presenter {
    private final BaseActivity context;
    /**
     * Target size in pixels passed to the image loader. It is read once in the constructor, so
     * every card requests the same size.
     */
    private final int CARD_WIDTH, CARD_HEIGHT;

    public BannerCardPresenter(BaseActivity context) {
        super();
        this.context = context;
        CARD_WIDTH = (int) context.getResources().getDimension(R.dimen.banner_image_width);
        CARD_HEIGHT = (int) context.getResources().getDimension(R.dimen.banner_image_height);
    }

    /**
     * Reads the default display's metrics afresh on each call. getScreenWidth below does the same
     * for the width.
     */
    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private void setPosterImg(MediaAsset mediaAsset, ImageView img) {

        // Relative paths get the base URL prefixed: a path such as posters/a.jpg becomes the base
        // URL followed by posters/a.jpg. A URL that already contains the base URL loads unchanged.
        if (mediaAsset.getImageUrl() != null) {
            String imgUrl = mediaAsset.getImageUrl();
            if (!mediaAsset.getImageUrl().contains(AppConstants.RETROFIT_BASE_URL)) {
                imgUrl = AppConstants.RETROFIT_BASE_URL + mediaAsset.getImageUrl();
            }
            ImageLoader.getGlideConfigCached(imgUrl, CARD_WIDTH, CARD_HEIGHT).into(img);
        } else {
            // A null image URL shows the image_not_found drawable instead of loading anything.
            img.setImageDrawable(context.getDrawable(R.drawable.image_not_found));
        }

    }

    public static void handleCardFocus(BannerCardPresenter bannerCardPresenter, View view, boolean hasFocus) {
        bannerCardPresenter.updateCardBackgroundColor(view, hasFocus);
    }

    /**
     * No color is changed here. It shows the card_presenter_border view when selected and sets it
     * to GONE otherwise, so a layout without that id throws NullPointerException.
     */
    private void updateCardBackgroundColor(View view, boolean selected) {
        int checkVisibility = selected ? View.VISIBLE : View.GONE;

        View borderView = view.findViewById(R.id.card_presenter_border);
        borderView.setVisibility(checkVisibility);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Creates the banner layout view for the parent
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false);

        Presenter.ViewHolder holder = new Presenter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        MediaAsset asset = (MediaAsset) item;
        // Get the banner layout and ImageView
        RelativeLayout bannerView = (RelativeLayout) viewHolder.view;
        ImageView bannerImageView =  bannerView.findViewById(R.id.banner_image);

        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();

        setPosterImg(asset, bannerImageView);

        // Each bind replaces the card's previous focus listener, since a view holds only one
        // OnFocusChangeListener at a time.
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);

        bannerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                handleCardFocus(BannerCardPresenter.this, view, hasFocus);
            }
        });


    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Optional: Clean up resources that need releasing when a card becomes detached.
        // In this case, we don't have any resources to release.
    }
}
