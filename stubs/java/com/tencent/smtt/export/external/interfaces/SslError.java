// Stand-in for the X5 web view SDK's com.tencent.smtt.export.external.interfaces.SslError (not
// served by any registry): a plain stand-in over android.webkit, written for this project.
package com.tencent.smtt.export.external.interfaces;

/** The certificate error of a page load. */
public interface SslError {
    int getPrimaryError();

    String getUrl();
}
