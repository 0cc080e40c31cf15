// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (not served by any
// registry): a plain stand-in written for this project.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Told how a platform action (share, authorize, user info) ended. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
