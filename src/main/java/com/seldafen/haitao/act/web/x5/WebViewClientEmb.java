/*
 * Customizes an X5 WebView client: it handles mailto and two custom schemes itself, answers script
 * requests whose URL matches per-site filter patterns with an empty script, and relays page start
 * and finish to an optional OnWebViewClientListener. Filtering derives a site key from each
 * request URL via WebViewHelper.getUrlScope, loads that key's pattern set from PreferencesService
 * and caches it in filterJsInfo; onPageStarted clears the cache so each page begins with a fresh
 * lookup.
 */
package com.seldafen.haitao.act.web.x5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.tools.PreferencesService;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewClientEmb extends WebViewClient {

    /**
     * Used to start activities for the custom schemes and to open PreferencesService.
     */
    private Context mContext;


    private OnWebViewClientListener onWebViewClientListener = null;
    /**
     * Last pattern set loaded; kept when a later lookup returns null, so earlier patterns keep
     * applying until the next page start.
     */
    private Set<String> filterJsInfo = null;

    public WebViewClientEmb(Context context) {
        mContext = context;
    }

    public void setLoadWebSource(boolean isWebSource) {
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error is cancelled, so pages with certificate problems do not load.
        handler.cancel();
    }

    /**
     * 支持mailto协议
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (TextUtils.equals("mailto", uri.getScheme())) {
            // 7 is the length of "mailto:", so substring(7) yields the address; a bare "mailto:"
            // is consumed without sending anything.
            if (uri.toString().length() > 7) {
                AppConfig.sendMail(view.getContext(), uri.toString().substring(7), null);
            }
            // Returns true even when no mail was sent, so the WebView never tries to load a mailto
            // URL itself.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * 支持haitao1hao, haowuquanshu协议
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matching URLs go to the system as an ACTION_VIEW intent; any other URL returns false so
        // the WebView loads it.
        if (url.startsWith("haitao1hao:") || url.startsWith("haowuquanshu:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // When no app handles the scheme the exception is only logged and the URL still
                // counts as handled.
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 过滤数据
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Same check as the request-based overload below, for engines that call the string form.
        if (filterJsInfo(url)) {
            return filter();
        }
        return super.shouldInterceptRequest(view, url);

    }

    /**
     * 过滤数据
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (filterJsInfo(request.getUrl().toString())) {
            return filter();
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * 返回空数据
     */
    private WebResourceResponse filter() {
        // The data stream is null, so the blocked request gets an empty JavaScript body.
        return new WebResourceResponse("text/javascript", "UTF-8", null);
    }

    /**
     * 是否进行过滤
     */
    private boolean filterJsInfo(String url) {
        // URLs with no recognizable site key skip filtering entirely.
        String key = WebViewHelper.getUrlScope(url);
        if (!TextUtils.isEmpty(key)) {
            PreferencesService service = new PreferencesService(mContext);
            Set<String> filters = service.getFilterJsInfo(key);
            // Freshly loaded patterns replace the cache; when the lookup is null and a cache
            // exists, the cached set is used. Example: a request loads {"ad\\.js"}, then a request
            // whose key has no stored set still checks "ad\\.js".
            if (filterJsInfo == null || filters != null) {
                filterJsInfo = filters;
            } else {
                filters = filterJsInfo;
            }
            if (filters != null) {
                for (String filter : filters) {
                    if (isFilter(url, filter)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 查询url是否匹配
     */
    public static boolean isFilter(String url, String filter) {
        try {
            // Each filter is a case-insensitive regular expression searched anywhere in the URL;
            // an invalid pattern throws, is logged and counts as no match.
            Pattern pattern = Pattern.compile(filter, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Drops the cached patterns so the new page's requests reload them.
        filterJsInfo = null;
        // JavaScript is switched on at both page start and finish, before the listener runs.
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
        if (null != onWebViewClientListener) {
            onWebViewClientListener.onPageStarted(view, url, favicon);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        if (null != onWebViewClientListener) {
            onWebViewClientListener.onPageFinished(view, url);
        }
    }

    public void setOnWebViewClientListener(OnWebViewClientListener onWebViewClientListener) {
        this.onWebViewClientListener = onWebViewClientListener;
    }
}
