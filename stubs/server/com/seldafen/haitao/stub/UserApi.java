// Part of the stand-in shop server (see ShopServer): the UserApi endpoints.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * User and me-tab endpoints, on stubs/seed/user.json: log-in by password (checked against the
 * stored MD5), by SMS code and by a bound QQ/WeChat account, with the session in the "sid" cookie;
 * SMS codes (kept in "codes" by purpose and mobile, for tests to read), forgotten, changed and set
 * passwords, profile info and edits, avatar upload (the picture kept and served), the me tab's VIP
 * block (by the user's VIP state), ads, bottom icons, the user's order counts (from OrderApi's orders), collection/footprint counts, footprints (list, delete,
 * clear), ban info, points, bills, the share red envelope, the app edition and feedback.
 */
public final class UserApi {
    private static final String UCENTER = "ucenter.samplemall.example/";
    private static final String MOBILE = "m.samplemall.example/";
    private static final String UBEHAVIOR = "ubehavior.samplemall.example/";
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    private UserApi() {
    }

    public static void register(ShopServer server) {
        server.on(UCENTER + "passport/login.htm", req -> {
            JSONObject u = byMobile(server, req.param("mobile"));
            String pwd = req.param("password", "");
            if (u == null || pwd.isEmpty() || !pwd.equals(u.getString("password"))) {
                return ShopServer.fail("40050104", "账号或密码错误");
            }
            return login(server, u);
        });
        server.on(UCENTER + "passport/sms/login.htm", req -> {
            String mobile = req.param("mobile", "");
            if (!takeCode(server, "login", mobile, req.param("mobileCode"))) {
                return ShopServer.fail("40050008", "验证码错误");
            }
            JSONObject u = byMobile(server, mobile);
            if (u == null) {
                u = newUser(server, mobile);
            }
            return login(server, u);
        });
        server.on(UCENTER + "user/third/login/qq.htm", req -> thirdLogin(server, "qqOpenId", req.param("openId")));
        server.on(UCENTER + "user/third/login/weixin.htm", req -> thirdLogin(server, "wxOpenId", req.param("openId")));
        server.on(UCENTER + "passport/auto/login.htm", req -> withUser(server, req, u -> login(server, u)));

        server.on(UCENTER + "vc/mobile/getCode4Login.htm", req -> sendCode(server, "login", req.param("mobile"), false));
        server.on(UCENTER + "vc/mobile/getCode4FPByImageCode.htm", req -> sendCode(server, "forget", req.param("mobile"), true));
        server.on(UCENTER + "vc/mobile/getCode4SPByImageCode.htm", req -> sendCode(server, "change", req.param("mobile"), true));
        server.on(UCENTER + "passport/findPassword.htm", req -> resetPassword(server, req, "forget"));
        server.on(UCENTER + "passport/pwd/edit.htm", req -> resetPassword(server, req, "change"));
        server.on(UCENTER + "user/pwd/set.htm", req -> withUser(server, req, u -> {
            String pwd = req.param("password", "");
            if (pwd.isEmpty() || !md5(SIGN_SALT + pwd).equals(req.param("sign"))) {
                return ShopServer.fail("40000007", "签名错误");
            }
            u.put("password", pwd);
            return ShopServer.ok(null);
        }));

        server.on(UCENTER + "user/info.htm", req -> withUser(server, req, u -> ShopServer.ok(userView(u))));
        server.on(UCENTER + "user/edit.htm", req -> withUser(server, req, u -> {
            for (String k : new String[]{"avatar", "nickName"}) {
                if (req.param(k) != null) u.put(k, req.param(k));
            }
            if (req.param("gender") != null) u.put("gender", req.intParam("gender", u.getIntValue("gender")));
            JSONObject view = userView(u);
            if (req.param("userName") != null) view.put("userName", req.param("userName"));
            return ShopServer.ok(view);
        }));
        server.on(UCENTER + "user/uploadAvatar.htm", req -> withUser(server, req, u -> {
            ShopServer.FilePart file = req.file("file");
            if (file == null || file.bytes.length == 0) {
                return ShopServer.fail("40000007", "请选择图片");
            }
            int n = u.getIntValue("avatars") + 1;
            u.put("avatars", n);
            return ShopServer.ok(server.keep("avatar/" + u.getString("id") + "-" + n + ".png", file));
        }));

        server.on(MOBILE + "app/user/info", req -> {
            JSONObject view = new JSONObject(true);
            JSONObject u = current(server, req);
            // A member is shown the members' block, others (and nobody logged in) the offer to join.
            view.putAll(server.seed("user").getJSONObject("vipBlock").getJSONObject(u != null && u.getBooleanValue("vip") ? "member" : "other"));
            if (u != null) {
                view.put("vipType", u.getIntValue("vipType"));
                view.put("avatar", u.getString("avatar"));
                view.put("nickName", u.getString("nickName"));
            }
            return ShopServer.ok(view);
        });
        server.on(MOBILE + "app/ad/get", req -> {
            List<String> types = Arrays.asList(req.param("adTypes", "").split(","));
            String[] names = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
            JSONObject data = new JSONObject(true);
            for (Object o : server.seed("user").getJSONArray("ads")) {
                JSONObject ad = (JSONObject) o;
                int type = ad.getIntValue("adType");
                if (types.contains(String.valueOf(type)) && type < names.length) {
                    data.put(names[type], ad);
                }
            }
            return ShopServer.ok(data);
        });
        server.on(MOBILE + "app/web/home", req -> ShopServer.ok(server.seed("user").getJSONArray("bottomIcons")));
        server.on(MOBILE + "api/edition", req -> ShopServer.ok(server.seed("user").getJSONObject("edition")));
        server.on(MOBILE + "api/feedback", req -> {
            String content = req.param("content", "").trim();
            if (content.isEmpty()) {
                return ShopServer.fail("40000007", "请输入反馈内容");
            }
            server.seed("user").getJSONArray("feedback").add(content);
            return ShopServer.ok(null);
        });

        // Counts of the user's orders by status as the order lists show them: four = groups awaiting payment; one to
        // five = order lines to ship, shipped, in refund, to evaluate (status 1 to 4).
        server.on("order.samplemall.example/order/status/count/merged/logined", req -> withUser(server, req, u -> {
            int[] lines = new int[5];
            int waitPay = 0;
            for (JSONObject order : OrderApi.mine(server, req)) {
                if (order.getIntValue("status") == 1) waitPay++;
                for (Object l : order.getJSONArray("orderGoods")) {
                    int s = ((JSONObject) l).getIntValue("status");
                    if (s >= 1 && s <= 4) lines[s]++;
                }
            }
            JSONObject num = new JSONObject(true);
            num.put("one", lines[1]);
            num.put("two", lines[2]);
            num.put("three", lines[3]);
            num.put("four", waitPay);
            num.put("five", lines[4]);
            JSONObject data = new JSONObject(true);
            data.put("order", num);
            return ShopServer.ok(data);
        }));
        server.on(UBEHAVIOR + "user/global/count", req -> withUser(server, req, u -> {
            JSONObject data = new JSONObject(true);
            data.put("collection", u.getJSONArray("collections").size());
            data.put("footprint", u.getJSONArray("footprints").size());
            return ShopServer.ok(data);
        }));
        server.on(UBEHAVIOR + "user/global/block/info", req -> withUser(server, req, u -> {
            JSONObject block = server.seed("user").getJSONObject("blocked").getJSONObject(u.getString("id"));
            return ShopServer.ok(block);
        }));
        ShopServer.Handler footprints = req -> withUser(server, req, u -> footprintPage(u, req.intParam("pageNo", 1), req.intParam("pageSize", 20)));
        ShopServer.Handler deleteFootprints = req -> withUser(server, req, u -> {
            List<String> ids = Arrays.asList(req.param("ids", "").split(","));
            JSONArray list = u.getJSONArray("footprints");
            int before = list.size();
            list.removeIf(f -> ids.contains(((JSONObject) f).getString("optId")));
            return ShopServer.ok(before - list.size());
        });
        ShopServer.Handler clearFootprints = req -> withUser(server, req, u -> {
            int n = u.getJSONArray("footprints").size();
            u.getJSONArray("footprints").clear();
            return ShopServer.ok(n);
        });
        // The app's footprint urls hold "//user/..."; depending on how client and server read that
        // path it arrives as "//user/...", "/user/..." or (the "user" read as an authority)
        // "/footprint/...".
        for (String p : new String[]{UBEHAVIOR + "user/", UBEHAVIOR + "/user/", UBEHAVIOR}) {
            server.on(p + "footprint/groupByDate", footprints);
            server.on(p + "footprint/batch", deleteFootprints);
            server.on(p + "footprint/clear", clearFootprints);
        }

        server.on("pay.samplemall.example/points/info", req -> withUser(server, req, u -> {
            JSONObject data = new JSONObject(true);
            data.put("points", u.getIntValue("points"));
            return ShopServer.ok(data);
        }));
        server.on("pay.samplemall.example/points/queryhis", req -> withUser(server, req, u -> ShopServer.ok(u.getJSONArray("pointRecords"))));
        server.on("pd.samplemall.example/user/order/page", req -> withUser(server, req, u -> {
            int type = req.intParam("type", 1);
            JSONArray bills = new JSONArray();
            for (Object b : u.getJSONArray("bills")) {
                if (((JSONObject) b).getIntValue("type") == type) bills.add(b);
            }
            return ShopServer.ok(bills);
        }));
        server.on("share.samplemall.example/share/view", req -> {
            JSONObject u = current(server, req);
            String points = u == null ? "--" : String.valueOf(u.getIntValue("points"));
            return ShopServer.text("<html><body><h3>我的积分：" + points + "</h3><p>分享商品赚积分。</p></body></html>")
                    .type("text/html; charset=utf-8");
        });
        // The envelope of a paid order (status 2 in OrderApi's orders); others are not shown.
        server.on("share.samplemall.example/share/create", req -> {
            String uuid = req.param("uuid", "");
            boolean paid = false;
            for (JSONObject order : OrderApi.mine(server, req)) {
                if (uuid.equals(order.getString("orderId")) && order.getIntValue("status") == 2) paid = true;
            }
            JSONObject data = new JSONObject(true);
            data.putAll(server.seed("user").getJSONObject("redEnvelope"));
            data.put("show", paid);
            data.put("shareUrl", "http://share.samplemall.example/share/red?uuid=" + uuid);
            return ShopServer.ok(data);
        });
    }

    /** The logged-in user of a request (cookie "sid"), or null. */
    public static JSONObject current(ShopServer server, ShopServer.Request req) {
        String sid = req.cookies.get("sid");
        String id = sid == null ? null : server.seed("user").getJSONObject("sessions").getString(sid);
        return id == null ? null : user(server, id);
    }

    /** The id of the request's logged-in user, or null. */
    static String id(ShopServer server, ShopServer.Request req) {
        JSONObject u = current(server, req);
        return u == null ? null : u.getString("id");
    }

    /** Whether o (an order, a cart line) is the user id's own; nobody logged in (null) owns what was made so. */
    static boolean owns(String id, Object o) {
        return java.util.Objects.equals(id, ((JSONObject) o).getString("userId"));
    }

    /** The user of an id, or null. */
    static JSONObject user(ShopServer server, String id) {
        return ShopServer.find(server.seed("user").getJSONArray("users"), "id", id);
    }

    interface UserHandler {
        ShopServer.Reply handle(JSONObject user) throws Exception;
    }

    /** The handler's reply for the request's logged-in user; "请先登录" (IDs.UNLOGIN) for nobody. */
    static ShopServer.Reply withUser(ShopServer server, ShopServer.Request req, UserHandler h) throws Exception {
        JSONObject u = current(server, req);
        return u == null ? ShopServer.fail("40000009", "请先登录") : h.handle(u);
    }

    private static JSONObject byMobile(ShopServer server, String mobile) {
        return ShopServer.find(server.seed("user").getJSONArray("users"), "mobile", mobile);
    }

    private static JSONObject newUser(ShopServer server, String mobile) {
        JSONObject seed = server.seed("user");
        JSONObject u = new JSONObject(true);
        u.put("id", "u" + seed.getIntValue("nextUser"));
        seed.put("nextUser", seed.getIntValue("nextUser") + 1);
        u.put("mobile", mobile);
        u.put("password", "");
        u.put("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.put("avatar", "");
        u.put("gender", 1);
        for (String k : new String[]{"collections", "pointRecords", "bills", "footprints"}) {
            u.put(k, new JSONArray());
        }
        seed.getJSONArray("users").add(u);
        return u;
    }

    private static ShopServer.Reply login(ShopServer server, JSONObject u) {
        // Random, so that a cookie kept from before a reset names no new session.
        String token = java.util.UUID.randomUUID().toString();
        server.seed("user").getJSONObject("sessions").put(token, u.getString("id"));
        return ShopServer.ok(userView(u)).cookie("sid", token);
    }

    private static ShopServer.Reply thirdLogin(ShopServer server, String key, String openId) {
        for (Object o : server.seed("user").getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (openId != null && openId.equals(u.getString(key))) return login(server, u);
        }
        return ShopServer.fail("40000007", "请先绑定手机号");
    }

    /** Makes a code for the mobile (forgotten/changed passwords only for known mobiles). */
    private static ShopServer.Reply sendCode(ShopServer server, String purpose, String mobile, boolean known) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return ShopServer.fail("40000007", "手机号格式错误");
        }
        if (known && byMobile(server, mobile) == null) {
            return ShopServer.fail("40000007", "该手机号未注册");
        }
        JSONObject seed = server.seed("user");
        String code = String.valueOf(seed.getIntValue("nextCode"));
        seed.put("nextCode", seed.getIntValue("nextCode") + 1);
        seed.getJSONObject("codes").put(purpose + ":" + mobile, code);
        return ShopServer.ok(null);
    }

    /** True when the code is the one sent for this purpose and mobile; it is used up. */
    private static boolean takeCode(ShopServer server, String purpose, String mobile, String code) {
        JSONObject codes = server.seed("user").getJSONObject("codes");
        String key = purpose + ":" + mobile;
        if (code == null || !code.equals(codes.getString(key))) return false;
        codes.remove(key);
        return true;
    }

    private static ShopServer.Reply resetPassword(ShopServer server, ShopServer.Request req, String purpose) {
        String mobile = req.param("mobile", "");
        String pwd = req.param("password", "");
        JSONObject u = byMobile(server, mobile);
        if (u == null) return ShopServer.fail("40000007", "该手机号未注册");
        if (pwd.isEmpty()) return ShopServer.fail("40000007", "请输入密码");
        if (!takeCode(server, purpose, mobile, req.param("mobileCode"))) {
            return ShopServer.fail("40050008", "验证码错误");
        }
        u.put("password", pwd);
        return ShopServer.ok(null);
    }

    /** The profile as MUserInfo reads it. */
    private static JSONObject userView(JSONObject u) {
        JSONObject view = new JSONObject(true);
        view.put("nickName", u.getString("nickName"));
        view.put("avatar", u.getString("avatar"));
        view.put("mobile", u.getString("mobile"));
        view.put("gender", u.getIntValue("gender"));
        view.put("setPasswd", u.getString("password") == null || u.getString("password").isEmpty() ? "" : "true");
        view.put("vip", u.getBooleanValue("vip"));
        JSONObject account = new JSONObject(true);
        account.put("points", u.getIntValue("points"));
        view.put("accountDto", account);
        return view;
    }

    /** One page of footprints, newest day first, grouped by day. */
    private static ShopServer.Reply footprintPage(JSONObject u, int pageNo, int pageSize) {
        List<JSONObject> all = new ArrayList<>();
        for (Object f : u.getJSONArray("footprints")) all.add((JSONObject) f);
        all.sort((a, b) -> b.getString("date").compareTo(a.getString("date")));
        int from = Math.max(0, (pageNo - 1) * pageSize);
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject f : all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size()))) {
            days.computeIfAbsent(f.getString("date"), d -> new JSONArray()).add(f);
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, JSONArray> e : days.entrySet()) {
            JSONObject day = new JSONObject(true);
            day.put("date", e.getKey());
            day.put("items", e.getValue());
            data.add(day);
        }
        return ShopServer.ok(data);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
