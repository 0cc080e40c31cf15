/*
 * Exercises the community tab's square, post actions, topic pages, publishing, topic and goods
 * picking and the user's own page under Robolectric. The tests run against a ShopServer whose
 * community seed is read back to check what a tap changed. openSquare builds the main menu,
 * selects the community tab and returns the square's pager, and communityPage and tap then work on
 * that menu. Row and dialog taps call the adapters' listeners directly instead of clicking
 * laid-out views. The tests wait on adapter data, server seeds or refresh state. tearDown clears
 * the global login flag and destroys the menu so that neither carries into the next test.
 */
package com.seldafen.haitao.tab.topic;

import static com.seldafen.haitao.TestSupport.colour;
import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.follow;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.idleFor;
import static com.seldafen.haitao.TestSupport.nextStarted;
import static com.seldafen.haitao.TestSupport.picture;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.UserTest;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.product.ActProductDetail;
import com.seldafen.haitao.common.UserBehaviorType;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.stub.ShopServer;
import com.seldafen.haitao.tab.home.secondLevelPage.ActMyChat;
import com.seldafen.haitao.tab.topic.collection.CollectionActivity;
import com.seldafen.haitao.tab.topic.community.CommunityFragment;
import com.seldafen.haitao.tab.topic.my.MyFragment;
import com.seldafen.haitao.tab.topic.news.PraisedDetailActivity;
import com.seldafen.haitao.tab.topic.postdetail.PostDetailActivity;
import com.seldafen.haitao.tab.topic.publish.PublishPostActivity;
import com.seldafen.haitao.tab.topic.square.SquareFragment;
import com.seldafen.haitao.tab.topic.topic.TopicDetailActivity;
import com.seldafen.haitao.tab.topic.topic.TopicFragment;
import com.seldafen.haitao.tab.topic.topic.TopicPagerAdapter;
import com.seldafen.haitao.tab.topic.topic.TopicSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Community jobs: square, like/delete, topic detail and select, publishing, collected goods. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Set by freshServer before each test; the tests read the community seed and request log
     * through it.
     */
    private ShopServer server;
    /**
     * Kept from the last openSquare so later steps can find the square's pager and sort label.
     */
    private SquareFragment squareFragment;
    /**
     * Holds the menu that openSquare built, so it can be destroyed before a new one is built and
     * again in tearDown.
     */
    private ActivityController<ActMainMenu> menu;

    @Before
    public void setUp() {
        server = freshServer();
        // Both preferences are stored before any activity is built, so the screens read these
        // values when they are created.
        PreferencesService prefs = new PreferencesService(RuntimeEnvironment.getApplication());
        prefs.setFristJoin(false);
        prefs.setGender(1);
    }

    @After
    public void tearDown() {
        // AppGlobal is reached through getInstance, so its login flag is cleared here to stop one
        // test's login reaching the next.
        AppGlobal.getInstance().setLogin(false);
        if (menu != null) {
            menu.destroy();
        }
        endActivities();
    }

    private JSONObject seed() {
        return server.seed("community");
    }

    /** The square's pager, once its posts have come. */
    private PostPagerAdapter openSquare() {
        // The previous menu is destroyed first, so at most one main menu from this helper is alive
        // at a time.
        if (menu != null) {
            menu.destroy();
        }
        menu = Robolectric.buildActivity(ActMainMenu.class).setup();
        menu.get().tabLayout.getTabAt(2).select(); // findViewById(R.id.tab_layout) would find the home tab's own
        // Gives the tab's fragment commit time to run before the fragment is looked up by tag.
        idleFor(50);
        // The community fragment is found by the tag "fragment:" plus its class name. The square
        // is taken as the first child fragment.
        CommunityFragment community = (CommunityFragment) menu.get().getSupportFragmentManager()
                .findFragmentByTag("fragment:" + CommunityFragment.class.getName());
        squareFragment = (SquareFragment) community.getChildFragmentManager().getFragments().get(0);
        ViewPager square = squareFragment.getView().findViewById(R.id.view_pager);
        waitFor(() -> square.getAdapter() != null);
        return (PostPagerAdapter) square.getAdapter();
    }

    /** The view of the community tab's page of that type, once openSquare has run. */
    private View communityPage(Class<?> type) {
        CommunityFragment community = (CommunityFragment) menu.get().getSupportFragmentManager()
                .findFragmentByTag("fragment:" + CommunityFragment.class.getName());
        // Returns the view of the first child fragment of the given type. get throws
        // NoSuchElementException when there is none, which fails the test.
        return community.getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    /** Pulls the layout down to refresh, or up to load more, and waits until the reply is taken in. */
    private static void pull(SmartRefreshLayout layout, boolean more) {
        if (more) {
            // autoRefresh and autoLoadMore return false when they cannot start. Asserting true
            // keeps the wait from passing at once on a layout that never began.
            assertTrue(layout.autoLoadMore());
            waitFor(() -> !layout.isLoading());
        } else {
            assertTrue(layout.autoRefresh());
            waitFor(() -> !layout.isRefreshing());
        }
    }

    private void tap(BaseQuickAdapter adapter, int viewId, int position) {
        // Makes a bare view that carries only the id and hands it to the adapter's child-click
        // listener with the row position. This acts as a tap on that child of that row without
        // laying the row out.
        View v = new View(menu.get());
        v.setId(viewId);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
    }

    private static void pickInLatestDialog(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Calls the item listener of the latest dialog's bottom list with the index, as if that
        // option were chosen. It throws if the latest dialog has no rv_bottom list.
        BaseQuickAdapter a = (BaseQuickAdapter) ((RecyclerView) dialog.findViewById(R.id.rv_bottom)).getAdapter();
        a.getOnItemClickListener().onItemClick(a, new View(dialog.getContext()), index);
    }

    @Test
    public void squareListsHotPostsAndALikeChangesTheServer() {
        PostPagerAdapter pager = openSquare();
        assertEquals("精选", pager.getPageTitle(0));
        PostAdapter posts = pager.getItemAdapter(0);
        // The first square page, 精选, starts with 2 posts, and the first is the face-cream post,
        // p2, that the likes below act on.
        assertEquals(2, posts.getData().size());
        assertEquals("这只面霜真的很好用", posts.getData().get(0).getContent());

        // While logged out, a like on row 0 sends no like request to the server.
        tap(posts, R.id.tv_like, 0);
        assertNull(server.last("ubehavior.samplemall.example/user/like/item"));
        assertTrue(UserTest.login("13800000001", "abc123"));
        tap(posts, R.id.tv_like, 0);
        waitFor(() -> BehaviorPresenter.behavior(posts.getData().get(0), UserBehaviorType.LIKE).isSelected());
        // After login, the like marks the post's LIKE behaviour as selected, raises its count to
        // 26 and adds p2 to u1's liked list in the seed.
        assertEquals(26, BehaviorPresenter.behavior(posts.getData().get(0), UserBehaviorType.LIKE).getCount());
        assertTrue(seed().getJSONObject("liked").getJSONArray("u1").contains("p2"));
        // A second tap undoes the like both on the post and in the server's liked list, so the
        // like works as a toggle.
        tap(posts, R.id.tv_like, 0);
        waitFor(() -> !BehaviorPresenter.behavior(posts.getData().get(0), UserBehaviorType.LIKE).isSelected());
        assertFalse(seed().getJSONObject("liked").getJSONArray("u1").contains("p2"));
        tap(posts, R.id.tv_like, 0); // liked again: p2's author finds it under 收到的赞 in the message centre
        waitFor(() -> seed().getJSONObject("liked").getJSONArray("u1").contains("p2"));
        UserTest.smsLogin(server, "13800000002");
        RecyclerView groups = Robolectric.buildActivity(ActMyChat.class).setup().get().findViewById(R.id.recycler);
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        // Measured and laid out at a fixed 480 by 800, so the third group's view holder exists and
        // can be clicked.
        groups.measure(0, 0);
        groups.layout(0, 0, 480, 800);
        groups.findViewHolderForAdapterPosition(2).itemView.performClick();
        RecyclerView praises = follow(PraisedDetailActivity.class).findViewById(R.id.recycler);
        // The second user, as p2's author, finds exactly one praise naming the liker and quoting
        // the post's text.
        waitFor(() -> praises.getChildCount() == 1);
        assertEquals("Lin Mei 赞了你的帖子", ((TextView) praises.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("这只面霜真的很好用", ((TextView) praises.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void onlyTheAuthorDeletesAPostAndReportsAreKept() {
        assertTrue(UserTest.login("13800000001", "abc123"));
        PostAdapter posts = openSquare().getItemAdapter(0);
        // Option 1 in row 0's more-menu is a delete. On another user's post it only raises the
        // toast, and the list keeps both posts.
        tap(posts, R.id.iv_more, 0);
        pickInLatestDialog(1);
        waitFor(() -> "只能删除自己的帖子".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, posts.getData().size());

        tap(posts, R.id.iv_more, 1);
        pickInLatestDialog(0);
        // Option 0 on row 1 opens a second bottom dialog of 4 reasons. The wait requires that list
        // to be present before anything is picked from it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom)).getAdapter().getItemCount() == 4);
        // Picking the first reason stores one report whose reason is 广告.
        pickInLatestDialog(0);
        waitFor(() -> seed().getJSONArray("reports").size() == 1);
        assertEquals("广告", seed().getJSONArray("reports").getJSONObject(0).getString("reason"));

        UserTest.smsLogin(server, "13800000002"); // p2's author
        tap(posts, R.id.iv_more, 0);
        // Logged in as p2's author, the same delete option now removes the row, leaving one post
        // in the list. The seeded posts array still holds two entries.
        pickInLatestDialog(1);
        waitFor(() -> posts.getData().size() == 1);
        assertEquals(2, seed().getJSONArray("posts").size());
    }

    @Test
    public void aTopicDetailShowsItsPostsAndCountsAView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("web", "99805").putExtra("param", "{\"topicId\":\"t2\"}");
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        // Opening the page raises topic t2's browseCount in the seed to 87. The wait on that value
        // shows the view was counted before the title is read.
        waitFor(() -> seed().getJSONArray("topics").getJSONObject(1).getIntValue("browseCount") == 87);
        assertEquals("海淘开箱", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // The topic's pager opens on item 1, and that page holds the topic's 2 posts.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((PostPagerAdapter) pager.getAdapter()).getItemAdapter(1).getData().size());
    }

    /** Whether v is an image that Glide has drawn. */
    private static boolean drawn(View v) {
        // A null drawable means nothing has been loaded into the view yet.
        return v instanceof ImageView && ((ImageView) v).getDrawable() != null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded and drawn as they are
    public void publishingNeedsTextOrImageAndTheNewPostIsListed() throws Exception {
        UserTest.smsLogin(server, "13800000002");
        openSquare();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishPostActivity.class)
                .putExtra("title", "夏日防晒").putExtra("param", "{\"topicId\":\"t1\"}");
        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class, intent).setup().get();
        publish.findViewById(R.id.tv_publish).performClick();
        // With neither text nor images, publishing raises the 请输入内容或添加图片 toast and sends no
        // multipart request.
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("community.samplemall.example/api/post/multipart"));

        // two pictures of one file name, red and blue
        File image = new File(Files.createTempDirectory("red").toFile(), "post.png");
        File image2 = new File(Files.createTempDirectory("blue").toFile(), "post.png");
        picture(image, Color.RED);
        picture(image2, Color.BLUE);
        // Storage permissions are granted before the grid is tapped, so the tap can go on to the
        // image picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = publish.findViewById(R.id.recycler);
        BaseQuickAdapter images = (BaseQuickAdapter) grid.getAdapter();
        // With no images yet, tapping grid position 0 starts ImageSelectActivity for a result.
        images.getOnItemClickListener().onItemClick(images, grid, 0);
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result is a JSON array of path objects under data, in the order the images
        // should take.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("data", "[{\"path\":\"" + image.getAbsolutePath() + "\"},{\"path\":\""
                        + image2.getAbsolutePath() + "\"}]"));
        // The grid must hold more than one cell and show the first image drawn before the image is
        // tapped again.
        waitFor(() -> grid.getChildCount() > 1 && drawn(grid.getChildAt(0).findViewById(R.id.iv)));

        // the first image is tagged with a collected product in the image editor
        images.getOnItemClickListener().onItemClick(images, grid, 0);
        pickInLatestDialog(0);
        Intent edit = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The editor is built by hand from the intent the publish screen asked for, since that
        // intent is only recorded and not run.
        ImageSignActivity sign = Robolectric.buildActivity(ImageSignActivity.class, edit).setup().get();
        waitFor(() -> drawn(sign.findViewById(R.id.iv)));
        sign.findViewById(R.id.tv_goods).performClick();
        // The goods pick is answered with id g1 and a title as its result. The editor's confirm
        // then produces the result that is passed back to the publish screen for its edit request.
        shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "g1").putExtra("title", "保湿面霜 50ml"));
        sign.findViewById(R.id.tv_sure).performClick();
        shadowOf(publish).receiveResult(edit, Activity.RESULT_OK, shadowOf(sign).getResultIntent());

        ((EditText) publish.findViewById(R.id.et)).setText("新买的防晒霜");
        publish.findViewById(R.id.tv_publish).performClick();
        // Publishing finishes the screen, and the new post is then first in the seeded posts with
        // its text and 2 images.
        waitFor(publish::isFinishing);
        JSONObject post = seed().getJSONArray("posts").getJSONObject(0);
        assertEquals("新买的防晒霜", post.getString("content"));
        assertEquals(2, post.getJSONArray("images").size());

        // the square turns to 最新, the new post on top with its images and goods
        ViewPager square = squareFragment.getView().findViewById(R.id.view_pager);
        ArrayList<View> found = new ArrayList<>();
        // The list is cleared and searched again on each poll. The wait ends only once the square
        // is on page 1 (最新), shows exactly one row with the new text and has the second image
        // drawn.
        waitFor(() -> {
            found.clear();
            square.findViewsWithText(found, "新买的防晒霜", View.FIND_VIEWS_WITH_TEXT);
            return square.getCurrentItem() == 1 && found.size() == 1
                    && drawn(((ViewGroup) ((View) found.get(0).getParent()).findViewById(R.id.ll_images)).getChildAt(1));
        });
        assertEquals("最新", ((TextView) squareFragment.getView().findViewById(R.id.tv_sort)).getText().toString());
        View row = (View) found.get(0).getParent();
        ViewGroup shown = row.findViewById(R.id.ll_images);
        assertEquals(Color.RED, colour(shown.getChildAt(0)));
        assertEquals(Color.BLUE, colour(shown.getChildAt(1)));
        // The new post on page 1 carries 新用户, the publisher's name, as its user forward title.
        assertEquals("新用户", ((PostPagerAdapter) square.getAdapter()).getItemAdapter(1).getData().get(0).getUserForward().getTitle());
        assertEquals(0, ((RecyclerView) row.getParent()).getChildAdapterPosition(row));
        TextView goods = (TextView) ((ViewGroup) row.findViewById(R.id.ll_goods)).getChildAt(0);
        // The tagged goods show as the title, two spaces and a price in ¥ with two decimals.
        assertEquals("保湿面霜 50ml  ¥199.00", goods.getText().toString());

        row.performClick();
        PostDetailActivity detail = follow(PostDetailActivity.class);
        waitFor(() -> drawn(((ViewGroup) detail.findViewById(R.id.ll_images)).getChildAt(1)));
        assertEquals("新买的防晒霜", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // The post's detail shows zero likes and zero collects for a post that was just published.
        assertEquals("赞 0", ((TextView) detail.findViewById(R.id.tv_like)).getText().toString());
        assertEquals("收藏 0", ((TextView) detail.findViewById(R.id.tv_collect)).getText().toString());
        goods = (TextView) ((ViewGroup) detail.findViewById(R.id.ll_goods)).getChildAt(0);
        assertEquals("保湿面霜 50ml  ¥199.00", goods.getText().toString());
        goods.performClick();
        Intent product = nextStarted();
        assertEquals(ActProductDetail.class.getName(), product.getComponent().getClassName());
        // Tapping the goods opens product detail with the tagged id g1 as a JSON productId param.
        assertEquals("{\"productId\":\"g1\"}", product.getStringExtra("param"));
    }

    @Test
    public void aTopicIsPickedAndCollectedGoodsTagAnImage() {
        assertTrue(UserTest.login("13800000001", "abc123"));
        TopicSelectActivity select = Robolectric.buildActivity(TopicSelectActivity.class).setup().get();
        RecyclerView topics = select.findViewById(R.id.recycler);
        waitFor(() -> topics.getAdapter().getItemCount() == 3);
        ((BaseQuickAdapter) topics.getAdapter()).getOnItemClickListener().onItemClick((BaseQuickAdapter) topics.getAdapter(), topics, 1);
        assertEquals("t2", shadowOf(select).getResultIntent().getStringExtra("id"));

        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView goods = collection.findViewById(R.id.recycler);
        waitFor(() -> goods.getAdapter().getItemCount() == 3);
        collection.findViewById(R.id.btn_sure).performClick();
        // Confirming with nothing chosen raises 请选择商品 instead of returning a result.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        ((BaseQuickAdapter) goods.getAdapter()).getOnItemClickListener().onItemClick((BaseQuickAdapter) goods.getAdapter(), goods, 0);
        collection.findViewById(R.id.btn_sure).performClick();
        // After row 0 is picked, the result carries both the goods id g1 and its title.
        assertEquals("g1", shadowOf(collection).getResultIntent().getStringExtra("id"));
        assertEquals("保湿面霜 50ml", shadowOf(collection).getResultIntent().getStringExtra("title"));

        UserTest.smsLogin(server, "13800000002"); // collected g2 only
        CollectionActivity his = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        BaseQuickAdapter hisGoods = (BaseQuickAdapter) ((RecyclerView) his.findViewById(R.id.recycler)).getAdapter();
        // For the second user, the collection lists a single item. Picking it returns g2.
        waitFor(() -> hisGoods.getData().size() == 1);
        hisGoods.getOnItemClickListener().onItemClick(hisGoods, goods, 0);
        his.findViewById(R.id.btn_sure).performClick();
        assertEquals("g2", shadowOf(his).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void myPageIsThatOfTheLoggedInUser() {
        UserTest.smsLogin(server, "13800000002");
        openSquare();
        View my = communityPage(MyFragment.class);
        ViewPager pager = my.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("新用户", ((TextView) my.findViewById(R.id.tv_name)).getText().toString());
        // My page shows the second user's name and their 2 posts on its first tab.
        assertEquals(2, ((PostPagerAdapter) pager.getAdapter()).getItemAdapter(0).getData().size());

        // after a user switch, the 收藏 tab's refresh shows the new user's page
        pager.setCurrentItem(1);
        // The wait ends once two requests ending in /99801 are logged, so the 收藏 tab's load has
        // been sent before the user switches.
        waitFor(() -> server.requests().stream().filter(r -> r.key().endsWith("/99801")).count() == 2);
        assertTrue(UserTest.login("13800000001", "abc123"));
        // Pausing and resuming the menu is what makes my page reload for the newly logged-in user.
        menu.pause().resume();
        waitFor(() -> "Lin Mei".equals(((TextView) my.findViewById(R.id.tv_name)).getText().toString()));
        // The 收藏 tab, refreshed for the first user, holds one post.
        waitFor(() -> ((PostPagerAdapter) pager.getAdapter()).getItemAdapter(1).getData().size() == 1);
    }

    @Test
    public void aThirdSquareTabLoadsItsPosts() {
        // the square's header brings three tabs; each tab's reply flags that tab
        server.on("m.samplemall.example/app/forward/99803", req -> {
            // The sort is chosen from the param text: follow if it contains follow, otherwise new
            // if it contains new, and hot for anything else. For example, {"tab":"follow"} gives
            // follow.
            String sort = req.param("param", "").contains("follow") ? "follow" : req.param("param", "").contains("new") ? "new" : "hot";
            JSONObject reply = new JSONObject().fluentPut("data", new JSONArray());
            // Tabs and the hot-topic header are sent only when needHeader is true. Other replies
            // carry just an empty data array.
            if ("true".equals(req.param("needHeader"))) {
                JSONArray tabs = new JSONArray();
                String[][] names = {{"精选", "hot"}, {"最新", "new"}, {"关注", "follow"}};
                for (String[] n : names) {
                    // Each tab is marked selected when its key equals the requested sort, and its
                    // forward param is {"tab": key}. A follow request marks only 关注.
                    tabs.add(new JSONObject().fluentPut("title", n[0]).fluentPut("selected", n[1].equals(sort))
                            .fluentPut("forward", new JSONObject().fluentPut("forwardWeb", "99803").fluentPut("forwardUrl",
                                    new JSONObject().fluentPut("param", new JSONObject().fluentPut("tab", n[1])))));
                }
                reply.put("contents", tabs);
                reply.put("hotTopic", new JSONObject().fluentPut("title", "热门话题").fluentPut("data", new JSONArray())
                        .fluentPut("subForward", new JSONObject().fluentPut("title", "全部话题")));
            }
            return ShopServer.ok(reply);
        });
        PostPagerAdapter first = openSquare();
        // The header reply produced 3 tabs, so the pager built from it has 3 pages.
        assertEquals(3, first.getCount());
        ((ViewPager) squareFragment.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        TextView sort = squareFragment.getView().findViewById(R.id.tv_sort);
        waitFor(() -> "关注".equals(sort.getText().toString()));
        // Moving to page 2 sends that tab's forward param, {"tab":"follow"}, and the sort label
        // turns to 关注.
        assertEquals("{\"tab\":\"follow\"}", server.last("m.samplemall.example/app/forward/99803").param("param"));
        // the pager built for the header before no longer takes post changes
        assertFalse(EventBus.getDefault().isRegistered(first));
    }

    @Test
    public void refreshesAndPagesWithoutTabsOrPostsKeepWhatIsShown() {
        // a topic's page: a refresh builds a new pager, and the old one no longer takes post changes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("web", "99805").putExtra("param", "{\"topicId\":\"t2\"}");
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.view_pager);
        SmartRefreshLayout layout = detail.findViewById(R.id.refresh_layout);
        waitFor(() -> pager.getAdapter() != null);
        PostPagerAdapter first = (PostPagerAdapter) pager.getAdapter();
        // A successful refresh of the topic page replaces the pager adapter. The old adapter is
        // taken off the EventBus.
        pull(layout, false);
        PostPagerAdapter second = (PostPagerAdapter) pager.getAdapter();
        assertNotSame(first, second);
        assertFalse(EventBus.getDefault().isRegistered(first));
        // replies that carry neither tabs nor posts leave the tabs and their posts as they were
        server.on("m.samplemall.example/app/forward/99805", req -> ShopServer.ok(new JSONObject()));
        pull(layout, false);
        pull(layout, true);
        // After an empty refresh and an empty load-more, the adapter is still the same one, and
        // its page 1 keeps its 2 posts.
        assertSame(second, pager.getAdapter());
        assertEquals(2, second.getItemAdapter(1).getData().size());

        // the same on the topic list and on a user's page
        openSquare();
        View topics = communityPage(TopicFragment.class);
        // On the topic list after empty replies, the first page keeps its 3 items.
        TopicPagerAdapter topicPages = (TopicPagerAdapter) pagerAfterEmptyReplies(topics, "m.samplemall.example/app/forward/99802");
        assertEquals(3, topicPages.getItemAdapter(0).getData().size());

        Intent author = new Intent(RuntimeEnvironment.getApplication(), PostAuthorActivity.class)
                .putExtra("web", "99801").putExtra("param", "{\"userId\":\"u2\"}");
        View page = Robolectric.buildActivity(PostAuthorActivity.class, author).setup().get()
                .getSupportFragmentManager().getFragments().get(0).getView();
        // A user's page for u2 keeps its 2 posts after the same empty replies.
        PostPagerAdapter userPages = (PostPagerAdapter) pagerAfterEmptyReplies(page, "m.samplemall.example/app/forward/99801");
        assertEquals(2, userPages.getItemAdapter(0).getData().size());
    }

    /** Waits for the page's pager, then refreshes and loads more while url answers with no tabs or posts. */
    private PagerAdapter pagerAfterEmptyReplies(View page, String url) {
        // The first load must have built a pager before the empty answer is set. Otherwise there
        // would be no tabs or posts to keep.
        ViewPager pager = page.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        server.on(url, req -> ShopServer.ok(new JSONObject()));
        pull(page.findViewById(R.id.refresh_layout), false);
        pull(page.findViewById(R.id.refresh_layout), true);
        return pager.getAdapter();
    }

    @Test
    public void aRefreshOfCollectedGoodsClearsThePick() {
        assertTrue(UserTest.login("13800000001", "abc123"));
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        BaseQuickAdapter goods = (BaseQuickAdapter) ((RecyclerView) collection.findViewById(R.id.recycler)).getAdapter();
        waitFor(() -> goods.getData().size() == 3);
        goods.getOnItemClickListener().onItemClick(goods, new View(collection), 0);
        // Row 0 is picked, then a refresh reloads the goods, which drops the pick.
        pull(collection.findViewById(R.id.refresh_layout), false);
        collection.findViewById(R.id.btn_sure).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // After the refresh, confirming raises 请选择商品 and sets no result intent.
        assertNull(shadowOf(collection).getResultIntent());
    }
}
