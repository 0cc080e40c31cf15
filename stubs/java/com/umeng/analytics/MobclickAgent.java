// Stand-in for Umeng's analytics agent com.umeng.analytics.MobclickAgent: the served jars
// (com.umeng.umsdk analytics 8.0.0 / common 9.4.4) fail under Robolectric (a VerifyError in
// their old bytecode and a NoSuchMethodError between the two), so this plain stand-in takes the
// app's calls and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Takes page and event reports; an analytics service is not rebuilt here.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
    }

    public static void onKillProcess(Context context) {
    }
}
