/*
 * Sends both WebView link callbacks through handleUri, whose false result leaves every navigation
 * to the WebView.
 */
package com.util;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LinkWebViewClient extends WebViewClient {

    // Never intercepts a link; the WebView always loads it itself
    private boolean handleUri(final Uri uri) {

        uri.getHost();
        uri.getScheme();
        boolean success = false;
        return success;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading( final WebView webView, String url ) {
        // Older callback: the URL string is parsed so both paths share one Uri-based helper.
        return handleUri(Uri.parse(url));
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading( final WebView webView, final WebResourceRequest request ) {
        // Request-based callback used from API 24, passing the request's Uri straight through.
        return handleUri(request.getUrl());
    }
}
