// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (not served by any registry): a plain
// stand-in written for this project.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** The WeChat friends platform; its client app is com.tencent.mm. */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mm";
    }
}
