// Part of the stand-in shop server (see ShopServer): the DiscoveryApi endpoints.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Discovery endpoints, computed from stubs/seed/discovery.json: the category tree, the site groups,
 * the brands by initial, the discovery list (products narrowed by category, brand and site ids,
 * with the brand's intro for a single brand) and a brand's grass articles.
 */
public final class DiscoveryApi {
    private static final String MOBILE = "m.samplemall.example/";
    private static final int PAGE = 10;

    private DiscoveryApi() {
    }

    public static void register(ShopServer server) {
        // IDs.M_FIND_CLASS: the whole tree.
        server.on(MOBILE + "app/category/discovery", req -> ShopServer.ok(server.seed("discovery").getJSONArray("categories")));
        // IDs.M_GLOBAL_RETAILERS: the site groups.
        server.on(MOBILE + "api/global-retailers", req -> ShopServer.ok(server.seed("discovery").getJSONArray("siteGroups")));
        // IDs.M_FIND_BRAND: brands grouped by their initial (vanguard), in order.
        server.on(MOBILE + "app/brand/discovery", req -> {
            Map<String, JSONArray> groups = new TreeMap<>();
            for (Object o : server.seed("discovery").getJSONArray("brands")) {
                JSONObject brand = (JSONObject) o;
                groups.computeIfAbsent(brand.getString("vanguard"), k -> new JSONArray()).add(brand);
            }
            JSONArray data = new JSONArray();
            for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
                JSONObject group = new JSONObject(true);
                group.put("vanguard", e.getKey());
                group.put("brand", e.getValue());
                data.add(group);
            }
            return ShopServer.ok(data);
        });
        // IDs.M_FORAD_WEB_INFO_FILTER: classificationIds, brandIds, platformIds (comma lists), pageNo.
        server.on(MOBILE + "app/search/result", req -> {
            JSONObject seed = server.seed("discovery");
            List<String> cats = ids(req.param("classificationIds"));
            List<String> brands = ids(req.param("brandIds"));
            List<String> sites = ids(req.param("platformIds"));
            JSONArray all = new JSONArray();
            for (Object o : seed.getJSONArray("products")) {
                JSONObject product = (JSONObject) o;
                if ((cats.isEmpty() || cats.contains(product.getString("classificationId")))
                        && (brands.isEmpty() || brands.contains(product.getString("brandId")))
                        && (sites.isEmpty() || sites.contains(product.getString("platformId")))) {
                    all.add(product);
                }
            }
            int from = (req.intParam("pageNo", 1) - 1) * PAGE;
            JSONObject reply = new JSONObject(true);
            reply.put("data", new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()))));
            if (brands.size() == 1) {
                for (Object o : seed.getJSONArray("brands")) {
                    JSONObject brand = (JSONObject) o;
                    if (brand.getString("id").equals(brands.get(0))) {
                        reply.put("brand", brand);
                        JSONObject share = new JSONObject(true);
                        share.put("title", brand.getString("name"));
                        share.put("text", brand.getString("descr"));
                        share.put("url", "http://m.samplemall.example/brand/" + brand.getString("id"));
                        reply.put("share", share);
                    }
                }
            }
            return ShopServer.ok(reply);
        });
        // IDs.M_SEARCH_ART: the grass articles of the brands asked for.
        server.on(MOBILE + "app/search/art", req -> {
            List<String> brands = ids(req.param("brandIds"));
            JSONArray data = new JSONArray();
            for (Object o : server.seed("discovery").getJSONArray("grass")) {
                if (brands.contains(((JSONObject) o).getString("brandId"))) data.add(o);
            }
            return ShopServer.ok(data);
        });
    }

    private static List<String> ids(String commaList) {
        return commaList == null || commaList.trim().isEmpty() ? Arrays.<String>asList()
                : Arrays.asList(commaList.trim().split("\\s*,\\s*"));
    }
}
