/*
 * Sets up a web view for one page URL from the intent, wires its JavaScript bridge, progress bar
 * and download handling, and turns bridge events into share pop-ups, log-in screens, product pages
 * or new loads. initData reads the extras and runs initWeb before the first loadUrl, so the bridge
 * and clients are in place when the page starts. A log-in the page asks for is remembered in
 * loginMethod and completed in onResume. Back presses walk the page history before leaving.
 */
package com.seldafen.haitao.act.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.ActProductDetail;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.web.js.WebJsInterface;
import com.seldafen.haitao.act.web.js.WebJsType;
import com.seldafen.haitao.act.web.view.CVWebProgress;
import com.seldafen.haitao.act.web.x5.CVWebView;
import com.seldafen.haitao.act.web.x5.OnProgressChangedListener;
import com.seldafen.haitao.act.web.x5.OnWebViewClientListener;
import com.seldafen.haitao.act.web.x5.WebChromeClient;
import com.seldafen.haitao.act.web.x5.WebViewClientEmb;
import com.seldafen.haitao.act.web.x5.WebViewDownLoadListener;
import com.seldafen.haitao.act.web.x5.WebViewHelper;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.com3rd.sharesdk.SharePopupWindow;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.util.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * One of the shop's own pages (help, pay, haitao pages) in the web view. Reads helpUrl, title,
 * shareInfo and back ("goMe": back from the first page goes to the me tab). The page's JavaScript
 * (WebJsInterface) can share, set the share info, ask for a log-in, copy text, open a product and
 * load a gift page.
 */
public class ActHelpWebView extends BaseActivity<EmptyPresenter> {
    private CVWebView web;
    private CVWebProgress webProgress;
    /**
     * The back extra; only "goMe" changes what happens once the page history is used up.
     */
    private String back;
    /** The page's log-in callback while a log-in it asked for is open ("" reloads the page). */
    private String loginMethod;

    @Override
    protected int getLayoutId() {
        return R.layout.act_help_web_view;
    }

    @Override
    protected void initData() {
        super.initData();
        back = getIntent().getStringExtra("back");
        setTitleBar(getIntent().getStringExtra("title"), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null);
        ShareModel shareInfo = (ShareModel) getIntent().getSerializableExtra("shareInfo");
        if (shareInfo != null) {
            setShareModel(shareInfo);
        }
        web = (CVWebView) findViewById(R.id.web_help);
        webProgress = (CVWebProgress) findViewById(R.id.web_progress);
        initWeb();
        String helpUrl = getIntent().getStringExtra("helpUrl");
        // With no helpUrl the view stays blank, since nothing else here loads a first page.
        if (!TextUtils.isEmpty(helpUrl)) {
            web.loadUrl(helpUrl);
        }
    }

    private void initWeb() {
        WebViewHelper.initWebSettings(web);
        WebJsInterface jsInterface = new WebJsInterface(this);
        jsInterface.setListener(new WebJsInterface.IJSListener() {
            @Override
            public void onEvent(final WebJsType type, final String... args) {
                // Page calls come on the web view's thread.
                web.post(new Runnable() {
                    @Override
                    public void run() {
                        onJsEvent(type, args);
                    }
                });
            }
        });
        // Scripts in the page see jsInterface as the global object YiHaiTaoApp.
        web.addJavascriptInterface(jsInterface, "YiHaiTaoApp");
        web.setDownloadListener(new WebViewDownLoadListener(this));
        WebViewClientEmb client = new WebViewClientEmb(this);
        client.setOnWebViewClientListener(new OnWebViewClientListener() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Also hides the bar when the page ends, in case progress never reports 100.
                webProgress.setVisibility(View.GONE);
            }
        });
        web.setWebViewClient(client);
        WebChromeClient chromeClient = new WebChromeClient();
        chromeClient.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Any value below 100 shows the bar, e.g. 40 shows it at 40 of 100; 100 hides it.
                webProgress.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
                webProgress.setProgress(progress);
            }
        });
        web.setWebChromeClient(chromeClient);
    }

    private void onJsEvent(WebJsType type, String... args) {
        switch (type) {
            // Share expects args[0] as the text and args[1] as the link, while the title always
            // comes from the intent's title extra.
            case Share: {
                ShareModel model = new ShareModel();
                model.setTitle(getIntent().getStringExtra("title"));
                model.setText(args[0]);
                model.setUrl(args[1]);
                SharePopupWindow popupWindow = new SharePopupWindow(this);
                popupWindow.setShareModel(model);
                popupWindow.show(getContentView());
                break;
            }
            case HasShareInfo: {
                // args[0] is JSON for a ShareModel; if parsing gives null, the title bar keeps its
                // current share info.
                ShareModel model = Utils.parseJson(args[0], ShareModel.class);
                if (model != null) {
                    setShareModel(model);
                }
                break;
            }
            case OnLogin:
            case OnCallback:
                // Both events store the page's callback name; a null name becomes "", so onResume
                // reloads the page instead of calling a function.
                loginMethod = args[0] == null ? "" : args[0];
                // Which log-in screen opens depends on Utils.isPswLogin.
                if (Utils.isPswLogin(this)) {
                    ActManager.instance().forwardActivity(this, ActLogin.class);
                } else {
                    ActManager.instance().forwardActivity(this, ActMobileLogin.class);
                }
                break;
            case CopyToClip:
                // Calls the page function named by args[0] with args[1] inserted as is, e.g.
                // "done" and "'ok'" give javascript:done('ok').
                web.loadUrl("javascript:" + args[0] + "(" + args[1] + ")");
                break;
            case ForwardVipGoods: {
                Intent intent = new Intent(this, ActProductDetail.class);
                // args[0] is passed to the product page as its productUrl extra.
                intent.putExtra("productUrl", args[0]);
                ActManager.instance().forwardActivity(this, intent);
                break;
            }
            case ReceiveGifts:
                // args[0] is loaded as a new URL in this same view.
                web.loadUrl(args[0]);
                break;
            // Other event types, such as the translation ones, are ignored here.
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cookies are copied into the view on each resume, so a log-in done in another screen
        // reaches the page's next request.
        WebViewHelper.syncCookieToWebView(this, web);
        // Back from a log-in the page asked for: tell the page, or reload it.
        if (loginMethod != null && AppGlobal.getInstance().isLogin()) {
            if (TextUtils.isEmpty(loginMethod)) {
                web.reload();
            } else {
                web.loadUrl("javascript:" + loginMethod + "()");
            }
            // Cleared only after use; if the user comes back without logging in, the callback
            // waits for a later resume.
            loginMethod = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else if ("goMe".equals(back)) {
            ActManager.instance().goMe();
        } else {
            ActManager.instance().popActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        web.destroy();
        super.onDestroy();
    }
}
