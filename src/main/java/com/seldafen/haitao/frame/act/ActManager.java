/*
 * Keeps a process-wide stack of live activities and routes navigation through one singleton.
 * Activities register with pushActivity and are finished by the pop methods, which read the top of
 * the stack through currentActivity. The forward methods build intents for web, help, payment and
 * list screens, and start them only when checkForward's short debounce allows; the debounce tracks
 * the last target and time in shared fields. Tab switches notify NoticeTrigger observers and then
 * unwind the stack down to ActMainMenu. popAllActivity empties the stack and then kills the
 * process.
 */
package com.seldafen.haitao.frame.act;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.ActFilterSchema;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.search.model.MSearchResponse;
import com.seldafen.haitao.act.web.ActForienWebView;
import com.seldafen.haitao.act.web.ActHelpWebView;
import com.seldafen.haitao.act.web.x5.WebViewHelper;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.CustomDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.trigger.NoticeTrigger;
import com.seldafen.haitao.frame.trigger.NoticeTriggerID;
import com.seldafen.haitao.frame.trigger.NoticeTrigger_MGR;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.tab.discovery.list.ActDiscoveryList;
import com.seldafen.haitao.tab.golbalwebsite.ActShopingCart;
import com.seldafen.haitao.util.WebSites;

import java.util.Calendar;
import java.util.List;
import java.util.Stack;

public class ActManager {
    /**
     * Created eagerly when the class loads; the private constructor leaves instance() as the only
     * access point.
     */
    private static ActManager instance = new ActManager();

    /**
     * Static and created lazily by the push and pop methods, so every method that reads it checks
     * for null first; the last element is treated as the foreground activity.
     */
    private static Stack<Activity> activityStack;

    public static ActManager instance() {
        return instance;
    }

    private ActManager() {

    }

    /**
     * Time and target class name of the most recent forward attempt; checkForward reads and
     * overwrites both on every call.
     */
    private long lastForwardTime = 0;
    private String currentTag = "";
    /**
     * Holds the redirect dialog so the anonymous listeners can dismiss it; each new dialog
     * replaces the reference.
     */
    private CustomDialog customDialog;

    /**
     * 跳转到主页
     */
    public void goHome() {
        forwardTab(NoticeTriggerID.Forward_Home);
    }

    /**
     * 跳转到发现
     */
    public void goDiscovery() {
        forwardTab(NoticeTriggerID.Forward_Discovery);
    }

    /**
     * 跳转到购物车
     */
    public void goShoppingCart() {
        // A non-empty value other than "0", compared ignoring case, opens the standalone cart
        // screen from the top activity; any other value selects the cart tab of the main menu.
        if (!TextUtils.isEmpty(AppConfig.globalSiteLinkShow) && !AppConfig.globalSiteLinkShow.equalsIgnoreCase("0")) {
            Intent intent = new Intent(ActManager.instance().currentActivity(), ActShopingCart.class);
            forwardActivity(ActManager.instance().currentActivity(), intent);
            return;
        }

        forwardTab(NoticeTriggerID.Forward_ShoppingCart);
    }

    /**
     * 跳转到推荐商品
     */
    public void goRecommend(String pageId, String pageTitle) {
        // Observers receive the page id and title as string parameters before the stack is
        // unwound, so the main menu can act on them once it is back on top.
        NoticeTrigger noticeTrigger = new NoticeTrigger();
        noticeTrigger.setTriggerID(NoticeTriggerID.Forward_Recommend);
        noticeTrigger.setStrParam1(pageId);
        noticeTrigger.setStrParam2(pageTitle);
        NoticeTrigger_MGR.instance().notifyTopicbserver(noticeTrigger);
        popAllActivityExceptOne(ActMainMenu.class);
    }

    /**
     * 跳转到全球站点
     */
    public void goGlobalWebSite() {
        forwardTab(NoticeTriggerID.Forward_GlobalWebSite);
    }

    /**
     * 跳转到我
     */
    public void goMe() {
        forwardTab(NoticeTriggerID.Forward_Me);
    }

    /**
     * Notifying first and then finishing every activity above ActMainMenu lets the selected tab
     * show as soon as the menu returns to the foreground; if no ActMainMenu is in the stack, the
     * whole stack is finished.
     */
    private void forwardTab(NoticeTriggerID triggerId) {
        NoticeTrigger noticeTrigger = new NoticeTrigger();
        noticeTrigger.setTriggerID(triggerId);
        NoticeTrigger_MGR.instance().notifyTopicbserver(noticeTrigger);
        popAllActivityExceptOne(ActMainMenu.class);
    }

