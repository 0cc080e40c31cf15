/*
 * Robolectric tests of the search flows against the ShopServer from freshServer. They cover the
 * new-search page with its LitePal-saved history and hot words; in-site results in ActAllSearch
 * and ActHaiTaoSearch; global search, which posts picked site ids and opens ActMoreSearch pages;
 * the foreign-site page that injects the condition script and adds to cart; and CVDisProductView
 * rebinding. The static helpers lay views out and find web views inside a view tree so rows and
 * pages can be read. Each test starts a fresh server and pauses 200 ms before any screen opens.
 */
package com.seldafen.haitao.haowuquanshu.search;

import static com.seldafen.haitao.TestSupport.follow;
import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.idleFor;
import static com.seldafen.haitao.TestSupport.nextStarted;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.ActProductDetail;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.act.search.view.CVSearchWebsiteView;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.act.web.ActForienWebView;
import com.seldafen.haitao.act.web.js.WebJsInterface;
import com.seldafen.haitao.act.web.x5.CVWebView;
import com.seldafen.haitao.frame.tools.AssetsTools;
import com.seldafen.haitao.frame.view.flowview.CVFlowLayout;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.haowuquanshu.search.act.ActMoreSearch;
import com.seldafen.haitao.haowuquanshu.view.CVDisProductView;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.stub.ShopServer;
import com.seldafen.haitao.tab.home.HomePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Search jobs: new search with its history and hot words, in-site, global and multi-site search, foreign site pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = freshServer();
        // ActManager refuses a forward of the class it forwarded less than 150 ms ago.
        idleFor(200);
    }

    @After
    public void tearDown() {
        endActivities();
    }

    /**
     * Measures and lays out at exactly 1080×1920 so a RecyclerView builds and binds child rows
     * that getChildAt can return; without a layout pass it has no children to read.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first, pre-order search that checks v itself first and returns the first view that is
     * an instance of cls, or null if there is none. The instanceof test in the loop condition
     * makes leaf views end the loop at once.
     */
    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static ShadowWebView web(View root) {
        // Assumes the tree holds a CVWebView; if it does not, find returns null and this throws.
        return shadowOf(find(root, CVWebView.class).getSystemWebView());
    }

    /** The url last loaded in the page's web view, or null while there is none. */
    static String loaded(View root) {
        CVWebView web = find(root, CVWebView.class);
        // Null-safe, unlike web(), so waits can poll it before the page's web view exists.
        return web == null ? null : shadowOf(web.getSystemWebView()).getLastLoadedUrl();
    }

    /** The history chips of the new search page, first row. */
    private static List<String> historyChips(ActNewSearch act) {
        RecyclerView rows = act.findViewById(R.id.itemsRecyclerView);
        // Dropping the item animator makes changes apply at once, so no animating old rows stay
        // among the children.
        rows.setItemAnimator(null);
        layout(rows);
        List<String> words = new ArrayList<>();
        // With no rows, for example after the history is cleared, this returns an empty list
        // instead of failing on getChildAt(0).
        if (rows.getChildCount() == 0) {
            return words;
        }
        CVFlowLayout flow = rows.getChildAt(0).findViewById(R.id.flow_layout);
        for (int i = 0; i < flow.getChildCount(); i++) {
            words.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return words;
    }

    @Test
    public void aSearchKeepsItsWordInHistoryNewestFirstAtMostTenAndClearsOnDemand() {
        // Eleven saved entries with times 1 to 11, so word11 is the newest and word1 the oldest.
        for (int i = 1; i <= 11; i++) {
            SearchHistory history = new SearchHistory();
            history.setContent("word" + i);
            history.setPlatform("站内");
            history.setTime(i);
            assertTrue(history.save());
        }
        ActNewSearch act = Robolectric.buildActivity(ActNewSearch.class).setup().get();
        RecyclerView hot = act.findViewById(R.id.recycler);
        // The hot-word list is filled from the server with three words.
        waitFor(() -> hot.getAdapter().getItemCount() == 3);
        assertEquals("word11", historyChips(act).get(0));

        EditText et = act.findViewById(R.id.et_search_text);
        et.setText("开衫");
        // The IME search action starts ActAllSearch, which follow brings up to run its search.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ActAllSearch all = follow(ActAllSearch.class);
        RecyclerView products = all.findViewById(R.id.rv_products);
        waitFor(() -> products.getAdapter().getItemCount() == 1);
        assertEquals("开衫", server.last("m.samplemall.example/app/search/index").param("keyword"));

        List<String> words = historyChips(act);
        // Twelve words are now saved but only ten chips show: the new word first, then word11 down
        // to word3.
        assertEquals(10, words.size());
        assertEquals("开衫", words.get(0));
        assertEquals("word11", words.get(1));

        act.<RecyclerView>findViewById(R.id.itemsRecyclerView).getChildAt(0).findViewById(R.id.iv_clear_record).performClick();
        // Clearing asks for confirmation; the dialog's right button confirms, emptying both the
        // database and the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertEquals(0, DataSupport.findAll(SearchHistory.class).size());
        assertEquals(0, act.<RecyclerView>findViewById(R.id.itemsRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        ActNewSearch act = Robolectric.buildActivity(ActNewSearch.class).setup().get();
        // With no text typed, the search is refused with a toast and no screen starts.
        act.<EditText>findViewById(R.id.et_search_text).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void inSiteResultsForAKeywordOpenTheProduct() {
        // The "content" extra is the keyword the screen searches for on start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActHaiTaoSearch.class).putExtra("content", "蜂蜜");
        ActHaiTaoSearch act = Robolectric.buildActivity(ActHaiTaoSearch.class, intent).setup().get();
        RecyclerView products = act.findViewById(R.id.rv_products);
        waitFor(() -> products.getAdapter().getItemCount() == 1);
        layout(products);
        assertEquals("天然蜂蜜 2瓶装", ((TextView) products.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        // The tap target is the card's inner layout; it opens product detail with the product's
        // URL.
        products.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent started = nextStarted();
        assertEquals(ActProductDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("https://shop.example.com/item/1003", started.getStringExtra("productUrl"));

        // A keyword with no results must show the empty view.
        Intent none = new Intent(RuntimeEnvironment.getApplication(), ActAllSearch.class).putExtra("content", "zzz");
        ActAllSearch all = Robolectric.buildActivity(ActAllSearch.class, none).setup().get();
        waitFor(() -> all.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void globalSearchPostsThePickedSitesAndOpensTheirPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActGlobalSearch.class).putExtra("content", "Coat");
        ActGlobalSearch act = Robolectric.buildActivity(ActGlobalSearch.class, intent).setup().get();
        CVSearchWebsiteView sites = act.findViewById(R.id.itemsRecyclerView);
        // The site list arrives from the server in two groups.
        waitFor(() -> sites.getExpandableListAdapter() != null && sites.getExpandableListAdapter().getGroupCount() == 2);
        act.findViewById(R.id.btn_confirm).performClick();
        // Confirming with no site picked is refused with a toast.
        assertEquals("请选择海外网站", ShadowToast.getTextOfLatestToast());

        ExpandableListAdapter adapter = sites.getExpandableListAdapter();
        // getChildView builds the row for group 1, child 0, and clicking it picks that site.
        adapter.getChildView(1, 0, true, null, sites).performClick();
        act.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ShopServer.Request posted = server.last("m.samplemall.example/search/web");
        // Picked ids are posted as one string, each id followed by ";", so one site gives "s2;".
        assertEquals("s2;", posted.param("ids"));
        assertEquals("Coat", posted.param("keyword"));
        SearchHistory saved = DataSupport.findAll(SearchHistory.class).get(0);
        // The search is saved in history lower-cased ("Coat" becomes "coat") together with the
        // posted site ids.
        assertEquals("coat", saved.getContent());
        assertEquals("s2;", saved.getWebId());

        ActMoreSearch more = follow(ActMoreSearch.class);
        // There is one pager page per picked site, each loading that site's search URL with the
        // keyword.
        assertEquals(1, more.<ViewPager>findViewById(R.id.view_pager).getAdapter().getCount());
        layout(more.getWindow().getDecorView());
        waitFor(() -> "http://www.samplemall.example/site/s2?q=Coat".equals(loaded(more.getWindow().getDecorView())));

        // the sites are picked again from all groups, the first pick still ticked
        more.findViewById(R.id.tv_pick_sites).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        CVSearchWebsiteView all = picker.findViewById(R.id.itemsRecyclerView);
        // The picker opens with s2 still ticked, so adding group 1, child 1 posts "s2;s3;".
        all.getExpandableListAdapter().getChildView(1, 1, true, null, all).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("s2;s3;", server.last("m.samplemall.example/search/web").param("ids"));
        ActMoreSearch again = follow(ActMoreSearch.class);
        assertEquals(2, again.<ViewPager>findViewById(R.id.view_pager).getAdapter().getCount());
        // The new results screen has two pages and the old one is finishing.
        assertTrue(more.isFinishing());
    }

    @Test
    public void aHotWordSearchesItsKeyword() {
        ActNewSearch act = Robolectric.buildActivity(ActNewSearch.class).setup().get();
        RecyclerView hot = act.findViewById(R.id.recycler);
        waitFor(() -> hot.getAdapter().getItemCount() == 3);
        layout(hot);
        // Index 1 is the second hot word; its keyword is what gets posted to the search.
        hot.getChildAt(1).performClick();
        ActAllSearch all = follow(ActAllSearch.class);
        RecyclerView products = all.findViewById(R.id.rv_products);
        waitFor(() -> products.getAdapter().getItemCount() == 1);
        assertEquals("保温杯", server.last("m.samplemall.example/app/search/index").param("keyword"));
    }

    @Test
    public void aForeignSitePageLoadsItsUrlAndAddsToCart() {
        // The home tab keeps the sites' condition data.
        new HomePresenter().requestWebConditionUrl();
        // The page needs the condition file on disk, so the test waits until the request has
        // written a non-empty file.
        waitFor(() -> new File(IDs.getConditionFilePath()).length() > 0);
        String url = "https://shop.example.com/item/1002";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActForienWebView.class)
                .putExtra("helpUrl", url).putExtra("title", "Shop");
        ActForienWebView act = Robolectric.buildActivity(ActForienWebView.class, intent).setup().get();
        View root = act.getWindow().getDecorView();
        waitFor(() -> url.equals(loaded(root)));

        // Once the page has loaded, the condition script goes into it.
        web(root).getWebViewClient().onPageFinished(null, url);
        // The script goes in after a delay following page-finished, so the looper is run forward
        // one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The expected load is "javascript:" followed by the asset file's text.
        String script = "javascript:" + AssetsTools.getFromAssets("webcondition.js");
        waitFor(() -> script.equals(loaded(root)));
        // Robolectric takes a javascript: url for the page's url; a device keeps the page's.
        find(root, CVWebView.class).getSystemWebView().loadUrl(url);

        // The script reports itself ready, asks for the site's tag and, shown, reports a product page.
        WebJsInterface js = (WebJsInterface) web(root).getJavascriptInterface("YiHaiTaoApp");
        js.init();
        // The bridge answers with the condition tag for the site that is loaded.
        assertEquals(".product-buy", js.getConditionTag());
        // Reporting a product page makes the screen load the product's title and show the buy
        // buttons.
        js.isConditionUrl(true, url, ".product-buy", "shop.example.com");
        waitFor(() -> "便携保温杯 500ml".equals(((TextView) act.findViewById(R.id.tv_product_info_title)).getText().toString()));
        assertEquals(View.VISIBLE, act.findViewById(R.id.cv_product_button).getVisibility());

        act.findViewById(R.id.btn_join_cart).performClick();
        // Join-cart opens a popup whose second button confirms the add.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_second).performClick();
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // The cart request sends the product as a JSON string in "productData", whose productId is
        // p1002.
        assertEquals("p1002", JSON.parseObject(
                server.last("cart.samplemall.example/product/add.htm").param("productData")).getString("productId"));
    }

    @Test
    public void aReboundProductCardShowsNoPlatformOrOverlayOfTheItemBefore() {
        JSONObject item = new JSONObject().fluentPut("title", "天然蜂蜜 2瓶装").fluentPut("rmbPrice", "169.00")
                .fluentPut("platformName", "海外官网").fluentPut("platformLogo", "http://image.samplemall.example/logo/site1.png");
        // Overrides the search reply; the lambda wraps the same item object on every request, so
        // later changes to item show up in later searches.
        server.on("m.samplemall.example/app/search/index", req -> ShopServer.ok(new JSONArray().fluentAdd(item)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActHaiTaoSearch.class).putExtra("content", "蜂蜜");
        ActHaiTaoSearch act = Robolectric.buildActivity(ActHaiTaoSearch.class, intent).setup().get();
        RecyclerView products = act.findViewById(R.id.rv_products);
        waitFor(() -> products.getAdapter().getItemCount() == 1);
        layout(products);
        View card = products.getChildAt(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_platform_name).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_platform_logo).getVisibility());

        // a search whose item names no platform rebinds the same card
        item.fluentPut("title", "蜂蜜").fluentRemove("platformName").fluentRemove("platformLogo");
        EditText et = act.findViewById(R.id.et_search_text);
        et.setText("蜂蜜");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> {
            layout(products);
            return "蜂蜜".equals(((TextView) products.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        });
        // The same card view is rebound, so it must hide the platform views it showed for the
        // previous item.
        assertSame(card, products.getChildAt(0));
        assertNotEquals(View.VISIBLE, card.findViewById(R.id.tv_platform_name).getVisibility());
        assertNotEquals(View.VISIBLE, card.findViewById(R.id.iv_platform_logo).getVisibility());

        // a collected product, lost (status "0"), then one with no status nor platform
        JSONArray goods = server.seed("community").getJSONArray("goods");
        ((CVDisProductView) card).setCollectionData(goods.getObject(0, CollectionListEntity.DataBean.class));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_lose).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_platform_name).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_platform_logo).getVisibility());
        // fluentRemove changes the seed entry itself; with no status and no platform, all three
        // views must be hidden.
        JSONObject bare = goods.getJSONObject(2).fluentRemove("status").fluentRemove("platformName");
        ((CVDisProductView) card).setCollectionData(bare.toJavaObject(CollectionListEntity.DataBean.class));
        assertNotEquals(View.VISIBLE, card.findViewById(R.id.tv_lose).getVisibility());
        assertNotEquals(View.VISIBLE, card.findViewById(R.id.tv_platform_name).getVisibility());
        assertNotEquals(View.VISIBLE, card.findViewById(R.id.iv_platform_logo).getVisibility());
    }
}
