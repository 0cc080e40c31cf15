package com.seldafen.haitao.util;

import android.util.SparseArray;

import com.seldafen.haitao.net.IDs;

/**
 * The messages shown for the request error codes (IDs) when the server gives none, and for
 * network errors.
 */
public class RequestErrorCode {
    private static final RequestErrorCode instance = new RequestErrorCode();

    private final SparseArray<String> messages = new SparseArray<>();

    public static RequestErrorCode instance() {
        return instance;
    }

    private RequestErrorCode() {
    }

    /**
     * Fills the table; called once at start (getMessage fills it too when it has not been).
     */
    public synchronized void init() {
        if (messages.size() > 0) {
            return;
        }
        messages.put(IDs.CLIENT_ERR, "客户端错误");
        messages.put(IDs.ARGS_ERR, "输入参数错误");
        messages.put(IDs.FREQUENT_ACCESS, "请求过于频繁");
        messages.put(IDs.TIMEOUT, "登录已失效，请重新登录");
        messages.put(IDs.ACCESS_DENIED, "拒绝接入");
        messages.put(IDs.REPEAT_COMMIT, "请勿重复提交");
        messages.put(IDs.ARGS_EMPTY, "输入参数为空");
        messages.put(IDs.ARGS_INVALID, "输入参数无效");
        messages.put(IDs.ARGS_NONEXIST, "输入参数不存在");
        messages.put(IDs.UNLOGIN, "请先登录");
        messages.put(IDs.PARSE_ERR, "数据解析错误");
        messages.put(IDs.FORMAT_ERR, "返回格式错误");
        messages.put(IDs.ARGS_CHECK_ERR, "输入参数检查错误");
        messages.put(IDs.SERVER_ERR, "服务器错误");
        messages.put(IDs.SERVER_BUSY, "服务器忙，请稍后再试");
        messages.put(IDs.OTHER_ERR, "其它错误");
        messages.put(IDs.NO_DATA, "没有数据");
        messages.put(IDs.HTTP_SERVER_ERR, "服务器错误");
        messages.put(IDs.HTTP_CONNECT_ERR, "网络连接不通，请检查网络");
        messages.put(IDs.HTTP_SERVER_CONNECT, "请求错误");
        messages.put(IDs.HTTP_SERVER_CONNECT3, "禁止访问");
        messages.put(IDs.HTTP_NOT_FOUND, "请求的地址不存在");
        messages.put(IDs.HTTP_NOT_ALLOW, "请求方法不允许");
        messages.put(IDs.HTTP_UNSUPPORT, "请求格式不支持");
        messages.put(IDs.HTTP_UPSTREAM, "服务器网关错误");
        messages.put(IDs.ERROR_CODE2, "重复使用同一支付卡");
        messages.put(IDs.ERROR_CODE3, "银行卡号有误");
        messages.put(IDs.ERROR_CODE4, "银行卡状态不可用");
        messages.put(IDs.ERROR_CODE8, "验证码超过错误次数");
        messages.put(IDs.ERROR_CODE14, "账号或密码错误");
    }

    /**
     * @return the message of the code, or a general one with the code for an unknown code
     */
    public String getMessage(int code) {
        init();
        String message = messages.get(code);
        return message != null ? message : "请求失败(" + code + ")";
    }
}
