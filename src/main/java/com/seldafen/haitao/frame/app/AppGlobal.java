package com.seldafen.haitao.frame.app;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.seldafen.haitao.BuildConfig;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: global access to the context, build flags, login state, the signed-in
 * user's info, the app's files path and the analytics events.
 */
public class AppGlobal extends Application {
    private static AppGlobal instance;

    private MUserInfo userInfo;
    private String appPath;

    public static AppGlobal getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * @return 0 for a debug build, 1 for a stage build, 2 for a release build
     */
    public int getBuildType() {
        if ("debug".equalsIgnoreCase(BuildConfig.BUILD_TYPE)) {
            return 0;
        }
        if ("stage".equalsIgnoreCase(BuildConfig.BUILD_TYPE)) {
            return 1;
        }
        return 2;
    }

    /**
     * The login state is stored, so it lasts until logout and drives the auto-login at start.
     */
    public boolean isLogin() {
        return new PreferencesService(this).isLogin();
    }

    public void setLogin(boolean login) {
        new PreferencesService(this).setLogin(login);
        if (!login) {
            userInfo = null;
        }
    }

    public MUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * @return the path set at start, or the app's files folder before that
     */
    public String getAppPath() {
        if (appPath == null) {
            appPath = getFilesDir().getAbsolutePath();
        }
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    /**
     * The app's mark added to the web views' user agent.
     */
    public String getUserAgent() {
        return "haitao/" + BuildConfig.VERSION_NAME;
    }

    public void mobOnEvent(UMengEventIDs event) {
        if (event != null) {
            MobclickAgent.onEvent(this, event.getEventId());
        }
    }

    public void mobOnEvent(UMengEventIDs event, Map<String, ?> params) {
        if (event != null) {
            Map<String, Object> map = new HashMap<>();
            if (params != null) {
                map.putAll(params);
            }
            MobclickAgent.onEventObject(this, event.getEventId(), map);
        }
    }
}
