// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (not served by any registry): a plain
// stand-in written for this project.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** The QQ platform; its client app is com.tencent.mobileqq. */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mobileqq";
    }

    @Override
    protected Throwable clientMissing() {
        return new QQClientNotExistException();
    }
}
