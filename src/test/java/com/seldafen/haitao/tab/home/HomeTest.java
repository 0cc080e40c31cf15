/*
 * Exercises the home tab inside ActMainMenu and several pages it leads to, against ShopServer's
 * seeded replies. openHome builds the menu, finds FMHome by its fragment tag and waits for the
 * module list to hold 9 items, so every test starts from a loaded home. adapter and tabText read
 * views from that fragment. count tallies recorded requests by key to tell a first load from a
 * refresh, and find walks a view tree for the first view of a class. Login is set through UserTest
 * and reset in tearDown, because AppGlobal's instance keeps it past a single test.
 */
package com.seldafen.haitao.tab.home;

import static com.seldafen.haitao.TestSupport.follow;
import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.fragmentsAfterRecreate;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.idleFor;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.user.UserTest;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.badger.BadgeView;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.stub.ShopServer;
import com.seldafen.haitao.tab.discovery.brands.BrandsFragment;
import com.seldafen.haitao.tab.home.adapter.HomeAdapter;
import com.seldafen.haitao.tab.home.adapter.HomeSortAdapter;
import com.seldafen.haitao.tab.home.list.ActBrandsList;
import com.seldafen.haitao.tab.home.list.ActWebSiteList;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.secondLevelPage.ActGrassGoosds;
import com.seldafen.haitao.tab.home.secondLevelPage.ActMessageList;
import com.seldafen.haitao.tab.home.secondLevelPage.ActMyChat;
import com.seldafen.haitao.tab.home.secondLevelPage.SettingNotifyActivity;
import com.seldafen.haitao.tab.home.view.banner.CVHomeBannerView;
import com.seldafen.haitao.tab.home.view.icon.CVHomeIconView1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Home jobs: the home tab's modules and categories, messages, notices, picked goods, site list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ShopServer server;
    private FMHome home;

    @Before
    public void setUp() {
        server = freshServer();
        PreferencesService prefs = new PreferencesService(RuntimeEnvironment.getApplication());
        prefs.setFristJoin(false);
        prefs.setGender(1);
    }

    @After
    public void tearDown() {
        // Logs out so that a login made in one test does not reach the next test's home or message
        // centre.
        AppGlobal.getInstance().setLogin(false);
        endActivities();
    }

    private void openHome() {
        ActMainMenu menu = Robolectric.buildActivity(ActMainMenu.class).setup().get();
        // home is replaced on each call, so after a second openHome the helpers read the newest
        // menu's fragment.
        home = (FMHome) menu.getSupportFragmentManager().findFragmentByTag("fragment:" + FMHome.class.getName());
        // 9 is the number of module types that the first test expects from the seeded home reply.
        waitFor(() -> adapter(R.id.recycler).getItemCount() == 9);
    }

    private RecyclerView.Adapter adapter(int id) {
        return ((RecyclerView) home.getView().findViewById(id)).getAdapter();
    }

    /**
     * Tabs use custom views, so their text is read from the custom TextView and not from the tab
     * itself.
     */
    private String tabText(int i) {
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        return ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString();
    }

    @Test
    public void homeShowsModulesByTypeAndTheTailCategories() {
        openHome();
        HomeAdapter modules = (HomeAdapter) adapter(R.id.recycler);
        // The expected view type of each module, in list order; position 6 (type 115) is the ad
        // that a later test clicks.
        int[] types = {100, 101, 106, 103, 104, 111, 112, 115, 116};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], modules.getItemViewType(i));
        }
        RecyclerView recycler = home.getView().findViewById(R.id.recycler);
        assertTrue(recycler.findViewHolderForAdapterPosition(0).itemView instanceof CVHomeBannerView);
        assertTrue(recycler.findViewHolderForAdapterPosition(1).itemView instanceof CVHomeIconView1);
        assertEquals("鞋靴", tabText(0));
        // The recommend list holds the goods of the first category tab.
        assertEquals(3, ((HomeSortAdapter) adapter(R.id.recycler_recommend)).getData().size());
    }

    @Test
    public void aTabLoadsItsGoodsAndASortIsSaved() {
        openHome();
        ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        HomeSortAdapter sort = (HomeSortAdapter) adapter(R.id.recycler_recommend);
        waitFor(() -> sort.getData().size() == 1);
        assertEquals("双肩包", sort.getData().get(0).getTitle());

        View edit = home.getView().findViewById(R.id.tv_edit);
        // The click stores the categories as the edit view's tag, and reversing that list in place
        // changes what the dialog saves. Categories 11, 12, 13 become 13, 12, 11, which is sent as
        // ids, and 外套 moves to tab 0.
        edit.performClick();
        Collections.reverse((List<MCategoryEntity>) edit.getTag());
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "外套".equals(tabText(0)));
        assertEquals("13,12,11", server.last("m.samplemall.example/app/explosive/update").param("ids"));
        // Reloads the home from the server, a second /app/web request; the new order must survive
        // the reload, with 鞋靴, formerly first, now at tab 2.
        home.updateFromActivity();
        waitFor(() -> count("m.samplemall.example/app/web") == 2);
        waitFor(() -> "外套".equals(tabText(0)) && "鞋靴".equals(tabText(2)));
    }

    @Test
    public void aFailedRefreshShowsTheCachedPage() {
        openHome();
        // Installed after the first home has loaded, so the second home has a cached page but its
        // refresh fails.
        server.on("m.samplemall.example/app/web", req -> ShopServer.fail("50000000", "Server busy"));
        openHome();
        // the cached page may show before the refresh is answered: wait for its request and failure reply
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.refresh_layout);
        // Both conditions are needed: 9 modules would also be shown by the cache before the
        // failure reply is handled.
        waitFor(() -> count("m.samplemall.example/app/web") == 2 && !refresh.isRefreshing());
        assertEquals(9, adapter(R.id.recycler).getItemCount());
    }

    @Test
    public void unreadMarksAddUpOnTheChatBadge() {
        assertTrue(UserTest.login("13800000001", "abc123"));
        openHome();
        BadgeView badge = find(home.getView(), BadgeView.class);
        // The badge stays hidden until the unread marks are loaded; this user's marks are expected
        // to add up to 4.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("4", badge.getText().toString());
    }

    /** The message centre's order group, opened: its line, its mark and the number of messages listed. */
    private static String[] orderMessages(int count) {
        ActMyChat chat = Robolectric.buildActivity(ActMyChat.class).setup().get();
        RecyclerView list = chat.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out gives the list its item views, so the view holder at position 0
        // can be found.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View group = list.findViewHolderForAdapterPosition(0).itemView;
        TextView line = group.findViewById(R.id.tv_sub_title);
        // The badge on the group is kept as a tag on the icon under R.id.item_tag, not as a child
        // view.
        BadgeView mark = (BadgeView) group.findViewById(R.id.iv_icon).getTag(R.id.item_tag);
        idleFor(200); // ActManager drops a second forward to one screen within 150 ms as a double tap
        group.performClick();
        CustomRecyclerView rows = follow(ActMessageList.class).findViewById(R.id.itemsRecyclerView);
        waitFor(() -> ((CustomRecyclerAdapter) rows.getAdapter()).getMyItemCount() == count);
        // The line and the mark are read after the message list has loaded, not when the group was
        // first shown.
        return new String[]{line.getVisibility() == View.VISIBLE ? line.getText().toString() : "",
                mark.getVisibility() == View.VISIBLE ? mark.getText().toString() : ""};
    }

    @Test
    public void theOrderMessagesAreTheUsersOwn() {
        // For a user with no orders, the line and the mark are hidden and only one message is
        // listed.
        UserTest.smsLogin(server, "13800000002"); // no orders: only the sale is listed
        assertArrayEquals(new String[]{"", ""}, orderMessages(1));
        assertTrue(UserTest.login("13800000001", "abc123")); // four orders not cancelled, and the sale
        // Logging in as the first user within the same test must switch the group to that user's
        // latest order line and a mark of 4.
        assertArrayEquals(new String[]{"订单O903：VIP会员（1年）（已收货）", "4"}, orderMessages(5));
    }

    @Test
    public void noticesPageUntilTheEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingNotifyActivity.class).putExtra("title", "通知");
        SettingNotifyActivity page = Robolectric.buildActivity(SettingNotifyActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // The first request asks for page 1, and at least two notices are expected from it.
        assertEquals("1", server.last("m.samplemall.example/app/forward/99974").param("page"));
    }

    @Test
    public void theBannerOpensThePickedGoodsWithTheirRows() {
        openHome();
        RecyclerView recycler = home.getView().findViewById(R.id.recycler);
        ((ViewGroup) recycler.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        ActGrassGoosds page = follow(ActGrassGoosds.class);
        waitFor(() -> {
            CustomRecyclerView rows = find(page.findViewById(R.id.cv_view), CustomRecyclerView.class);
            return rows != null && ((CustomRecyclerAdapter) rows.getAdapter()).getMyItemCount() == 2;
        });
        ShopServer.Request sent = server.last("m.samplemall.example/web");
        assertEquals("99979", sent.param("id"));
        assertEquals("{\"cid\":7}", sent.param("param"));

        // the ad's picked goods are those of another cid
        idleFor(200); // ActManager drops a second forward to one screen within 150 ms as a double tap
        // Scrolls to the ad module at position 6 so that its view holder is bound before it is
        // clicked.
        recycler.scrollToPosition(6);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(6) != null);
        recycler.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.iv_ad).performClick();
        ActGrassGoosds other = follow(ActGrassGoosds.class);
        waitFor(() -> {
            CustomRecyclerView rows = find(other.findViewById(R.id.cv_view), CustomRecyclerView.class);
            return rows != null && ((CustomRecyclerAdapter) rows.getAdapter()).getMyItemCount() == 1;
        });
        // The ad forwards with cid 8, which gives a different list, of one row, from the banner's
        // cid 7.
        assertEquals("{\"cid\":8}", server.last("m.samplemall.example/web").param("param"));
    }

    /** A sort the server refuses with 40000009 is answered after the home is gone: nothing happens. */
    @Test
    public void aSortAnsweredAfterTheHomeIsGoneChangesNothing() {
        // The test has no assertion: it passes as long as handling the late refusal, after every
        // activity has ended, raises nothing. idleFor(300) gives that reply time to be processed.
        server.on("m.samplemall.example/app/explosive/update", req -> ShopServer.fail("40000009", "分类未变"));
        openHome();
        View edit = home.getView().findViewById(R.id.tv_edit);
        edit.performClick();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        endActivities(); // the user leaves before the reply
        waitFor(() -> server.last("m.samplemall.example/app/explosive/update") != null);
        idleFor(300);
    }

    /** A notice page answered without a list shows none, on refresh and on load-more. */
    @Test
    public void noticesAnsweredWithoutAListShowNone() {
        // The reply is a success with a null payload in place of a list.
        server.on("m.samplemall.example/app/forward/99974", req -> ShopServer.ok(null));
        SettingNotifyActivity page = Robolectric.buildActivity(SettingNotifyActivity.class).setup().get();
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        waitFor(() -> server.last("m.samplemall.example/app/forward/99974") != null && !refresh.isRefreshing());
        refresh.autoLoadMore();
        // Load-more asks for page 2 even though page 1 was empty, and the list must stay empty
        // after both replies.
        waitFor(() -> "2".equals(server.last("m.samplemall.example/app/forward/99974").param("page")) && !refresh.isLoading());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /** The brand list, recreated (e.g. turned), shows the one brands page the fragment manager keeps. */
    @Test
    public void aRecreatedBrandListKeepsOneBrandsPage() {
        // A count of 1 means the recreated brand list did not add a second BrandsFragment beside
        // the restored one.
        assertEquals(1, fragmentsAfterRecreate(ActBrandsList.class, BrandsFragment.class));
    }

    /** The picked goods' load-more that fails may be tried again. */
    @Test
    public void aFailedLoadMoreOfThePickedGoodsIsTriedAgain() {
        // The same web id and param as the banner's forward, so the first page again has two rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActGrassGoosds.class)
                .putExtra("web", "99979").putExtra("param", "{\"cid\":7}");
        ActGrassGoosds page = Robolectric.buildActivity(ActGrassGoosds.class, intent).setup().get();
        waitFor(() -> {
            CustomRecyclerView rows = find(page.findViewById(R.id.cv_view), CustomRecyclerView.class);
            return rows != null && ((CustomRecyclerAdapter) rows.getAdapter()).getMyItemCount() == 2;
        });
        CustomRecyclerView rows = find(page.findViewById(R.id.cv_view), CustomRecyclerView.class);
        // Every later /web request fails with 503, which makes the first load-more, request 2,
        // fail.
        server.on("m.samplemall.example/web", req -> ShopServer.text("busy").status(503));
        scrollToEnd(rows);
        waitFor(() -> count("m.samplemall.example/web") == 2);
        idleFor(300); // the failure is answered
        scrollToEnd(rows);
        waitFor(() -> count("m.samplemall.example/web") == 3);
        // The retry is request 3, and it still asks for page 2, so the failed load did not advance
        // the page number.
        assertEquals("2", server.last("m.samplemall.example/web").param("page"));
    }

    /** Scrolls a short list (50 px) from its top to its end, as the user's swipe. */
    private static void scrollToEnd(RecyclerView rows) {
        // A 50-pixel height makes the list shorter than its rows, so it can scroll. Scrolling to
        // the top first means the downward scroll moves again on every call, even when the list
        // was already at its end.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 50);
        rows.scrollBy(0, -10000);
        rows.scrollBy(0, 10000);
    }

    @Test
    public void siteListShowsTheSiteGroups() {
        ActWebSiteList page = Robolectric.buildActivity(ActWebSiteList.class).setup().get();
        CustomRecyclerView rows = page.findViewById(R.id.itemsRecyclerView);
        // Passes once any site row is listed.
        waitFor(() -> ((CustomRecyclerAdapter) rows.getAdapter()).getMyItemCount() > 0);
    }

    /**
     * Counts exact key matches over every request recorded since freshServer; for example, two
     * home loads give 2 for /app/web.
     */
    private int count(String key) {
        int n = 0;
        for (ShopServer.Request r : server.requests()) {
            n += r.key().equals(key) ? 1 : 0;
        }
        return n;
    }

    /**
     * Depth-first search: the view itself is checked before its children, and null comes back when
     * nothing matches. Callers therefore check for null while the page's rows are still being
     * built.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
