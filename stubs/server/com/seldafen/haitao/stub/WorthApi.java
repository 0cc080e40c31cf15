// Part of the stand-in shop server (see ShopServer): the WorthApi endpoints.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Worth-buying endpoint, computed from stubs/seed/worth.json: one page of the recommend list,
 * narrowed to a category when one is asked for (or named by the did), with the did that names
 * that narrowing.
 */
public final class WorthApi {

    private WorthApi() {
    }

    public static void register(ShopServer server) {
        // IDs.M_FORAD_WEB_INFO_FILTER1, GET id, did, page, pageSize; a deep link adds category.
        server.on("m.samplemall.example/app/search/discover", req -> {
            JSONObject seed = server.seed("worth");
            // The did of a narrowed page ("all" for none) narrows its later pages the same way.
            String did = req.param("did", "all");
            String category = req.param("category", "all".equals(did) ? "" : did);
            int page = req.intParam("page", 1);
            int pageSize = req.intParam("pageSize", 20);
            JSONArray all = new JSONArray();
            for (Object o : seed.getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                if (category.isEmpty() || category.equals(item.getString("category"))) {
                    all.add(item);
                }
            }
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * pageSize; i < all.size() && i < page * pageSize; i++) {
                data.add(all.get(i));
            }
            JSONObject reply = new JSONObject(true);
            reply.put("id", req.param("id", ""));
            reply.put("title", seed.getString("title"));
            reply.put("did", category.isEmpty() ? "all" : category);
            reply.put("data", data);
            return ShopServer.ok(reply);
        });
    }
}
