// Stand-in for the X5 web view SDK's com.tencent.smtt.export.external.interfaces.SslErrorHandler
// (not served by any registry): a plain stand-in over android.webkit, written for this project.
package com.tencent.smtt.export.external.interfaces;

/** Decides whether a load with a certificate error goes on. */
public interface SslErrorHandler {
    void proceed();

    void cancel();
}
