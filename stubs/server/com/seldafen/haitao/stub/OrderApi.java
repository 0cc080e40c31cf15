// Part of the stand-in shop server (see ShopServer): the OrderApi endpoints.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * Order and address endpoints, on stubs/seed/order.json: the session user's shipping addresses
 * (list, add, update, delete, check; each with its owner's userId), the orders made by CartApi's
 * save ({@link #createOrder}), each with its owner's userId; the session user's own
 * ({@link #mine}) listed by pay status or by goods status,
 * an order's detail, cancel of an unpaid order and receipt of a shipped goods line.
 * <p>
 * Order status: 1 awaiting payment, 2 paid, 3 cancelled. Goods line status: 0 awaiting payment,
 * 1 awaiting shipment, 2 shipped, 3 refund, 4 received, 9 cancelled; the goods lists' statusType
 * 1-4 picks lines of status 1-4.
 */
public final class OrderApi {
    private static final String ORDER = "order.samplemall.example/order/";
    private static final String UCENTER = "ucenter.samplemall.example/address/";

    private OrderApi() {
    }

    public static void register(ShopServer server) {
        server.on(UCENTER + "user/find.htm", req -> ShopServer.ok(addresses(server, UserApi.id(server, req))));
        server.on(UCENTER + "user/save.htm", req -> saveAddress(server, req, null));
        server.on(UCENTER + "user/update.htm", req -> {
            JSONObject address = address(server, UserApi.id(server, req), req.param("id"));
            return address == null ? ShopServer.fail("4101", "收货地址不存在") : saveAddress(server, req, address);
        });
        server.on(UCENTER + "user/delete.htm", req -> {
            JSONObject address = address(server, UserApi.id(server, req), req.param("id"));
            return address != null && server.seed("order").getJSONArray("addresses").remove(address)
                    ? ShopServer.ok(null) : ShopServer.fail("4101", "收货地址不存在");
        });
        // An address without a phone number cannot take an order.
        server.on(UCENTER + "verify.htm", req -> {
            JSONObject address = address(server, UserApi.id(server, req), req.param("addressId"));
            JSONObject data = new JSONObject(true);
            if (address == null || address.getString("mobile") == null || address.getString("mobile").isEmpty()) {
                data.put("forcedPrompt", "请完善收货人手机号");
            }
            return ShopServer.ok(data);
        });
        server.on(ORDER + "group/page/logined", req -> {
            int status = req.intParam("status", -1);
            JSONArray content = new JSONArray();
            for (JSONObject order : mine(server, req)) {
                if (status == -1 || order.getIntValue("status") == status) {
                    JSONObject row = new JSONObject(true);
                    for (String k : new String[]{"orderId", "groupUuid", "status", "statusDescr", "payPrice", "createdTime", "orderGoods"}) {
                        row.put(k, order.get(k));
                    }
                    content.add(row);
                }
            }
            return ShopServer.ok(page(content, req));
        });
        server.on(ORDER + "goods/page/logined", req -> {
            int statusType = req.intParam("statusType", -1);
            JSONArray content = new JSONArray();
            for (JSONObject order : mine(server, req)) {
                for (Object l : order.getJSONArray("orderGoods")) {
                    JSONObject line = (JSONObject) l;
                    if (statusType == -1 || line.getIntValue("status") == statusType) {
                        JSONObject row = new JSONObject(true);
                        row.put("orderId", order.getString("orderId"));
                        for (String k : new String[]{"uuid", "goods", "goodsNumber", "status", "statusDescr"}) {
                            row.put(k, line.get(k));
                        }
                        content.add(row);
                    }
                }
            }
            return ShopServer.ok(page(content, req));
        });
        // IDs.M_ORDER_DETAIL_INFO
        server.on("m.samplemall.example/app/forward/99601", req -> {
            JSONObject order = order(server, req, req.param("orderId"));
            return order == null ? ShopServer.fail("4201", "订单不存在") : ShopServer.ok(detail(order, false));
        });
        // IDs.USER_BILL_DETAIL: the same order as a bill (pdOrder).
        server.on("pd.samplemall.example/user/order/detail/merged", req -> {
            JSONObject order = order(server, req, req.param("uuid"));
            return order == null ? ShopServer.fail("4201", "订单不存在") : ShopServer.ok(detail(order, true));
        });
        server.on(ORDER + "group/cancel/logined", req -> {
            for (JSONObject order : mine(server, req)) {
                if (order.getString("groupUuid").equals(req.param("groupUuid"))) {
                    if (order.getIntValue("status") != 1) {
                        return ShopServer.fail("4202", "只能取消未支付的订单");
                    }
                    order.put("status", 3);
                    order.put("statusDescr", "已取消");
                    order.put("cancelReason", req.param("reason"));
                    for (Object l : order.getJSONArray("orderGoods")) {
                        ((JSONObject) l).put("status", 9);
                        ((JSONObject) l).put("statusDescr", "已取消");
                    }
                    return ShopServer.ok("已取消");
                }
            }
            return ShopServer.fail("4201", "订单不存在");
        });
        server.on(ORDER + "goods/received/logined", req -> {
            for (JSONObject order : mine(server, req)) {
                for (Object l : order.getJSONArray("orderGoods")) {
                    JSONObject line = (JSONObject) l;
                    if (line.getString("uuid").equals(req.param("uuid"))) {
                        if (line.getIntValue("status") != 2) {
                            return ShopServer.fail("4203", "只能确认已发货的商品");
                        }
                        line.put("status", 4);
                        line.put("statusDescr", "已收货");
                        return ShopServer.ok("已收货");
                    }
                }
            }
            return ShopServer.fail("4201", "订单商品不存在");
        });
    }

    /**
     * Makes an order of the user (userId; null: nobody logged in) from order data (CartApi's
     * confirm: its goods, the gifts chosen there and the VIP offer when ticked) and the posted
     * MSubmitOrdersParam, to the user's own address; the points paid (payPoints, at most the user's)
     * are taken off the user. Returns the pay info (orderInfo, sign, success_return, amount), or
     * {"error": message}. An order with nothing left to pay is paid at once.
     */
    static JSONObject createOrder(ShopServer server, JSONObject confirm, JSONObject param, String userId) {
        JSONObject result = new JSONObject(true);
        JSONObject address = address(server, userId, param.getString("addressId"));
        if (address == null) {
            result.put("error", "请填写收货地址");
            return result;
        }
        JSONObject user = UserApi.user(server, userId);
        BigDecimal payPoints = param.getString("payPoints") == null || param.getString("payPoints").isEmpty()
                ? BigDecimal.ZERO : new BigDecimal(param.getString("payPoints"));
        if (payPoints.signum() > 0 && (user == null || payPoints.compareTo(BigDecimal.valueOf(user.getIntValue("points"))) > 0)) {
            result.put("error", "积分不足");
            return result;
        }
        JSONObject state = server.seed("order");
        int no = state.getIntValue("nextOrder");
        state.put("nextOrder", no + 1);
        String orderId = "O" + no;
        String groupUuid = "G" + no;
        JSONObject marks = param.getJSONObject("orders") == null ? new JSONObject() : param.getJSONObject("orders");
        BigDecimal amount = new BigDecimal(confirm.getString("totalPrice"));
        BigDecimal goodsPrice = BigDecimal.ZERO;
        BigDecimal postage = BigDecimal.ZERO;
        BigDecimal safety = BigDecimal.ZERO;
        BigDecimal reinforce = BigDecimal.ZERO;
        StringBuilder shipper = new StringBuilder();
        StringBuilder remark = new StringBuilder();
        JSONArray lines = new JSONArray();
        for (Object s : confirm.getJSONArray("shoppingStores")) {
            JSONObject store = (JSONObject) s;
            JSONObject mark = marks.getJSONObject(store.getString("orderNumber"));
            if (mark != null && mark.getIntValue("totalSafety") == 1 && store.getString("safetyPrice") != null) {
                safety = safety.add(new BigDecimal(store.getString("safetyPrice")));
            }
            if (mark != null && mark.getIntValue("totalReinforce") == 1 && store.getString("reinforcePrice") != null) {
                reinforce = reinforce.add(new BigDecimal(store.getString("reinforcePrice")));
            }
            if (mark != null && mark.getString("userMark") != null) {
                remark.append(remark.length() > 0 ? "; " : "").append(mark.getString("userMark"));
            }
            shipper.append(shipper.length() > 0 ? ", " : "").append(store.getString("storeName"));
            goodsPrice = goodsPrice.add(new BigDecimal(store.getString("goodsPrice")));
            postage = postage.add(new BigDecimal(store.getString("postage")));
            for (Object g : store.getJSONArray("groupings")) {
                JSONObject grouping = (JSONObject) g;
                for (Object p : grouping.getJSONArray("products")) {
                    JSONObject product = (JSONObject) p;
                    lines.add(line(no, lines.size() + 1, groupUuid, product, product.getString("productPrice"), product.getIntValue("productCount")));
                }
                // The gifts chosen on the confirm page (productStatus 1) are lines at no charge.
                if (grouping.getJSONArray("giftProducts") != null) {
                    for (Object gifts : grouping.getJSONArray("giftProducts")) {
                        for (Object c : ((JSONObject) gifts).getJSONArray("products")) {
                            if (((JSONObject) c).getIntValue("productStatus") == 1) {
                                lines.add(line(no, lines.size() + 1, groupUuid, (JSONObject) c, "0.00", 1));
                            }
                        }
                    }
                }
            }
        }
        // The VIP package offered on the confirm page, ticked: a line at its price, the order's postage off.
        JSONArray offers = confirm.getJSONArray("vipOrderList");
        JSONObject vipOrder = param.getJSONObject("vipOrder");
        if (offers != null && vipOrder != null && "1".equals(vipOrder.getString("checked"))) {
            JSONObject offer = offers.getJSONObject(0);
            BigDecimal price = new BigDecimal(offer.getString("totalGoodsPrice"));
            BigDecimal fee = new BigDecimal(offer.getString("favorableFee"));
            goodsPrice = goodsPrice.add(price);
            postage = postage.subtract(fee);
            amount = amount.add(price).subtract(fee);
            lines.add(line(no, lines.size() + 1, groupUuid, offer, offer.getString("totalGoodsPrice"), 1));
        }
        amount = amount.add(safety).add(reinforce);
        // The points pay at most the amount; they are taken off the user.
        BigDecimal points = payPoints.divide(BigDecimal.valueOf(100)).min(amount);
        amount = amount.subtract(points);
        if (points.signum() > 0) {
            user.put("points", user.getIntValue("points") - points.movePointRight(2).intValue());
        }
        boolean paid = amount.signum() == 0;
        for (Object l : lines) {
            ((JSONObject) l).put("status", paid ? 1 : 0);
            ((JSONObject) l).put("statusDescr", paid ? "待发货" : "待付款");
        }
        long now = System.currentTimeMillis();
        JSONObject order = new JSONObject(true);
        order.put("orderId", orderId);
        order.put("userId", userId);
        order.put("groupUuid", groupUuid);
        order.put("status", paid ? 2 : 1);
        order.put("statusDescr", paid ? "已付款" : "待付款");
        order.put("payPrice", CartApi.money(amount));
        order.put("price", CartApi.money(goodsPrice));
        order.put("postage", CartApi.money(postage));
        order.put("safety", CartApi.money(safety));
        order.put("reinforce", CartApi.money(reinforce));
        order.put("createdTime", now);
        order.put("payTime", paid ? now : 0);
        order.put("shipper", shipper.toString());
        order.put("userRemark", remark.toString());
        String earned = amount.setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
        order.put("returnPointsDescr", CartApi.pointsDescr(amount));
        order.put("payType", param.getJSONObject("payment") == null ? null : param.getJSONObject("payment").get("payType"));
        JSONObject orderAddress = JSONObject.parseObject(address.toJSONString());
        orderAddress.remove("id");
        order.put("address", orderAddress);
        order.put("orderGoods", lines);
        state.getJSONArray("orders").add(order);

        result.put("orderInfo", "order=" + orderId + "&amount=" + CartApi.money(amount));
        result.put("sign", Integer.toHexString((orderId + CartApi.money(amount)).hashCode()));
        result.put("success_return", "http://www.samplemall.example/pay/success.htm?orderId=" + orderId
                + "&points=" + earned + "&amount=" + CartApi.money(amount));
        result.put("amount", CartApi.money(amount));
        return result;
    }

    /** Goods line number n of order no: a cart product (or gift) at the price and count given. */
    private static JSONObject line(int no, int n, String groupUuid, JSONObject product, String price, int count) {
        JSONObject goods = new JSONObject(true);
        goods.put("goodsId", product.getString("productUnionId"));
        goods.put("name", product.getString("productTitle"));
        goods.put("imgUrl", product.getString("productImage"));
        goods.put("price", price);
        goods.put("url", "");
        JSONObject line = new JSONObject(true);
        line.put("uuid", "L" + no + "-" + n);
        line.put("groupUuid", groupUuid);
        line.put("goodsNumber", count);
        line.put("goods", goods);
        return line;
    }

    /**
     * MOrderDetailResponse of an order, with the type (0 normal, 2 VIP), price-spread pay link,
     * group progress, reminder and price spreads it holds; as a bill its prices go in pdOrder.
     */
    private static JSONObject detail(JSONObject order, boolean bill) {
        JSONObject summary = new JSONObject(true);
        summary.put("orderUuid", order.getString("orderId"));
        summary.put("groupUuid", order.getString("groupUuid"));
        summary.put("type", order.getIntValue("type"));
        summary.put("payLink", order.getString("payLink"));
        summary.put("createdTime", order.getLongValue("createdTime"));
        summary.put("payTime", order.getLongValue("payTime"));
        summary.put("shipper", order.getString("shipper"));
        summary.put("price", order.getString("price"));
        summary.put("favorablePrice", "0");
        summary.put("foreignPostage", "0.00");
        summary.put("postage", order.getString("postage"));
        summary.put("tarriff", "0.00");
        summary.put("payPrice", order.getString("payPrice"));
        summary.put("returnPointsDescr", order.getString("returnPointsDescr"));
        summary.put("userRemark", order.getString("userRemark"));
        JSONObject data = new JSONObject(true);
        data.put(bill ? "pdOrder" : "order", summary);
        data.put("address", order.get("address"));
        data.put("orderGoods", order.get("orderGoods"));
        JSONObject line = new JSONObject(true);
        line.put("name", "标准线路");
        data.put("deliverLine", line);
        JSONObject group = new JSONObject(true);
        group.put("createdTime", order.getLongValue("createdTime"));
        group.put("payTime", order.getLongValue("payTime"));
        group.put("status", order.getIntValue("status"));
        data.put("orderGroup", group);
        JSONObject insurance = new JSONObject(true);
        insurance.put("lostInsuredPrice", order.getString("safety"));
        insurance.put("brokenInsuredPrice", order.getString("reinforce"));
        data.put("insurance", insurance);
        for (String k : new String[]{"groupOrder", "orderReminder", "orderPriceSpread"}) {
            data.put(k, order.get(k));
        }
        return data;
    }

    private static ShopServer.Reply saveAddress(ShopServer server, ShopServer.Request req, JSONObject address) {
        JSONArray all = server.seed("order").getJSONArray("addresses");
        String owner = UserApi.id(server, req);
        if (address == null) {
            address = new JSONObject(true);
            address.put("id", "a-" + (all.size() + 1) + "-" + System.nanoTime() % 1000);
            address.put("userId", owner);
            address.put("hasUploadIdcard", false);
            all.add(address);
        }
        for (String k : new String[]{"userName", "mobile", "province", "city", "district", "address"}) {
            address.put(k, req.param(k, ""));
        }
        JSONArray addresses = addresses(server, owner);
        boolean makeDefault = "1".equals(req.param("defaultAddr")) || addresses.size() == 1;
        if (makeDefault) {
            for (Object a : addresses) {
                ((JSONObject) a).put("defaultAddr", false);
            }
        }
        address.put("defaultAddr", makeDefault);
        return ShopServer.ok(address);
    }

    /** The addresses of the user id (null, nobody logged in: those added so). */
    private static JSONArray addresses(ShopServer server, String owner) {
        JSONArray list = new JSONArray();
        for (Object a : server.seed("order").getJSONArray("addresses")) {
            if (UserApi.owns(owner, a)) list.add(a);
        }
        return list;
    }

    private static JSONObject address(ShopServer server, String owner, String id) {
        return ShopServer.find(addresses(server, owner), "id", id);
    }

    private static JSONObject order(ShopServer server, ShopServer.Request req, String orderId) {
        return mine(server, req).stream().filter(o -> o.getString("orderId").equals(orderId)).findFirst().orElse(null);
    }

    /** The orders of the request's user (nobody logged in: those made so), newest first. */
    static java.util.List<JSONObject> mine(ShopServer server, ShopServer.Request req) {
        String me = UserApi.id(server, req);
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (Object o : server.seed("order").getJSONArray("orders")) {
            if (UserApi.owns(me, o)) list.add(0, (JSONObject) o);
        }
        return list;
    }

    private static JSONObject page(JSONArray content, ShopServer.Request req) {
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 10));
        int from = Math.min(content.size(), (pageNo - 1) * pageSize);
        int to = Math.min(content.size(), from + pageSize);
        JSONObject page = new JSONObject(true);
        page.put("pageNo", pageNo);
        page.put("lastPage", to >= content.size());
        page.put("content", new JSONArray(content.subList(from, to)));
        return page;
    }
}
