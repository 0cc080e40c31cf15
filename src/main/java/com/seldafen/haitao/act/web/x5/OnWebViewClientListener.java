package com.seldafen.haitao.act.web.x5;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * Told when a web view starts and finishes loading a page.
 */
public interface OnWebViewClientListener {
    void onPageStarted(WebView webView, String url, Bitmap bitmap);

    void onPageFinished(WebView webView, String url);
}
