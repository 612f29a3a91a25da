/*
 * Shows one banner image and, once a link is set, opens that link in a browser as a Custom Tabs
 * view intent when the view is tapped. Construction inflates the layout and binds the image view.
 * loadBannerImageUrl fills the image from the API base URL, and setBannerExternalUrl installs the
 * click handler that runs openExternalUrl. openExternalUrl adds an Accept-Language header taken
 * from the device locale and, on newer platform levels, launch options before starting the
 * activity.
 */
package com.obrora;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AppConstants;
import com.cotel.tv.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.util.ImageLoader;
import com.view.activities.MainActivity;
import compat.ActivityOptionsBackgroundHelper;

public class BannerView extends LinearLayout {
    @BindView(R.id.banner_rounded_image_view)
    RoundedImageView banner;

    public BannerView(Context context) {
        super(context);
        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflation has to come before ButterKnife.bind, because binding looks up
     * banner_rounded_image_view among the children that inflate has just added to this layout.
     */
    private void init() {
        inflate(getContext(), R.layout.banner_view, this);
        ButterKnife.bind(this, this);
        setTag("banner");
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void loadBannerImageUrl(String imageUrl) {
        String imageFullUrl = AppConstants.RETROFIT_BASE_URL + imageUrl;
        ImageLoader.getGlideConfig(imageFullUrl, 720, 1020).into(banner);
    }

    /**
     * The lambda captures externalUrl, so each call replaces the previous listener and later taps
     * open the most recent URL.
     */
    public void setBannerExternalUrl(String externalUrl){
        setOnClickListener(v -> openExternalUrl(externalUrl, v));
    }
    public static void openExternalUrlFromClick(BannerView bannerView, String externalUrl, View v) {
        bannerView.openExternalUrl(externalUrl, v);
    }

    private void openExternalUrl(String externalUrl, View v){
        MainActivity.openExternalURL = true;

        // Custom tabs view intent with an empty session
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Putting the Custom Tabs session extra with a null binder marks the intent as a Custom
        // Tabs request without tying it to any bound session.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionExtras = new Bundle();
            sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(sessionExtras);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        //Obtain the default/current locale
        LocaleList localeList = LocaleList.getAdjustedDefault();
        String localeTag = null;
        if (localeList.size() > 0) {
            localeTag = localeList.get(0).toLanguageTag();
        }
        if (!TextUtils.isEmpty(localeTag)) {
            //Obtain the extras bundle for the intent (or create a new one if there isn't any)
            Bundle extras = intent.hasExtra("com.android.browser.headers") ? intent.getBundleExtra("com.android.browser.headers") : new Bundle();

            //Populate the extras bundle with a Accept-Language value only if this header hasn't been provided by a developer
            if (!extras.containsKey("Accept-Language")) {
                // Example: if the first adjusted locale is French (Canada), the tag fr-CA goes
                // into the headers bundle that the browser sends with the request.
                extras.putString("Accept-Language", localeTag);
                intent.putExtra("com.android.browser.headers", extras);
            }
        }

        ActivityOptions options = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            options = ActivityOptions.makeBasic();
            options.setShareIdentityEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= 36) {
            if (options == null) {
                options = ActivityOptions.makeBasic();
            }

            // This intent never receives the disable extra, so getBooleanExtra returns its default
            // false and background interaction is passed as enabled.
            boolean backgroundInteractionEnabled = !intent.getBooleanExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", false);
            ActivityOptionsBackgroundHelper.setBackgroundInteraction(options, backgroundInteractionEnabled);
        }
        // Below API level 34 no options are built, so startActivity receives a null bundle and
        // uses default launch behaviour.
        Bundle launchOptions = options != null ? options.toBundle() : null;

        // Uri.parse does no validation; if no installed activity can handle the resulting view
        // intent, startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse(externalUrl));
        getContext().startActivity(intent, launchOptions);
    }

}
