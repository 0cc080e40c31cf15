// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served by any registry): a plain
// stand-in written for this project; a share goes to the platform's client app on this device.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A share and sign-in platform. With its client app installed, a share opens it and share and
 * authorize report completion to the listener; without it they report an error.
 */
public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What to share: title, text, urls, image and the like, by name. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public HashMap<String, Object> toMap() {
            return params;
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setMusicUrl(String musicUrl) {
            params.put("musicUrl", musicUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setWxMiniProgramType(int type) {
            params.put("wxMiniProgramType", type);
        }

        public void setWxUserName(String userName) {
            params.put("wxUserName", userName);
        }

        public void setWxPath(String path) {
            params.put("wxPath", path);
        }
    }

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /** The package of the platform's client app. */
    protected abstract String getClientPackage();

    /** The error reported when the client app is missing. */
    protected Throwable clientMissing() {
        return new IllegalStateException("未安装客户端");
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** True when the platform's client app is installed. */
    public boolean isClientValid() {
        Context context = ShareSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        String token = db.getToken();
        return token != null && !token.isEmpty();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /**
     * Hands the share to the client app (ACTION_SEND to its package, each param as an extra by its
     * name), whether or not a listener is set; tells the listener, when there is one.
     */
    public void share(ShareParams params) {
        if (!isClientValid()) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, clientMissing());
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(getClientPackage())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, Object> param : params.toMap().entrySet()) {
            intent.putExtra(param.getKey(), String.valueOf(param.getValue()));
        }
        ShareSDK.getContext().startActivity(intent);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.toMap()));
        }
    }

    /** Signs in through the client app; reports the account kept in getDb(). */
    public void authorize() {
        report(ACTION_AUTHORIZING);
    }

    /** Asks for the user's data; reports the account kept in getDb(). */
    public void showUser(String account) {
        report(ACTION_USER_INFOR);
    }

    private void report(int action) {
        if (listener == null) {
            return;
        }
        if (!isClientValid()) {
            listener.onError(this, action, clientMissing());
        } else {
            listener.onComplete(this, action, db.toMap());
        }
    }
}
