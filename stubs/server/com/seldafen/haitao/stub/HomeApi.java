// Part of the stand-in shop server (see ShopServer): the HomeApi endpoints.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Home area endpoints: the home modules and their category goods, the forward pages' item lists,
 * the message centre, the message list and the notice list, all computed from stubs/seed/home.json
 * (the order messages from the session user's orders in OrderApi);
 * a posted category order is kept and applied to later home replies.
 */
public final class HomeApi {
    private static final String ORDER_PAGE = "http://m.samplemall.example/web/order?orderId=";

    private HomeApi() {
    }

    public static void register(ShopServer server) {
        // IDs.M_FORAD_WEB_INFO1: the home page (page 1 has the modules, later pages none), the custom
        // home page (id 99985), or with id 99997 the goods page of a category.
        server.on("m.samplemall.example/app/web", req -> {
            JSONObject home = server.seed("home");
            String id = req.param("id", "");
            int page = req.intParam("page", 1);
            int pageSize = req.intParam("pageSize", 20);
            if ("99997".equals(id)) {
                return ShopServer.ok(goodsPage(home, req.param("param"), page, pageSize));
            }
            JSONObject data = new JSONObject(true);
            if ("99985".equals(id)) {
                data.put("modules", page == 1 ? home.getJSONArray("customHome") : null);
                return ShopServer.ok(data);
            }
            if (page == 1) {
                data.put("modules", homeModules(home, pageSize));
                data.put("edition", home.get("edition"));
                data.put("pop", home.get("pop"));
                data.put("redPacket", home.get("redPacket"));
            }
            return ShopServer.ok(data);
        });
        // IDs.M_CID_EXPLOSIVE: one page of a category's goods; param is the category's param JSON.
        server.on("m.samplemall.example/app/explosive/result", req -> ShopServer.ok(
                goodsPage(server.seed("home"), req.param("param"), req.intParam("page", 1), req.intParam("pageSize", 20))));
        // IDs.M_EXPLOSIVE: stores the category order the user chose ("ids": "13,11,12").
        server.on("m.samplemall.example/app/explosive/update", req -> {
            String ids = req.param("ids", "");
            if (ids.isEmpty()) {
                return ShopServer.fail("40000006", "请选择分类");
            }
            server.seed("home").put("categoryOrder", ids);
            return ShopServer.ok(null);
        });
        // IDs.M_FORAD_WEB_INFO: the item list of a forward page by its id, those of the param's cid
        // when it names one, paged.
        server.on("m.samplemall.example/web", req -> {
            JSONArray items = server.seed("home").getJSONObject("pages").getJSONArray(req.param("id", ""));
            items = items == null ? null : ofCid(items, req.param("param"));
            JSONObject data = new JSONObject(true);
            data.put("data", page(items, req.intParam("page", 1), req.intParam("pageSize", 10)));
            data.put("tags", "");
            return ShopServer.ok(data);
        });
        // IDs.M_IS_DETAIL: the condition data of the foreign sites, by a part of their url: type1 the
        // pattern of their product pages' urls, type2 the tag (CSS selector) that a product page shows.
        server.on("cart.samplemall.example/platform/getPageFlag.htm", req ->
                ShopServer.ok(server.seed("home").getJSONObject("condition")));
        // IDs.M_MESSAGE_NUM1: the message groups with their unread marks; the order group's (the message
        // list, 99975) line and mark are those of the session user's order messages.
        server.on("m.samplemall.example/app/notify/myNews", req -> {
            JSONArray groups = (JSONArray) JSON.parse(server.seed("home").getJSONArray("myNews").toJSONString());
            JSONArray orders = orderMessages(server, req);
            for (Object o : groups) {
                JSONObject group = (JSONObject) o;
                if ("99975".equals(group.getJSONObject("forward").getString("forwardWeb"))) {
                    group.put("introduction", orders.isEmpty() ? "" : orders.getJSONObject(0).getString("subtitle"));
                    group.put("mark", String.valueOf(orders.size()));
                }
            }
            return ShopServer.ok(groups);
        });
        // IDs.M_MESSAGE_QUERY: the messages of a type (all when none is given), paged by pageNo; type 1,
        // the session user's order messages, then the seed's.
        server.on("ubehavior.samplemall.example/user/msg", req -> {
            String type = req.param("msgType", "");
            JSONArray all = new JSONArray();
            if (type.isEmpty() || "1".equals(type)) {
                all.addAll(orderMessages(server, req));
            }
            for (Object o : server.seed("home").getJSONArray("messages")) {
                if (type.isEmpty() || type.equals(((JSONObject) o).getString("msgType"))) {
                    all.add(o);
                }
            }
            return ShopServer.ok(page(all, req.intParam("pageNo", 1), req.intParam("pageSize", 10)));
        });
        // IDs.M_SETTING_NOTIFY: the notices, paged; an empty page past the end.
        server.on("m.samplemall.example/app/forward/99974", req -> ShopServer.ok(
                page(server.seed("home").getJSONArray("notices"), req.intParam("page", 1), req.intParam("pageSize", 10))));
        // An order message's page: the session user's message of that order, its title and text.
        server.on("m.samplemall.example/web/order", req -> {
            String body = "<p>订单不存在</p>";
            for (Object o : orderMessages(server, req)) {
                JSONObject message = (JSONObject) o;
                if ((ORDER_PAGE + req.param("orderId", "")).equals(message.getJSONObject("forwardUrl").getString("url"))) {
                    body = "<h3>" + message.getString("title") + "</h3><p>" + message.getString("subtitle") + "</p>";
                }
            }
            return ShopServer.text("<html><body>" + body + "</body></html>").type("text/html; charset=utf-8");
        });
    }

    /**
     * The order messages (msgType 1) of the session user: one per order not cancelled, newest first,
     * its status and its goods lines' (nobody logged in: the orders made so).
     */
    private static JSONArray orderMessages(ShopServer server, ShopServer.Request req) {
        JSONArray messages = new JSONArray();
        for (JSONObject order : OrderApi.mine(server, req)) {
            if (order.getIntValue("status") == 3) {
                continue;
            }
            StringBuilder goods = new StringBuilder();
            for (Object l : order.getJSONArray("orderGoods")) {
                JSONObject line = (JSONObject) l;
                goods.append(goods.length() > 0 ? "，" : "").append(line.getJSONObject("goods").getString("name"))
                        .append("（").append(line.getString("statusDescr")).append("）");
            }
            JSONObject message = new JSONObject(true);
            message.put("msgType", "1");
            message.put("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.getLongValue("createdTime"))));
            message.put("title", "订单" + order.getString("statusDescr"));
            message.put("subtitle", "订单" + order.getString("orderId") + "：" + goods);
            JSONObject forward = new JSONObject(true);
            forward.put("url", ORDER_PAGE + order.getString("orderId"));
            message.put("forwardUrl", forward);
            messages.add(message);
        }
        return messages;
    }

    /**
     * The home modules; the last (category) module gets its categories in the stored order and the
     * first page of its selected category.
     */
    private static JSONArray homeModules(JSONObject home, int pageSize) {
        JSONArray modules = (JSONArray) JSON.parse(home.getJSONArray("modules").toJSONString());
        JSONObject tail = modules.getJSONObject(modules.size() - 1);
        JSONObject dataNew = tail.getJSONObject("dataNew");
        if (dataNew == null) {
            return modules;
        }
        JSONArray categories = dataNew.getJSONArray("category");
        String order = home.getString("categoryOrder");
        if (order != null) {
            JSONArray sorted = new JSONArray();
            for (String id : order.split(",")) {
                for (Object c : categories) {
                    if (id.trim().equals(((JSONObject) c).getString("id"))) {
                        sorted.add(c);
                    }
                }
            }
            for (Object c : categories) {
                if (!sorted.contains(c)) {
                    sorted.add(c);
                }
            }
            dataNew.put("category", sorted);
            categories = sorted;
        }
        for (Object c : categories) {
            JSONObject category = (JSONObject) c;
            if (category.getBooleanValue("selected")) {
                dataNew.put("data", goodsPage(home, category.getString("param"), 1, pageSize).get("data"));
            }
        }
        return modules;
    }

    /** {"data": [...]}: one page of the goods of the category whose param is given. */
    private static JSONObject goodsPage(JSONObject home, String param, int page, int pageSize) {
        JSONObject data = new JSONObject(true);
        data.put("data", page(ofCid(home.getJSONArray("sortGoods"), param), page, pageSize));
        return data;
    }

    /** The items of the param's cid (a JSON object); all when it has none. */
    private static JSONArray ofCid(JSONArray items, String param) {
        JSONObject filter = param == null || !param.trim().startsWith("{") ? new JSONObject() : JSON.parseObject(param);
        JSONArray found = new JSONArray();
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (!filter.containsKey("cid") || filter.getIntValue("cid") == item.getIntValue("cid")) {
                found.add(item);
            }
        }
        return found;
    }

    /** Items of a 1-based page; an empty list past the end or for a missing list. */
    private static List<Object> page(JSONArray items, int page, int pageSize) {
        List<Object> out = new ArrayList<>();
        if (items == null || page < 1 || pageSize < 1) {
            return out;
        }
        for (int i = (page - 1) * pageSize; i < items.size() && i < page * pageSize; i++) {
            out.add(items.get(i));
        }
        return out;
    }
}
