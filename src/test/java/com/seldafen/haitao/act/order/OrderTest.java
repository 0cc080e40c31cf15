/*
 * Robolectric tests that drive the order screens against a fresh stub shop server: checkout from
 * the cart page, order confirmation, payment, the pay-result page, the my-orders list and its
 * paging, order-detail actions and gift choice. Each test logs in the first seeded user, acts
 * through the views, then asserts on the views and on the server's seed JSON, which the stub
 * changes as requests arrive. The helpers chain: checkout builds the cart and follows the intent
 * it starts to the confirm page, and submit clicks confirm and then pay, which confirms the latest
 * popup and follows on to the pay result. The payment provider's static backend is saved before
 * each test and restored after it, and sticky events and open activities are cleared, so no test
 * leaks state into the next.
 */
package com.seldafen.haitao.act.order;

import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.nextStarted;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.payment.provider.PaymentProvider;

import java.lang.reflect.Field;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.view.CVOrderProductDetailView;
import com.seldafen.haitao.act.payresult.ActPayResult;
import com.seldafen.haitao.act.shippingAddr.ActAddOrEditShippingAddr;
import com.seldafen.haitao.act.user.UserTest;
import com.seldafen.haitao.stub.CartApi;
import com.seldafen.haitao.stub.OrderApi;
import com.seldafen.haitao.stub.ShopServer;
import com.seldafen.haitao.tab.golbalwebsite.ActShopingCart;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Order jobs: confirm and submit from the cart, pay result, my orders, order detail actions, gifts. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Rebuilt for each test; its seed JSON is live state that later asserts read.
     */
    private ShopServer server;

    /**
     * The payment provider's static backend as found before the test, kept so tearDown can put it
     * back after a test swaps it.
     */
    private Object unpaid;

    /** Test-only: swaps the pay stand-in's answer (it answers unpaid to everything else). */
    private static void payBackend(Object backend) throws Exception {
        // The field is static, so set takes null as the instance; setAccessible lets the test
        // write it.
        Field field = PaymentProvider.class.getDeclaredField("backend");
        field.setAccessible(true);
        field.set(null, backend);
    }

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        // Read before any test can swap it, so the saved value is the one the app starts with.
        Field field = PaymentProvider.class.getDeclaredField("backend");
        field.setAccessible(true);
        unpaid = field.get(null);
        // Asserted so that a failed login stops the test here rather than at a later wait on a
        // view that never fills.
        assertTrue(UserTest.login("13800000001", "abc123")); // the seed's cart and orders are u1's
    }

    @After
    public void tearDown() throws Exception {
        // The backend is restored first, so a test that failed midway still leaves the default for
        // the next. Sticky events live in the shared default bus and would otherwise reach the
        // next test's activities.
        payBackend(unpaid);
        EventBus.getDefault().removeAllStickyEvents();
        endActivities();
    }

    private static Intent started() {
        // A one-slot array carries the intent out of the lambda, which can capture only
        // effectively final locals; waitFor polls until nextStarted yields one.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextStarted()) != null);
        return intent[0];
    }

    private static String text(View root, int id) {
        // Casts to TextView; an id missing from root throws a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Checks out the session user's cart from the cart page. */
    private static ActOrderConfirm checkout() {
        // The cart layout turning visible marks its data as loaded; only then is checkout clicked.
        ActShopingCart cart = Robolectric.buildActivity(ActShopingCart.class).setup().get();
        waitFor(() -> cart.findViewById(R.id.layout_cart).getVisibility() == View.VISIBLE);
        cart.findViewById(R.id.btn_checkout).performClick();
        // Robolectric does not launch the activity the cart started, so the confirm page is built
        // from the intent the cart fired.
        return Robolectric.buildActivity(ActOrderConfirm.class, started()).setup().get();
    }

    /** Checks out u1's cart (the seed ticks 2 x 50.00 in one store with 10.00 postage). */
    private ActOrderConfirm openConfirm() {
        ActOrderConfirm confirm = checkout();
        View page = confirm.getWindow().getDecorView();
        // The null check comes first because the view may not exist yet; the wait ends once the
        // seeded address's recipient is shown.
        waitFor(() -> page.findViewById(R.id.tv_name) != null && "Lin Mei".equals(text(page, R.id.tv_name)));
        return confirm;
    }

    private JSONObject order(String orderId) {
        // Linear search by orderId. It returns the live seed object, so edits to it change what
        // the server answers next; it returns null when nothing matches.
        for (Object o : server.seed("order").getJSONArray("orders")) {
            if (orderId.equals(((JSONObject) o).getString("orderId"))) return (JSONObject) o;
        }
        return null;
    }

    private static PopupWindow popup() {
        // The most recent popup in the application, taken to be the one the caller's last click
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks the pay way in its popup and opens the pay result. */
    private static ActPayResult pay() {
        popup().getContentView().findViewById(R.id.btn_confirm).performClick();
        return Robolectric.buildActivity(ActPayResult.class, started()).setup().get();
    }

    private ActPayResult submit(ActOrderConfirm confirm) {
        confirm.findViewById(R.id.btn_confirm).performClick();
        return pay();
    }

    /**
     * The seed gives one store group, and the total is 2 × 50.00 + 10.00 = 110.00. The default
     * backend does not answer paid, so the result page shows its error and the new order stays at
     * status 1.
     */
    @Test
    public void confirmShowsAddressStoreAndTotal_submitMakesAnUnpaidOrder() {
        ActOrderConfirm confirm = openConfirm();
        ExpandableListView list = confirm.findViewById(R.id.expandableListView);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.tv_sum_info).contains("110"));

        ActPayResult result = submit(confirm);
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_error_msg).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.layout_pay_success).getVisibility());
        JSONObject order = order("O1001");
        assertEquals(1, order.getIntValue("status"));
        assertEquals("110.00", order.getString("payPrice"));
        // The submitted line leaves the cart while the other seeded line stays.
        assertTrue(server.seed("cart").toJSONString().contains("p-1002"));
        assertTrue(!server.seed("cart").toJSONString().contains("p-1001"));
    }

    /** u1's 12000 points pay the whole 110.00; the order is paid and the points used are taken off. */
    @Test
    public void pointsBoxStartsFromTheAccount_totalAndOrderFollowIt_orderKeepsItsGift() {
        ActOrderConfirm confirm = openConfirm();
        View page = confirm.getWindow().getDecorView();
        waitFor(() -> page.findViewById(R.id.cb_points) != null);
        CheckBox points = page.findViewById(R.id.cb_points);
        assertTrue(!points.isChecked() && text(page, R.id.tv_sum_info).contains("110.00"));
        // 12000 points show as ¥120.0, that is, 100 points per yuan.
        assertTrue(text(page, R.id.tv_points).contains("12000 (¥120.0)"));
        // Up to ¥120.0 of points is applied against 110.00, so nothing is left to pay.
        points.performClick();
        assertTrue(text(page, R.id.tv_sum_info).contains("¥0.00"));

        // With nothing to pay, no pay-way popup is used; the result page is built straight from
        // the started intent.
        confirm.findViewById(R.id.btn_confirm).performClick();
        ActPayResult result = Robolectric.buildActivity(ActPayResult.class, started()).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_pay_success).getVisibility());
        JSONObject order = order("O1001");
        assertEquals("0.00", order.getString("payPrice"));
        // The second order line is the order's gift.
        assertEquals("茶匙", order.getJSONArray("orderGoods").getJSONObject(1).getJSONObject("goods").getString("name"));
        // 110.00 took 110 × 100 = 11000 points, leaving 12000 − 11000 = 1000.
        assertEquals(1000, server.seed("user").getJSONArray("users").getJSONObject(0).getIntValue("points"));
    }

    /**
     * u2 (not VIP, 50 points, no address) is offered his own points and the VIP package; he adds his
     * own address, pays with VIP from the VIP popup, and the order carries the package.
     */
    @Test
    public void aNewUserGetsHisOwnPointsAndAddress_andTheVipOffer() {
        // The second seeded user logs in by SMS and gets one 20.00 item, so checkout runs on his
        // data.
        UserTest.smsLogin(server, "13800000002");
        CartApi.addToCart(server, JSON.parseObject("{productUnionId:'p-2001',productTitle:'Silk Scarf',productPrice:'20.00',userId:'u2'}"));
        ActOrderConfirm confirm = checkout();
        View page = confirm.getWindow().getDecorView();
        waitFor(() -> page.findViewById(R.id.tv_no_address).getVisibility() == View.VISIBLE);
        // 50 points at 100 per yuan show as ¥0.5.
        assertTrue(text(page, R.id.tv_points).contains("50 (¥0.5)"));

        page.findViewById(R.id.tv_no_address).performClick();
        // The intent is kept both to build the address form and to hand its result back.
        Intent add = started();
        ActAddOrEditShippingAddr form = Robolectric.buildActivity(ActAddOrEditShippingAddr.class, add).setup().get();
        UserTest.type(form, R.id.et_name, "王芳");
        UserTest.type(form, R.id.et_mobile, "13800000002");
        UserTest.type(form, R.id.et_address, "南京路2号");
        form.findViewById(R.id.btn_save).performClick();
        // The result is read only after the form finishes and is then given to the confirm page,
        // because Robolectric does not deliver activity results by itself.
        waitFor(form::isFinishing);
        shadowOf(confirm).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("王芳", text(page, R.id.tv_name));

        confirm.findViewById(R.id.btn_confirm).performClick(); // the VIP popup: 30.00 without, 30 + 89 - 10 postage with
        View vip = popup().getContentView();
        RecyclerView privileges = vip.findViewById(R.id.recycler);
        // The privilege rows bind asynchronously, so the test waits for all three.
        waitFor(() -> privileges.getChildCount() == 3);
        assertEquals("免运费", text(privileges.getChildAt(0), R.id.tv_title));
        assertEquals("全年订单免运费", text(privileges.getChildAt(0), R.id.tv_desc));
        // The 30.00 without the package is the 20.00 item plus 10.00 postage; with it, 30.00 +
        // 89.00 − 10.00 = 109.00.
        assertTrue(text(vip, R.id.tv_tag2).contains("109.00"));
        vip.findViewById(R.id.btn_pay2).performClick();
        pay();
        JSONObject order = order("O1001");
        assertEquals("109.00", order.getString("payPrice"));
        JSONArray lines = order.getJSONArray("orderGoods");
        // The package is appended as the order's last line.
        assertEquals("VIP会员（1年）", lines.getJSONObject(lines.size() - 1).getJSONObject("goods").getString("name"));
    }

    @Test
    public void paidAnswerShowsTheSuccessPage() throws Exception {
        // Every pay type and order info gets the paid status; tearDown restores the default.
        payBackend((PaymentProvider.Backend) (payType, orderInfo) -> PaymentProvider.STATUS_PAID);
        ActPayResult result = submit(openConfirm());
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_pay_success).getVisibility());
        assertEquals("O1001", text(result.getWindow().getDecorView(), R.id.tv_order_number));
        assertEquals("¥110.00", text(result.getWindow().getDecorView(), R.id.tv_pay_price));
    }

    @Test
    public void insuranceTickAddsItsPriceToTheTotal() {
        ActOrderConfirm confirm = openConfirm();
        View page = confirm.getWindow().getDecorView();
        waitFor(() -> page.findViewById(R.id.cb_safety) != null);
        page.findViewById(R.id.cb_safety).performClick();
        assertTrue(text(page, R.id.tv_sum_info).contains("112"));
    }

    @Test
    public void myOrdersListByStatus() {
        // The type extra picks the status filter; each filter shows a different seeded order.
        Intent shipped = new Intent(RuntimeEnvironment.getApplication(), ActMyOrder.class).putExtra("type", MOrders.OrderType.AlreadyShip);
        ActMyOrder list = Robolectric.buildActivity(ActMyOrder.class, shipped).setup().get();
        View page = list.getWindow().getDecorView();
        waitFor(() -> page.findViewById(R.id.tv_product_title) != null);
        assertEquals("陶瓷杯", text(page, R.id.tv_product_title));

        Intent unpaid = new Intent(RuntimeEnvironment.getApplication(), ActMyOrder.class).putExtra("type", MOrders.OrderType.WaitPay);
        ActMyOrder waitPay = Robolectric.buildActivity(ActMyOrder.class, unpaid).setup().get();
        View page2 = waitPay.getWindow().getDecorView();
        waitFor(() -> page2.findViewById(R.id.tv_order_id) != null);
        assertEquals("订单号: O901", text(page2, R.id.tv_order_id));
    }

    @Test
    public void myOrdersLoadTheNextPageAtTheEnd() {
        Intent all = new Intent(RuntimeEnvironment.getApplication(), ActMyOrder.class).putExtra("type", MOrders.OrderType.All);
        ActMyOrder list = Robolectric.buildActivity(ActMyOrder.class, all).setup().get();
        RecyclerView rows = list.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
        assertEquals("2", server.last("order.samplemall.example/order/group/page/logined").param("pageNo"));
        // Scrolling again binds the new row at position 20 so its holder can be read.
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.findViewHolderForAdapterPosition(20) != null);
        assertEquals("订单号: O880", text(rows.findViewHolderForAdapterPosition(20).itemView, R.id.tv_order_id));
    }

    /** A shipped-goods page that fails is asked for again on the next scroll to the end. */
    @Test
    public void myOrdersRetryAFailedPage() {
        // Lines at status 9 become 2, so 18 lines count as shipped: 10 on the first page and 8 on
        // the second.
        for (Object o : server.seed("order").getJSONArray("orders")) {
            for (Object line : ((JSONObject) o).getJSONArray("orderGoods")) {
                if (((JSONObject) line).getIntValue("status") == 9) ((JSONObject) line).put("status", 2); // 18 shipped
            }
        }
        Intent shipped = new Intent(RuntimeEnvironment.getApplication(), ActMyOrder.class).putExtra("type", MOrders.OrderType.AlreadyShip);
        RecyclerView rows = Robolectric.buildActivity(ActMyOrder.class, shipped).setup().get().findViewById(R.id.itemsRecyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        String path = "order.samplemall.example/order/goods/page/logined";
        // The first call re-registers the normal handlers, which replace this one, and then
        // answers with a failure, so only one page-2 request fails.
        server.on(path, req -> { // fails once, then answers as before
            OrderApi.register(server);
            return ShopServer.fail("5000", "系统繁忙");
        });
        rows.scrollBy(0, 100000);
        waitFor(() -> {
            // Scrolling back 10 and then to the end again re-triggers the end check, until three
            // requests are seen: page 1, the failed page 2 and its retry.
            rows.scrollBy(0, -10);
            rows.scrollBy(0, 100000);
            return server.requests().stream().filter(r -> r.key().equals(path)).count() == 3;
        });
        assertEquals("2", server.last(path).param("pageNo"));
        // The retried page adds its 8 rows to the first 10.
        waitFor(() -> rows.getAdapter().getItemCount() == 18);
    }

    /** Reloaded on resume without its reminder, the detail hides the reminder banner. */
    @Test
    public void detailHidesAReminderTheReloadNoLongerHas() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActMyOrderDetail.class).putExtra("orderId", "O902");
        ActivityController<ActMyOrderDetail> detail = Robolectric.buildActivity(ActMyOrderDetail.class, intent).setup();
        View page = detail.get().getWindow().getDecorView();
        waitFor(() -> page.findViewById(R.id.layout_timeout_compensate).getVisibility() == View.VISIBLE);
        // Editing the live seed changes what the reload returns; the new shipper name shows that
        // the reload has landed.
        order("O902").remove("orderReminder");
        order("O902").put("shipper", "保税仓");
        // The pause and resume trigger the reload.
        detail.pause().resume();
        waitFor(() -> text(page, R.id.tv_store_name).contains("保税仓"));
        assertEquals(View.GONE, page.findViewById(R.id.layout_timeout_compensate).getVisibility());
    }

    private static View openDetail(String orderId, String billType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActMyOrderDetail.class)
                .putExtra("orderId", orderId).putExtra("billType", billType);
        View page = Robolectric.buildActivity(ActMyOrderDetail.class, intent).setup().get().getWindow().getDecorView();
        // The base layout turning visible marks the detail as loaded; billType is put even when it
        // is null.
        waitFor(() -> page.findViewById(R.id.layout_base).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void detailShowsTheVipViewReminderPriceSpreadAndGroupProgress() {
        // O903 carries the VIP package. O902 shows the reminder, the price-spread block and the
        // customer-service text. With billType "1", the same order shows group progress.
        View vip = openDetail("O903", null);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.cv_order_detail_vip).getVisibility());
        assertEquals("VIP会员（1年）", text(vip.findViewById(R.id.cv_order_detail_vip), R.id.tv_product_title));

        View order = openDetail("O902", null);
        assertEquals("延迟发货赔付", text(order, R.id.tv_title));
        assertEquals(View.VISIBLE, order.findViewById(R.id.layout_timeout_compensate).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.layout_tonic_agio).getVisibility());
        assertEquals("包裹超重，需补运费8.00元", text(order, R.id.tv_tonic_agio_cause));
        assertEquals("差价退款", text(order, R.id.tv_tonic_agio_title));
        TextView kefu = order.findViewById(R.id.frame_title_right_text);
        assertEquals(View.VISIBLE, kefu.getVisibility());
        assertEquals("客服", kefu.getText().toString());
        // The text view's right edge meets its parent's width, so it sits flush right.
        assertEquals(((View) kefu.getParent()).getWidth(), kefu.getRight());
        kefu.performClick();
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());

        View bill = openDetail("O902", "1");
        assertEquals(View.VISIBLE, bill.findViewById(R.id.cv_bill_progress_view).getVisibility());
        assertEquals("60%", text(bill, R.id.progressPercent));
    }

    private CVOrderProductDetailView openDetail(String orderId) {
        // Waits for exactly one product row and returns it; an order with more lines would never
        // pass the wait.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActMyOrderDetail.class).putExtra("orderId", orderId);
        ActMyOrderDetail detail = Robolectric.buildActivity(ActMyOrderDetail.class, intent).setup().get();
        android.view.ViewGroup rows = detail.findViewById(R.id.layout_product_info);
        waitFor(() -> rows.getChildCount() == 1);
        return (CVOrderProductDetailView) rows.getChildAt(0);
    }

    @Test
    public void detailConfirmsReceiptOfAShippedLine() {
        // O900's line is shipped. Cancel is hidden, and confirming receipt updates the row text
        // and sets the seed line's status to 4.
        CVOrderProductDetailView row = openDetail("O900");
        assertEquals(View.GONE, row.findViewById(R.id.btn_cancel_order).getVisibility());
        row.findViewById(R.id.btn_confirm_receipt).performClick();
        waitFor(() -> "已收货".equals(text(row, R.id.tv_order_status)));
        assertEquals(4, order("O900").getJSONArray("orderGoods").getJSONObject(0).getIntValue("status"));
    }

    @Test
    public void detailCancelsAnUnpaidOrder() {
        // O901 is unpaid. Confirm receipt is hidden, and cancelling sets the whole order's status
        // to 3, not a line's.
        CVOrderProductDetailView row = openDetail("O901");
        assertEquals(View.GONE, row.findViewById(R.id.btn_confirm_receipt).getVisibility());
        row.findViewById(R.id.btn_cancel_order).performClick();
        waitFor(() -> "已取消".equals(text(row, R.id.tv_order_status)));
        assertEquals(3, order("O901").getIntValue("status"));
    }

    @Test
    public void giftSwapNeedsTheGroupsCountAndIsSaved() {
        // The checkout runs first; the gift data checked at the end is read from the cart seed's
        // confirmation under key K1.
        openConfirm();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftSelectActivity.class)
                .putExtra("orderKey", "K1").putExtra("uuid", "grp-1");
        GiftSelectActivity gifts = Robolectric.buildActivity(GiftSelectActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView recycler = gifts.findViewById(R.id.recycler);
        // Waits for three items in both the adapter and the laid-out children, because the click
        // needs child views.
        waitFor(() -> recycler.getAdapter().getItemCount() == 3 && recycler.getChildCount() == 3);
        recycler.getChildAt(2).performClick();
        gifts.findViewById(R.id.tv_sure).performClick();
        waitFor(gifts::isFinishing);
        JSONObject group = server.seed("cart").getJSONObject("confirms").getJSONObject("K1")
                .getJSONArray("shoppingStores").getJSONObject(0).getJSONArray("groupings").getJSONObject(0)
                .getJSONArray("giftProducts").getJSONObject(0);
        // After the save, the group's first gift product is unticked (0) and the second is ticked
        // (1).
        assertEquals(0, group.getJSONArray("products").getJSONObject(0).getIntValue("productStatus"));
        assertEquals(1, group.getJSONArray("products").getJSONObject(1).getIntValue("productStatus"));
    }
}
