// Part of the stand-in shop server (see ShopServer): the StartApi endpoints.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Start area endpoints: the app config read by the splash and the per-tab unread notices. */
public final class StartApi {

    private StartApi() {
    }

    public static void register(ShopServer server) {
        // IDs.M_APP_CONFIG, GET: {globalSiteLinkShow, hiddenTabs}
        server.on("m.samplemall.example/web/app-examine", req -> {
            JSONObject config = server.seed("start").getJSONObject("appConfig");
            JSONObject data = new JSONObject(true);
            data.put("globalSiteLinkShow", config.getString("globalSiteLinkShow"));
            data.put("hiddenTabs", config.getString("hiddenTabs"));
            return ShopServer.ok(data);
        });
        // IDs.M_FORAD_WEB_READ, GET: per tab with notices, their count and the newest version
        server.on("m.samplemall.example/app/notify/news", req -> {
            JSONObject data = new JSONObject(true);
            for (Map.Entry<String, Object> tab : server.seed("start").getJSONObject("news").entrySet()) {
                JSONArray notices = (JSONArray) tab.getValue();
                if (notices.isEmpty()) continue;
                JSONObject news = new JSONObject(true);
                news.put("count", notices.size());
                news.put("version", notices.getJSONObject(notices.size() - 1).getString("version"));
                data.put(tab.getKey(), news);
            }
            return ShopServer.ok(data);
        });
    }
}
