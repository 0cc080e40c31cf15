// Stand-in for the X5 web view SDK's com.tencent.smtt.sdk.ValueCallback (not served by any
// registry): a plain stand-in over android.webkit, written for this project.
package com.tencent.smtt.sdk;

/** Receives a value later (a script's result, chosen files). */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
