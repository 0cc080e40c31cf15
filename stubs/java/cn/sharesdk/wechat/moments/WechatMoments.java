// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (not served by any registry): a plain
// stand-in written for this project.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** The WeChat moments platform; its client app is com.tencent.mm. */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mm";
    }
}
