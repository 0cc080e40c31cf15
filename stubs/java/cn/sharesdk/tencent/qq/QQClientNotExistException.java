// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQClientNotExistException (not served by any
// registry): a plain stand-in written for this project.
package cn.sharesdk.tencent.qq;

/** Reported when the QQ client app is not installed. */
public class QQClientNotExistException extends RuntimeException {
    public QQClientNotExistException() {
        super("QQ client is not installed");
    }
}
