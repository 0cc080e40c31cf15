// Stand-in for the X5 web view SDK's
// com.tencent.smtt.export.external.interfaces.WebResourceResponse (not served by any registry): a
// plain stand-in over android.webkit, written for this project.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** A reply that a WebViewClient gives in place of the network's. */
public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }
}
