package com.seldafen.haitao;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.qhtapp.universe";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "haitaoyihaoappHuawei";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.1.0";
    public static final String FLAVOR_more = "huawei";
    public static final String SHARE_SECRET = "YOUR_SHARE_SECRET";
    public static final String FLAVOR_single = "haitaoyihaoapp";
    public static final String SHARE_KEY = "YOUR_SHARE_KEY";
    public static final String MI_ID = "YOUR_MI_APP_ID";
    public static final String MI_KEY = "YOUR_MI_APP_KEY";
}
