package com.seldafen.haitao.mvp;

import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.util.RequestErrorCode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * The reply callback of HttpUtil: turns the server's reply {"code":"2000","message":"...","data":...}
 * into T, the type argument of the subclass (fastjson), and calls success(T) on code 2000, else
 * failure(code, message, error); a network error is a failure too. finish(success) comes last,
 * every time. Optionally shows a progress dialog while the request runs, and keeps the last good
 * reply of a request to answer from when the network fails (isCache).
 */
public abstract class BaseResponse<T> {
    private static final String RESP_TAG = "BaseResponse";
    /** The last good reply body of each cached request, by url and parameters. */
    private static final Map<String, String> RESP_CACHE = new HashMap<>();

    private final BaseView respView;
    private final boolean respCache;
    private final boolean respDialog;
    private final boolean respShowError;
    private String respKey;
    private boolean respDialogShown;
    private T respData;

    public BaseResponse() {
        this(null, false, false, false);
    }

    public BaseResponse(boolean isCache, boolean showDialog) {
        this(null, isCache, showDialog, false);
    }

    /**
     * @param view       the page whose progress dialog is shown; null uses the shared one
     *                   (DialogTools)
     * @param showDialog whether a progress dialog shows while the request runs
     */
    public BaseResponse(BaseView view, boolean showDialog) {
        this(view, false, showDialog, false);
    }

    /**
     * @param showError whether the default failure() shows the message in a toast
     */
    public BaseResponse(BaseView view, boolean isCache, boolean showDialog, boolean showError) {
        this.respView = view;
        this.respCache = isCache;
        this.respDialog = showDialog;
        this.respShowError = showError;
    }

    /**
     * The reply's data on code 2000.
     */
    public abstract void success(T t);

    /**
     * A reply with another code (its code and message), an unreadable reply or a network error
     * (the HTTP status, or IDs.HTTP_CONNECT_ERR with no reply, and a message for it).
     */
    public void failure(int code, String message, Throwable error) {
        Log.w(RESP_TAG, "failure " + code + ": " + message);
        if (respShowError) {
            CustomToast.toastShort(message);
        }
    }

    /**
     * Called last for every request, after success or failure.
     */
    public void finish(boolean success) {
    }

    /**
     * Sees every parsed reply first, whatever its code (data is only filled on code 2000).
     *
     * @return true to go on with the code check (success/failure); false when the reply has been
     * handled here
     */
    public boolean raw(Result<T> result) {
        return true;
    }

    /**
     * @return the data of the last successful reply, or null
     */
    public T getData() {
        return respData;
    }

    // ------------------------------------------------------------------ called by HttpUtil

    /**
     * The request is being sent; requestKey (url and parameters) names it in the cache.
     */
    public void onStart(String requestKey) {
        this.respKey = requestKey;
        if (respDialog && Looper.myLooper() == Looper.getMainLooper()) {
            respDialogShown = true;
            if (respView != null) {
                respView.showProgressDialog();
            } else {
                DialogTools.instance().showProgressDialog();
            }
        }
    }

    /**
     * A reply body has come (HTTP 2xx).
     */
    public void onReply(String body) {
        hideDialog();
        Result<T> result;
        try {
            JSONObject json = JSON.parseObject(body, Feature.OrderedField);
            if (json == null || json.getString("code") == null) {
                throw new IllegalArgumentException("no code in reply");
            }
            result = new Result<>();
            result.setCode(json.getString("code"));
            result.setMessage(json.getString("message"));
            if (IDs.CODE_OK.equals(result.getCode())) {
                result.setData(this.<T>convert(json.get("data"), getDataType()));
            }
        } catch (RuntimeException e) {
            Log.w(RESP_TAG, "unreadable reply: " + body, e);
            failure(IDs.PARSE_ERR, RequestErrorCode.instance().getMessage(IDs.PARSE_ERR), e);
            finish(false);
            return;
        }
        boolean ok = IDs.CODE_OK.equals(result.getCode());
        if (ok) {
            respData = result.getData();
            if (respCache && respKey != null) {
                synchronized (RESP_CACHE) {
                    RESP_CACHE.put(respKey, body);
                }
            }
        }
        if (raw(result)) {
            if (ok) {
                success(result.getData());
            } else {
                int code = parseCode(result.getCode());
                String message = result.getMessage();
                if (message == null || message.isEmpty()) {
                    message = RequestErrorCode.instance().getMessage(code);
                }
                failure(code, message, null);
            }
        }
        finish(ok);
    }

    /**
     * No usable reply: an HTTP error status, or statusCode 0 when the server could not be reached.
     * A cached request answers from its last good reply instead.
     */
    public void onError(int statusCode, Throwable error) {
        String cached = null;
        if (respCache && respKey != null) {
            synchronized (RESP_CACHE) {
                cached = RESP_CACHE.get(respKey);
            }
        }
        if (cached != null) {
            onReply(cached);
            return;
        }
        hideDialog();
        int code = statusCode == 0 ? IDs.HTTP_CONNECT_ERR : statusCode;
        failure(code, RequestErrorCode.instance().getMessage(code), error);
        finish(false);
    }

    private void hideDialog() {
        if (!respDialogShown) {
            return;
        }
        respDialogShown = false;
        if (respView != null) {
            respView.hideProgressDialog();
        } else {
            DialogTools.instance().hideProgressDialog();
        }
    }

    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return IDs.FORMAT_ERR;
        }
    }

    /**
     * The data as the given type: a string is given as it came (other data as its JSON text),
     * Void as null.
     */
    @SuppressWarnings("unchecked")
    private <D> D convert(Object raw, Type type) {
        if (raw == null || type == Void.class) {
            return null;
        }
        if (type == String.class) {
            return (D) (raw instanceof String ? raw : JSON.toJSONString(raw));
        }
        if (type == Object.class) {
            return (D) raw;
        }
        if (raw instanceof JSON) {
            return JSON.parseObject(((JSON) raw).toJSONString(), type);
        }
        return (D) TypeUtils.cast(raw, type, ParserConfig.getGlobalInstance());
    }

    /**
     * T as given by the subclass, e.g. List&lt;Foo&gt; for new BaseResponse&lt;List&lt;Foo&gt;&gt;() {}.
     */
    private Type getDataType() {
        Class<?> c = getClass();
        while (c != null && c != BaseResponse.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
