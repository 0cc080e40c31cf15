// Stand-in for the X5 web view SDK's com.tencent.smtt.sdk.WebChromeClient (not served by any
// registry): a plain stand-in over android.webkit, written for this project.
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

/** Told of a WebView's progress and title; may pick files for a page's file input. */
public class WebChromeClient {

    /** What a page's file input asks for. */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        public String[] getAcceptTypes() {
            return params.getAcceptTypes();
        }

        public boolean isCaptureEnabled() {
            return params.isCaptureEnabled();
        }

        public Intent createIntent() {
            return params.createIntent();
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** True when the app picks the files and answers through the callback. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }
}
