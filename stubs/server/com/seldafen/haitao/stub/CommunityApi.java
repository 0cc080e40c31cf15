// Part of the stand-in shop server (see ShopServer): the CommunityApi endpoints.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

/**
 * Community endpoints, computed from stubs/seed/community.json and what was posted: the square,
 * topic list and detail, a user's page, post detail, comments, praises (app/forward/998xx), topic
 * search, view counts, publishing (multipart, the images kept and served), delete, like, collect,
 * report and collected goods.
 * The user is the session's (UserApi): names are those of stubs/seed/user.json, likes and collects
 * are kept per user, a post may be deleted by its author only; the user's own page, publishing,
 * like, collect, delete, the praises (who liked the user's posts) and the collected goods need a
 * logged-in user. The ban check is UserApi's.
 */
public final class CommunityApi {
    private static final String MOBILE = "m.samplemall.example/";
    private static final String COMMUNITY = "community.samplemall.example/";
    private static final String UBEHAVIOR = "ubehavior.samplemall.example/";
    private static final int PAGE = 10;

    private CommunityApi() {
    }

    public static void register(ShopServer server) {
        server.on(MOBILE + "app/forward/99803", req -> ShopServer.ok(square(server, req)));
        server.on(MOBILE + "app/forward/99802", req -> ShopServer.ok(topics(server.seed("community"), req)));
        server.on(MOBILE + "app/forward/99801", req -> userPage(server, req));
        server.on(MOBILE + "app/forward/99805", req -> topicDetail(server, req));
        server.on(MOBILE + "app/forward/99804", req -> postDetail(server, req));
        server.on(MOBILE + "app/forward/99806", req -> comments(server, req));
        server.on(MOBILE + "app/forward/99807", req -> UserApi.withUser(server, req, u -> ShopServer.ok(praises(server, u.getString("id")))));
        server.on(MOBILE + "app/community/searchTopic", req -> {
            JSONObject seed = server.seed("community");
            String text = req.param("text", "");
            JSONArray found = new JSONArray();
            for (Object o : seed.getJSONArray("topics")) {
                if (((JSONObject) o).getString("title").contains(text)) found.add(topic(seed, (JSONObject) o));
            }
            return ShopServer.ok(page(found, req.intParam("pageNo", 1)));
        });
        server.on(COMMUNITY + "api/topic/browse/count", req -> {
            JSONObject topic = find(server.seed("community").getJSONArray("topics"), req.param("topicId"));
            if (topic == null) return ShopServer.fail("40004", "话题不存在");
            String sign = md5("topicid=" + topic.getString("id") + "&signkey=YOUR_SIGN_KEY");
            if (!sign.equalsIgnoreCase(req.param("signature", ""))) return ShopServer.fail("40001", "签名错误");
            topic.put("browseCount", topic.getIntValue("browseCount") + 1);
            return ShopServer.ok(null);
        });
        server.on(COMMUNITY + "api/post/browse/count", req -> {
            JSONObject post = find(server.seed("community").getJSONArray("posts"), req.param("postId"));
            if (post == null) return ShopServer.fail("40004", "帖子不存在");
            post.put("views", post.getIntValue("views") + 1);
            return ShopServer.ok(null);
        });
        server.on(COMMUNITY + "api/post/multipart", req -> UserApi.withUser(server, req, u -> publish(server, req, u)));
        server.on(COMMUNITY + "api/post/delete", req -> UserApi.withUser(server, req, u -> {
            JSONObject seed = server.seed("community");
            JSONObject post = find(seed.getJSONArray("posts"), req.param("postId"));
            if (post == null) return ShopServer.fail("40004", "帖子不存在");
            if (!u.getString("id").equals(post.getString("userId"))) return ShopServer.fail("40003", "只能删除自己的帖子");
            seed.getJSONArray("posts").remove(post);
            return ShopServer.ok(null);
        }));
        server.on(UBEHAVIOR + "user/like/item", req -> UserApi.withUser(server, req, u -> toggle(server.seed("community"), req, u, "liked", "likes", "LIKE")));
        server.on(UBEHAVIOR + "user/col/item", req -> UserApi.withUser(server, req, u -> toggle(server.seed("community"), req, u, "collected", "collects", "COLLECTION")));
        server.on(MOBILE + "app/report/reasonList", req -> ShopServer.ok(server.seed("community").getJSONArray("reportReasons")));
        server.on(MOBILE + "app/report", req -> {
            JSONObject seed = server.seed("community");
            if (find(seed.getJSONArray("posts"), req.param("itemId")) == null) return ShopServer.fail("40004", "帖子不存在");
            JSONObject report = new JSONObject(true);
            report.put("itemId", req.param("itemId"));
            report.put("reason", req.param("reason"));
            seed.getJSONArray("reports").add(report);
            return ShopServer.ok(null);
        });
        // The user's collected goods (user.json) as the goods of the community seed.
        server.on(UBEHAVIOR + "user/col/items/goods", req -> UserApi.withUser(server, req, u -> {
            JSONArray goods = new JSONArray();
            for (Object id : u.getJSONArray("collections")) {
                JSONObject g = find(server.seed("community").getJSONArray("goods"), (String) id);
                if (g != null) goods.add(g);
            }
            int size = req.intParam("pageSize", 20);
            int from = (req.intParam("pageNo", 1) - 1) * size;
            return ShopServer.ok(new JSONArray(goods.subList(Math.min(from, goods.size()), Math.min(from + size, goods.size()))));
        }));
    }