    /**
     * Debounces repeated jumps: a call is refused only when it targets the same class name as the
     * previous call and comes less than 150 ms after it. For example, A at 1000 ms then A at 1100
     * ms is refused, while B at 1100 ms or A at 1150 ms is allowed.
     */
    private boolean checkForward(Class<?> cls) {
        long now = Calendar.getInstance().getTimeInMillis();
        boolean canForward = (now - lastForwardTime >= 150L)
                || (!TextUtils.equals(currentTag, cls.getName()));
        // Time and tag are updated even when the call is refused, so taps on the same target every
        // 100 ms keep being refused until a gap of at least 150 ms.
        lastForwardTime = now;
        currentTag = cls.getName();
        return canForward;
    }

    /**
     * 打开新手帮助界面
     */
    public void forwardHelpActivity(Context context) {
        if (checkForward(ActHelpWebView.class)) {
            Intent intent = new Intent(context, ActHelpWebView.class);
            intent.putExtra("helpUrl", IDs.M_HELP_URL);
            intent.putExtra("title", context.getString(R.string.STR_SETTING_14));
            context.startActivity(intent);
        }
    }

    /**
     * Pages that WebSites recognises open in ActHelpWebView; any other URL goes through the
     * external-page path, which may first show the redirect dialog.
     */
    public void forwardWebActivity(Context context, String url, String title, ShareModel model) {
        if ((new WebSites()).isHaitaoWeb(url)) {
            forwardHaitaoWebActivity(context, url, title, model);
        } else {
            forwardForienWebActivity(context, url, title, model);
        }
    }

    /**
     * Same routing, but showBuy reaches only the external page; the in-app page does not receive
     * it.
     */
    public void forwardWebActivity(Context context, String url, String title, boolean showBuy, ShareModel model) {
        if ((new WebSites()).isHaitaoWeb(url)) {
            forwardHaitaoWebActivity(context, url, title, model);
        } else {
            forwardForienWebActivity(context, url, title, showBuy, model);
        }
    }

    /**
     * 打开网页，自动判断海淘网页还是外网
     *
     * @param context   context
     * @param searchUrl SearchJumpBean
     */
    public void forwardWebActivity(Context context, MSearchResponse.DataBean.SearchJumpBean searchUrl) {
        // A null jump bean does nothing; the bean's keyword and platform name are passed on only
        // when the URL is external.
        if (searchUrl == null) return;

        String url = searchUrl.getUrl();
        String title = searchUrl.getTitle();
        String keyword = searchUrl.getKeyword();
        String platformName = searchUrl.getPlatformName();

        if ((new WebSites()).isHaitaoWeb(url)) {
            forwardHaitaoWebActivity(context, url, title, null);
        } else {
            forwardForienWebActivity(context, url, title, keyword, platformName, false, null);
        }
    }

    /**
     * Like forwardHaitaoWebActivity, but it also sends the extra "back" set to "goMe" to
     * ActHelpWebView.
     */
    public void forwardRedWebActivity(Context context, String url, String title, ShareModel model) {
        if (checkForward(ActHelpWebView.class)) {
            Intent intent = new Intent(context, ActHelpWebView.class);
            intent.putExtra("helpUrl", url);
            intent.putExtra("shareInfo", model);
            intent.putExtra("title", title);
            intent.putExtra("back", "goMe");
            context.startActivity(intent);
        }
    }

