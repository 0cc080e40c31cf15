/*
 * Shows a page in an X5 WebView with pull-to-refresh, a progress bar and a share button. helpUrl
 * starts as the intent's "helpUrl" extra and is loaded when the window attaches and on each pull.
 * Every page start overwrites it, so refresh and share both use the page currently shown.
 * onDestroy clears the web field while holding the activity's lock, and onBack and loadUrl take
 * the same lock and return early once the field is null. The back key and the title's left button
 * both go through onBack, which steps back in WebView history or else pops the activity.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.R;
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
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

import java.util.HashMap;

public class ActRecommendWebView extends BaseActivity<EmptyPresenter> {
    private RelativeLayout webviewLayout;
    private CVWebView web;
    private CVWebProgress cvWebProgress;
    /**
     * Starting URL, later replaced by the URL of each page that begins loading; refresh and share
     * read it.
     */
    private String helpUrl = null;
    /**
     * The share title comes from the "title" extra, while the share text comes from the
     * "shareTitle" extra.
     */
    private String shareTitle = null;
    private String shareContent = null;
    private String image = null;
    /**
     * Client callbacks post their field and view changes through this main-looper handler, so
     * those changes run on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.webview_page;
    }


    @Override
    protected void initData() {
        super.initData();

        helpUrl = getIntent().getStringExtra("helpUrl");

        shareTitle = getIntent().getStringExtra("title");
        shareContent = getIntent().getStringExtra("shareTitle");
        image = getIntent().getStringExtra("image");
        // Empty title; the left button calls onBack and the share icon on the right opens the
        // share popup.
        setTitleBar("", 0, new View.OnClickListener() {
                    public void onClick(View v) {
                        onBack();
                    }
                }, R.drawable.app_title_share_selector, new View.OnClickListener() {
                    public void onClick(View v) {
                        share();
                    }
                }
        );
        setStatusBar();
        initViews();
    }

    protected void initViews() {

        webviewLayout = (RelativeLayout) findViewById(R.id.webview_layout);
        web = (CVWebView) findViewById(R.id.web_help);
        cvWebProgress = (CVWebProgress) findViewById(R.id.web_progress);

        initWeb();

        SmartRefreshLayout swipe_refresh_layout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        swipe_refresh_layout.setEnableRefresh(true);
        swipe_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed at once, before reloading, so it never waits for the page
                // to finish.
                refreshlayout.finishRefresh(true);
                loadWebUrl();
            }
        });
    }

    private void initWeb() {
        WebViewHelper.initWebSettings(web);
        // Remote debugging of page content is turned on only on API 19 or later and only when the
        // app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            CVWebView.setWebContentsDebuggingEnabled(true);
        }

        web.setDownloadListener(new WebViewDownLoadListener(this));

        WebViewClientEmb client = new WebViewClientEmb(this);
        client.setOnWebViewClientListener(new OnWebViewClientListener() {
            @Override
            public void onPageStarted(WebView webView, final String url, Bitmap bitmap) {
                // helpUrl is written on the main thread, the same thread that reads it for refresh
                // and share.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        helpUrl = url;
                    }
                });
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Hides the bar when the page finishes, even if no progress callback reported 100.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cvWebProgress.setVisibility(View.GONE);
                    }
                });
            }
        });
        web.setWebViewClient(client);

        WebChromeClient webChromeClient = new WebChromeClient();
        webChromeClient.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: progress 40 makes the bar visible at 40, and 100 hides it.
                        if (newProgress == 100) {
                            cvWebProgress.setVisibility(View.GONE);
                        } else {
                            if (cvWebProgress.getVisibility() == View.GONE) {
                                cvWebProgress.setVisibility(View.VISIBLE);
                            }
                            cvWebProgress.setProgress(newProgress);
                        }
                    }
                });
            }
        });
        web.setWebChromeClient(webChromeClient);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cookies are synced into the WebView on every resume, so cookies changed on other screens
        // reach the page.
        WebViewHelper.syncCookieToWebView(this, web);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first load happens on attach, after initData has created and configured the WebView.
        loadWebUrl();
    }

    private void loadWebUrl() {
        loadUrl(helpUrl);
    }

    @Override
    protected void onDestroy() {
        // The field is copied and set to null inside the lock, so a concurrent onBack or loadUrl
        // sees null and returns instead of touching a destroyed view. Loading about:blank first
        // stops the current page.
        if (web != null) {
            try {
                synchronized (this) {
                    CVWebView curWeb = web;
                    web = null;
                    curWeb.loadUrl("about:blank");
                    curWeb.removeAllViews();
                    curWeb.destroy();

                    webviewLayout.removeAllViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The base teardown runs only after the WebView has been released.
        super.onDestroy();
    }

    @Override
    public void finish() {
        try {
            // Clears the window's views before finishing; any exception here is only logged, so
            // finish still runs.
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    private void share() {

        ShareModel info = new ShareModel();
        info.setTitle(shareTitle);
        info.setText(shareContent);
        // Appends the URL to itself as a query value: "p?x=1" becomes "p?x=1&url=p?x=1".
        info.setUrl(helpUrl + "&url=" + helpUrl);
        if (TextUtils.isEmpty(image)) {
            // Fixed fallback image used when the intent supplied no "image" extra.
            info.setImage("http://images.example/35566146787225681543ic_launcher.png");

        } else {
            info.setImage(image);
        }
        // The popup is built on whatever activity ActManager reports as current.
        SharePopupWindow pw = new SharePopupWindow(ActManager.instance().currentActivity());
        info.setType(4);
        pw.setShareModel(info);
        pw.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                CustomToast.toastLong(R.string.STR_COMMON_24);
            }

            public void onError(Platform platform, int i, Throwable throwable) {
                // Generic failure text, replaced just below when the error type is more specific.
                String message = getResources().getString(R.string.STR_COMMON_25);
                if (throwable != null) {
                    // 原生QQ未安装
                    if (throwable instanceof QQClientNotExistException) {
                        message = getResources().getString(R.string.STR_COMMON_26);
                    }
                }
                CustomToast.toastLong(message);
            }

            // Cancelling shows nothing.
            public void onCancel(Platform platform, int i) {
            }
        });
        pw.show(getContentView());
    }

    private void onBack() {
        synchronized (this) {
            // web is null only after onDestroy, so a late back press does nothing.
            if (web == null) {
                return;
            }
            if (web.canGoBack()) {
                web.goBack();
            } else {
                ActManager.instance().popActivity();
            }
        }
    }

    private void loadUrl(String url) {
        synchronized (this) {
            if (web == null) {
                return;
            }
            // A null or empty URL is ignored, so a missing "helpUrl" extra leaves the page blank.
            if (!TextUtils.isEmpty(url)) {
                web.loadUrl(url);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is consumed, and returning true stops the base class
        // from also handling it.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(keyCode == KeyEvent.KEYCODE_BACK){
                onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