    // ---- pages ----

    private static JSONObject square(ShopServer server, ShopServer.Request req) {
        JSONObject seed = server.seed("community");
        String tab = param(req).getString("tab") == null ? "hot" : param(req).getString("tab");
        JSONArray posts = new JSONArray();
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            if (!"hot".equals(tab) || p.getBooleanValue("hot")) posts.add(post(server, req, p));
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

    /** A user's page; without a userId the session user's own (nobody logged in: IDs.UNLOGIN). */
    private static ShopServer.Reply userPage(ShopServer server, ShopServer.Request req) throws Exception {
        JSONObject param = param(req);
        if (param.getString("userId") == null) {
            return UserApi.withUser(server, req, u -> userPage(server, req, u.getString("id")));
        }
        return userPage(server, req, param.getString("userId"));
    }

    private static ShopServer.Reply userPage(ShopServer server, ShopServer.Request req, String userId) {
        JSONObject seed = server.seed("community");
        JSONObject param = param(req);
        String me = UserApi.id(server, req);
        JSONObject user = seed.getJSONObject("users").getJSONObject(userId);
        boolean collect = param.getBooleanValue("collSelected");
        JSONArray posts = new JSONArray();
        int praised = 0;
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            if (userId.equals(p.getString("userId"))) praised += p.getIntValue("likes");
            boolean mine = collect ? ids(seed, "collected", userId).contains(p.getString("id")) : userId.equals(p.getString("userId"));
            if (mine) posts.add(post(server, req, p));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("title", userName(server, userId));
        reply.put("subTitle", "获赞 " + praised);
        reply.put("image", user == null ? null : user.getString("avatar"));
        reply.put("approved", user != null && user.getBooleanValue("approved"));
        reply.put("approveTitle", user == null ? null : user.getString("approveTitle"));
        reply.put("approveSubtitle", user == null ? null : user.getString("approveSubtitle"));
        reply.put("own", userId.equals(me));
        reply.put("data", page(posts, req.intParam("pageNo", 1)));
        if ("true".equals(req.param("needHeader"))) {
            // the tabs of the caller's own page name no user, so that they follow the session's
            String of = userId.equals(me) ? null : userId;
            reply.put("contents", tabs(collect ? 1 : 0, tab("帖子", "99801", "userId", of),
                    tab("收藏", "99801", "userId", of, "collSelected", true)));
        }
        return ShopServer.ok(reply);
    }

    /** Who liked which of the user's posts (the likes the like toggles keep), newest post first. */
    private static JSONObject praises(ShopServer server, String userId) {
        JSONObject seed = server.seed("community");
        JSONArray list = new JSONArray();
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            if (!userId.equals(p.getString("userId"))) continue;
            for (String liker : seed.getJSONObject("liked").keySet()) {
                if (ids(seed, "liked", liker).contains(p.getString("id"))) {
                    list.add(new JSONObject(true).fluentPut("title", userName(server, liker) + " 赞了你的帖子")
                            .fluentPut("content", p.getString("content")));
                }
            }
        }
        return new JSONObject(true).fluentPut("title", "收到的赞").fluentPut("data", list);
    }

