// Stand-in for the X5 web view SDK's
// com.tencent.smtt.export.external.interfaces.WebResourceRequest (not served by any registry): a
// plain stand-in over android.webkit, written for this project.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

/** A request the web view is about to make. */
public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
