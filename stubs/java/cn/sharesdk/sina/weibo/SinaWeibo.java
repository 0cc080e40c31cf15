// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (not served by any registry): a plain
// stand-in written for this project.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/** The Sina Weibo platform; its client app is com.sina.weibo. */
public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.sina.weibo";
    }
}
