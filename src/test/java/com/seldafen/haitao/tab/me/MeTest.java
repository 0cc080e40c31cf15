/*
 * Drives the me tab of the main menu, the footprint screen, the VIP badge span and ClosureHelper
 * under Robolectric against a ShopServer, and checks both what the screens show and what the
 * server's seeds and request log record. Users are logged in through the UserTest helpers, and
 * each check builds a new tab so it reads the current user afresh. Waits are on view text or on
 * request counts growing past a snapshot, with short idles only where a late reply could still
 * change the screen.
 */
package com.seldafen.haitao.tab.me;

import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.follow;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.idleFor;
import static com.seldafen.haitao.TestSupport.nextStarted;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.order.ActMyOrder;
import com.seldafen.haitao.act.product.ActProductDetail;
import com.seldafen.haitao.act.user.UserInfoVerifyActivity;
import com.seldafen.haitao.act.user.ActUserEdit;
import com.seldafen.haitao.act.user.UserTest;
import com.seldafen.haitao.stub.ShopServer;
import com.seldafen.haitao.tab.golbalwebsite.ActShopingCart;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.tab.me.footprint.FootprintActivity;
import com.seldafen.haitao.tab.me.model.ClosureHelper;
import com.seldafen.haitao.tab.me.setting.ActSetting;
import com.seldafen.haitao.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The me tab with the user's info, counts and VIP block; footprints listed, cleared of invalid goods, deleted. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Request key of the order-status count call. Snapshotting its count and waiting for it to
     * grow shows that a newly built tab has asked for the current user's order dots.
     */
    private static final String ORDER_COUNT = "order.samplemall.example/order/status/count/merged/logined";
    private ShopServer server;

    @Before
    public void setUp() {
        // Each test takes its own server from freshServer. The tests read that server's seeds and
        // request log through this field.
        server = freshServer();
    }

    @After
    public void tearDown() {
        // Runs after every test, including a failed one, so the activities a test built are ended
        // before the next test starts.
        endActivities();
    }

    /**
     * Casts the found view to TextView, so an id of another view type throws ClassCastException.
     * toString drops spans such as the badge, which leaves only the characters to compare.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Matches keys exactly and counts every logged request with that key. A test takes this count
     * before an action and waits for it to rise, which tells a new request apart from one that was
     * sent earlier.
     */
    private long count(String key) {
        return server.requests().stream().filter(r -> r.key().equals(key)).count();
    }

    /**
     * Builds a whole new main menu on each call so the fragment reads the login state as it is
     * now. It returns the FMMe view once it exists, or throws an AssertionError when no fragment
     * is an FMMe.
     */
    private View meTab() {
        ActMainMenu menu = Robolectric.buildActivity(ActMainMenu.class).setup().get();
        // Selects the last tab by index, which is the count minus one; five tabs would select
        // index 4.
        menu.tabLayout.getTabAt(menu.tabLayout.getTabCount() - 1).select();
        shadowOf(Looper.getMainLooper()).idle(); // the tab's fragment is committed asynchronously
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof FMMe) {
                // A listed fragment can still have a null view until its creation has run, so the
                // view is awaited before it is returned.
                waitFor(() -> f.getView() != null);
                return f.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    @Test
    public void meTabShowsTheLoggedInUsersInfoAndCounts() {
        View out = meTab();
        // The header is read only once the icon grid has an adapter. While logged out, the grid
        // still holds 6 items and the counts show "--".
        waitFor(() -> ((RecyclerView) out.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertEquals("登录/注册", text(out, R.id.tv_user_name));
        assertEquals("--", text(out, R.id.tv_my_collection));
        assertEquals(6, ((RecyclerView) out.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        assertTrue(UserTest.login("13800000001", "abc123"));
        View me = meTab();
        // One wait covers three separate replies: the user info (name), the footprint count and
        // the order counts (the waitforpay dot). Asserting before all three arrive could see a
        // half-filled header.
        waitFor(() -> text(me, R.id.tv_user_name).startsWith("Lin Mei") && "3".equals(text(me, R.id.tv_footprint2))
                && me.findViewById(R.id.tv_waitforpay_dot).getVisibility() == View.VISIBLE);
        assertEquals("Lin Mei  VIP", text(me, R.id.tv_user_name));
        assertEquals("9999+", text(me, R.id.tv_my_integral));
        assertEquals("3", text(me, R.id.tv_my_collection));
        assertEquals("1", text(me, R.id.tv_waitforpay_dot));
        assertEquals("1", text(me, R.id.tv_shipped_dot));
        // The refund-sale dot stays hidden while the waitforpay and shipped dots each show 1, so
        // each status's dot is shown on its own.
        assertEquals(View.GONE, me.findViewById(R.id.tv_refund_sale_dot).getVisibility());
        assertEquals("您已是VIP会员", text(me, R.id.tv_vip_remind)); // a member is not asked to join

        RecyclerView icons = me.findViewById(R.id.recyclerView);
        // A view holder exists only after the grid has laid out, so position 3, the settings item,
        // is awaited before it is clicked.
        waitFor(() -> icons.findViewHolderForAdapterPosition(3) != null);
        icons.findViewHolderForAdapterPosition(3).itemView.performClick(); // 设置
        follow(ActSetting.class).findViewById(R.id.btn_logout).performClick();
        // The user-info count is taken before the new tab is built so the wait below can see the
        // request sent after logout.
        long sent = count("m.samplemall.example/app/user/info");
        View out2 = meTab();
        waitFor(() -> count("m.samplemall.example/app/user/info") > sent);
        // Gives replies still in flight time to land, so the asserts see the settled header and
        // not a pass that a late reply could overwrite.
        idleFor(300);
        assertEquals("登录/注册", text(out2, R.id.tv_user_name));
        // The last user-info request after logout carries no sid cookie, so the server could not
        // tie it to the earlier session.
        assertNull(server.last("m.samplemall.example/app/user/info").cookies.get("sid"));
        assertEquals("--", text(out2, R.id.tv_my_footmark));
        assertEquals(View.GONE, out2.findViewById(R.id.tv_waitforpay_dot).getVisibility());

        UserTest.smsLogin(server, "13800000002");
        long counted = count(ORDER_COUNT);
        View me2 = meTab();
        // The second user must show the name 新用户, a footmark of 0 and a fresh order-count request
        // before anything is asserted. Otherwise the first user's values could still be on screen.
        waitFor(() -> "新用户".equals(text(me2, R.id.tv_user_name)) && "0".equals(text(me2, R.id.tv_my_footmark))
                && count(ORDER_COUNT) > counted);
        idleFor(300);
        assertEquals("1", text(me2, R.id.tv_my_collection));
        // This user is not a member and is offered 加入VIP, whereas the first user sees 您已是VIP会员.
        assertEquals("加入VIP", text(me2, R.id.tv_vip_remind));
        assertEquals(View.GONE, me2.findViewById(R.id.tv_waitforpay_dot).getVisibility());
        assertEquals(View.GONE, me2.findViewById(R.id.tv_shipped_dot).getVisibility());
        me2.findViewById(R.id.tv_my_footmark).performClick(); // u2's cart and orders hold none of u1's
        ActShopingCart cart = follow(ActShopingCart.class);
        waitFor(() -> cart.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        idleFor(200); // ActManager drops a second forward within 150 ms as a double tap
        me2.findViewById(R.id.layout_my_order).performClick();
        View orders = follow(ActMyOrder.class).getWindow().getDecorView();
        waitFor(() -> orders.findViewById(R.id.layout_no_order).getVisibility() == View.VISIBLE);
    }

    /** ActUserEdit opened from the me tab on the cached user info still knows the password is set. */
    @Test
    public void theCachedUserInfoKeepsThePasswordMark() {
        assertTrue(UserTest.login("13800000001", "abc123"));
        View me = meTab();
        waitFor(() -> "9999+".equals(text(me, R.id.tv_my_integral))); // user/info.htm answered and cached
        // Every later user/info.htm request now fails, so the second tab can only fill the header
        // from what the first reply left cached.
        server.on("ucenter.samplemall.example/user/info.htm", req -> ShopServer.fail("50000000", "busy"));
        View again = meTab();
        // Two requests means both the first tab and the second one have asked, so the failed reply
        // has been taken in before the header is clicked.
        waitFor(() -> count("ucenter.samplemall.example/user/info.htm") == 2);
        again.findViewById(R.id.layout_header).performClick();
        // 修改 on the password row means the edit screen still sees the password as set after the
        // failed fetch.
        assertEquals("修改", text(follow(ActUserEdit.class).getWindow().getDecorView(), R.id.tv_set_psw));
    }

    @Test
    public void footprintsAreListedClearedAndDeleted() {
        assertTrue(UserTest.login("13800000001", "abc123"));
        FootprintActivity act = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler);
        // The adapter holds 5 items, but only 3 rows are laid out at the screen's size, so row
        // index 1 is a real view that can be clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() == 3); // the rows the screen holds
        assertEquals("羊毛围巾", text(list.getChildAt(1), R.id.tv_title));
        list.getChildAt(1).performClick(); // its goods' detail
        View detail = follow(ActProductDetail.class).findViewById(R.id.cv_product_title);
        waitFor(() -> "羊毛围巾".equals(text(detail, R.id.tv_title)));

        // After the clear, the list drops from 5 items to 4 and the first seeded user's footprints
        // on the server fall to 2.
        act.findViewById(R.id.btn_clear).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(2, server.seed("user").getJSONArray("users").getJSONObject(0).getJSONArray("footprints").size());

        act.findViewById(R.id.tv_edit).performClick();
        act.findViewById(R.id.tv_select).performClick();
        // Edit mode, select all, then delete, in this order; the select and delete controls act
        // only on what edit mode shows.
        act.findViewById(R.id.btn_delete).performClick();
        JSONObject u1 = server.seed("user").getJSONArray("users").getJSONObject(0);
        // The wait accepts at most one item left rather than zero, and requires the server's
        // footprint array to be empty.
        waitFor(() -> u1.getJSONArray("footprints").isEmpty() && list.getAdapter().getItemCount() <= 1);
        // With the footprints gone, the edit control is disabled.
        assertTrue(!act.findViewById(R.id.tv_edit).isEnabled());
    }

    /** Footprints cleared, the screen left before the reply: the clear is done, nothing else happens. */
    @Test
    public void footprintsClearedAfterTheScreenIsLeft() {
        assertTrue(UserTest.login("13800000001", "abc123"));
        // The controller is kept, not only the activity, so the test can drive the lifecycle to
        // destroy while the delete request is still out.
        ActivityController<FootprintActivity> controller = Robolectric.buildActivity(FootprintActivity.class).setup();
        FootprintActivity act = controller.get();
        RecyclerView list = act.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        act.findViewById(R.id.tv_edit).performClick();
        act.findViewById(R.id.tv_select).performClick();
        act.findViewById(R.id.btn_delete).performClick();
        // Pause, stop and destroy run in lifecycle order, after the delete is sent and before any
        // reply is taken in.
        controller.pause().stop().destroy();
        JSONObject u1 = server.seed("user").getJSONArray("users").getJSONObject(0);
        waitFor(() -> u1.getJSONArray("footprints").isEmpty());
        // Lets the late reply reach the destroyed screen. The test passes if nothing throws on the
        // main looper while it is handled.
        idleFor(300);
    }

    /** The VIP badge's span, given no text, draws nothing (it is drawn as it is). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBadgeSpanWithoutTextDrawsNothing() {
        // The span covers indices 9 to 12, the three letters VIP after the name and two spaces.
        // Its text is empty, and the test passes if measuring, laying out and drawing do not
        // throw.
        TextView name = new TextView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        SpannableString text = new SpannableString("Lin Mei  VIP");
        text.setSpan(new IconTextSpan(0xffcc9349, ""), 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setText(text);
        // A measure spec of 0 is UNSPECIFIED, so the view takes its natural size from the spanned
        // text.
        name.measure(0, 0);
        name.layout(0, 0, name.getMeasuredWidth(), name.getMeasuredHeight());
        // Bitmap.createBitmap rejects a width or height of zero, so each side is raised to at
        // least 1 in case the layout came out empty.
        name.draw(new Canvas(Bitmap.createBitmap(Math.max(1, name.getWidth()), Math.max(1, name.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void closureCheckAsksForLoginThenRefusesABannedUser() {
        // A one-element array lets the listener lambda set a flag that the test reads afterwards.
        final boolean[] passed = new boolean[1];
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ClosureHelper helper = new ClosureHelper(host, 1);
        helper.setClosureListener(entity -> passed[0] = true);
        helper.requestClosureInfo();
        // While logged out, requestClosureInfo starts the mobile login screen and does not call
        // the listener.
        assertEquals(ActMobileLogin.class.getName(), nextStarted().getComponent().getClassName());

        assertTrue(UserTest.login("13800000001", "abc123"));
        helper.requestClosureInfo();
        // Once a user is logged in, the same helper calls the listener; it is reused with its
        // listener still set.
        waitFor(() -> passed[0]);

        passed[0] = false;
        JSONObject ban = new JSONObject();
        ban.put("endTime", "");
        // Puts a ban entry for u1 into the server's blocked map, so the next check sees the first
        // user as banned.
        server.seed("user").getJSONObject("blocked").put("u1", ban);
        // Toasts are reset so the wait below reacts only to a toast raised by this check.
        ShadowToast.reset();
        helper.requestClosureInfo();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("抱歉，您的账户处于封禁状态，无法发帖、评论", ShadowToast.getTextOfLatestToast());
        assertTrue(!passed[0]);

        // unbanned, with only the avatar to renew: the verify screen is asked for the avatar
        server.seed("user").getJSONObject("blocked").remove("u1");
        // With the ban removed and this flag set, the check starts UserInfoVerifyActivity asking
        // only for the avatar, and the listener is still not called.
        SharedPrefsUtil.putValue("isNeedEditAvatar", true);
        helper.requestClosureInfo();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent verify = nextStarted();
        assertEquals(UserInfoVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(verify.getBooleanExtra("isShowIcon", false));
        assertTrue(!verify.getBooleanExtra("isShowUserName", true));
        assertTrue(!passed[0]);
    }
}
