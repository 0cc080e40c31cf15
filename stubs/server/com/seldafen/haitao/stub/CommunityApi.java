// Part of the stand-in shop server (see ShopServer): the CommunityApi endpoints.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

/**
 * Community endpoints, computed from stubs/seed/community.json and what was posted: the square,
 * topic list and detail, a user's page, post detail, comments, praises (app/forward/998xx), topic
 * search, view counts, publishing (multipart), delete, like, collect, report, collected goods and
 * the ban check. The signed-in user is the seed's "me"; a post may be deleted by its author only.
 */
public final class CommunityApi {
    private static final String M = "m.samplemall.example/";
    private static final String C = "community.samplemall.example/";
    private static final String U = "ubehavior.samplemall.example/";
    private static final int PAGE = 10;

    private CommunityApi() {
    }

    public static void register(ShopServer server) {
        server.on(M + "app/forward/99803", req -> ShopServer.ok(square(server.seed("community"), req)));
        server.on(M + "app/forward/99802", req -> ShopServer.ok(topics(server.seed("community"), req)));
        server.on(M + "app/forward/99801", req -> ShopServer.ok(userPage(server.seed("community"), req)));
        server.on(M + "app/forward/99805", req -> topicDetail(server.seed("community"), req));
        server.on(M + "app/forward/99804", req -> postDetail(server.seed("community"), req));
        server.on(M + "app/forward/99806", req -> comments(server.seed("community"), req));
        server.on(M + "app/forward/99807", req -> {
            JSONObject reply = new JSONObject(true);
            reply.put("title", "收到的赞");
            reply.put("data", server.seed("community").getJSONArray("praises"));
            return ShopServer.ok(reply);
        });
        server.on(M + "app/community/searchTopic", req -> {
            JSONObject seed = server.seed("community");
            String text = req.param("text", "");
            JSONArray found = new JSONArray();
            for (Object o : seed.getJSONArray("topics")) {
                if (((JSONObject) o).getString("title").contains(text)) found.add(topic(seed, (JSONObject) o));
            }
            return ShopServer.ok(page(found, req.intParam("pageNo", 1)));
        });
        server.on(C + "api/topic/browse/count", req -> {
            JSONObject topic = find(server.seed("community").getJSONArray("topics"), req.param("topicId"));
            if (topic == null) return ShopServer.fail("40004", "话题不存在");
            String sign = md5("topicid=" + topic.getString("id") + "&signkey=YOUR_SIGN_KEY");
            if (!sign.equalsIgnoreCase(req.param("signature", ""))) return ShopServer.fail("40001", "签名错误");
            topic.put("browseCount", topic.getIntValue("browseCount") + 1);
            return ShopServer.ok(null);
        });
        server.on(C + "api/post/browse/count", req -> {
            JSONObject post = find(server.seed("community").getJSONArray("posts"), req.param("postId"));
            if (post == null) return ShopServer.fail("40004", "帖子不存在");
            post.put("views", post.getIntValue("views") + 1);
            return ShopServer.ok(null);
        });
        server.on(C + "api/post/multipart", req -> publish(server.seed("community"), req));
        server.on(C + "api/post/delete", req -> {
            JSONObject seed = server.seed("community");
            JSONObject post = find(seed.getJSONArray("posts"), req.param("postId"));
            if (post == null) return ShopServer.fail("40004", "帖子不存在");
            if (!seed.getString("me").equals(post.getString("userId"))) return ShopServer.fail("40003", "只能删除自己的帖子");
            seed.getJSONArray("posts").remove(post);
            return ShopServer.ok(null);
        });
        server.on(U + "user/like/item", req -> toggle(server.seed("community"), req, "liked", "likes", "LIKE"));
        server.on(U + "user/col/item", req -> toggle(server.seed("community"), req, "collected", "collects", "COLLECTION"));
        server.on(M + "app/report/reasonList", req -> ShopServer.ok(server.seed("community").getJSONArray("reportReasons")));
        server.on(M + "app/report", req -> {
            JSONObject seed = server.seed("community");
            if (find(seed.getJSONArray("posts"), req.param("itemId")) == null) return ShopServer.fail("40004", "帖子不存在");
            JSONObject report = new JSONObject(true);
            report.put("itemId", req.param("itemId"));
            report.put("reason", req.param("reason"));
            seed.getJSONArray("reports").add(report);
            return ShopServer.ok(null);
        });
        server.on(U + "user/col/items/goods", req -> {
            JSONArray goods = server.seed("community").getJSONArray("goods");
            int size = req.intParam("pageSize", 20);
            int from = (req.intParam("pageNo", 1) - 1) * size;
            return ShopServer.ok(new JSONArray(goods.subList(Math.min(from, goods.size()), Math.min(from + size, goods.size()))));
        });
        server.on(U + "user/global/block/info", req -> {
            Object until = server.seed("community").get("blockedUntil");
            if (until == null) return ShopServer.ok(null);
            JSONObject closure = new JSONObject();
            closure.put("endTime", String.valueOf(until));
            return ShopServer.ok(closure);
        });
    }

