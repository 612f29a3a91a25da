/*
 * Builds Glide image requests for the app. Each entry point rewrites a first "//sb" to "/sb",
 * appends size query parameters, and wraps the URL in a GlideUrl whose headers come from
 * getCustomGlideHeadersUrl. The non-cached builders skip memory and disk caching, while the cached
 * builder, the bitmap loader and the background loader let Glide cache automatically. An optional
 * progress View is shown before a request and hidden when it succeeds or fails. Callers of the
 * RequestBuilder methods still choose the target themselves, while the bitmap and background
 * methods start their own loads.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.TVPlayApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.cotel.tv.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.network.ServiceManager;
import androidx.arch.core.util.Function;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    /**
     * Passes a null progress view, so no view is shown or hidden for this request.
     */
    @Deprecated
    public static RequestBuilder getGlideConfig(String imageUrl, int width, int height) {

        return getRequestBuilder(imageUrl, width, height, null);
    }

    /**
     * Returns the cached builder, which also sends height in the query and keeps Glide's caches
     * enabled.
     */
    @Deprecated
    public static RequestBuilder getGlideConfigCached(String imageUrl, int width, int height) {

        return getRequestBuilderCached(imageUrl, width, height, null);
    }

    public static RequestBuilder getGlideConfig(String imageUrl, int width, View imgLoader) {
        return getRequestBuilder(imageUrl, width, imgLoader);
    }

    public static RequestBuilder getGlideConfig(String imageUrl, int width, int height, View imgLoader) {

        return getRequestBuilder(imageUrl, width, height, imgLoader);
    }

    public static RequestBuilder getGlideConfigCached(String imageUrl, int width, int height, View imgLoader) {

        return getRequestBuilderCached(imageUrl, width, height, imgLoader);
    }

    private static RequestBuilder getRequestBuilder(String imageUrl, int width, View imgLoader) {
        // replaceFirst takes a regular expression, but "//sb" has no special characters, so it
        // matches literally.
        if (imageUrl.contains("//sb")) {
            imageUrl = imageUrl.replaceFirst("//sb", "/sb");
        }
        if (imgLoader != null) {
            imgLoader.setVisibility(View.VISIBLE);
        }
        GlideUrl url = getCustomGlideHeadersUrl(imageUrl + "?width=" + width);

        // Loads with the application context, so the request is not tied to an activity or
        // fragment lifecycle; memory and disk caching are both disabled, so each load goes back to
        // the server.
        return Glide.with(TVPlayApplication.getAppContext())
                .load(url)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (imgLoader != null) {
                            imgLoader.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imgLoader != null) {
                            imgLoader.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .apply(new RequestOptions()
                        .error(R.drawable.image_not_found)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    // The height is not part of the request URL here; only the width is sent.
    private static RequestBuilder getRequestBuilder(String imageUrl, int width, int height, View imgLoader) {
        if (imageUrl.contains("//sb")) {
            imageUrl = imageUrl.replaceFirst("//sb", "/sb");
        }
        if (imgLoader != null) {
            imgLoader.setVisibility(View.VISIBLE);
        }
        GlideUrl url = getCustomGlideHeadersUrl(imageUrl + "?width=" + width);

        return Glide.with(TVPlayApplication.getAppContext())
                .load(url)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (imgLoader != null) {
                            imgLoader.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imgLoader != null) {
                            imgLoader.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .apply(new RequestOptions()
                        .error(R.drawable.image_not_found)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    /**
     * Sends both height and width, e.g. height 200 and width 300 give "?height=200&width=300". It
     * keeps Glide's memory cache and automatic disk caching, so repeat loads of the same URL can
     * be served from cache.
     */
    private static RequestBuilder getRequestBuilderCached(String imageUrl, int width, int height, View imgLoader) {
        if (imageUrl.contains("//sb")) {
            imageUrl = imageUrl.replaceFirst("//sb", "/sb");
        }
        if (imgLoader != null) {
            imgLoader.setVisibility(View.VISIBLE);
        }
        GlideUrl url = getCustomGlideHeadersUrl(imageUrl + "?height=" + height + "&width=" + width);

        return Glide.with(TVPlayApplication.getAppContext())
                .load(url)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (imgLoader != null) {
                            imgLoader.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imgLoader != null) {
                            imgLoader.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .apply(new RequestOptions()
                        .error(R.drawable.image_not_found)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
    }

    /**
     * Delivers the bitmap through callback rather than a view target; getBitmapImageCached decides
     * when the callback receives null.
     */
    public static void getBitmapCached(String imageUrl, int width, int height, final Function<Bitmap, Void> callback) {
        getBitmapImageCached(imageUrl, width, height, callback);
    }

    private static void getBitmapImageCached(String imageUrl, int width, int height, final Function<Bitmap, Void> callback) {
        if (imageUrl.contains("//sb")) {
            imageUrl = imageUrl.replaceFirst("//sb", "/sb");
        }

        GlideUrl url = getCustomGlideHeadersUrl(imageUrl + "?height=" + height + "&width=" + width);

        // centerInside is set on the builder before load, so it applies to this request.
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(TVPlayApplication.getAppContext())
                .asBitmap()
                .centerInside();

        // submit starts the load without a view target, and its returned future is discarded, so
        // results reach the caller only through the listener.
        bitmapRequest.load(url)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failed load calls the callback with null. Any throwable from the
                        // callback is printed and swallowed, so it does not escape into Glide's
                        // listener.
                        if (callback != null) {
                            try {
                                callback.apply(null);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // A null resource is not passed on, so in that case the callback is not
                        // called at all.
                        if (callback != null && resource != null) {
                            try {
                                callback.apply(resource);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Only height is sent in the query, while width and height both size the SimpleTarget and the
     * transformation. On failure, the default_background drawable set through error reaches
     * onLoadFailed and becomes the background.
     */
    public static void setScreenBackgroundImage(String imgUrl, int width, int height, final View screen) {
        if (imgUrl.contains("//sb")) {
            imgUrl = imgUrl.replaceFirst("//sb", "/sb");
        }
        GlideUrl url = getCustomGlideHeadersUrl(imgUrl + "?height=" + height);

        RequestOptions options = RequestOptions.bitmapTransform(new DetailPageBitmapTransformation(width, height))
                .error(R.drawable.default_background)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>(width, height) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // screen may be null; the load still runs, but its result is discarded.
                if (screen == null || resource == null) {
                    return;
                }

                screen.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (screen == null || errorDrawable == null) {
                    return;
                }

                screen.setBackground(errorDrawable);
            }
        };
        Glide.with(TVPlayApplication.getAppContext())
                .load(url)
                .apply(options)
                .into(simpleTarget);
    }

    // Public URLs, or requests made without a session, are sent with the default headers only.
    private static GlideUrl getCustomGlideHeadersUrl(String url) {
        // contains("public") checks the whole URL, including the appended size query.
        // ServiceManager.session is read on every call, so a session set or cleared later takes
        // effect on the next request.
        boolean isPublic = url.contains("public") || ServiceManager.session == null;

        // The serial is computed even for public URLs, which then ignore it.
        String deviceSN = DeviceUtils.getSerialNumber();
        String systemOs = (System.getProperty("os.name") != null) ? System.getProperty("os.name") : " ";
        String systemOsVersion = (System.getProperty("os.version") != null) ? System.getProperty("os.version") : " ";
        // Missing preference values and JVM properties become a single space, so every header gets
        // a non-null value.
        String userCr = (AppPreferences.getCustomerRF() != null) ? AppPreferences.getCustomerRF() : " ";
        String userLogin = (AppPreferences.getUserLogin() != null) ? AppPreferences.getUserLogin() : " ";
        String tenantId = (AppPreferences.getTenantId() != null) ? AppPreferences.getTenantId() : " ";
        String tenantCompany = (AppPreferences.getTenantCompany() != null) ? AppPreferences.getTenantCompany() : " ";

        Headers glideHeaders = null;
        if (isPublic) {
            glideHeaders = Headers.DEFAULT;
        } else {
            // The session string is sent as the Cookie header, and the serial number fills both SN
            // and mcserial. addHeader appends, so Cache-Control carries both of its values.
            glideHeaders = new LazyHeaders.Builder()
                    .addHeader("Cookie", ServiceManager.session)
                    .addHeader("Cache-Control", "no-cache")
                    .addHeader("Cache-Control", "no-store")
                    // Device info
                    .addHeader("SN", deviceSN.toString())
                    .addHeader("AID", "4.0.1-atv")
                    .addHeader("mcuuid", DeviceUtils.getUUID())
                    .addHeader("mcappversion", "4.0.1-atv")
                    .addHeader("mclogin", userLogin)
                    .addHeader("mctenant", tenantCompany)
                    .addHeader("mctenantid", tenantId)
                    .addHeader("mcbrand", Build.MANUFACTURER)
                    .addHeader("mcplatform", systemOs)
                    .addHeader("mcplatformversion", systemOsVersion)
                    .addHeader("mcserial", deviceSN.toString())
                    .addHeader("mccustomer", userCr)
                    // End device info
                    .build();
        }

        return new GlideUrl(url, glideHeaders);
    }

    /**
     * Encodes url as a 500 by 500 pixel QR code; returns null if encoding throws WriterException.
     */
    public static Bitmap generateQRCode(String url) {
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
        Bitmap bitmap = null;
        try {
            bitmap = barcodeEncoder.createBitmap(barcodeEncoder.encode(url, BarcodeFormat.QR_CODE, 500, 500));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
