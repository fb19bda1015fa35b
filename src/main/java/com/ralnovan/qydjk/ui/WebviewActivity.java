/*
 * Shows one WebView that loads the url extra with the shared headers. When a subclass implements
 * BridgeInterface, the activity passes itself to initWebView as the bridge; otherwise it passes
 * null.
 */
package com.ralnovan.qydjk.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.ralnovan.qydjk.bridge.BridgeInterface;
import com.ralnovan.qydjk.utils.WebviewUtil;

/**
 * Shows the page in the "url" extra. The back key goes back in the page history first.
 */
public class WebviewActivity extends BaseActivity {
    protected WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebviewUtil.initWebView(this, webView, this instanceof BridgeInterface ? (BridgeInterface) this : null);
        webView.loadUrl(getIntent().getStringExtra("url"), WebviewUtil.getHeader());
    }

    @Override
    public void onBackPressed() {
        // The default back handling, which closes the activity, runs only when the page has no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