    private static ShopServer.Reply topicDetail(ShopServer server, ShopServer.Request req) {
        JSONObject seed = server.seed("community");
        JSONObject param = param(req);
        JSONObject topic = find(seed.getJSONArray("topics"), param.getString("topicId"));
        if (topic == null) return ShopServer.fail("40004", "话题不存在");
        JSONArray posts = new JSONArray();
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            if (topic.getString("id").equals(p.getString("topicId")) && (!"hot".equals(param.getString("sort")) || p.getBooleanValue("hot"))) {
                posts.add(post(server, req, p));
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

    private static ShopServer.Reply postDetail(ShopServer server, ShopServer.Request req) {
        JSONObject seed = server.seed("community");
        JSONObject p = find(seed.getJSONArray("posts"), param(req).getString("postId"));
        if (p == null) return ShopServer.fail("40004", "帖子不存在");
        JSONObject post = post(server, req, p);
        JSONObject reply = new JSONObject(true);
        reply.put("id", p.getString("id"));
        reply.put("subTitle", post.getJSONObject("topicForward") == null ? "" : "#" + post.getJSONObject("topicForward").getString("title"));
        reply.put("introduction", p.getString("content"));
        reply.put("forward", post.get("userForward"));
        reply.put("behaviors", post.get("behaviors"));
        reply.put("images", post.get("images"));
        reply.put("goodsList", post.get("goodsList"));
        reply.put("data", commentList(server, p));
        reply.put("comments", forward("全部评论 (" + p.getJSONArray("comments").size() + ")", "99806", idParam("postId", p.getString("id"))));
        return ShopServer.ok(reply);
    }

    private static ShopServer.Reply comments(ShopServer server, ShopServer.Request req) {
        JSONObject p = find(server.seed("community").getJSONArray("posts"), param(req).getString("postId"));
        if (p == null) return ShopServer.fail("40004", "帖子不存在");
        JSONObject reply = new JSONObject(true);
        reply.put("title", userName(server, p.getString("userId")));
        reply.put("content", p.getString("content"));
        reply.put("data", commentList(server, p));
        return ShopServer.ok(reply);
    }

    private static ShopServer.Reply publish(ShopServer server, ShopServer.Request req, JSONObject user) {
        JSONObject seed = server.seed("community");
        String topicId = req.param("topicId");
        if (find(seed.getJSONArray("topics"), topicId) == null) return ShopServer.fail("40002", "请选择话题");
        String content = req.param("content", "");
        List<ShopServer.FilePart> files = req.files.getOrDefault("imagesData", Collections.emptyList());
        if (content.isEmpty() && files.isEmpty()) return ShopServer.fail("40002", "请输入内容或添加图片");
        JSONObject post = new JSONObject(true);
        post.put("id", "p" + (seed.getJSONArray("posts").size() + 1) + "_" + System.nanoTime());
        JSONArray images = new JSONArray();
        for (int i = 0; i < files.size(); i++) {
            images.add(server.keep("upload/" + post.getString("id") + "/" + (i + 1) + "-" + files.get(i).filename, files.get(i)));
        }
        post.put("userId", user.getString("id"));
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

    private static ShopServer.Reply toggle(JSONObject seed, ShopServer.Request req, JSONObject user, String set, String count, String type) {
        JSONObject post = find(seed.getJSONArray("posts"), req.param("itemId"));
        if (post == null) return ShopServer.fail("40004", "帖子不存在");
        JSONArray ids = ids(seed, set, user.getString("id"));
        seed.getJSONObject(set).put(user.getString("id"), ids);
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

    /** A post as the lists show it, its likes and collects marked for the request's user. */
    private static JSONObject post(ShopServer server, ShopServer.Request req, JSONObject p) {
        JSONObject seed = server.seed("community");
        String me = UserApi.id(server, req);
        String id = p.getString("id");
        JSONObject post = new JSONObject(true);
        post.put("id", id);
        post.put("content", p.getString("content"));
        post.put("subTitle", p.getString("time"));
        JSONObject author = seed.getJSONObject("users").getJSONObject(p.getString("userId"));
        post.put("icon", author == null ? null : author.getString("avatar"));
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
        post.put("userForward", forward(userName(server, p.getString("userId")), "99801", idParam("userId", p.getString("userId"))));
        JSONObject topic = find(seed.getJSONArray("topics"), p.getString("topicId"));
        if (topic != null) post.put("topicForward", forward(topic.getString("title"), "99805", idParam("topicId", topic.getString("id"))));
        post.put("forward", forward(null, "99804", idParam("postId", id)));
        JSONArray behaviors = new JSONArray();
        behaviors.add(behavior("LIKE", p.getIntValue("likes"), ids(seed, "liked", me).contains(id)));
        behaviors.add(behavior("COLLECTION", p.getIntValue("collects"), ids(seed, "collected", me).contains(id)));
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

    private static JSONArray commentList(ShopServer server, JSONObject p) {
        JSONArray list = new JSONArray();
        for (Object o : p.getJSONArray("comments")) {
            JSONObject comment = new JSONObject(true);
            comment.put("title", userName(server, ((JSONObject) o).getString("userId")));
            comment.put("content", ((JSONObject) o).getString("content"));
            list.add(comment);
        }
        return list;
    }

    private static JSONObject behavior(String type, int count, boolean selected) {
        JSONObject behavior = new JSONObject(true);
        behavior.put("type", type);
        behavior.put("count", count);
        behavior.put("selected", selected);
        return behavior;
    }

    /** A tab whose forward carries its param (key/value pairs, a null value left out). */
    private static JSONObject tab(String title, String web, Object... pairs) {
        JSONObject param = new JSONObject(true);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) param.put((String) pairs[i], pairs[i + 1]);
        }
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
        JSONObject forward = new JSONObject(true);
        forward.put("title", title);
        forward.put("forwardWeb", web);
        forward.put("forwardUrl", url);
        return forward;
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

    /** The user's name in stubs/seed/user.json. */
    private static String userName(ShopServer server, String userId) {
        JSONObject user = UserApi.user(server, userId);
        return user == null ? "" : user.getString("nickName");
    }

    /** The post ids a user liked or collected (set "liked" or "collected"); none for nobody. */
    private static JSONArray ids(JSONObject seed, String set, String userId) {
        JSONArray ids = userId == null ? null : seed.getJSONObject(set).getJSONArray(userId);
        return ids == null ? new JSONArray() : ids;
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
