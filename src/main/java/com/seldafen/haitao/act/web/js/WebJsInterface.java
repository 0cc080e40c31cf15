/*
 * Bridges page JavaScript to the app: a WebView host registers an instance, and most bridge
 * methods forward the call as a WebJsType event with string arguments to the single IJSListener
 * set through setListener, dropping it silently when no listener is set. A few methods act
 * directly instead, navigating through ActManager, joining a QQ group or starting a payment
 * through the shared PayTool. The getter-style bridge methods return state the host stores with
 * setConditionTag and setHideButtonView, so the page reads whatever was last set. Android calls
 * JavaScript bridge methods on a WebView background thread, and these fields are plain
 * unsynchronized fields.
 */
package com.seldafen.haitao.act.web.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.payresult.ActPayResult;
import com.seldafen.haitao.com3rd.pay.PayListener;
import com.seldafen.haitao.com3rd.pay.PayResult;
import com.seldafen.haitao.com3rd.pay.PayTool;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.util.UMengEventIDs;

public class WebJsInterface {

    /**
     * Receives every forwarded bridge call; args carry the page's strings in the order each bridge
     * method passes them, and some events pass none.
     */
    public interface IJSListener {
        void onEvent(WebJsType type, String... args);
    }

    /**
     * Used for navigation and activity starts; pay casts it to Activity, so it must be an Activity
     * whenever the page can trigger payment.
     */
    private Context mContext;
    private IJSListener listener = null;
    /**
     * Handed back to the page by getConditionTag; null until the host calls setConditionTag.
     */
    private String conditionTag = null;
    /**
     * Starts as true, so isHideButtonView reports hidden until the host calls
     * setHideButtonView(false).
     */
    private boolean isHideButtonView = true;

    public WebJsInterface(Context context) {
        mContext = context;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void forwardVipGoods(String item) {
        if (null != listener) {
            listener.onEvent(WebJsType.ForwardVipGoods, item);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void forward2Home() {
        // Calls popActivity before forwarding to ActMainMenu; forwardPayResultPage uses the same
        // pop-then-forward order.
        ActManager.instance().popActivity();
        ActManager.instance().forwardActivity(mContext, ActMainMenu.class);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void receiveGifts(String giftUrl) {
        if (null != listener) {
            listener.onEvent(WebJsType.ReceiveGifts, giftUrl);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void share(String content, String url) {
        if (null != listener) {
            listener.onEvent(WebJsType.Share, content, url);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void setShareInfo(String info) {
        if (null != listener) {
            listener.onEvent(WebJsType.HasShareInfo, info);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void init() {
        if (null != listener) {
            listener.onEvent(WebJsType.Init);
        }
    }
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void initTranslation() {
        if (null != listener) {
            listener.onEvent(WebJsType.InitTranslation);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void isConditionUrl(boolean isBegin, String url, String tag, String scope) {
        if (null != listener) {
            // Argument order differs from the JavaScript signature: url, tag, then isBegin as the
            // string "true" or "false".
            listener.onEvent(WebJsType.IsConditionUrl, url, tag, Boolean.toString(isBegin));
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getConditionTag() {
        return conditionTag;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public boolean isHideButtonView() {
        return isHideButtonView;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getTranslationUrl() {
        return IDs.TRANSLATE_JS_URL;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void onStartTranslation() {
        if (null != listener) {
            listener.onEvent(WebJsType.OnStartTranslation);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void onCompleteTranslation() {
        if (null != listener) {
            listener.onEvent(WebJsType.OnCompleteTranslation);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void onStartRestoreTranslation() {
        if (null != listener) {
            listener.onEvent(WebJsType.OnStartRestoreTranslation);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void onCompleteRestoreTranslation() {
        if (null != listener) {
            listener.onEvent(WebJsType.OnCompleteRestoreTranslation);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public boolean isDebugMode() {
        // Lets the page branch on the app's debug flag held by AppGlobal.
        return AppGlobal.getInstance().isDebug();
    }

    // 登录
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void forwardLoginPage() {
        if (null != listener) {
            // Passes an empty string as the only argument, so a listener reading args[0] gets ""
            // rather than an index error.
            listener.onEvent(WebJsType.OnLogin, "");
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void forwardLoginPageEx(String callback) {
        if (null != listener) {
            // Uses the OnCallback event type, not OnLogin, and carries the page's callback name.
            listener.onEvent(WebJsType.OnCallback, callback);
        }
    }

    @JavascriptInterface
    public void forwardWeChat() {
        ActManager.instance().forwardWechat();
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void joinQQGroup(String qqKey) {
        ActManager.instance().joinQQGroup(mContext, qqKey);
    }

    /**
     * 复制内容
     */
    @JavascriptInterface
    public void copyContent(final String params) {
        // Stays empty unless parsing reaches the "success" field; an empty value suppresses the
        // callback below.
        String callbackStr = "";
        boolean isSuccess = false;
        try {
            ClipboardManager clipBoard = (ClipboardManager) AppGlobal.getInstance()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // params is JSON such as {"data":"abc","success":"onCopied"}; a parse failure throws
            // into the catch and leaves both locals unchanged.
            JSONObject obj = JSON.parseObject(params);
            callbackStr = obj.getString("success");
            // Empty or missing "data" leaves isSuccess false but the callback still fires, so the
            // page learns nothing was copied.
            if (!TextUtils.isEmpty(obj.getString("data")) && clipBoard != null) {
                clipBoard.setText(obj.getString("data"));
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != listener && !TextUtils.isEmpty(callbackStr)) {
            // Example: success "onCopied" with data "abc" sends "window.onCopied" and "true"; a
            // failed copy sends "false" with the same path.
            listener.onEvent(WebJsType.CopyToClip, "window." + callbackStr, String.valueOf(isSuccess));
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void pay(final int payType, String extra, String orderInfo, String callback) {
        // Records the Pay analytics event before the payment starts.
        AppGlobal.getInstance().mobOnEvent(UMengEventIDs.Pay);
        PayTool pay2 = PayTool.getInstance();
        // Replaces whatever listener the shared PayTool instance held, so only the most recent pay
        // call's interface receives onFinish.
        pay2.setListener(new PayListener() {
            @Override
            public void onFinish(PayResult result) {
                forwardPayResultPage(result);
            }
        });
        // Only payType, extra and callback reach PayTool, together with mContext cast to Activity.
        pay2.pay((Activity) mContext, payType, extra, callback);
    }

    /**
     * 转发到支付结果页
     */
    private void forwardPayResultPage(PayResult result) {
        Intent intent = new Intent(mContext, ActPayResult.class);
        // The PayResult travels in the "payResult" extra for ActPayResult to read.
        intent.putExtra("payResult", result);
        ActManager.instance().popActivity();
        ActManager.instance().forwardActivity(mContext, intent);
    }

    public IJSListener getListener() {
        return listener;
    }

    public void setListener(IJSListener listener) {
        this.listener = listener;
    }

    public void setConditionTag(String conditionTag) {
        this.conditionTag = conditionTag;
    }

    public void setHideButtonView(boolean hide) {
        this.isHideButtonView = hide;
    }

}
