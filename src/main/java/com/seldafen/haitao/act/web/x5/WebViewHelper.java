/*
 * Static helpers for the WebViews: condition lookups read a local JSON file whose top-level keys
 * are URL fragments mapping to objects with "type1" (a regex) and "type2" (a tag), and getUrlScope
 * reduces a URL to the site key used for script filtering. The rest configure WebSettings, copy
 * the app's HTTP cookies into the WebView cookie store and read back the ck1 cookie. Each
 * condition check rereads and reparses the file, with no caching.
 */
package com.seldafen.haitao.act.web.x5;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.FileTools;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewHelper {

    private final static Pattern domainPattern = Pattern.compile(
            "(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv|co.jp|co.uk|com.au)", Pattern.CASE_INSENSITIVE);
    /**
     * Finds the first run of two or more dot-joined labels of up to 63 characters each; only
     * getUrlScope's special case uses it.
     */
    private final static Pattern hostPattern = Pattern.compile(
            "([a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?)",
            Pattern.CASE_INSENSITIVE);

    /**
     * 是否是条件请请求
     */
    public static boolean checkIsConditionUrl(String url) {
        // Computed before the empty check, which is harmless because getConditionObj returns null
        // for an empty url.
        String conditionUrl = getConditionUrl(url);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(conditionUrl)) {
            return false;
        }

        Pattern pattern = Pattern.compile(conditionUrl);
        Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }

    /**
     * 获取条件请求资源
     */
    private static String getConditionUrl(String url) {
        try {
            JSONObject jobj = getConditionObj(url);
            if (jobj != null) {
                // A missing type1 field yields null, and so does any exception.
                return jobj.getString("type1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否是条件Tag标识
     */
    public static boolean checkIsConditionTag(String oldTag, String newTag) {
        // Null-tolerant equality, so two null tags count as equal.
        return TextUtils.equals(oldTag, newTag);
    }

    /**
     * 获取条件Tag
     */
    public static String getConditionTag(String url) {
        try {
            JSONObject jobj = getConditionObj(url);
            if (jobj != null) {
                return jobj.getString("type2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取获取其他资源后是否加载本地预知请求
     */
    private static JSONObject getConditionObj(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // 获取本地预知Json
            String filePath = IDs.getConditionFilePath();
            String json = FileTools.getJson(filePath);
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            JSONObject jobj = JSON.parseObject(json);
            Set<String> types = jobj.keySet();
            // Keys are tried in the parsed object's key order and the first key contained in url
            // wins, so for overlapping keys the result depends on that order.
            for (String key : types) {
                if (url.contains(key)) {
                    return jobj.getJSONObject(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取主机域名
     */
    public static String getUrlScope(String url) {
        if (TextUtils.isEmpty(url)) {
            // Returns the input for null or empty, which filterJsInfo treats as no key.
            return url;
        }

        try {
            Matcher matcher = domainPattern.matcher(url);
            // The find() result is unchecked; with no match, group() throws IllegalStateException,
            // which the catch turns into null.
            matcher.find();

            // For one domain the full hostname is used instead, and one mobile hostname is folded
            // into its shorter form so both share a filter key.
            if (TextUtils.equals(matcher.group(), "feelunique.com")) {
                matcher = hostPattern.matcher(url);
                matcher.find();

                if (TextUtils.equals(matcher.group(), "m.row.feelunique.com")) {
                    return "row.feelunique.com";
                } else {
                    return matcher.group();
                }

            } else {
                return matcher.group();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 初始化WebViewSettings
     */
    public static WebSettings initWebSettings(WebView webView) {
        if (webView == null) {
            return null;
        }
        WebSettings webSetting = webView.getSettings();
        // 设置自定义UA
        String ua = webSetting.getUserAgentString() + " " + AppGlobal.getInstance().getUserAgent();
        webSetting.setUserAgentString(ua);

        webSetting.setJavaScriptEnabled(true);               //允许JS执行
        webSetting.setDomStorageEnabled(true);               //使用localStorage则必须打开
        webSetting.setPluginState(WebSettings.PluginState.ON);              //允许加载插件
        webSetting.setNeedInitialFocus(true);                //当webview调用requestFocus时为webview设置节点

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);          //支持通过JS打开新窗口
        webSetting.setUseWideViewPort(true);                                //将图片调整到适合webview的大小
        webSetting.setAllowFileAccess(true);                 //设置可以访问文件
        webSetting.setSupportZoom(true);                     //支持缩放
        webSetting.setBuiltInZoomControls(true);             //设置内置的缩放控件
        webSetting.setLoadWithOverviewMode(true);            //缩放至屏幕的大小

        return webSetting;
    }

    /**
     * 同步Cookie
     */
    public static void syncCookieToWebView(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        CookieSyncManager.createInstance(context);
        final CookieManager cookieManager = CookieManager.getInstance();
        // Clears every stored cookie first, so only the pairs from HttpUtil remain afterwards.
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);

        //将cookie设置到WebView
        String cookies = HttpUtil.getCookieText(context);
        // Cookie text like "a=1; b=2" is split on ";" and each pair is set for IDs.getScope();
        // pairs after the first keep their leading space.
        String[] pairs = cookies.split(";");
        for (String pair : pairs) {
            cookieManager.setCookie(IDs.getScope(), pair);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later persist with flush; older versions sync through
            // CookieSyncManager, which is why createInstance ran first.
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 从WebView中获取Cookies
     */
    public static String[] getWebViewCk1(String scope) {
        String cookie = CookieManager.getInstance().getCookie(scope);
        if (TextUtils.isEmpty(cookie)) {
            return null;
        }

        // Quick pre-check; a cookie whose name or value merely contains "ck1" still reaches the
        // loop.
        if (!cookie.contains("ck1")) {
            return null;
        }

        // Expects the "; " separator; "a=1; ck1=xyz" returns ["ck1","xyz"].
        String[] cookies = cookie.split("; ");
        for (String str : cookies) {
            String[] kv = str.split("=");
            // Only an entry made solely of "=" characters splits to an empty array, and it ends
            // the search with null.
            if (kv.length == 0) {
                return null;
            } else if (TextUtils.equals("ck1", kv[0])) {
                // The whole split array is returned, so a value containing "=" arrives spread over
                // several elements.
                return kv;
            }
        }
        return null;
    }
}
