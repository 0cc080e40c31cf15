// Part of the stand-in shop server (see ShopServer): the ProductApi endpoints.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * Product area endpoints, computed from stubs/seed/product.json: the product detail (by its page
 * url or the forward's productId), the postage of a SKU and count (with its stock), the welfare
 * line, the size chart, the group-buy rules page, add to cart (the item keeps its product, SKU and
 * shipping line, whose fee CartApi counts as the store's postage) and the goods list of a forward id.
 */
public final class ProductApi {

    private ProductApi() {
    }

    public static void register(ShopServer server) {
        // MProductDetail: IDs.M_QUERY_POSTAGE's host with goods/detail; productUrl or param {"productId"}.
        server.on("m.samplemall.example/goods/detail", req -> {
            JSONObject product = find(server, req.param("productUrl", ""), req.param("param", ""));
            if (product == null) {
                return ShopServer.fail("40400001", "商品不存在或已下架");
            }
            return ShopServer.ok(detail(server, product));
        });
        // IDs.M_QUERY_POSTAGE, POST productData {productId, productSkuId, productCount}
        server.on("m.samplemall.example/goods/choice-sku", req -> {
            JSONObject data = JSON.parseObject(req.param("productData", "{}"));
            JSONObject product = byId(server, data.getString("productId"));
            if (product == null) {
                return ShopServer.fail("40400001", "商品不存在或已下架");
            }
            JSONObject sku = sku(product, data.getString("productSkuId"));
            if (product.containsKey("skuList") && sku == null) {
                return ShopServer.fail("40000011", "请选择商品规格");
            }
            int inventory = sku != null ? sku.getIntValue("inventory") : product.getIntValue("inventory");
            int count = parseCount(data.getString("productCount"));
            JSONObject postage = new JSONObject(true);
            postage.put("productPostageList", lines(server, count));
            postage.put("inventory", inventory);
            postage.put("checkBuy", inventory > 0 && count <= inventory);
            postage.put("checkBuyDesc", stockProblem(inventory, count));
            postage.put("buyHelp", product.getString("buyHelp"));
            JSONObject other = new JSONObject(true);
            other.put("selfSupportAbbrev", product.getString("selfSupportAbbrev"));
            postage.put("other", other);
            JSONObject reply = new JSONObject(true);
            reply.put("queryPostage", postage);
            reply.put("promotion", product.get("promotion"));
            reply.put("groupBuyPromotion", product.get("groupBuyPromotion"));
            return ShopServer.ok(reply);
        });
        // IDs.M_FORAD_WELFARE
        server.on("m.samplemall.example/app/welfare", req -> ShopServer.ok(server.seed("product").get("welfare")));
        // IDs.M_PRODUCT_DETAIL_SIZE_INFO by categoryId
        server.on("m.samplemall.example/help/size-info", req -> {
            return ShopServer.ok(ShopServer.find(server.seed("product").getJSONArray("sizeInfo"),
                    "categoryId", req.param("categoryId", "")));
        });
        // IDs.M_GROUP_BUY: the rules page
        server.on("www.samplemall.example/webPage/groupbuy.html", req -> ShopServer.text(
                "<html><body><p>" + server.seed("product").getString("groupBuyRules") + "</p></body></html>")
                .type("text/html; charset=utf-8"));
        // IDs.M_JOIN_2_CART, POST productData (MJoin2CartParam): checks SKU, stock and line, then puts
        // the item (at its RMB price, per SKU and shipping line) into CartApi's cart.
        server.on("cart.samplemall.example/product/add.htm", req -> {
            JSONObject data = JSON.parseObject(req.param("productData", "{}"));
            String problem = checkOrderable(server, data);
            if (problem != null) {
                return ShopServer.fail("40000012", problem);
            }
            JSONObject item = cartItem(server, data);
            item.put("userId", UserApi.id(server, req));
            CartApi.addToCart(server, item);
            return ShopServer.ok(item.getString("productUnionId"));
        });
        // IDs.GOODS_FIND_GOODS_LIST: the products of a forward id as list items, paged.
        server.on("goods.samplemall.example/api/find-goods-list", req -> {
            JSONArray ids = server.seed("product").getJSONObject("goodsLists").getJSONArray(req.param("id", ""));
            int page = req.intParam("page", 1);
            int pageSize = req.intParam("pageSize", 20);
            JSONArray items = new JSONArray();
            for (int i = (page - 1) * pageSize; ids != null && i < ids.size() && i < page * pageSize; i++) {
                JSONObject product = byId(server, ids.getString(i));
                JSONObject item = listItem(product);
                item.put("type", 2);
                items.add(item);
            }
            JSONObject reply = new JSONObject(true);
            reply.put("data", items);
            return ShopServer.ok(reply);
        });
    }

    /** A product as a list item that forwards to its detail page. */
    static JSONObject listItem(JSONObject product) {
        JSONObject item = new JSONObject(true);
        item.put("id", product.getString("productId"));
        item.put("title", product.getString("title"));
        item.put("imageUrl", product.getJSONArray("imageList").getString(0));
        item.put("rmbPrice", product.getString("RMBPrice"));
        item.put("platformName", product.getString("domain"));
        item.put("forwardWeb", "99998");
        JSONObject forward = new JSONObject(true);
        forward.put("url", product.getString("url"));
        item.put("forwardUrl", forward);
        return item;
    }

    /** Null when the posted product, SKU, count and shipping line can be ordered, else why not. */
    static String checkOrderable(ShopServer server, JSONObject data) {
        JSONObject product = byId(server, data.getString("productId"));
        if (product == null) {
            return "商品不存在或已下架";
        }
        JSONObject sku = sku(product, data.getString("productSkuId"));
        if (product.containsKey("skuList") && sku == null) {
            return "请选择商品规格";
        }
        int inventory = sku != null ? sku.getIntValue("inventory") : product.getIntValue("inventory");
        String stock = stockProblem(inventory, parseCount(data.getString("productCount")));
        if (stock != null) {
            return stock;
        }
        String line = data.getString("postageId");
        if (line == null) {
            return "请选择配送方式";
        }
        return null;
    }

    static JSONObject byId(ShopServer server, String productId) {
        return ShopServer.find(server.seed("product").getJSONArray("products"), "productId", productId);
    }

    /** The cart item of an orderable productData (product, SKU, count and shipping line). */
    static JSONObject cartItem(ShopServer server, JSONObject data) {
        JSONObject product = byId(server, data.getString("productId"));
        JSONObject sku = sku(product, data.getString("productSkuId"));
        JSONObject item = new JSONObject(true);
        item.put("productUnionId", product.getString("productId")
                + (sku == null ? "" : "-" + sku.getString("id")) + "-" + data.getString("postageId"));
        item.put("productTitle", product.getString("title"));
        item.put("productImage", product.getJSONArray("imageList").getString(0));
        item.put("productPrice", (sku == null ? product : sku).getString("RMBPrice"));
        item.put("productCount", parseCount(data.getString("productCount")));
        item.put("skuDesc", data.getString("skuDesc"));
        item.put("storeName", product.getString("domain"));
        item.put("productId", product.getString("productId"));
        item.put("productSkuId", sku == null ? null : sku.getString("id"));
        item.put("postageId", data.getString("postageId"));
        return item;
    }

    /** The fee of a cart item's shipping line for its count (0 for an item without a line of the seed). */
    static BigDecimal postage(ShopServer server, JSONObject item) {
        JSONObject line = ShopServer.find(lines(server, item.getIntValue("productCount")), "id", item.getString("postageId"));
        return line == null ? BigDecimal.ZERO : new BigDecimal(line.getString("postage"));
    }

    private static JSONObject find(ShopServer server, String url, String param) {
        String productId = null;
        if (param.startsWith("{")) {
            productId = JSON.parseObject(param).getString("productId");
        }
        for (Object o : server.seed("product").getJSONArray("products")) {
            JSONObject product = (JSONObject) o;
            if (product.getString("url").equals(url) || product.getString("productId").equals(productId)) {
                return product;
            }
        }
        return null;
    }

    private static JSONObject sku(JSONObject product, String skuId) {
        JSONArray skus = product.getJSONArray("skuList");
        return skus == null ? null : ShopServer.find(skus, "id", skuId);
    }

    /** The detail as the app reads it: the seed product with its stock, buy state and postage lines. */
    private static JSONObject detail(ShopServer server, JSONObject product) {
        JSONObject detail = JSON.parseObject(product.toJSONString());
        detail.remove("selfSupportAbbrev");
        int inventory = product.getIntValue("inventory");
        JSONArray skus = product.getJSONArray("skuList");
        if (skus != null) {
            inventory = 0;
            for (int i = 0; i < skus.size(); i++) {
                inventory += skus.getJSONObject(i).getIntValue("inventory");
            }
        }
        detail.put("inventory", inventory);
        detail.put("checkBuy", inventory > 0);
        detail.put("checkBuyDesc", stockProblem(inventory, 1));
        detail.put("postageList", lines(server, 1));
        return detail;
    }

    /** The shipping lines with their fee for a count: base plus perItem for each further item. */
    private static JSONArray lines(ShopServer server, int count) {
        JSONArray lines = new JSONArray();
        for (Object o : server.seed("product").getJSONArray("postageLines")) {
            JSONObject seed = (JSONObject) o;
            JSONObject line = new JSONObject(true);
            line.put("id", seed.getString("id"));
            line.put("name", seed.getString("name"));
            line.put("postage", String.valueOf(seed.getIntValue("base") + seed.getIntValue("perItem") * (count - 1)));
            line.put("count", String.valueOf(count));
            lines.add(line);
        }
        return lines;
    }

    private static String stockProblem(int inventory, int count) {
        if (inventory <= 0) {
            return "已售罄";
        }
        return count > inventory ? "库存不足，仅剩" + inventory + "件" : null;
    }

    private static int parseCount(String count) {
        try {
            return Math.max(1, Integer.parseInt(count));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
