// Part of the stand-in shop server (see ShopServer): the SearchApi endpoints.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Search area endpoints: the hot keywords (stubs/seed/search.json), the search pages of the picked
 * overseas sites for a keyword (the site groups that DiscoveryApi serves from discovery.json), and
 * the shop's products (product.json) whose title holds the keyword.
 */
public final class SearchApi {

    private SearchApi() {
    }

    public static void register(ShopServer server) {
        // IDs.M_SEARCH_HOT_SPOT1
        server.on("m.samplemall.example/app/search/hotkeys", req -> ShopServer.ok(server.seed("search").getJSONArray("hotkeys")));
        // IDs.M_SEARCH_POPUP, POST ids ("11;12;") and keyword: the search page of each picked site.
        server.on("m.samplemall.example/search/web", req -> {
            String keyword = req.param("keyword", "").trim();
            if (keyword.isEmpty()) {
                return ShopServer.fail("40000020", "请输入关键词");
            }
            JSONArray pages = new JSONArray();
            for (String id : req.param("ids", "").split(";")) {
                JSONObject site = site(server, id);
                if (site != null) {
                    JSONObject page = new JSONObject(true);
                    page.put("id", id);
                    page.put("platformName", site.getString("platformName"));
                    page.put("url", site.getString("url") + "?q=" + encode(keyword));
                    pages.add(page);
                }
            }
            if (pages.isEmpty()) {
                return ShopServer.fail("40000021", "请选择海外网站");
            }
            return ShopServer.ok(pages);
        });
        // IDs.N_SEARCH_INSIDE1, keyword: the shop's products whose title holds it, as list items.
        server.on("m.samplemall.example/app/search/index", req -> {
            String keyword = req.param("keyword", "").trim().toLowerCase(Locale.ROOT);
            JSONArray items = new JSONArray();
            for (Object o : server.seed("product").getJSONArray("products")) {
                JSONObject product = (JSONObject) o;
                if (keyword.isEmpty() || !product.getString("title").toLowerCase(Locale.ROOT).contains(keyword)) {
                    continue;
                }
                items.add(ProductApi.listItem(product));
            }
            return ShopServer.ok(items);
        });
    }

    private static JSONObject site(ShopServer server, String id) {
        for (Object g : server.seed("discovery").getJSONArray("siteGroups")) {
            for (Object s : ((JSONObject) g).getJSONArray("value")) {
                if (((JSONObject) s).getString("id").equals(id)) {
                    return (JSONObject) s;
                }
            }
        }
        return null;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
