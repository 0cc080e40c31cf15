// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQClientNotExistException (not served by any
// registry): a plain stand-in written for this project.
package cn.sharesdk.tencent.qq;

/**
 * Reported when the QQ client app is not installed; the app checks for it under both packages,
 * so it is the qzone one too.
 */
public class QQClientNotExistException extends cn.sharesdk.tencent.qzone.QQClientNotExistException {
}
