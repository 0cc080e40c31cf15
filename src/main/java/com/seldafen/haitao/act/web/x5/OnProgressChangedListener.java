package com.seldafen.haitao.act.web.x5;

import com.tencent.smtt.sdk.WebView;

/**
 * Told of a web view's loading progress (0 to 100).
 */
public interface OnProgressChangedListener {
    void onProgressChanged(WebView webView, int progress);
}
