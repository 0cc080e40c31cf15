/*
 * Robolectric tests of the product detail page against a fresh stub server. They cover showing a
 * product, opening it from home modules, the web-view debugging switch, and the SKU popup's
 * property choice, stock and count limits and postage queries. They also cover the add-to-cart and
 * buy-now posts, server refusals, group-buy defaults and the full-screen banner. open builds the
 * activity and waits for its title, and popup clicks a bottom button and returns the latest
 * popup's content. tap lays the popup out before finding a value by its text and, when a postage
 * query is expected, waits for the stub to record a new one. Several asserts read
 * ProductDataHelper.instance() for the chosen SKU and the postage flags.
 */
package com.seldafen.haitao.act.product;

import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.idleFor;
import static com.seldafen.haitao.TestSupport.nextStarted;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.order.ActOrderConfirm;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingCartData;
import com.seldafen.haitao.tab.home.FMHome;
import com.seldafen.haitao.stub.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

/** Product jobs: the detail page, the SKU popup (specs, count, postage), add to cart, the big banner. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * Request key of the popup's postage query; tap and several asserts read the stub's last
     * request under it.
     */
    private static final String POSTAGE = "m.samplemall.example/goods/choice-sku";
    private ShopServer server;
    /**
     * Kept in fields so that a test can pause one page, open another and resume the first.
     */
    private ActProductDetail act;
    private ActivityController<ActProductDetail> controller;

    @Before
    public void setUp() {
        server = freshServer();
    }

    @After
    public void tearDown() {
        endActivities();
    }

    private void open(String productUrl, final String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActProductDetail.class);
        intent.putExtra("productUrl", productUrl);
        open(intent, title);
    }

    private void open(Intent intent, final String title) {
        controller = Robolectric.buildActivity(ActProductDetail.class, intent).setup();
        act = controller.get();
        // The title showing marks the detail as loaded.
        waitFor(() -> title.equals(text(act.findViewById(R.id.cv_product_title), R.id.tv_title)));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the popup by a bottom button and lays it out so its rows are bound. */
    private View popup(int button) {
        act.findViewById(button).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once if the click opened no popup.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static void layout(View v) {
        // An exact 1080 × 1920 measure and layout lets lists inside bind their rows before find
        // searches them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static View find(View v, String text) {
        // Depth-first search for the first text view whose text matches exactly. It returns null
        // when none does, which makes a caller's performClick throw.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a value of the popup and, when it sends a postage query, waits for its answer. */
    private void tap(View pop, String text, boolean queries) {
        // Compared by identity: before may be null, and any new request becomes the last one.
        ShopServer.Request before = server.last(POSTAGE);
        layout(pop);
        find(pop, text).performClick();
        if (queries) {
            waitFor(() -> server.last(POSTAGE) != before);
            // Idles 300 ms after the answer arrives so its effects reach the views before the
            // caller asserts.
            idleFor(300);
        }
    }

    @Test
    public void detailShowsTheProduct() {
        open("https://shop.example.com/item/1001", "羊毛混纺针织开衫");
        assertEquals("¥399.00", text(act.findViewById(R.id.cv_product_title), R.id.tv_price));
        assertEquals("Northwool", text(act.findViewById(R.id.cv_brands), R.id.tv_brands_name));
        assertEquals(View.VISIBLE, act.findViewById(R.id.cv_banner).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.cv_img_list).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.cv_safety).getVisibility());
        // The welfare text fills later than the rest, so it is waited for.
        waitFor(() -> "新人专享：首单立减20元".equals(text(act.findViewById(R.id.cv_product_title), R.id.tv_welfare)));
    }

    @Test
    public void homeGoodsOpenTheirDetailWithItsPictures() {
        PreferencesService prefs = new PreferencesService(RuntimeEnvironment.getApplication());
        prefs.setFristJoin(false);
        prefs.setGender(1);
        ActMainMenu menu = Robolectric.buildActivity(ActMainMenu.class).setup().get();
        RecyclerView modules = menu.getSupportFragmentManager().findFragmentByTag("fragment:" + FMHome.class.getName())
                .getView().findViewById(R.id.recycler);
        // Positions 3 to 5 of the 9 modules hold the three goods cards, each found by its
        // "name\nprice" text.
        waitFor(() -> modules.getAdapter().getItemCount() == 9);
        String[] rows = {"健步鞋\n¥399", "旅行包\n¥259", "防水夹克\n¥599"};
        for (int i = 0; i < rows.length; i++) {
            modules.scrollToPosition(3 + i);
            layout(modules);
            idleFor(200); // ActManager drops a second forward within 150 ms as a double tap
            ((View) find(modules, rows[i]).getParent()).performClick();
            open(nextStarted(), rows[i].split("\n")[0]);
            // Each card's detail loads its own first picture, p1 to p3 in card order.
            String picture = "image.samplemall.example/p" + (i + 1) + "/1.png";
            waitFor(() -> server.last(picture) != null);
            assertEquals(View.VISIBLE, act.findViewById(R.id.cv_banner).getVisibility());
        }
    }

    /** Records whether remote debugging of web views was turned on. */
    @Implements(android.webkit.WebView.class)
    public static class DebugWebView extends ShadowWebView {
        /**
         * Static, so it outlives a test; the test resets it before use.
         */
        static boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebugWebView.class)
    public void detailPageIsDebuggableOnlyInADebuggableBuild() {
        // Gives the first product a detail page so that the web view is shown.
        server.seed("product").getJSONArray("products").getJSONObject(0).put("detailUrl", "http://m.samplemall.example/goods/p1001.html");
        DebugWebView.debugging = false;
        open("https://shop.example.com/item/1001", "羊毛混纺针织开衫");
        assertEquals(View.VISIBLE, act.findViewById(R.id.product_detail_web).getVisibility());
        assertFalse(DebugWebView.debugging);

        // Marking the application debuggable must turn debugging on; finally clears the flag so
        // later tests see a non-debuggable app.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            open("https://shop.example.com/item/1001", "羊毛混纺针织开衫");
            assertTrue(DebugWebView.debugging);
        } finally {
            RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    @Test
    public void pickingPropertiesSelectsTheSkuWithItsPriceAndPostage() {
        open("https://shop.example.com/item/1001", "羊毛混纺针织开衫");
        View pop = popup(R.id.btn_join_cart);
        // Picking the colour alone sends no query. Picking S completes SKU s100103, which sends
        // the query, and the price and fee follow that SKU.
        tap(pop, "蓝色", false);
        tap(pop, "S", true);
        assertEquals("s100103", ProductDataHelper.instance().getIsChooseSkuList().getId());
        assertEquals("s100103", JSON.parseObject(server.last(POSTAGE).param("productData")).getString("productSkuId"));
        assertEquals("¥439.00", text(pop, R.id.tv_price));
        assertTrue(ProductDataHelper.instance().isCheckPostage());
        assertEquals("运费 ¥30", text(act.findViewById(R.id.cv_product_title), R.id.tv_fee));
        assertTrue(pop.findViewById(R.id.btn_second).isEnabled());
        // The other postage way changes the fee without a new query.
        tap(pop, "集货转运 ¥20", false);
        assertEquals("运费 ¥20", text(act.findViewById(R.id.cv_product_title), R.id.tv_fee));

        // Size M is out of stock: a toast, the same text on the disabled button, and stock 0.
        tap(pop, "M", false);
        assertEquals("该规格已抢光", ShadowToast.getTextOfLatestToast());
        assertEquals("该规格已抢光", text(pop, R.id.btn_second));
        assertFalse(pop.findViewById(R.id.btn_second).isEnabled());
        assertEquals("库存 0", text(pop, R.id.tv_inventory));

        // Red sends a query, and its SKU is sold out.
        tap(pop, "红色", true);
        assertEquals("已售罄", text(pop, R.id.btn_second));
        assertFalse(pop.findViewById(R.id.btn_second).isEnabled());
        pop.findViewById(R.id.iv_close).performClick();
        // The first page is resumed after another product's page has opened, and its popup must
        // still show the sold-out state.
        ActivityController<ActProductDetail> first = controller.pause();
        open("https://shop.example.com/item/1002", "便携保温杯 500ml"); // another product's page, then back
        controller = first.resume();
        act = controller.get();
        pop = popup(R.id.btn_join_cart);
        assertEquals("已售罄", text(pop, R.id.btn_second));
        assertFalse(pop.findViewById(R.id.btn_second).isEnabled());
    }

    @Test
    public void noPropertyPickedAndCountPastStockAreRefused() {
        open("https://shop.example.com/item/1001", "羊毛混纺针织开衫");
        View pop = popup(R.id.btn_buy_now);
        // Confirming before a property is picked is refused with a toast.
        pop.findViewById(R.id.btn_second).performClick();
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());

        tap(pop, "红色", false);
        tap(pop, "S", true);
        // Each + from 2 to 5 sends a query with the new count. The next + is refused at the stock
        // limit of 5, with no query, and the count stays 5.
        for (int count = 2; count <= 5; count++) {
            tap(pop, "+", true);
        }
        layout(pop);
        assertEquals("5", text(pop, R.id.tv_count));
        assertEquals("5", JSON.parseObject(server.last(POSTAGE).param("productData")).getString("productCount"));
        tap(pop, "+", false);
        assertEquals("库存不足，最多购买5件", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(pop, R.id.tv_count));
    }

    @Test
    public void addToCartPostsTheChosenProduct() {
        open("https://shop.example.com/item/1002", "便携保温杯 500ml");
        View pop = popup(R.id.btn_join_cart);
        // This product has nothing to pick, so confirm posts it with count 1 and postage id L1;
        // the cart line's union id is productId-postageId.
        pop.findViewById(R.id.btn_second).performClick();
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject posted = JSON.parseObject(server.last("cart.samplemall.example/product/add.htm").param("productData"));
        assertEquals("p1002", posted.getString("productId"));
        assertEquals("1", posted.getString("productCount"));
        assertEquals("L1", posted.getString("postageId"));
        assertTrue(server.seed("cart").toJSONString().contains("\"productUnionId\":\"p1002-L1\""));
    }

    @Test
    public void buyNowSubmitsTheProductAndOpensOrderConfirm() {
        open("https://shop.example.com/item/1002", "便携保温杯 500ml");
        View pop = popup(R.id.btn_buy_now);
        pop.findViewById(R.id.btn_second).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(ActOrderConfirm.class.getName(), started[0].getComponent().getClassName());
        // The default of true makes a missing extra fail the assert.
        assertFalse(started[0].getBooleanExtra("isGroupBuyOrder", true));
        JSONObject posted = JSON.parseObject(server.last("cart.samplemall.example/order/submitData.htm").param("productData"));
        assertEquals("p1002", posted.getString("productId"));
        // The sticky cart data handed to the confirm page carries the store postage.
        assertEquals("30.00", EventBus.getDefault().getStickyEvent(MShoppingCartData.class).getShoppingStores().get(0).getPostage());
    }

    @Test
    public void refusalsShowTheServersMessage() {
        open("https://shop.example.com/item/1002", "便携保温杯 500ml");
        View pop = popup(R.id.btn_buy_now);
        // Stock drops to 0 after the popup opened, so submit is refused, the server's message
        // becomes the toast and nothing is started.
        server.seed("product").getJSONArray("products").getJSONObject(1).put("inventory", 0);
        pop.findViewById(R.id.btn_second).performClick();
        waitFor(() -> "已售罄".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, nextStarted());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActProductDetail.class);
        // An unknown product makes the page show the server's not-found message.
        Robolectric.buildActivity(ActProductDetail.class, intent.putExtra("productUrl", "https://shop.example.com/item/9")).setup();
        waitFor(() -> "商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void groupBuyWithSingleValuesChoosesThemAndOffersTheGroupOrder() {
        open("https://shop.example.com/item/1003", "天然蜂蜜 2瓶装");
        View pop = popup(R.id.btn_buy_now);
        waitFor(() -> server.last(POSTAGE) != null);
        // With one value per property, the popup picks the SKU by itself and, after the postage
        // query, labels buy-now as starting a group order.
        waitFor(() -> "发起拼单".equals(text(pop, R.id.btn_second)));
        assertEquals("s100301", ProductDataHelper.instance().getIsChooseSkuList().getId());
        assertTrue(ProductDataHelper.instance().isCheckGroupBuyPostage());
        pop.findViewById(R.id.iv_close).performClick();

        // The join-cart popup keeps the plain label and adds the same SKU through the cart post,
        // with no order submit.
        View single = popup(R.id.btn_join_cart);
        assertEquals("加入购物车", text(single, R.id.btn_second));
        single.findViewById(R.id.btn_second).performClick();
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("s100301", JSON.parseObject(server.last("cart.samplemall.example/product/add.htm").param("productData"))
                .getString("productSkuId"));
        assertEquals(null, server.last("cart.samplemall.example/order/submitData.htm"));
    }

    @Test
    public void bigBannerPagesTheImages() {
        open("https://shop.example.com/item/1001", "羊毛混纺针织开衫");
        ViewPager detailBanner = act.findViewById(R.id.cv_banner);
        layout(detailBanner);
        // Tapping the first banner page starts the big banner with the product's two images;
        // tapping a page there finishes it.
        detailBanner.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(ActBigBanner.class.getName(), intent.getComponent().getClassName());
        ActBigBanner banner = Robolectric.buildActivity(ActBigBanner.class, intent).setup().get();
        View view = banner.findViewById(R.id.cv_banner);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(2, ((ViewPager) view).getAdapter().getCount());
        layout(view);
        ((ViewPager) view).getChildAt(0).performClick();
        assertTrue(banner.isFinishing());

        // The same intent with an empty list hides the banner.
        intent.putExtra("list", new String[0]);
        banner = Robolectric.buildActivity(ActBigBanner.class, intent).setup().get();
        assertEquals(View.GONE, banner.findViewById(R.id.cv_banner).getVisibility());
    }
}