    // ---- pages ----

    private static JSONObject square(JSONObject seed, ShopServer.Request req) {
        String tab = param(req).getString("tab") == null ? "hot" : param(req).getString("tab");
        JSONArray posts = new JSONArray();
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            if (!"hot".equals(tab) || p.getBooleanValue("hot")) posts.add(post(seed, p));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", page(posts, req.intParam("pageNo", 1)));
        if ("true".equals(req.param("needHeader"))) {
            JSONObject hot = new JSONObject(true);
            hot.put("title", "热门话题");
            hot.put("subForward", forward("全部话题", "99802", new JSONObject()));
            JSONArray topics = new JSONArray();
            for (Object o : seed.getJSONArray("topics")) topics.add(topic(seed, (JSONObject) o));
            hot.put("data", topics);
            reply.put("hotTopic", hot);
            reply.put("contents", tabs("new".equals(tab) ? 1 : 0, tab("精选", "99803", "tab", "hot"), tab("最新", "99803", "tab", "new")));
        }
        return reply;
    }

    private static JSONObject topics(JSONObject seed, ShopServer.Request req) {
        JSONArray topics = new JSONArray();
        for (Object o : seed.getJSONArray("topics")) topics.add(topic(seed, (JSONObject) o));
        if ("new".equals(param(req).getString("sort"))) java.util.Collections.reverse(topics);
        else topics.sort((a, b) -> ((JSONObject) b).getIntValue("postCount") - ((JSONObject) a).getIntValue("postCount"));
        JSONObject reply = new JSONObject(true);
        reply.put("data", page(topics, req.intParam("pageNo", 1)));
        if ("true".equals(req.param("needHeader"))) {
            reply.put("contents", tabs("new".equals(param(req).getString("sort")) ? 1 : 0,
                    tab("热门", "99802", "sort", "hot"), tab("最新", "99802", "sort", "new")));
        }
        return reply;
    }

    private static JSONObject userPage(JSONObject seed, ShopServer.Request req) {
        JSONObject param = param(req);
        String me = seed.getString("me");
        String userId = param.getString("userId") == null ? me : param.getString("userId");
        JSONObject user = seed.getJSONObject("users").getJSONObject(userId);
        boolean collect = param.getBooleanValue("collSelected");
        JSONArray posts = new JSONArray();
        int praised = 0;
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            if (userId.equals(p.getString("userId"))) praised += p.getIntValue("likes");
            boolean mine = collect ? seed.getJSONArray("collected").contains(p.getString("id")) : userId.equals(p.getString("userId"));
            if (mine) posts.add(post(seed, p));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("title", user == null ? "" : user.getString("name"));
        reply.put("subTitle", "获赞 " + praised);
        reply.put("image", user == null ? null : user.getString("avatar"));
        reply.put("approved", user != null && user.getBooleanValue("approved"));
        reply.put("approveTitle", user == null ? null : user.getString("approveTitle"));
        reply.put("approveSubtitle", user == null ? null : user.getString("approveSubtitle"));
        reply.put("own", userId.equals(me));
        reply.put("data", page(posts, req.intParam("pageNo", 1)));
        if ("true".equals(req.param("needHeader"))) {
            reply.put("contents", tabs(collect ? 1 : 0, tab("帖子", "99801", "userId", userId),
                    tab("收藏", "99801", "userId", userId, "collSelected", true)));
        }
        return reply;
    }

