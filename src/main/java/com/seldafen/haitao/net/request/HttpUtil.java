package com.seldafen.haitao.net.request;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.util.RequestErrorCode;

import java.nio.charset.Charset;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The app's requests to its servers over AsyncHttpClient, with the cookies kept across runs
 * (the login session). Replies come on the main looper (syncGet: on the calling thread).
 * <p>
 * The server replies {"code":"2000","message":"...","data":...}. A BaseResponse parses it into
 * its type; an IRequestListener gets the data as text (a string data as it is, other data as its
 * JSON), or the whole reply with the *WithHeaderResp forms. Any other code is a failure with the
 * reply's code and message; a network error is a failure with the HTTP status (or
 * IDs.HTTP_CONNECT_ERR when no reply came) and a message for it.
 * <p>
 * Images load through Glide 3.
 */
public class HttpUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static AsyncHttpClient client;
    private static SyncHttpClient syncClient;
    private static PersistentCookieStore cookieStore;

    private HttpUtil() {
    }

    private static synchronized PersistentCookieStore getCookieStore() {
        if (cookieStore == null) {
            cookieStore = new PersistentCookieStore(AppGlobal.getInstance());
        }
        return cookieStore;
    }

    private static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = setUp(new AsyncHttpClient() {
                @Override
                protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient c, HttpContext context,
                        HttpUriRequest request, String type, ResponseHandlerInterface handler, Context ctx) {
                    return super.newAsyncHttpRequest(c, new BasicHttpContext(context), request, type, handler, ctx);
                }
            });
        }
        return client;
    }

    private static synchronized SyncHttpClient getSyncClient() {
        if (syncClient == null) {
            syncClient = setUp(new SyncHttpClient() {
                @Override
                protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient c, HttpContext context,
                        HttpUriRequest request, String type, ResponseHandlerInterface handler, Context ctx) {
                    return super.newAsyncHttpRequest(c, new BasicHttpContext(context), request, type, handler, ctx);
                }
            });
        }
        return syncClient;
    }

    /*
     * The clients give each request a context of its own over theirs (which holds the cookie
     * store): AsyncHttpClient shares one HttpContext among all its requests, and a request that
     * runs beside another can find the other's connection in it, already released ("Connection
     * has been shut down").
     */
    private static <C extends AsyncHttpClient> C setUp(C c) {
        c.setCookieStore(getCookieStore());
        c.setUserAgent(AppGlobal.getInstance().getUserAgent());
        c.setMaxRetriesAndTimeout(1, 15000);
        return c;
    }

    // ------------------------------------------------------------------ BaseResponse forms

    public static void get(String url, BaseResponse<?> response) {
        get(url, null, response);
    }

    public static void get(String url, Map<String, ?> params, BaseResponse<?> response) {
        RequestParams rp = toParams(params);
        response.onStart(key(url, rp));
        getClient().get(url, rp, handler(response));
    }

    /**
     * A blocking GET for a worker thread: the callbacks run on the calling thread before this
     * returns.
     */
    public static void syncGet(String url, BaseResponse<?> response) {
        response.onStart(key(url, null));
        getSyncClient().get(url, handler(response));
    }

    public static void post(String url, BaseResponse<?> response) {
        post(url, (RequestParams) null, response);
    }

    public static void post(String url, Map<String, ?> params, BaseResponse<?> response) {
        post(url, toParams(params), response);
    }

    /**
     * A form post; with files in the params it goes as multipart.
     */
    public static void post(String url, RequestParams params, BaseResponse<?> response) {
        response.onStart(key(url, params));
        getClient().post(url, params, handler(response));
    }

    /**
     * Posts the JSON text as the body (application/json).
     */
    public static void post(String url, String json, BaseResponse<?> response) {
        response.onStart(url + "#" + json);
        StringEntity entity = new StringEntity(json == null ? "" : json, ContentType.APPLICATION_JSON);
        getClient().post(AppGlobal.getInstance(), url, entity, "application/json", handler(response));
    }

    public static void delete(String url, Map<String, ?> params, BaseResponse<?> response) {
        RequestParams rp = toParams(params);
        response.onStart(key(url, rp));
        getClient().delete(url, rp, handler(response));
    }

    // ------------------------------------------------------------------ IRequestListener forms

    public static void get(String url, Map<String, ?> params, IRequestListener listener) {
        getClient().get(url, toParams(params), handler(listener, false));
    }

    /**
     * As get, but onSuccess gets the whole reply (code, message and data).
     */
    public static void getWithHeaderResp(String url, Map<String, ?> params, IRequestListener listener) {
        getClient().get(url, toParams(params), handler(listener, true));
    }

    public static void post(String url, Map<String, ?> params, IRequestListener listener) {
        getClient().post(url, toParams(params), handler(listener, false));
    }

    /**
     * As post, but onSuccess gets the whole reply (code, message and data).
     */
    public static void postWithHeaderResp(String url, Map<String, ?> params, IRequestListener listener) {
        getClient().post(url, toParams(params), handler(listener, true));
    }

    // ------------------------------------------------------------------ cookies

    /**
     * The kept cookies as "name=value;name=value" (empty when there are none).
     */
    public static String getCookieText(Context context) {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : getCookieStore().getCookies()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return sb.toString();
    }

    /**
     * Drops the kept cookies (the login session): later requests go as nobody logged in.
     */
    public static void clearCookies() {
        getCookieStore().clear();
    }

    // ------------------------------------------------------------------ images

    /**
     * Loads the image into the view; placeholderRes (when above 0) shows until it has loaded, and
     * instead of an empty url.
     */
    public static void getImage(String url, ImageView imageView, int placeholderRes) {
        if (imageView == null || isGone(imageView.getContext())) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes > 0) {
                imageView.setImageResource(placeholderRes);
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        if (placeholderRes > 0) {
            Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    /**
     * Loads the image as the text view's compound drawable on the chosen sides, as high as the
     * text.
     */
    public static void getImage(String url, final TextView textView, int placeholderRes, final boolean left,
                                final boolean top, final boolean right, final boolean bottom) {
        if (textView == null || TextUtils.isEmpty(url) || isGone(textView.getContext())) {
            return;
        }
        if (placeholderRes > 0) {
            setSides(textView, textView.getContext().getResources().getDrawable(placeholderRes), left, top,
                    right, bottom);
        }
        Glide.with(textView.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                setSides(textView, new BitmapDrawable(textView.getResources(), bitmap), left, top, right,
                        bottom);
            }
        });
    }

    private static void setSides(TextView textView, Drawable drawable, boolean left, boolean top,
                                 boolean right, boolean bottom) {
        int h = (int) textView.getTextSize();
        int w = drawable.getIntrinsicHeight() > 0
                ? h * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : h;
        drawable.setBounds(0, 0, w, h);
        textView.setCompoundDrawables(left ? drawable : null, top ? drawable : null,
                right ? drawable : null, bottom ? drawable : null);
    }

    private static boolean isGone(Context context) {
        return context instanceof Activity && (((Activity) context).isFinishing()
                || ((Activity) context).isDestroyed());
    }

    // ------------------------------------------------------------------ helpers

    private static RequestParams toParams(Map<String, ?> params) {
        if (params == null) {
            return null;
        }
        RequestParams rp = new RequestParams();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                rp.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return rp;
    }

    private static String key(String url, RequestParams params) {
        return params == null ? url : url + "?" + params.toString();
    }

    private static String text(byte[] body) {
        return body == null ? null : new String(body, UTF8);
    }

    private static AsyncHttpResponseHandler handler(final BaseResponse<?> response) {
        return new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                response.onReply(text(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                response.onError(statusCode, error);
            }
        };
    }

    private static AsyncHttpResponseHandler handler(final IRequestListener listener, final boolean wholeReply) {
        return new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String body = text(bytes);
                JSONObject json;
                try {
                    json = JSON.parseObject(body, Feature.OrderedField);
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null || json.getString("code") == null) {
                    listener.onFailure(IDs.PARSE_ERR, null, RequestErrorCode.instance().getMessage(IDs.PARSE_ERR));
                    return;
                }
                String code = json.getString("code");
                if (!IDs.CODE_OK.equals(code)) {
                    int errorCode;
                    try {
                        errorCode = Integer.parseInt(code.trim());
                    } catch (NumberFormatException e) {
                        errorCode = IDs.FORMAT_ERR;
                    }
                    String message = json.getString("message");
                    listener.onFailure(errorCode, null, TextUtils.isEmpty(message)
                            ? RequestErrorCode.instance().getMessage(errorCode) : message);
                    return;
                }
                if (wholeReply) {
                    listener.onSuccess(body);
                } else {
                    Object data = json.get("data");
                    listener.onSuccess(data == null ? null
                            : data instanceof String ? (String) data : JSON.toJSONString(data));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                int code = statusCode == 0 ? IDs.HTTP_CONNECT_ERR : statusCode;
                listener.onFailure(code, error, RequestErrorCode.instance().getMessage(code));
            }
        };
    }
}
