/*
 * Loads the data for the user tab and hands every result to one shared IResponseListener as an
 * onSuccess or onFailed call. Call setListener before requestGetUserInfo or requestGetUserAd,
 * because some of their success paths call the listener directly. Results of several types arrive
 * through the same listener, so the receiver tells them apart by class. When a cached copy exists,
 * requestGetUserInfo answers twice: first from the cache, then from the network, which also
 * refreshes the cache.
 */
package com.seldafen.haitao.tab.me.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.act.user.model.UserInfo;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.acache.CacheUtils;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.home.model.AdPopEntity;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

public class MUser {
    /**
     * Shared by every request in this class; the first argument of each onSuccess call here is
     * always false.
     */
    private IResponseListener listener = null;

    public void requestGetUserInfo() {
        CacheUtils mCache = CacheUtils.instance(AppGlobal.getInstance());
        if (mCache != null) {
            String userInfo = mCache.getUserInfo();
            // Cached JSON is parsed and delivered synchronously, before the network request below
            // is sent.
            if (!TextUtils.isEmpty(userInfo)) {
                listener.onSuccess(false, Utils.parseJson(userInfo, MUserInfo.class));
            }
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("buyHistory", 1);
        params.put("accountDto", 1);
        HttpUtil.get(IDs.M_USER_INFO, params, new BaseResponse<MUserInfo>() {
            @Override
            public void success(MUserInfo userInfo) {
                // The listener gets the fresh data before it is saved to the cache as JSON, which
                // becomes the cached copy read on the next call.
                listener.onSuccess(false, userInfo);
                CacheUtils mCache = CacheUtils.instance(AppGlobal.getInstance());
                if (mCache != null) {
                    mCache.saveUserInfo(Utils.json2String(userInfo));
                }
            }

            @Override
            public void failure(int statusCode, String message, Throwable error) {
                // The base class handles the failure first, and then the listener is told.
                super.failure(statusCode, message, error);
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
    }

    public void requestGetOrderCount() {
        HttpUtil.get(IDs.M_ORDER_NUM, new BaseResponse<OrderCountBean>() {
            @Override
            public void success(OrderCountBean bean) {
                if (listener != null) {
                    listener.onSuccess(false, bean);
                }
            }

            @Override
            public void failure(int statusCode, String message, Throwable error) {
                super.failure(statusCode, message, error);
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
    }

    public void requestGetUserAd() {
        Map<String, Object> params = new ArrayMap<>();
        // Both ad types are sent as a single comma-separated string.
        params.put("adTypes", "4,7");
        HttpUtil.get(IDs.M_USER_AD1, params, new BaseResponse<AdPopEntity>() {
            @Override
            public void success(AdPopEntity adEntities) {
                if (listener != null) {
                    listener.onSuccess(false, adEntities);
                }
            }

            @Override
            public void failure(int statusCode, String message, Throwable error) {
                super.failure(statusCode, message, error);
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
        // A second, independent request starts at once, so the two replies can reach the listener
        // in either order.
        HttpUtil.get(IDs.M_USER_INFO1, new BaseResponse<UserInfo>() {
            @Override
            public void success(UserInfo bean) {
                listener.onSuccess(false, bean);
            }

            @Override
            public void failure(int statusCode, String message, Throwable error) {
                super.failure(statusCode, message, error);
                if (listener != null) {
                    // On failure this request reports success with an empty UserInfo, so it never
                    // calls onFailed.
                    listener.onSuccess(false, new UserInfo());
                }
            }
        });
    }

    public void requestUserBottomItemList() {
        // An empty parameter map is passed explicitly for this request.
        HttpUtil.get(IDs.M_USER_BOTTOM_LIST, new ArrayMap<String, Object>(), new BaseResponse<List<UserBootomIconEntity>>() {
            @Override
            public void success(List<UserBootomIconEntity> userBootomIconEntities) {
                if (listener != null) {
                    listener.onSuccess(false, userBootomIconEntities);
                }
            }

            @Override
            public void failure(int statusCode, String message, Throwable error) {
                super.failure(statusCode, message, error);
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
