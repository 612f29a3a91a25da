/*
 * Loads the URL passed in the EXTRA_WEB_URL extra into a WebView with JavaScript, wide viewport
 * and both scroll bars enabled, after binding the view and running dependency injection.
 */
package com.view.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cotel.tv.R;

import com.synetra.components.AppComponentProvider;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webViewOrders)
    WebView webViewOrders;


    private void openWebPage(String url) {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webViewOrders.setWebViewClient(new WebViewClient());
        webViewOrders.loadUrl(url);
        webViewOrders.setVerticalScrollBarEnabled(true);
        webViewOrders.getSettings().setUseWideViewPort(true);
        webViewOrders.setHorizontalScrollBarEnabled(true);
        webViewOrders.getSettings().setJavaScriptEnabled(true);
        webViewOrders.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding has to follow setContentView, because webViewOrders is looked up in the layout
        // under the decor view.
        ButterKnife.bind(this, getWindow().getDecorView());
        AppComponentProvider.getApplicationComponent().inject(this);
        // Without extras, no page is loaded; if the extras lack the EXTRA_WEB_URL key, null is
        // passed to openWebPage.
        if (getIntent() != null && getIntent().getExtras() != null) {
            openWebPage(getIntent().getExtras().getString("EXTRA_WEB_URL"));
        }
    }


}
