// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QQClientNotExistException (not served by any
// registry): a plain stand-in written for this project.
package cn.sharesdk.tencent.qzone;

/** Reported when the QQ client app is not installed. */
public class QQClientNotExistException extends RuntimeException {
    public QQClientNotExistException() {
        super("未安装QQ客户端");
    }
}
