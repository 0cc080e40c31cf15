/*
 * Drives the worth-buying screen inside a Robolectric activity against the stub shop server. setUp
 * mounts WorthFragment, keeps its child fragment, recycler and adapter in fields, and waits for
 * the first page, so every test starts from 20 loaded items. The tests then bind holders by hand,
 * trigger load-more and refresh, or post a recommend event on the default EventBus. They check the
 * adapter's data and the last discover request the server saw.
 */
package com.seldafen.haitao.tab.worth2buy;

import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.stub.ShopServer;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.model.MRecommendData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Worth buying: the list with a provider per item type, load more and refresh, a recommend filter. */
@RunWith(RobolectricTestRunner.class)
public class WorthTest {
    private ShopServer server;
    private WorthChildFragment child;
    private WorthAdapter adapter;
    private RecyclerView recycler;

    @Before
    public void setUp() {
        // The server is set up before the fragment is added, because adding the fragment starts
        // the first load.
        server = freshServer();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorthFragment worth = new WorthFragment();
        // commitNow runs the transaction at once, so the child fragment and its views can be
        // looked up on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, worth).commitNow();
        child = (WorthChildFragment) worth.getChildFragmentManager().findFragmentById(R.id.worth_container);
        recycler = child.getView().findViewById(R.id.recycler);
        adapter = (WorthAdapter) recycler.getAdapter();
        // Each test assumes the first page holds exactly 20 items.
        waitFor(() -> adapter.getData().size() == 20);
    }

    @After
    public void tearDown() {
        endActivities();
    }

    /**
     * Does by hand what the recycler does on layout: it creates a holder for the view type at
     * position, binds it, and returns the text of view id, which must be a TextView in that type's
     * layout.
     */
    private String bound(int position, int id) {
        BaseViewHolder holder = (BaseViewHolder) adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.getView(id)).getText().toString();
    }

    @Test
    public void eachItemIsBoundByTheProviderOfItsType() {
        assertEquals("编辑推荐理由 1", bound(0, R.id.tv_introduction));
        assertEquals("¥102.00", bound(1, R.id.tv_price));
        assertEquals("文章的副标题 3", bound(2, R.id.tv_subtitle));
        assertEquals("三图文章 4", bound(3, R.id.tv_title));
        assertEquals("精选 5", bound(4, R.id.tv_title));
        assertEquals("子项 6-1 / 子项 6-2 / 子项 6-3", bound(5, R.id.tv_subtitle));
        assertEquals("品牌 7", bound(6, R.id.tv_title));
        assertEquals(0, adapter.getItemViewType(7));
    }

    /** A type set after the adapter is made (the home's picks, type 2) reaches the providers: choices hide their subtitle. */
    @Test
    public void aTypeSetLaterReachesTheProviders() {
        // This second adapter is not attached to the recycler; it shares the loaded list and uses
        // the recycler only as the parent to inflate into.
        WorthAdapter typed = new WorthAdapter().setType(2);
        typed.setNewData(adapter.getData());
        BaseViewHolder holder = (BaseViewHolder) typed.createViewHolder(recycler, typed.getItemViewType(4));
        typed.bindViewHolder(holder, 4);
        assertEquals(View.GONE, holder.getView(R.id.tv_subtitle).getVisibility());
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsOver() {
        CustomRefreshView refresh = child.getView().findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        // The second page adds 5 items (20 + 5 = 25), so index 20 is the first item of that page.
        waitFor(() -> adapter.getData().size() == 25);
        assertEquals("w021", ((MHomeItemEntity) adapter.getData().get(20)).getId());
        assertEquals("2", server.last("m.samplemall.example/app/search/discover").param("page"));

        refresh.autoRefresh();
        // Waiting on page 1 proves that a new request went out; the size then dropping from 25 to
        // 20 shows the list was replaced, not appended.
        waitFor(() -> "1".equals(server.last("m.samplemall.example/app/search/discover").param("page")));
        waitFor(() -> adapter.getData().size() == 20);
    }

    @Test
    public void recommendLinkListsItsCategoryAndLoadMoreKeepsIt() {
        MRecommendData data = new MRecommendData();
        data.setCategory("women");
        EventBus.getDefault().post(data);
        // After the post, the list is expected to switch to the category's 8 items in place of the
        // 20.
        waitFor(() -> adapter.getData().size() == 8);
        assertEquals("w003", ((MHomeItemEntity) adapter.getData().get(0)).getId());

        CustomRefreshView refresh = child.getView().findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        // The count is expected to stay at 8, so the wait is on loading ending rather than on a
        // size.
        waitFor(() -> !refresh.isLoading());
        assertEquals("2", server.last("m.samplemall.example/app/search/discover").param("page"));
        assertEquals("women", server.last("m.samplemall.example/app/search/discover").param("did"));
        assertEquals(8, adapter.getData().size());
    }
}
