/*
 * Robolectric tests of ActHelpWebView's embedded web view: its client, its chrome client, the
 * JavaScript bridge registered as "YiHaiTaoApp", and the group-buy bar view. setUp opens the help
 * page and keeps the shadow web view and the bridge object. Tests then call client callbacks and
 * bridge methods directly, as a loaded page would. Screens the page starts are read through
 * started(), which waits for the next started intent.
 */
package com.seldafen.haitao.act.web;

import static com.seldafen.haitao.TestSupport.endActivities;
import static com.seldafen.haitao.TestSupport.follow;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.idleFor;
import static com.seldafen.haitao.TestSupport.nextStarted;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.ActFilterSchema;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.payresult.ActPayResult;
import com.seldafen.haitao.act.product.ActProductDetail;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.web.js.WebJsInterface;
import com.seldafen.haitao.act.web.view.CVWebGroupBuyView;
import com.seldafen.haitao.act.web.x5.CVWebView;
import com.seldafen.haitao.com3rd.pay.PayResult;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Web jobs: the web view parts (client, chrome client, group buy bar) and the JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * Built fresh for each test in setUp with the help URL, a title and the back target "goMe".
     */
    private ActHelpWebView act;
    /**
     * The shadow of the CVWebView's system web view; it exposes the last loaded URL, the clients
     * and the registered JavaScript interfaces.
     */
    private ShadowWebView web;
    /**
     * The object registered under "YiHaiTaoApp"; calling its methods stands in for page script
     * calls.
     */
    private WebJsInterface js;

    @Before
    public void setUp() {
        // The returned server is not kept; these tests read no seed.
        freshServer();
        // ActManager refuses a forward of the class it forwarded less than 150 ms ago.
        idleFor(200);
        // "back" with "goMe" picks where back from the first page goes; the first test checks that
        // it closes this page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActHelpWebView.class)
                .putExtra("helpUrl", IDs.M_HELP_URL).putExtra("title", "帮助").putExtra("back", "goMe");
        act = Robolectric.buildActivity(ActHelpWebView.class, intent).setup().get();
        web = shadowOf(act.<CVWebView>findViewById(R.id.web_help).getSystemWebView());
        // Looked up by the bridge name and cast; if nothing were registered under that name, every
        // bridge test would fail with a NullPointerException.
        js = (WebJsInterface) web.getJavascriptInterface("YiHaiTaoApp");
    }

    @After
    public void tearDown() {
        endActivities();
    }

    private Intent started() {
        // A one-element array lets the lambda hand back the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextStarted()) != null);
        return intent[0];
    }

    @Test
    public void thePageLoadsItsUrlAndReportsProgressAndUrlEvents() {
        assertEquals(IDs.M_HELP_URL, web.getLastLoadedUrl());
        ProgressBar progress = act.findViewById(R.id.web_progress);
        // The callbacks are given a null view because the client only uses the progress value and
        // URL; 40 must show the bar at 40, and page-finished must hide it.
        web.getWebChromeClient().onProgressChanged(null, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        web.getWebViewClient().onPageFinished(null, IDs.M_HELP_URL);
        assertEquals(View.GONE, progress.getVisibility());

        // A link to the app's own scheme leaves the page for the screen it names.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(null,
                "haitao1hao://product?type=1&id=p1002&url=https%3A%2F%2Fshop.example.com%2Fitem%2F1002"));
        // The scheme link first starts ActFilterSchema; once followed, that screen opens product
        // detail with id p1002 from the link's id parameter.
        follow(ActFilterSchema.class);
        Intent product = started();
        assertEquals(ActProductDetail.class.getName(), product.getComponent().getClassName());
        assertEquals("p1002", product.getStringExtra("productId"));
        // A plain http link returns false, so the web view loads it itself.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(null, "http://www.samplemall.example/a"));

        // Back from the first page goes to the me tab, closing this page.
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void goHomeOpensTheMainMenu() {
        js.forward2Home();
        assertEquals(ActMainMenu.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void openProductLogInAndShareFollowThePage() {
        // The bridge opens product detail with the page's URL as "productUrl".
        js.forwardVipGoods("https://shop.example.com/item/1002");
        Intent product = started();
        assertEquals(ActProductDetail.class.getName(), product.getComponent().getClassName());
        assertEquals("https://shop.example.com/item/1002", product.getStringExtra("productUrl"));

        js.forwardLoginPageEx("afterLogin");
        // Which log-in screen opens depends on Utils.isPswLogin, so the expected class is chosen
        // the same way.
        Class<?> login = Utils.isPswLogin(act) ? ActLogin.class : ActMobileLogin.class;
        assertEquals(login.getName(), started().getComponent().getClassName());

        js.share("好物推荐", "http://www.samplemall.example/share");
        // Sharing from the page shows a popup; the wait checks that it is both present and
        // showing.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // The page's share info goes to the title bar, whose share reaches the platform's app.
        PackageInfo wechat = new PackageInfo();
        // Installing this package into the shadow package manager makes its share target count as
        // installed.
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // The JSON share info must make the title bar's share button visible before it can be
        // clicked.
        js.setShareInfo("{\"title\":\"帮助中心\",\"url\":\"http://www.samplemall.example/help\"}");
        waitFor(() -> act.findViewById(R.id.frame_title_share).getVisibility() == View.VISIBLE);
        act.findViewById(R.id.frame_title_share).performClick();
        GridView targets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.share_gridview);
        // Position 0 is the installed package's target; the intent it starts names that package
        // and carries the page's title.
        targets.performItemClick(null, 0, 0);
        Intent shared = started();
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals("帮助中心", shared.getStringExtra("title"));
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndCallsThePageBack() {
        // The JSON carries the text and the name of a page callback; success is reported back by
        // loading "javascript:window.onCopied(true)".
        js.copyContent("{\"data\":\"YHT2024\",\"success\":\"onCopied\"}");
        waitFor(() -> "javascript:window.onCopied(true)".equals(web.getLastLoadedUrl()));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YHT2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void payGoesThroughTheProviderAndShowsItUnpaid() {
        // Type 1 with an empty second argument; the order number O100 expected below appears only
        // in the orderId parameter of the return URL.
        js.pay(1, "", "order-info", "http://www.samplemall.example/pay/ok?orderId=O100&amount=99.00");
        Intent result = started();
        assertEquals(ActPayResult.class.getName(), result.getComponent().getClassName());
        PayResult payResult = result.getParcelableExtra("payResult");
        assertFalse(payResult.isSuccessed());
        assertEquals("O100", payResult.getOrderNo());
    }

    @Test
    public void groupBuyBarShowsItsProgressAndCountsDown() {
        CVWebGroupBuyView bar = new CVWebGroupBuyView(act);
        GroupBuyEntity entity = new GroupBuyEntity();
        entity.setProgress("60");
        entity.setLackMoney("200");
        // "3661" seconds is 1 hour, 1 minute and 1 second (3600 + 60 + 1), so the countdown reads
        // 01:01:01.
        entity.setLeftTime("3661");
        bar.setData(entity);
        // The bill text is built from the progress "60" and the lacking amount "200".
        assertEquals("已完成60%，还差200元成团", ((TextView) bar.findViewById(R.id.tv_bill_info)).getText().toString());
        assertEquals("01:01:01", ((TextView) bar.findViewById(R.id.cv_countdown)).getText().toString());
    }
}
