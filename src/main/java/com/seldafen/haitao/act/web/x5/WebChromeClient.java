/*
 * Passes each progress update from the X5 web view on to one optional listener, after the base
 * class has handled it.
 */
package com.seldafen.haitao.act.web.x5;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's chrome client: hands the loading progress to its listener.
 */
public class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
    private OnProgressChangedListener onProgressChangedListener;

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.onProgressChangedListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // With no listener set, the update stops at the base class.
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(view, newProgress);
        }
    }
}
