package com.seldafen.haitao.act.user.login.helper;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.acache.CacheUtils;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.SharedPrefsUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/**
 * Log-in and log-out: keeps the login state and user info in AppGlobal, tells the pages by a
 * LoginStateBean event, logs in again at start with the kept session (autoLogin), and signs in
 * through QQ or WeChat. The activity (may be null) is the log-in screen, closed with RESULT_OK.
 */
public class LoginHelper {
    private final Activity activity;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Renews the kept session; a session the server no longer knows logs the user out.
     */
    public void autoLogin() {
        HttpUtil.post(IDs.M_AUTOLOGIN, (Map<String, ?>) null, new BaseResponse<MUserInfo>() {
            @Override
            public void success(MUserInfo userInfo) {
                AppGlobal.getInstance().setUserInfo(userInfo);
            }

            @Override
            public void failure(int code, String message, Throwable error) {
                super.failure(code, message, error);
                if (code == IDs.UNLOGIN) {
                    logout();
                }
            }
        });
    }

    /**
     * Logs in with the reply of a log-in request; byPassword picks which log-in screen opens next
     * time.
     */
    public void loginSuccess(MUserInfo userInfo, boolean byPassword) {
        AppGlobal.getInstance().setLogin(true);
        AppGlobal.getInstance().setUserInfo(userInfo);
        SharedPrefsUtil.putValue("isPswLogin", byPassword);
        EventBus.getDefault().post(new LoginStateBean(true));
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public void logout() {
        AppGlobal.getInstance().setLogin(false);
        HttpUtil.clearCookies();
        CacheUtils cache = CacheUtils.instance(AppGlobal.getInstance());
        if (cache != null) {
            cache.saveUserInfo(null);
        }
        EventBus.getDefault().post(new LoginStateBean(false));
    }

    /**
     * Signs in through a platform (QQ.NAME or Wechat.NAME): the platform's account is sent to the
     * server, which logs in the user it is bound to.
     */
    public void thirdLogin(final String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform p, int action, HashMap<String, Object> res) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestThirdLogin(platformName, p.getDb().getUserId(), p.getDb().getToken());
                    }
                });
            }

            @Override
            public void onError(Platform p, int action, final Throwable throwable) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.toastShort("授权失败: " + throwable.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        platform.authorize();
    }

    private void requestThirdLogin(String platformName, String openId, String token) {
        Map<String, String> params = new ArrayMap<>();
        params.put("openId", openId);
        params.put("accessToken", token);
        String url = QQ.NAME.equals(platformName) ? IDs.M_USER_QQ_LOGIN : IDs.M_USER_WECHAT_LOGIN;
        HttpUtil.post(url, params, new BaseResponse<MUserInfo>(null, false, true, true) {
            @Override
            public void success(MUserInfo userInfo) {
                loginSuccess(userInfo, false);
            }
        });
    }
}
