/*
 * Tests the app's start paths with Robolectric. setUp resets ShopServer to its seed data and opens
 * the preferences. tearDown clears the AppConfig statics and destroys leftover activities. Most
 * tests build one activity and then take the next started intent from the application's queue with
 * nextStarted, or read the main menu's tabLayout. Where a reply from the server decides the
 * outcome, the main looper is pumped until that result appears. The splash's routing depends on
 * what the preferences hold when it is built and on the server's "start" seed.
 */
package com.seldafen.haitao.act;

import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.nextStarted;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.gender.GenderSelectActivity;
import com.seldafen.haitao.act.order.ActMyOrderDetail;
import com.seldafen.haitao.act.product.ActProductDetail;
import com.seldafen.haitao.act.web.ActHelpWebView;
import com.seldafen.haitao.act.welcome.ActWelcomePage;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.stub.ShopServer;
import com.seldafen.haitao.tab.home.FMHome;
import com.seldafen.haitao.tab.home.secondLevelPage.ActMessageList;
import com.seldafen.haitao.tab.home.secondLevelPage.SettingNotifyActivity;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start jobs: splash routing, the main menu's tabs from the config, its red points, back key and
 * notification data, a deep link, forward codes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A test edits the "start" seed of this server before building the splash that requests it.
     */
    private ShopServer server;
    private PreferencesService prefs;

    @Before
    public void setUp() {
        // freshServer also clears the list of live activities and any sticky events, so each test
        // starts from the seed data alone.
        server = freshServer();
        prefs = new PreferencesService(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppConfig.hiddenTabs = null;
        AppConfig.globalSiteLinkShow = "0";
        // Without this, activities built here stay registered with EventBus and the managers into
        // later tests.
        endActivities();
    }

    /**
     * Builds a new splash on each call and returns the first intent it starts. nextStarted removes
     * the intent from the queue, so the lambda stores it in the array rather than calling
     * nextStarted a second time and losing it.
     */
    private Intent splashNext() {
        Robolectric.buildActivity(ActSplash.class).setup();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void splashRoutesByFirstRunAndGender() {
        // A fresh preferences store counts as a first run, so the splash opens the welcome page.
        assertEquals(ActWelcomePage.class.getName(), splashNext().getComponent().getClassName());
        prefs.setFristJoin(false);
        // Each step changes one preference, which shows that first run is checked before gender,
        // and gender before the main menu.
        assertEquals(GenderSelectActivity.class.getName(), splashNext().getComponent().getClassName());
        prefs.setGender(GenderSelectActivity.WOMAN);
        assertEquals(ActMainMenu.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void genderChoiceIsStoredAndOpensMainMenu() {
        GenderSelectActivity act = Robolectric.buildActivity(GenderSelectActivity.class).setup().get();
        // The click stores MAN and starts the main menu synchronously, so no looper wait is needed
        // before checking.
        act.findViewById(R.id.btn_man).performClick();
        assertEquals(GenderSelectActivity.MAN, prefs.getGender());
        assertEquals(ActMainMenu.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mainMenuTabsFollowTheConfig() {
        // seed returns the JSON the server serves for "start", edited in place and given string
        // values.
        server.seed("start").getJSONObject("appConfig").put("hiddenTabs", "2");
        server.seed("start").getJSONObject("appConfig").put("globalSiteLinkShow", "1");
        prefs.setFristJoin(false);
        prefs.setGender(GenderSelectActivity.MAN);
        // The splash's config request copies the values into the AppConfig statics; the intent it
        // returns is not needed here.
        splashNext();
        assertEquals("2", AppConfig.hiddenTabs);
        ActMainMenu menu = Robolectric.buildActivity(ActMainMenu.class).setup().get();
        TabLayout tabs = menu.tabLayout;
        // Five tabs less the hidden one leaves four, and the label at position 2 must be the
        // global-site tab.
        assertEquals(4, tabs.getTabCount());
        assertEquals("全球电商", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.text)).getText().toString());
        // Jumps to a tab land on it past the hidden one.
        ActManager.instance().goGlobalWebSite();
        assertEquals(2, tabs.getSelectedTabPosition());
        ActManager.instance().goMe();
        // goMe lands on the last of the four shown tabs, position 3.
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void unreadNoticesShowRedPointsUntilTheTabIsOpened() {
        ActMainMenu menu = Robolectric.buildActivity(ActMainMenu.class).setup().get();
        TabLayout tabs = menu.tabLayout;
        // The red points depend on a server reply, so the test waits for the circle on tab 4
        // before checking tabs 0 and 2 without waiting.
        waitFor(() -> circle(tabs, 4).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, circle(tabs, 0).getVisibility());
        assertEquals(View.GONE, circle(tabs, 2).getVisibility());
        // Selecting the tab hides its red point at once, without any looper work.
        tabs.getTabAt(4).select();
        assertEquals(View.GONE, circle(tabs, 4).getVisibility());
    }

    /**
     * Returns the red-point view tv_circle inside the tab's custom view; index counts the tabs
     * shown.
     */
    private static View circle(TabLayout tabs, int index) {
        return tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_circle);
    }

    @Test
    public void backOnAnotherTabGoesHome() {
        ActMainMenu menu = Robolectric.buildActivity(ActMainMenu.class).setup().get();
        menu.tabLayout.getTabAt(4).select();
        // On any tab but the first, back selects tab 0 and does not finish the activity.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, menu.tabLayout.getSelectedTabPosition());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void aNotificationForwardsToItsOrderOrTab() {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", "1");
        data.put("orderId", "O1001");
        // notifyData is a HashMap extra; type 1 with orderId makes the menu open that order's
        // detail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActMainMenu.class).putExtra("notifyData", data);
        Robolectric.buildActivity(ActMainMenu.class, intent).setup();
        // Read without waiting, because the menu starts the detail during setup.
        Intent next = nextStarted();
        assertEquals(ActMyOrderDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("O1001", next.getStringExtra("orderId"));

        // One that names a tab opens on it: the tabs are set up before the data is read.
        data.put("type", "2");
        // Code 99990 selects tab 1. The home fragment, found by its "fragment:" tag plus class
        // name, is hidden rather than removed.
        data.put("forwardWeb", "99990");
        intent.putExtra("notifyData", data);
        ActMainMenu menu = Robolectric.buildActivity(ActMainMenu.class, intent).setup().get();
        assertEquals(1, menu.tabLayout.getSelectedTabPosition());
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("fragment:" + FMHome.class.getName()).isHidden());

        // 首页 is already selected: it is refreshed once its page is in place.
        data.put("forwardWeb", "80000");
        intent.putExtra("notifyData", data);
        menu = Robolectric.buildActivity(ActMainMenu.class, intent).setup().get();
        assertEquals(0, menu.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void deepLinkForwardsByItsCode() {
        // Forward code 99975 opens the message list; type 6 alone opens the main menu.
        assertEquals(ActMessageList.class.getName(), openLink("haitao://open?forwardWeb=99975").getComponent().getClassName());
        assertEquals(ActMainMenu.class.getName(), openLink("haitao://open?type=6").getComponent().getClassName());
    }

    /** Opens the deep link as the system would; returns the intent of the screen it starts. */
    private static Intent openLink(String link) {
        // Hands the link to ActFilterSchema as intent data, the way the system delivers an opened
        // link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActFilterSchema.class).setData(Uri.parse(link));
        Robolectric.buildActivity(ActFilterSchema.class, intent).setup();
        return nextStarted();
    }

    @Test
    public void deepLinksOpenTheirPageOrProductWithoutTheOptionalParameters() {
        // A web page link (type 2) needs no share parameter.
        Intent web = openLink("haitao://open?type=2&url=http%3A%2F%2Fwww.samplemall.example%2Fa");
        assertEquals(ActHelpWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.samplemall.example/a", web.getStringExtra("helpUrl"));

        // A product link (type 1) with its id alone opens the product.
        Intent detail = openLink("haitao://open?type=1&id=p-1001");
        // The link's id parameter arrives as the productId extra.
        assertEquals(ActProductDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("p-1001", detail.getStringExtra("productId"));
    }

    @Test
    public void forwardCodesOpenTheirScreens() {
        // Callers forward from an activity: without FLAG_ACTIVITY_NEW_TASK the application can start none.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Code 99974 opens the notification settings, passing the JSON param through unchanged and
        // an empty title for the null one.
        SecondForwardHelper.forward(host, "99974", "{\"a\":1}", null, null);
        Intent notify = nextStarted();
        assertEquals(SettingNotifyActivity.class.getName(), notify.getComponent().getClassName());
        assertEquals("{\"a\":1}", notify.getStringExtra("param"));
        assertEquals("", notify.getStringExtra("title"));

        SecondForwardHelper.forward(host, "12345", null, null, null);
        SecondForwardHelper.forward(host, "", null, null, null);
        // Neither the unknown code nor the empty one queues any intent.
        assertNull(nextStarted());
    }
}
