// Stand-in for the X5 web view SDK's com.tencent.smtt.sdk.DownloadListener (not served by any
// registry): a plain stand-in over android.webkit, written for this project.
package com.tencent.smtt.sdk;

/** Told when a page asks to download a file. */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
