/*
 * Shows a SharePopupWindow for a ShareModel, anchored on the activity's decor view, with a
 * PlatformActionListener that receives share results. Each shorter overload fills the missing
 * title, type or listener with null or DEFAULT and delegates to the five-argument method.
 */
package com.seldafen.haitao.act.common.helper;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;

import com.seldafen.haitao.R;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.com3rd.sharesdk.SharePopupWindow;
import com.seldafen.haitao.frame.view.toast.CustomToast;

import java.util.HashMap;

public class ThirdShareHelper {
    /**
     * Type flags passed to SharePopupWindow. The overloads here default to DEFAULT, so
     * SHARE_REDENVELOP has to be passed explicitly.
     */
    public static final int DEFAULT = 0;
    public static final int SHARE_REDENVELOP = 1;
    public static void share(final Activity activity, ShareModel shareModel, int type) {
        share(activity, null, shareModel, type, null);
    }
    public static void share(final Activity activity, ShareModel shareModel) {
        share(activity, null, shareModel, DEFAULT, null);
    }

    public static void share(Activity activity ,String actName, ShareModel shareModel) {
        share(activity,actName,shareModel, DEFAULT ,null);
    }

    public static void share(Activity activity , ShareModel shareModel , PlatformActionListener listener){
        share(activity,null,shareModel,DEFAULT,listener);
    }

    public static void share(final Activity activity ,String actName,ShareModel shareModel , int type , PlatformActionListener listener)
    {
        // A null activity or share model skips sharing without any message.
        if(activity == null || shareModel == null)
            return;

        SharePopupWindow sharePopupWindow = new SharePopupWindow(activity,actName,type, shareModel);
        // Without a caller listener, success and cancel do nothing and errors show a long toast. A
        // QQClientNotExistException picks a different message string than other failures.
        if(listener == null) listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String errMsg = activity.getString(R.string.STR_COMMON_25);
                if(throwable != null && throwable instanceof QQClientNotExistException) {
                    errMsg = activity.getString(R.string.STR_COMMON_26);
                }
                CustomToast.toastLong(errMsg);
            }
            @Override
            public void onCancel(Platform platform, int i) {
            }
        };
        sharePopupWindow.setPlatformActionListener(listener);
        // The popup is anchored to the decor view of the activity's window, so the activity must
        // still have its window when share is called.
        sharePopupWindow.show(activity.getWindow().getDecorView());
    }
}
