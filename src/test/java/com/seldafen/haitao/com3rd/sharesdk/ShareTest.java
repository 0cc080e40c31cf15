/*
 * Robolectric tests of the share popup that ThirdShareHelper.share opens for a ShareModel with a
 * title, text and URL. The tests tap grid positions 0, 2, 4 and 5. Targets that need an app are
 * made available by installing its package into the shadow package manager. The listener keep
 * records the platform name and the share params in the shared map, so each test can check what
 * reached ShareSDK, or check that nothing did.
 */
package com.seldafen.haitao.com3rd.sharesdk;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.ThirdShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: the share popup shares to a platform through ShareSDK, or copies the link. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Activity activity;
    private ShareModel model;
    /**
     * JUnit makes a new test instance for every test method, so this map starts empty in each
     * test.
     */
    private final Map<String, Object> shared = new HashMap<>();

    @Before
    public void setUp() {
        // A plain Activity is enough to host the popup.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        model = new ShareModel();
        model.setTitle("Sale");
        model.setText("Good buy");
        model.setUrl("http://share.samplemall.example/p/1");
    }

    private void installClient(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the popup with a listener that keeps what was shared, and taps the target at position. */
    private PopupWindow shareAt(int position, PlatformActionListener listener) {
        // Opens the popup, takes it as the latest popup window, taps the grid item, then idles the
        // main looper so callbacks posted by the tap run before the caller's assertions.
        ThirdShareHelper.share(activity, model, listener);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.share_gridview);
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    /**
     * onComplete keeps the platform name under "platform" plus every share param; onError keeps
     * the throwable under "error"; a cancel records nothing.
     */
    private final PlatformActionListener keep = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> params) {
            shared.put("platform", platform.getName());
            shared.putAll(params);
        }

        @Override
        public void onError(Platform platform, int action, Throwable error) {
            shared.put("error", error);
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    };

    @Test
    public void sharingToWechatReachesTheListenerAndCloses() {
        installClient("com.tencent.mm");
        PopupWindow popup = shareAt(0, keep);
        assertEquals("Wechat", shared.get("platform"));
        assertEquals("Sale", shared.get("title"));
        assertEquals("Good buy", shared.get("text"));
        assertEquals("http://share.samplemall.example/p/1", shared.get("url"));
        // A completed share must also close the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void weiboGetsTheLinkAfterTheText() {
        installClient("com.sina.weibo");
        shareAt(4, keep);
        // For position 4, the text sent is the model's text, a space, then the URL.
        assertEquals("Good buy http://share.samplemall.example/p/1", shared.get("text"));
    }

    @Test
    public void aMissingQqClientIsToldByTheDefaultListener() {
        // No client is installed for position 2, and with a null listener the helper's own
        // listener shows the STR_COMMON_26 toast.
        shareAt(2, null);
        assertEquals(activity.getString(R.string.STR_COMMON_26), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLinkTargetCopiesTheUrl() {
        shareAt(5, keep);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.samplemall.example/p/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制链接", ShadowToast.getTextOfLatestToast());
        // The link target only copies and shows a toast; no listener callback runs, so nothing is
        // recorded.
        assertEquals(0, shared.size());
    }
}