    /**
     * 打开海淘网页
     */
    public void forwardHaitaoWebActivity(Context context, String url, String title, ShareModel model) {
        if (checkForward(ActHelpWebView.class)) {
            Intent intent = new Intent(context, ActHelpWebView.class);
            intent.putExtra("helpUrl", url);
            intent.putExtra("shareInfo", model);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * 打开外网H5界面
     */
    private void forwardForienWebActivity(Context context, String url, String title, ShareModel model) {
        forwardForienWebActivity(context, url, title, null, null, false, model);
    }

    /**
     * 打开外网H5界面
     */
    private void forwardForienWebActivity(Context context, String url, String title, boolean showBuy, ShareModel model) {
        forwardForienWebActivity(context, url, title, null, null, showBuy, model);
    }

    /**
     * 打开外网H5界面
     */
    private void forwardForienWebActivity(final Context context, final String url, final String title,
                                          final String keyword, final String platformName,
                                          final boolean showBuy, final ShareModel model) {
        // checkWallWeb returns an id only for one matching host; for that host the user chooses
        // between a discovery list filtered by the id and the web page itself.
        final String wallId = checkWallWeb(url);
        if (TextUtils.isEmpty(wallId)) {
            forwardForienWebActivity(context, url, model, title, keyword, platformName, showBuy);
        } else {
            // The dialog has no title (0). The first button opens the discovery list with wallId,
            // and the second opens the page with all the original arguments.
            customDialog = DialogTools.getDialogForTwoButtons(context,
                    0, R.string.STR_COMMON_31, R.string.STR_COMMON_32,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            customDialog.dismiss();
                            forwardDiscoveryList(context, wallId, title);
                        }
                    }, R.string.STR_COMMON_33, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            customDialog.dismiss();
                            forwardForienWebActivity(context, url, model, title, keyword, platformName, showBuy);
                        }
                    });

