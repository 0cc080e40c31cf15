// Part of the stand-in shop server (see ShopServer): the CartApi endpoints.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * Cart and global sites endpoints, on stubs/seed/cart.json: the cart grouped by store (counts
 * changed within the product's stock, ticks and removals as posted; each line has its owner's
 * userId, and the list, count and changes are the session user's; a change to a line not in it is
 * refused), the order data made from the session user's ticked items with the user's points and,
 * for a user who is not VIP, the VIP offer (checkout, refetch by order key, gift list and gift
 * swap), the order save (handed to OrderApi) and the global site groups.
 * <p>
 * The cart state lives here: other areas add to it with {@link #addToCart} (the product area's
 * ProductApi calls it for IDs.M_JOIN_2_CART).
 */
public final class CartApi {
    private static final String CART = "cart.samplemall.example/";

    private CartApi() {
    }

    public static void register(ShopServer server) {
        server.on(CART + "product/list.htm", req -> ShopServer.ok(cartView(server, req)));
        server.on(CART + "product/getCount.htm", req -> {
            int count = 0;
            for (JSONObject p : mine(server, UserApi.id(server, req))) {
                count += p.getIntValue("productCount");
            }
            return ShopServer.ok(String.valueOf(count));
        });
        server.on(CART + "product/updateCounts.htm", req -> {
            JSONObject p = product(server, UserApi.id(server, req), req.param("productUnionId"));
            int count = req.intParam("count", 0);
            if (p == null || count < 1) {
                return notInCart();
            }
            JSONObject wanted = (JSONObject) p.clone();
            wanted.put("productCount", count);
            String problem = p.containsKey("productId") ? ProductApi.checkOrderable(server, wanted) : null;
            if (problem != null) {
                return ShopServer.fail("40000012", problem);
            }
            p.put("productCount", count);
            return ShopServer.ok(cartView(server, req));
        });
        server.on(CART + "product/operation.htm", req -> {
            int status = req.intParam("status", 1);
            List<String> ids = ids(req.param("productUnionIds"));
            String owner = UserApi.id(server, req);
            if (!ids.contains("all") && !allMine(server, owner, ids)) {
                return notInCart();
            }
            for (JSONObject p : mine(server, owner)) {
                if (ids.contains("all") || ids.contains(p.getString("productUnionId"))) {
                    p.put("productStatus", status);
                }
            }
            return ShopServer.ok(cartView(server, req));
        });
        server.on(CART + "product/delete.htm", req -> {
            List<String> ids = ids(req.param("productUnionIds"));
            String owner = UserApi.id(server, req);
            if (!allMine(server, owner, ids)) {
                return notInCart();
            }
            remove(server, owner, ids);
            return ShopServer.ok(cartView(server, req));
        });
        // Checkout: the order data of the ticked items under a new order key.
        // Buy now posts one product as productData: the order data of that product alone.
        server.on(CART + "order/submitData.htm", req -> {
            JSONObject cart = server.seed("cart");
            JSONObject source = cart;
            String owner = UserApi.id(server, req);
            String productData = req.param("productData");
            if (productData != null) {
                JSONObject posted = JSON.parseObject(productData);
                String problem = ProductApi.checkOrderable(server, posted);
                if (problem != null) {
                    return ShopServer.fail("40000012", problem);
                }
                source = new JSONObject(true);
                source.put("stores", new JSONArray());
                source.put("otherMap", cart.get("otherMap"));
                source.put("payPlatformList", cart.get("payPlatformList"));
                JSONObject item = ProductApi.cartItem(server, posted);
                item.put("userId", owner);
                addTo(source.getJSONArray("stores"), item);
            }
            JSONObject data = orderData(server, source, owner);
            if (!data.getJSONArray("shoppingStores").isEmpty()) {
                String key = "K" + cart.getIntValue("nextKey");
                cart.put("nextKey", cart.getIntValue("nextKey") + 1);
                data.put("orderKey", key);
                cart.getJSONObject("confirms").put(key, data);
            }
            return ShopServer.ok(data);
        });
        server.on(CART + "order/data.htm", req -> {
            JSONObject data = server.seed("cart").getJSONObject("confirms").getJSONObject(req.param("orderKey", ""));
            return data == null ? ShopServer.fail("4002", "请重新获取订单信息") : ShopServer.ok(data);
        });
        server.on(CART + "order/sample/data.htm", req -> {
            JSONObject grouping = grouping(server, req.param("orderKey", ""), req.param("groupingUuid", ""));
            if (grouping == null) {
                return ShopServer.fail("4003", "商品分组不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("sample", grouping);
            return ShopServer.ok(data);
        });
        ShopServer.Handler giftChange = req -> {
            JSONObject grouping = grouping(server, req.param("orderKey", ""), req.param("groupingUuid", ""));
            if (grouping == null) {
                return ShopServer.fail("4003", "商品分组不存在");
            }
            List<String> chosen = ids(req.param("selectedProductUuids"));
            for (Object g : grouping.getJSONArray("giftProducts")) {
                JSONObject group = (JSONObject) g;
                int picked = 0;
                for (Object c : group.getJSONArray("products")) {
                    if (chosen.contains(((JSONObject) c).getString("productUnionId"))) {
                        picked++;
                    }
                }
                if (picked != group.getIntValue("chooseCount")) {
                    return ShopServer.fail("4004", "请在" + group.getString("name") + "中选择" + group.getIntValue("chooseCount") + "件赠品");
                }
            }
            for (Object g : grouping.getJSONArray("giftProducts")) {
                for (Object c : ((JSONObject) g).getJSONArray("products")) {
                    JSONObject child = (JSONObject) c;
                    child.put("productStatus", chosen.contains(child.getString("productUnionId")) ? 1 : 0);
                }
            }
            return ShopServer.ok(null);
        };
        server.on(CART + "order/operate/gift.htm", giftChange);
        // IDs.M_GIFT_CHANGE has "//order/..." in its path, which the server reads as host "order"
        // and path "/operate/gift.htm".
        server.on(CART + "operate/gift.htm", giftChange);
        // Order save (also the group-buy save): the posted "data" is MSubmitOrdersParam as JSON.
        ShopServer.Handler save = req -> {
            JSONObject param = JSON.parseObject(req.param("data", "{}"));
            JSONObject cart = server.seed("cart");
            JSONObject confirm = cart.getJSONObject("confirms").getJSONObject(param.getString("orderKey"));
            if (confirm == null) {
                return ShopServer.fail("4002", "请重新获取订单信息");
            }
            String owner = UserApi.id(server, req);
            JSONObject reply = OrderApi.createOrder(server, confirm, param, owner);
            if (reply.containsKey("error")) {
                return ShopServer.fail("4005", reply.getString("error"));
            }
            cart.getJSONObject("confirms").remove(param.getString("orderKey"));
            remove(server, owner, confirm.getJSONArray("productIds").toJavaList(String.class));
            return ShopServer.ok(reply);
        };
        server.on(CART + "order/save.htm", save);
        server.on("pd.samplemall.example/user/order/save.htm", save);
        // IDs.M_GLOBAL_RETAILERS1: the global site groups.
        server.on("m.samplemall.example/app/platform/global", req -> ShopServer.ok(server.seed("cart").getJSONArray("globalSites")));
    }

    /**
     * Adds an item to the cart, ticked: item holds productUnionId, productTitle, productImage,
     * productPrice, productCount, its owner userId (null: nobody logged in) and optionally storeName
     * (default "全球直营"). An item already in the owner's cart gets the count added.
     */
    public static synchronized void addToCart(ShopServer server, JSONObject item) {
        JSONObject existing = product(server, item.getString("userId"), item.getString("productUnionId"));
        if (existing != null) {
            existing.put("productCount", existing.getIntValue("productCount") + Math.max(1, item.getIntValue("productCount")));
            existing.put("productStatus", 1);
            return;
        }
        addTo(server.seed("cart").getJSONArray("stores"), item);
    }

    private static void addTo(JSONArray stores, JSONObject item) {
        String storeName = item.getString("storeName") == null ? "全球直营" : item.getString("storeName");
        JSONObject store = null;
        for (Object s : stores) {
            if (storeName.equals(((JSONObject) s).getString("storeName"))) {
                store = (JSONObject) s;
            }
        }
        if (store == null) {
            store = new JSONObject(true);
            store.put("storeName", storeName);
            store.put("postage", "0.00");
            store.put("groupings", new JSONArray());
            stores.add(store);
        }
        JSONArray groupings = store.getJSONArray("groupings");
        if (groupings.isEmpty()) {
            JSONObject grouping = new JSONObject(true);
            grouping.put("uuid", "grp-" + storeName.hashCode());
            grouping.put("products", new JSONArray());
            groupings.add(grouping);
        }
        JSONObject product = new JSONObject(true);
        product.putAll(item);
        product.remove("storeName");
        product.put("productCount", Math.max(1, item.getIntValue("productCount")));
        product.put("productStatus", 1);
        groupings.getJSONObject(0).getJSONArray("products").add(product);
    }

    /** The session user's cart as MShoppingCartData: stores with items, totalPrice of the ticked items. */
    private static JSONObject cartView(ShopServer server, ShopServer.Request req) {
        JSONObject cart = server.seed("cart");
        String owner = UserApi.id(server, req);
        JSONObject view = new JSONObject(true);
        JSONArray stores = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Object s : cart.getJSONArray("stores")) {
            JSONObject store = copy((JSONObject) s);
            JSONArray groupings = store.getJSONArray("groupings");
            for (Object g : groupings) {
                ((JSONObject) g).getJSONArray("products").removeIf(p -> !UserApi.owns(owner, p));
            }
            groupings.removeIf(g -> ((JSONObject) g).getJSONArray("products").isEmpty());
            if (groupings.isEmpty()) {
                continue;
            }
            for (Object g : groupings) {
                for (Object p : ((JSONObject) g).getJSONArray("products")) {
                    total = total.add(ticked((JSONObject) p));
                }
            }
            stores.add(store);
        }
        view.put("shoppingStores", stores);
        view.put("totalPrice", money(total));
        return view;
    }

    /**
     * Order data (MShoppingCartData) of the owner's ticked items: per store goods, postage (the
     * store's own plus the fee of each item's shipping line) and total.
     */
    private static JSONObject orderData(ShopServer server, JSONObject cart, String owner) {
        JSONObject data = new JSONObject(true);
        JSONArray stores = new JSONArray();
        JSONArray productIds = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal postages = BigDecimal.ZERO;
        int n = 0;
        for (Object s : cart.getJSONArray("stores")) {
            JSONObject store = copy((JSONObject) s);
            BigDecimal goods = BigDecimal.ZERO;
            BigDecimal postage = new BigDecimal(store.getString("postage"));
            for (Object g : store.getJSONArray("groupings")) {
                JSONArray products = ((JSONObject) g).getJSONArray("products");
                products.removeIf(p -> ((JSONObject) p).getIntValue("productStatus") != 1 || !UserApi.owns(owner, p));
                for (Object p : products) {
                    goods = goods.add(ticked((JSONObject) p));
                    postage = postage.add(ProductApi.postage(server, (JSONObject) p));
                    productIds.add(((JSONObject) p).getString("productUnionId"));
                }
            }
            store.getJSONArray("groupings").removeIf(g -> ((JSONObject) g).getJSONArray("products").isEmpty());
            if (store.getJSONArray("groupings").isEmpty()) {
                continue;
            }
            BigDecimal storeTotal = goods.add(postage);
            store.put("postage", money(postage));
            store.put("orderNumber", "S" + (++n));
            store.put("goodsPrice", money(goods));
            store.put("totalPrice", money(storeTotal));
            total = total.add(storeTotal);
            postages = postages.add(postage);
            stores.add(store);
        }
        data.put("shoppingStores", stores);
        data.put("totalPrice", money(total));
        data.put("returnPointsDescr", pointsDescr(total));
        JSONObject user = UserApi.user(server, owner);
        boolean vip = user != null && user.getBooleanValue("vip");
        JSONObject account = new JSONObject(true);
        account.put("points", user == null ? 0 : user.getIntValue("points"));
        account.put("defaultChecked", false);
        data.put("accountDto", account);
        JSONObject other = copy(cart.getJSONObject("otherMap"));
        other.put("vip", vip);
        data.put("otherMap", other);
        if (user != null && !vip) {
            data.put("vipOrderList", vipOffer(server, total, postages));
        }
        data.put("payPlatformList", JSON.parseArray(cart.getJSONArray("payPlatformList").toJSONString()));
        data.put("productIds", productIds);
        return data;
    }

    /**
     * The VIP package offered with an order (VipOrderListBean) to a user who is not VIP: its price,
     * the order's postage off (VIP ships free) and the order's total with both; it is also the goods
     * line (productUnionId, productTitle, productImage) that an order saved with it ticked gets.
     */
    private static JSONArray vipOffer(ShopServer server, BigDecimal total, BigDecimal postage) {
        JSONObject offer = copy(server.seed("cart").getJSONObject("vipOffer"));
        BigDecimal price = new BigDecimal(offer.getString("productPrice"));
        BigDecimal withVip = total.add(price).subtract(postage);
        offer.put("vipTitle", offer.getString("productTitle"));
        offer.put("totalGoodsPrice", money(price));
        offer.put("favorableFee", money(postage));
        offer.put("totalPrice", money(withVip));
        offer.put("returnPointsDescr", pointsDescr(withVip));
        JSONObject header = offer.getJSONObject("vipStyle").getJSONObject("header");
        header.put("price", "\u00A5" + money(price));
        header.put("iconUrl", offer.getString("productImage"));
        JSONArray list = new JSONArray();
        list.add(offer);
        return list;
    }

    static String pointsDescr(BigDecimal total) {
        return total.setScale(0, BigDecimal.ROUND_DOWN) + "积分";
    }

    private static JSONObject grouping(ShopServer server, String orderKey, String uuid) {
        JSONObject confirm = server.seed("cart").getJSONObject("confirms").getJSONObject(orderKey);
        if (confirm == null) {
            return null;
        }
        for (Object s : confirm.getJSONArray("shoppingStores")) {
            for (Object g : ((JSONObject) s).getJSONArray("groupings")) {
                if (uuid.equals(((JSONObject) g).getString("uuid"))) {
                    return (JSONObject) g;
                }
            }
        }
        return null;
    }

    private static List<JSONObject> products(JSONObject cart) {
        List<JSONObject> list = new java.util.ArrayList<>();
        for (Object s : cart.getJSONArray("stores")) {
            for (Object g : ((JSONObject) s).getJSONArray("groupings")) {
                for (Object p : ((JSONObject) g).getJSONArray("products")) {
                    list.add((JSONObject) p);
                }
            }
        }
        return list;
    }

    /** The cart lines of the owner (null, nobody logged in: those added so). */
    private static List<JSONObject> mine(ShopServer server, String owner) {
        List<JSONObject> list = products(server.seed("cart"));
        list.removeIf(p -> !UserApi.owns(owner, p));
        return list;
    }

    /** Removes the owner's lines of the ids from the cart. */
    private static void remove(ShopServer server, String owner, List<String> ids) {
        for (Object s : server.seed("cart").getJSONArray("stores")) {
            for (Object g : ((JSONObject) s).getJSONArray("groupings")) {
                ((JSONObject) g).getJSONArray("products").removeIf(p -> UserApi.owns(owner, p) && ids.contains(((JSONObject) p).getString("productUnionId")));
            }
        }
    }

    /** Whether every id names a cart line of the owner. */
    private static boolean allMine(ShopServer server, String owner, List<String> ids) {
        return ids.stream().allMatch(id -> product(server, owner, id) != null);
    }

    /** The refusal of a change to a line that is not in the session user's cart. */
    private static ShopServer.Reply notInCart() {
        return ShopServer.fail("4001", "购物车中没有该商品");
    }

    /** The owner's cart line of a productUnionId, or null. */
    private static JSONObject product(ShopServer server, String owner, String id) {
        for (JSONObject p : mine(server, owner)) {
            if (p.getString("productUnionId").equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static BigDecimal ticked(JSONObject p) {
        return p.getIntValue("productStatus") == 1
                ? new BigDecimal(p.getString("productPrice")).multiply(BigDecimal.valueOf(p.getIntValue("productCount")))
                : BigDecimal.ZERO;
    }

    private static List<String> ids(String joined) {
        return joined == null ? java.util.Collections.<String>emptyList() : Arrays.asList(joined.split(","));
    }

    static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static JSONObject copy(JSONObject o) {
        return o == null ? null : JSON.parseObject(o.toJSONString(), com.alibaba.fastjson.parser.Feature.OrderedField);
    }
}
