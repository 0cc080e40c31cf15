package com.seldafen.haitao.act.web.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view (over the X5 web view).
 */
public class CVWebView extends WebView {

    public CVWebView(Context context) {
        super(context);
    }

    public CVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearHistory() {
        getSystemWebView().clearHistory();
    }
}