    private static ShopServer.Reply topicDetail(JSONObject seed, ShopServer.Request req) {
        JSONObject param = param(req);
        JSONObject topic = find(seed.getJSONArray("topics"), param.getString("topicId"));
        if (topic == null) return ShopServer.fail("40004", "话题不存在");
        JSONArray posts = new JSONArray();
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            if (topic.getString("id").equals(p.getString("topicId")) && (!"hot".equals(param.getString("sort")) || p.getBooleanValue("hot"))) {
                posts.add(post(seed, p));
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("id", topic.getString("id"));
        reply.put("title", topic.getString("title"));
        reply.put("introduction", topic.getString("introduction"));
        reply.put("data", page(posts, req.intParam("pageNo", 1)));
        if ("true".equals(req.param("needHeader"))) {
            reply.put("contents", tabs("hot".equals(param.getString("sort")) ? 0 : 1,
                    tab("热门", "99805", "topicId", topic.getString("id"), "sort", "hot"),
                    tab("最新", "99805", "topicId", topic.getString("id"), "sort", "new")));
        }
        return ShopServer.ok(reply);
    }

    private static ShopServer.Reply postDetail(JSONObject seed, ShopServer.Request req) {
        JSONObject p = find(seed.getJSONArray("posts"), param(req).getString("postId"));
        if (p == null) return ShopServer.fail("40004", "帖子不存在");
        JSONObject post = post(seed, p);
        JSONObject reply = new JSONObject(true);
        reply.put("id", p.getString("id"));
        reply.put("subTitle", post.getJSONObject("topicForward") == null ? "" : "#" + post.getJSONObject("topicForward").getString("title"));
        reply.put("introduction", p.getString("content"));
        reply.put("forward", post.get("userForward"));
        reply.put("behaviors", post.get("behaviors"));
        reply.put("images", post.get("images"));
        reply.put("goodsList", post.get("goodsList"));
        reply.put("data", commentList(seed, p));
        reply.put("comments", forward("全部评论 (" + p.getJSONArray("comments").size() + ")", "99806", idParam("postId", p.getString("id"))));
        return ShopServer.ok(reply);
    }

    private static ShopServer.Reply comments(JSONObject seed, ShopServer.Request req) {
        JSONObject p = find(seed.getJSONArray("posts"), param(req).getString("postId"));
        if (p == null) return ShopServer.fail("40004", "帖子不存在");
        JSONObject reply = new JSONObject(true);
        reply.put("title", userName(seed, p.getString("userId")));
        reply.put("content", p.getString("content"));
        reply.put("data", commentList(seed, p));
        return ShopServer.ok(reply);
    }

    private static ShopServer.Reply publish(JSONObject seed, ShopServer.Request req) {
        String topicId = req.param("topicId");
        if (find(seed.getJSONArray("topics"), topicId) == null) return ShopServer.fail("40002", "请选择话题");
        String content = req.param("content", "");
        JSONArray images = new JSONArray();
        for (ShopServer.FilePart image : req.files.getOrDefault("imagesData", Collections.emptyList())) {
            images.add("http://image.samplemall.example/upload/" + image.filename);
        }
        if (content.isEmpty() && images.isEmpty()) return ShopServer.fail("40002", "请输入内容或添加图片");
        JSONObject post = new JSONObject(true);
        post.put("id", "p" + (seed.getJSONArray("posts").size() + 1) + "_" + System.nanoTime());
        post.put("userId", seed.getString("me"));
        post.put("topicId", topicId);
        post.put("content", content);
        post.put("images", images);
        // async-http sends the goods array as goodsId[0], goodsId[1], ...
        JSONArray goodsIds = new JSONArray();
        for (int i = 0; req.param("goodsId[" + i + "]") != null; i++) {
            goodsIds.add(req.param("goodsId[" + i + "]"));
        }
        post.put("goodsIds", goodsIds);
        post.put("time", "刚刚");
        post.put("likes", 0);
        post.put("collects", 0);
        post.put("hot", false);
        post.put("comments", new JSONArray());
        seed.getJSONArray("posts").add(0, post);
        return ShopServer.ok(null);
    }

    private static ShopServer.Reply toggle(JSONObject seed, ShopServer.Request req, String set, String count, String type) {
        JSONObject post = find(seed.getJSONArray("posts"), req.param("itemId"));
        if (post == null) return ShopServer.fail("40004", "帖子不存在");
        JSONArray ids = seed.getJSONArray(set);
        boolean was = ids.contains(post.getString("id"));
        boolean now = "true".equals(req.param("selected"));
        if (now != was) {
            if (now) ids.add(post.getString("id"));
            else ids.remove(post.getString("id"));
            post.put(count, post.getIntValue(count) + (now ? 1 : -1));
        }
        return ShopServer.ok(behavior(type, post.getIntValue(count), now));
    }

    // ---- shapes ----

    private static JSONObject post(JSONObject seed, JSONObject p) {
        String id = p.getString("id");
        JSONObject post = new JSONObject(true);
        post.put("id", id);
        post.put("content", p.getString("content"));
        post.put("subTitle", p.getString("time"));
        post.put("icon", seed.getJSONObject("users").getJSONObject(p.getString("userId")).getString("avatar"));
        post.put("images", p.getJSONArray("images"));
        JSONArray goodsList = new JSONArray();
        for (Object goodsId : p.getJSONArray("goodsIds") == null ? new JSONArray() : p.getJSONArray("goodsIds")) {
            JSONObject g = find(seed.getJSONArray("goods"), (String) goodsId);
            if (g != null) {
                goodsList.add(new JSONObject(true).fluentPut("id", g.getString("id")).fluentPut("title", g.getString("title"))
                        .fluentPut("image", g.getString("imageUrl")).fluentPut("price", g.getString("rmbPrice"))
                        .fluentPut("forward", forward(g.getString("title"), "99998", idParam("productId", g.getString("id")))));
            }
        }
        post.put("goodsList", goodsList);
        post.put("userForward", forward(userName(seed, p.getString("userId")), "99801", idParam("userId", p.getString("userId"))));
        JSONObject topic = find(seed.getJSONArray("topics"), p.getString("topicId"));
        if (topic != null) post.put("topicForward", forward(topic.getString("title"), "99805", idParam("topicId", topic.getString("id"))));
        post.put("forward", forward(null, "99804", idParam("postId", id)));
        JSONArray behaviors = new JSONArray();
        behaviors.add(behavior("LIKE", p.getIntValue("likes"), seed.getJSONArray("liked").contains(id)));
        behaviors.add(behavior("COLLECTION", p.getIntValue("collects"), seed.getJSONArray("collected").contains(id)));
        behaviors.add(behavior("COMMENT", p.getJSONArray("comments").size(), false));
        post.put("behaviors", behaviors);
        return post;
    }

    private static JSONObject topic(JSONObject seed, JSONObject t) {
        int posts = 0;
        for (Object o : seed.getJSONArray("posts")) {
            if (t.getString("id").equals(((JSONObject) o).getString("topicId"))) posts++;
        }
        JSONObject topic = new JSONObject(true);
        topic.put("id", t.getString("id"));
        topic.put("title", t.getString("title"));
        topic.put("icon", t.getString("icon"));
        topic.put("postCount", posts);
        topic.put("browseCount", t.getIntValue("browseCount"));
        topic.put("forward", forward(t.getString("title"), "99805", idParam("topicId", t.getString("id"))));
        return topic;
    }

    private static JSONArray commentList(JSONObject seed, JSONObject p) {
        JSONArray list = new JSONArray();
        for (Object o : p.getJSONArray("comments")) {
            JSONObject c = new JSONObject(true);
            c.put("title", userName(seed, ((JSONObject) o).getString("userId")));
            c.put("content", ((JSONObject) o).getString("content"));
            list.add(c);
        }
        return list;
    }

    private static JSONObject behavior(String type, int count, boolean selected) {
        JSONObject b = new JSONObject(true);
        b.put("type", type);
        b.put("count", count);
        b.put("selected", selected);
        return b;
    }

    /** A tab whose forward carries its param (key/value pairs). */
    private static JSONObject tab(String title, String web, Object... pairs) {
        JSONObject param = new JSONObject(true);
        for (int i = 0; i + 1 < pairs.length; i += 2) param.put((String) pairs[i], pairs[i + 1]);
        JSONObject tab = new JSONObject(true);
        tab.put("title", title);
        tab.put("forward", forward(title, web, param));
        return tab;
    }

    private static JSONArray tabs(int selected, JSONObject... tabs) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].put("selected", i == selected);
            list.add(tabs[i]);
        }
        return list;
    }

    private static JSONObject forward(String title, String web, JSONObject param) {
        JSONObject url = new JSONObject(true);
        url.put("title", title);
        url.put("param", param);
        JSONObject f = new JSONObject(true);
        f.put("title", title);
        f.put("forwardWeb", web);
        f.put("forwardUrl", url);
        return f;
    }

    private static JSONObject idParam(String key, String value) {
        JSONObject param = new JSONObject(true);
        param.put(key, value);
        return param;
    }

    private static JSONArray page(JSONArray all, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE);
        return new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
    }

    private static JSONObject param(ShopServer.Request req) {
        String raw = req.param("param");
        if (raw == null || !raw.trim().startsWith("{")) return new JSONObject();
        return JSONObject.parseObject(raw);
    }

    private static JSONObject find(JSONArray list, String id) {
        return ShopServer.find(list, "id", id);
    }

    private static String userName(JSONObject seed, String userId) {
        JSONObject user = seed.getJSONObject("users").getJSONObject(userId);
        return user == null ? "" : user.getString("name");
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
