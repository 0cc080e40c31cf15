/*
 * Checks the shopping cart activity against the cart seed held by ShopServer, and checks the
 * global-site fragment. openCart builds ActShopingCart and returns once either the cart layout or
 * the empty layout is visible, that is, once the first load is answered. row finds an item's view
 * by its title among the store rows, and total reads the total text. Tests change the seed
 * directly or through CartApi, click row buttons, and then wait for the total, a toast or a layout
 * to change. tearDown clears sticky EventBus events, because checkout leaves a sticky
 * MShoppingCartData on the shared default bus.
 */
package com.seldafen.haitao.tab.golbalwebsite;

import static com.seldafen.haitao.TestSupport.follow;
import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.fragmentsAfterRecreate;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.ActOrderConfirm;
import com.seldafen.haitao.act.user.UserTest;
import com.seldafen.haitao.stub.CartApi;
import com.seldafen.haitao.stub.ShopServer;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingCartData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Global sites and cart: the cart's items, count change, removal, checkout, empty state; site groups. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = freshServer();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        endActivities();
    }

    private ActShopingCart openCart() {
        ActShopingCart cart = Robolectric.buildActivity(ActShopingCart.class).setup().get();
        // Either layout counts as loaded; waiting on the cart layout alone would never end for an
        // empty cart.
        waitFor(() -> cart.findViewById(R.id.layout_cart).getVisibility() == View.VISIBLE
                || cart.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        return cart;
    }

    private static String total(ActShopingCart cart) {
        return ((TextView) cart.findViewById(R.id.tv_total)).getText().toString();
    }

    /**
     * Scans only the direct children of layout_stores and skips any child without a title view; it
     * returns null when no title matches, which the removal test waits for.
     */
    private static View row(ActShopingCart cart, String title) {
        ViewGroup stores = cart.findViewById(R.id.layout_stores);
        for (int i = 0; i < stores.getChildCount(); i++) {
            TextView tv = stores.getChildAt(i).findViewById(R.id.tv_product_title);
            if (tv != null && title.contentEquals(tv.getText())) return stores.getChildAt(i);
        }
        return null;
    }

    @Test
    public void cartShowsAddedItems_countAndRemovalChangeTheTotal_checkoutOpensConfirm() {
        JSONObject item = new JSONObject();
        item.put("productUnionId", "p-2001");
        item.put("productTitle", "Silk Scarf");
        item.put("productPrice", "20.00");
        item.put("productCount", 1);
        item.put("userId", "u1");
        // The added line is 20.00 at count 1 and is added before login; the seed's other lines
        // make up the rest of the total.
        CartApi.addToCart(server, item);
        assertTrue(UserTest.login("13800000001", "abc123")); // the seed's cart is u1's
        ActShopingCart cart = openCart();
        assertNotNull(row(cart, "Silk Scarf"));
        // 120.00 is the scarf's 20.00 plus 100.00 from the seed. The two following steps show that
        // 绿茶礼盒 is 2 × 50.00: plus makes it 3 × 50 + 20 = 170, and deleting it leaves 20.
        assertEquals("总额: ¥120.00", total(cart));

        row(cart, "绿茶礼盒").findViewById(R.id.btn_plus).performClick();
        waitFor(() -> "总额: ¥170.00".equals(total(cart)));
        row(cart, "绿茶礼盒").findViewById(R.id.btn_delete).performClick();
        waitFor(() -> "总额: ¥20.00".equals(total(cart)));

        // Checkout leaves a sticky MShoppingCartData. The expected total of 30.00 differs from the
        // 20.00 on screen, so that value is not taken from the displayed total.
        cart.findViewById(R.id.btn_checkout).performClick();
        waitFor(() -> EventBus.getDefault().getStickyEvent(MShoppingCartData.class) != null);
        MShoppingCartData data = EventBus.getDefault().getStickyEvent(MShoppingCartData.class);
        assertEquals("K1", data.getOrderKey());
        assertEquals("30.00", data.getTotalPrice());
        // follow fails unless checkout started ActOrderConfirm.
        follow(ActOrderConfirm.class);
    }

    @Test
    public void aCountPastTheStockShowsTheServersMessage() {
        // Count 2 is already at the stock limit, so the plus asks for 3 and the server refuses it
        // with its stock message.
        CartApi.addToCart(server, JSON.parseObject("{productUnionId:'p1002-L1',productTitle:'便携保温杯 500ml',"
                + "productPrice:'129.00',productCount:2,productId:'p1002',postageId:'L1'}"));
        ActShopingCart cart = openCart();
        row(cart, "便携保温杯 500ml").findViewById(R.id.btn_plus).performClick();
        waitFor(() -> "库存不足，仅剩2件".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the row still shows 2, so the count on screen is only changed by an
        // accepted update.
        assertEquals("2", ((TextView) row(cart, "便携保温杯 500ml").findViewById(R.id.tv_count)).getText().toString());
    }

    /** Ticking or deleting a line removed elsewhere (u1's other device) shows the refusal and loads the cart again. */
    @Test
    public void aLineRemovedElsewhereIsRefused_theCartLoadsAgain() {
        assertTrue(UserTest.login("13800000001", "abc123"));
        ActShopingCart cart = openCart();
        // Edits the seed's first store, first grouping, product list behind the open cart, so the
        // screen still shows lines that the server no longer has.
        JSONArray lines = server.seed("cart").getJSONArray("stores").getJSONObject(0).getJSONArray("groupings")
                .getJSONObject(0).getJSONArray("products");
        lines.remove(1); // 陶瓷杯
        // Ticking the removed line is refused; the cart then reloads, and the row disappears along
        // with the refusal toast.
        row(cart, "陶瓷杯").findViewById(R.id.cb_select).performClick();
        waitFor(() -> row(cart, "陶瓷杯") == null);
        assertEquals("购物车中没有该商品", ShadowToast.getTextOfLatestToast());
        // Reset so that the second check can only pass on a toast raised after this point.
        ShadowToast.reset();
        // With every line gone, deleting 绿茶礼盒 is refused as well, and the reload leaves the empty
        // view.
        lines.clear();
        row(cart, "绿茶礼盒").findViewById(R.id.btn_delete).performClick();
        waitFor(() -> cart.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals("购物车中没有该商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCartShowsItsEmptyView() {
        // The stores are cleared before the cart opens, so its very first load is empty.
        server.seed("cart").getJSONArray("stores").clear();
        ActShopingCart cart = openCart();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.layout_cart).getVisibility());
    }

    /** The cart, recreated (e.g. turned), shows the one cart page the fragment manager keeps. */
    @Test
    public void aRecreatedCartKeepsOneCartPage() {
        // fragmentsAfterRecreate is expected to return how many FMShopingCart fragments exist
        // after recreation; 1 means the restored page was not doubled.
        assertEquals(1, fragmentsAfterRecreate(ActShopingCart.class, FMShopingCart.class));
    }

    @Test
    public void globalSitesAreListedByGroup() {
        // A plain host activity; commitNow attaches the fragment at once, so getView() is not null
        // on the next lines.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FMGlobalWebSite fragment = new FMGlobalWebSite();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TabLayout tabs = fragment.getView().findViewById(R.id.tab_layout);
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        // Three tabs, and two sites under the first tab, once the groups are loaded.
        waitFor(() -> tabs.getTabCount() == 3 && recycler.getAdapter().getItemCount() == 2);
        assertEquals("时尚", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(2).select();
        // Selecting tab 2 cuts the list to one site with no further wait, so the filter runs on
        // the loaded data with no new request.
        assertEquals(1, recycler.getAdapter().getItemCount());
    }
}
