/*
 * Checks whether the signed-in user is banned, then sends them to login, to a profile-completion
 * screen, or back to the caller through ClosureListener. requestClosureInfo first requires a
 * login. Once the user is signed in, it fetches the ban record. Any non-null record counts as a
 * ban and only shows a toast. With no record, two stored flags decide whether the avatar or
 * nickname must be fixed first. Only when neither flag is set does the listener get called, and
 * the entity it receives on that path is null.
 */
package com.seldafen.haitao.tab.me.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seldafen.haitao.act.user.UserInfoVerifyActivity;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.DateTools;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.SharedPrefsUtil;
import com.seldafen.haitao.util.Utils;

public class ClosureHelper {

    /**
     * Optional; when it is unset, a check that finds no ban and no profile work ends silently.
     */
    private ClosureListener listener;
    /**
     * Passed unchanged to the profile-completion screen as the forwardType extra.
     */
    private int forwardType = 0;
    private Context context;

    public interface ClosureListener {
        void onClosureSuccess(ClosureEntity entity);
    }

    public ClosureHelper(Context context, int forwardType) {
        this.forwardType = forwardType;
        this.context = context;
    }

    public void setClosureListener(ClosureListener listener) {
        this.listener = listener;
    }

    /**
     * 获取用户封禁信息
     */
    public void requestClosureInfo() {
        if (!AppGlobal.getInstance().isLogin()) {
            // A signed-out user is sent to login, and no request is made on this path.
            context.startActivity(new Intent(context, Utils.isPswLogin(context)
                    ? ActLogin.class : ActMobileLogin.class));
        } else {
            HttpUtil.get(IDs.M_CLOSURE_INFO, new BaseResponse<ClosureEntity>(null, false, false, true) {
                @Override
                public void success(ClosureEntity closureEntity) {
                    // Order matters here. A ban stops the flow before the profile flags are read,
                    // and a redirect to profile editing stops it before the listener is called.
                    if (!getClosureStatus(closureEntity)) {
                        if (!goToNext(context)) {
                            if (listener != null)
                                listener.onClosureSuccess(closureEntity);
                        }
                    }
                }

                @Override
                public void failure(int statusCode, String message, Throwable error) {
                    // A failure only shows the server message; the listener is not called.
                    CustomToast.toastShort(message);
                }
            });
        }
    }

    private boolean goToNext(Context context) {
        // Both flags default to false when never stored, which lets the flow continue.
        boolean isNeedEditAvatar = SharedPrefsUtil.getValue("isNeedEditAvatar", false);//是否需要修改头像
        boolean isNeedEditNickName = SharedPrefsUtil.getValue("isNeedEditNickName", false);//是否需要修改用户名
        Log.e("!!!!!!!!!", "isNeedEditAvatar=======" + isNeedEditAvatar + "--------isNeedEditNickName===" + isNeedEditNickName);
        if (isNeedEditNickName || isNeedEditAvatar) {
            Intent intent = new Intent(context, UserInfoVerifyActivity.class);
            intent.putExtra("forwardType", forwardType);
            // Each flag becomes its own extra. For example, avatar true and nickname false sends
            // isShowIcon true and isShowUserName false.
            intent.putExtra("isShowIcon", isNeedEditAvatar);
            intent.putExtra("isShowUserName", isNeedEditNickName);
            context.startActivity(intent);
            // Returning true tells the caller that a screen was started and the listener must be
            // skipped.
            return true;
        }
        return false;
    }

    /**
     * 是否封禁
     */
    private boolean getClosureStatus(ClosureEntity closureEntity) {
        // A null record means no ban. Any non-null record is treated as a ban, whatever its end
        // time.
        if (closureEntity == null) {
            return false;
        }
        // Concatenating with an empty string always gives a non-null String, whatever getEndTime
        // returns. Utils.isNull then picks the toast.
        String time = closureEntity.getEndTime() + "";
        if (Utils.isNull(time)) {
            CustomToast.toastShort("抱歉，您的账户处于封禁状态，无法发帖、评论");
        } else {
            // When an end time is present, the toast also shows the unban date formatted as
            // year-month-day.
            CustomToast.toastShort("抱歉，您的账户目前处于封禁状态，无法发帖、评论,"
                    + DateTools.dateFormat("yyyy-MM-dd", closureEntity.getEndTime()) + "后解禁");
        }
        return true;
    }
}
