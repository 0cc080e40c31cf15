/*
 * Opens ActMainMenu with first-join off and a gender set, reaches the discovery tab through
 * SecondForwardHelper codes, and checks which page it selects and what the category page and the
 * discovery list show. forward returns the FMDiscovery found by its fragment tag after a short
 * idle, so each test works on the fragment the forward brought up. Clicking a category child
 * follows into ActDiscoveryList, whose product page and search request are then checked. A brand
 * list is instead built straight from an Intent. tearDown destroys the menu and ends any activity
 * the tests followed into.
 */
package com.seldafen.haitao.tab.discovery;

import static com.seldafen.haitao.TestSupport.follow;
import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.idleFor;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.stub.ShopServer;
import com.seldafen.haitao.tab.discovery.list.ActDiscoveryList;
import com.seldafen.haitao.tab.discovery.list.product.ProductFragment;
import com.seldafen.haitao.tab.discovery.model.SortSection;
import com.seldafen.haitao.tab.home.adapter.HomeSortAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Discovery jobs: the category tab with its sticky events, and the discovery list's pages. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    private ShopServer server;
    private ActivityController<ActMainMenu> controller;
    private ActMainMenu menu;

    @Before
    public void setUp() {
        server = freshServer();
        // The preferences are written before buildActivity, so the menu is set up with them
        // already in place.
        PreferencesService prefs = new PreferencesService(RuntimeEnvironment.getApplication());
        prefs.setFristJoin(false);
        prefs.setGender(1);
        // setup() takes the activity through create, start and resume, so its fragments exist when
        // the test starts.
        controller = Robolectric.buildActivity(ActMainMenu.class).setup();
        menu = controller.get();
    }

    @After
    public void tearDown() {
        // The menu is destroyed through its controller; endActivities then closes the activities
        // the tests started from it.
        controller.destroy();
        endActivities();
    }

    /**
     * The two trailing arguments are passed as null. idleFor(50) gives the forward's fragment
     * switch time to run before the lookup. If no fragment carries the "fragment:"-plus-class-name
     * tag, null comes back and the first use of it in a test throws.
     */
    private FMDiscovery forward(String code, String param) {
        SecondForwardHelper.forward(menu, code, param, null, null);
        idleFor(50);
        return (FMDiscovery) menu.getSupportFragmentManager().findFragmentByTag("fragment:" + FMDiscovery.class.getName());
    }

    @Test
    public void aCategoryEventSelectsItsCategoryAndAChildOpensItsList() {
        // Code 99993 with classificationId 2 must land on page 0 and select category 2.
        FMDiscovery discovery = forward("99993", "{\"classificationId\":2}");
        assertEquals(0, discovery.getCurrentPage());
        // The first child fragment of the discovery tab is the category page.
        View category = discovery.getChildFragmentManager().getFragments().get(0).getView();
        RadioGroup radios = category.findViewById(R.id.radio_group);
        // The radios are only added once the categories are loaded, so the test waits for both of
        // them before checking the selection.
        waitFor(() -> radios.getChildCount() == 2);
        // The checked radio's id is expected to equal the classificationId, 2, that was forwarded.
        assertEquals(2, radios.getCheckedRadioButtonId());
        BaseQuickAdapter sections = (BaseQuickAdapter) ((RecyclerView) category.findViewById(R.id.recycler)).getAdapter();
        assertEquals("喂养", ((SortSection) sections.getItem(0)).header);

        // Calls the click listener directly at position 1, past the header at position 0, instead
        // of clicking a laid-out row.
        sections.getOnItemClickListener().onItemClick(sections, category, 1);
        ActDiscoveryList list = follow(ActDiscoveryList.class);
        waitFor(() -> !list.getSupportFragmentManager().getFragments().isEmpty());
        ProductFragment products = (ProductFragment) list.getSupportFragmentManager().getFragments().get(0);
        HomeSortAdapter adapter = (HomeSortAdapter) ((RecyclerView) products.getView().findViewById(R.id.recycler)).getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("海蓝防胀气奶瓶", adapter.getData().get(0).getTitle());
        // The search request carries the clicked child's id, 211, as classificationIds, and a
        // category list keeps its app bar hidden.
        assertEquals("211", server.last("m.samplemall.example/app/search/result").param("classificationIds"));
        assertEquals(View.GONE, list.findViewById(R.id.app_bar).getVisibility());
    }

    /** An empty category list shows no category tab. */
    @Test
    public void anEmptyCategoryListShowsNoTab() {
        // The category handler is replaced with one that replies with an empty array.
        server.on("m.samplemall.example/app/category/discovery", req -> ShopServer.ok(new JSONArray()));
        FMDiscovery discovery = forward("99993", null);
        waitFor(() -> server.last("m.samplemall.example/app/category/discovery") != null);
        // After the request is seen, idleFor(300) lets the reply be handled. Without it, the count
        // of 0 would also hold before the reply arrives, and the test would prove nothing.
        idleFor(300);
        RadioGroup radios = discovery.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.radio_group);
        assertEquals(0, radios.getChildCount());
    }

    @Test
    public void brandAndSiteEventsSelectTheirPages() {
        // Both forwards go to the same menu: 99990 selects page 1, and 99991 then switches the
        // same discovery tab to page 2.
        assertEquals(1, forward("99990", null).getCurrentPage());
        assertEquals(2, forward("99991", null).getCurrentPage());
    }

    @Test
    public void aBrandListShowsItsIntroAndItsGrassPage() {
        // A brandId with an empty title, so the name shown in tv_name has to come from the loaded
        // brand intro.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActDiscoveryList.class)
                .putExtra("brandId", "101").putExtra("title", "");
        ActDiscoveryList list = Robolectric.buildActivity(ActDiscoveryList.class, intent).setup().get();
        // The app bar only turns visible once the brand intro has loaded, unlike the category
        // list, which keeps it hidden.
        waitFor(() -> list.findViewById(R.id.app_bar).getVisibility() == View.VISIBLE);
        ViewPager pager = list.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("晨露", ((android.widget.TextView) list.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("活动/种草", pager.getAdapter().getPageTitle(1));
        // Selecting page 1 loads its articles; the art search must carry brandId 101 as brandIds.
        pager.setCurrentItem(1);
        waitFor(() -> server.last("m.samplemall.example/app/search/art") != null);
        assertEquals("101", server.last("m.samplemall.example/app/search/art").param("brandIds"));
    }
}
