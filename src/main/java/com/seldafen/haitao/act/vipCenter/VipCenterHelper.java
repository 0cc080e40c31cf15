/*
 * Fetches the user's info, then opens either the target of the VIP centre button's forward or,
 * failing that, the VIP info web page. The choice is made in the response's success callback, so
 * nothing opens until the request answers.
 */
package com.seldafen.haitao.act.vipCenter;

import android.content.Context;
import android.text.TextUtils;

import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.user.model.UserInfo;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

/**
 * Opens the VIP centre of a logged-in user: where the user's VIP centre button forwards
 * (IDs.M_USER_INFO1), else the VIP page.
 */
public class VipCenterHelper {
    private static final String VIP_CENTER = "99983";

    public static void requestVipInfo(final Context context) {
        HttpUtil.get(IDs.M_USER_INFO1, new BaseResponse<UserInfo>(null, false, true, true) {
            @Override
            public void success(UserInfo userInfo) {
                // Each step of this chain may be null, and any null gives a null forward and so
                // the fallback page.
                UserInfo.ButtonBean button = userInfo == null ? null : userInfo.getVipCenterButton();
                UserInfo.ForwardBean forward = button == null ? null : button.getForward();
                // A forward whose web target is empty or equals VIP_CENTER also falls back, so
                // only another target goes through SecondForwardHelper.
                if (forward != null && !TextUtils.isEmpty(forward.getForwardWeb())
                        && !VIP_CENTER.equals(forward.getForwardWeb())) {
                    SecondForwardHelper.forward(context, forward.getForwardWeb(), forward.getForwardUrl(), null);
                } else {
                    ActManager.instance().forwardWebActivity(context, IDs.M_VIP_INFO, "会员中心", null);
                }
            }
        });
    }
}