            // Closing through the icon opens neither screen; it also finishes the top activity
            // when that is an ActFilterSchema.
            ImageView ivClose = customDialog.getIvClose();
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                    if (isCurrentActivity(ActFilterSchema.class)) popActivity();
                }
            });

            customDialog.show();
        }
    }

    /**
     * 直接打开外网H5界面
     */
    private void forwardForienWebActivity(Context context, String url, ShareModel model, String title,
                                          String keyword, String platformName, boolean showBuy) {
        // Unlike the other external overloads, this one shows no dialog. The start still goes
        // through forwardActivity, whose debounce is keyed on the calling context's class rather
        // than on ActForienWebView.
        Intent intent = new Intent(context, ActForienWebView.class);
        intent.putExtra("helpUrl", url);
        intent.putExtra("shareInfo", model);
        intent.putExtra("title", title);
        intent.putExtra("keyword", keyword);
        intent.putExtra("platformName", platformName);
        intent.putExtra("showBuy", showBuy);
        forwardActivity(context, intent);
    }

    /**
     * @param url url
     * @return 外网墙ID
     */
    private String checkWallWeb(String url) {
        // Only the scope string that WebViewHelper extracts from the URL is checked; a null scope
        // or one without the listed host yields null, meaning no redirect.
        String value = WebViewHelper.getUrlScope(url);
        if (value != null && value.contains("nordstrom.com")) {
            return "10";
        } else {
            return null;
        }
    }

    /**
     * 跳转到发现列表
     *
     * @param context  context
     * @param title    String
     * @param platform String
     */
    private void forwardDiscoveryList(Context context, String platform, String title) {
        // The parameter named platform carries the id from checkWallWeb and is sent as
        // "platformIds".
        Intent intent = new Intent(context, ActDiscoveryList.class);
        intent.putExtra("platformIds", platform);
        intent.putExtra("title", title);
        forwardActivity(context, intent);
    }

    /**
     * 打开支付界面
     */
    public void forwardPayActivity(Context context, String url) {
        if (checkForward(ActHelpWebView.class)) {
            Intent intent = new Intent(context, ActHelpWebView.class);
            intent.putExtra("helpUrl", url);
            intent.putExtra("title", "订单支付");
            context.startActivity(intent);
        }
    }

    /**
     * The debounce key is the class of the given context, so repeated calls from the same screen
     * within 150 ms are dropped whatever the intent's target.
     */
    public void forwardActivity(Context context, Intent intent) {
        if (checkForward(context.getClass())) {
            jumpPage(context, intent);
        }
    }

    public void forwardActivity(Context context, Class<?> cls) {
        if (checkForward(cls)) {
            jumpPage(context, new Intent(context, cls));
        }
    }

    /**
     * Each typed overload puts one extra under key; Intent.putExtra overloading keeps the value's
     * type (String, int, long, double or boolean).
     */
    public void forwardActivity(Context context, Class<?> cls, String key, String value) {
        if (checkForward(cls)) {
            Intent intent = new Intent(context, cls);
            intent.putExtra(key, value);
            jumpPage(context, intent);
        }
    }

    public void forwardActivity(Context context, Class<?> cls, String key, int value) {
        if (checkForward(cls)) {
            Intent intent = new Intent(context, cls);
            intent.putExtra(key, value);
            jumpPage(context, intent);
        }
    }

    public void forwardActivity(Context context, Class<?> cls, String key, long value) {
        if (checkForward(cls)) {
            Intent intent = new Intent(context, cls);
            intent.putExtra(key, value);
            jumpPage(context, intent);
        }
    }

    public void forwardActivity(Context context, Class<?> cls, String key, double value) {
        if (checkForward(cls)) {
            Intent intent = new Intent(context, cls);
            intent.putExtra(key, value);
            jumpPage(context, intent);
        }
    }

    public void forwardActivity(Context context, Class<?> cls, String key, boolean value) {
        if (checkForward(cls)) {
            Intent intent = new Intent(context, cls);
            intent.putExtra(key, value);
            jumpPage(context, intent);
        }
    }

    /**
     * An AndroidRuntimeException from startActivity, such as a non-activity context starting an
     * activity without FLAG_ACTIVITY_NEW_TASK, is printed and swallowed, so the caller gets no
     * signal that nothing opened.
     */
    private void jumpPage(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (AndroidRuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * An activity already in the stack is moved to the top instead of being added twice, so each
     * activity appears at most once for the remove calls in the pop methods.
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }

        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
        activityStack.add(activity);
    }

    /**
     * Removes the top entry; a null stack is created and left empty. The top activity is finished
     * unless it is an ActMainMenu, which is still removed from the stack but stays open.
     */
    public void popActivity() {
        if (activityStack == null) {
            activityStack = new Stack<>();
            return;
        }

        if (activityStack.isEmpty()) return;

        Activity activity = activityStack.pop();
        if (activity == null) return;

        if (activity instanceof ActMainMenu) {
            return;
        }

        // Checking isFinishing avoids calling finish a second time on an activity that is already
        // closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Pops the top activity, then pops once more only if the new top is exactly of class cls; e.g.
     * a stack [Menu, cls, X] becomes [Menu].
     */
    public void popActivity(Class<?> cls) {
        popActivity();
        if (isCurrentActivity(cls)) {
            popActivity();
        }
    }

    /**
     * Removes the given activity from wherever it sits in the stack and finishes it; with an empty
     * stack nothing is finished, even if the activity is still open.
     */
    public void popActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }

        if (activityStack.isEmpty()) return;

        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Compares exact classes, so an instance of a subclass of cls does not count.
     */
    private boolean isCurrentActivity(Class<?> cls) {
        Activity activity = currentActivity();
        return activity != null && activity.getClass().equals(cls);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        // Callers that loop over the stack stop on this null.
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束所有Activity
     */
    public void popAllActivity() {
        // Analytics are told about the shutdown before the stack is emptied. The loop finishes
        // activities from the top down, and then the process is killed, so no code after this call
        // runs.
        MobclickAgent.onKillProcess(currentActivity());
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            popActivity(activity);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Finishes activities from the top until one of exactly class cls is on top, which is left in
     * place; when none matches, every activity is finished and the stack ends empty.
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(cls)) {
                return;
            }
            popActivity(activity);
        }
    }

    /**
     * True when the stack holds two or more activities, or holds one that is not the given
     * activity; e.g. [A] with A gives false, and [B] with A gives true.
     */
    public boolean hasOtherActivity(Activity activity) {
        return activityStack != null
                && !activityStack.isEmpty()
                && (activityStack.size() > 1 || !activityStack.contains(activity));
    }

    /**
     * 打开微信
     */
    public void forwardWechat() {
        // Starts the launcher entry of the checked package through the application-level context,
        // which is why FLAG_ACTIVITY_NEW_TASK is added; without that package a short toast is
        // shown instead.
        if (isWeixinAvilible(AppGlobal.getInstance())) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            AppGlobal.getInstance().startActivity(intent);
        } else {
            CustomToast.toastShort("您还没有安装微信");
        }

    }

    /**
     * 判断微信是否安装
     */
    private static boolean isWeixinAvilible(Context context) {
        // Scans every installed package returned by the package manager and matches the name
        // exactly; a null list counts as not installed.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (TextUtils.equals(packages.get(i).packageName, "com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 加入QQ群
     */
    public void joinQQGroup(Context context, String QQGroupKey) {
        Intent intent = new Intent();
        // The group key is appended to an already encoded deep link. startActivity throws if no
        // installed app handles the link, and the catch turns any such exception into a toast.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + QQGroupKey));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            CustomToast.toastShort("请安装最新版手机QQ");
        }
    }
}
