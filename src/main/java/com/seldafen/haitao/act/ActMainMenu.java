package com.seldafen.haitao.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.sdk.QbSdk;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.order.ActMyOrderDetail;
import com.seldafen.haitao.act.product.model.entity.HomeUnread;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.trigger.NoticeTrigger;
import com.seldafen.haitao.frame.trigger.NoticeTriggerID;
import com.seldafen.haitao.frame.trigger.NoticeTriggerListener;
import com.seldafen.haitao.frame.trigger.NoticeTrigger_MGR;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.discovery.FMDiscovery;
import com.seldafen.haitao.tab.golbalwebsite.FMGlobalWebSite;
import com.seldafen.haitao.tab.golbalwebsite.FMShopingCart;
import com.seldafen.haitao.tab.home.FMHome;
import com.seldafen.haitao.tab.me.FMMe;
import com.seldafen.haitao.tab.topic.community.CommunityFragment;
import com.seldafen.haitao.tab.worth2buy.model.PageData;
import com.seldafen.haitao.util.JiGuangNotifyType;
import com.seldafen.haitao.util.UMengEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActMainMenu extends BaseActivity<EmptyPresenter> implements NoticeTriggerListener{

    public TabLayout tabLayout;
    private HomeUnread unread;

    private FragmentManager fm;
    private int curTabIndex = 0;
    private String currentFragmentTag;
    private List<TabFragment> fragments;
    private Toast toast;
    private List<NoticeTriggerID> noticeTriggers = new ArrayList<>();

    private Map<String, String> notifyData = null;
    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_widget_tabs;
    }

    @Override
    public void initData() {
        notifyData = (Map<String, String>) getIntent().getSerializableExtra("notifyData");
        NoticeTrigger_MGR.instance().registerTopicObserver(this);
        findById();
        new PreferencesService(AppGlobal.getInstance().getContext()).setAutoLogin(false);
        QbSdk.initX5Environment(AppGlobal.getInstance(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5) {

            }
        });
    }

    @Subscribe
    public void handleMsg(HomeUnread unread){
        this.unread = unread;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (unread == null) {
            HttpUtil.get(IDs.M_FORAD_WEB_READ, new BaseResponse<HomeUnread>() {
                @Override
                public void success(HomeUnread unreadBeans) {
                    updateRedPoint(unreadBeans);
                }
            });
        }else{
            updateRedPoint(unread);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoticeTrigger_MGR.instance().removeTopicObserver(this);
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("ShowToast")
    private void findById() {
        EventBus.getDefault().register(this);
        toast = Toast.makeText(this, "双击退出应用", Toast.LENGTH_SHORT);
        mainLine = findViewById(R.id.line_main);
        tabLayout = findViewById(R.id.tab_layout);
        fm = getSupportFragmentManager();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            UMengEventIDs[] tabEventIds = {
                    UMengEventIDs.P000_01,
                    UMengEventIDs.P000_02,
                    null,
                    null,
                    UMengEventIDs.P000_04,
            };
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                logEvent(tabEventIds[tab.getPosition()]);
                hideRedPoint(tab);
                changeFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                hideRedPoint(tab);
                int index = tab.getPosition();
                if (!fragments.get(index).isDoubleClickRefresh()) return;
                fragments.get(index).getFragment().updateFromActivity();
            }
        });
        initTab(tabLayout);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                checkNotify();
            }
        });
    }

    private void updateRedPoint(@NonNull HomeUnread unread) {
        HomeUnread.NewsBean home = unread.getHomeNews();
        HomeUnread.NewsBean classify = unread.getDiscoverNews();
        HomeUnread.NewsBean topic = unread.getWorthBuyNews();
        HomeUnread.NewsBean global = unread.getGlobalNews();
        HomeUnread.NewsBean me = unread.getMeNews();
        for (int i = 0; i < fragments.size(); i++) {
            if (home != null && "homeNews".equalsIgnoreCase(fragments.get(i).getShowRedName())) {
                showRedPoint(i, home.getVersion());
            }
            if (classify != null && "discoverNews".equalsIgnoreCase(fragments.get(i).getShowRedName())) {
                showRedPoint(i, classify.getVersion());
            }
            if (topic != null && "worthBuyNews".equalsIgnoreCase(fragments.get(i).getShowRedName())) {
                showRedPoint(i, topic.getVersion());
            }
            if (global != null && "globalNews".equalsIgnoreCase(fragments.get(i).getShowRedName())) {
                showRedPoint(i, global.getVersion());
            }
            if (me != null && "meNews".equalsIgnoreCase(fragments.get(i).getShowRedName())) {
                showRedPoint(i, me.getVersion());
            }
        }
        this.unread = null;
    }

    private void showRedPoint(int index, String version) {
        if(TextUtils.isEmpty(version) || !fragments.get(index).isShowRed()) return;
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        boolean read = getSharedPreferences("unread",Context.MODE_PRIVATE).getBoolean(version,false);
        if (tab == null) return;
        View view = tab.getCustomView();
        if(view != null && !read) {
            tab.setTag(version);
            view.findViewById(R.id.tv_circle).setVisibility(View.VISIBLE);
        }
    }

    private void hideRedPoint(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        if (tag != null && tab.getCustomView() != null) {
            tab.getCustomView().findViewById(R.id.tv_circle).setVisibility(View.GONE);
            saveReadStatus((String)tag);
            tab.setTag(null);
        }
    }

    private void saveReadStatus(String version) {
        getSharedPreferences("unread",Context.MODE_PRIVATE).edit().putBoolean(version,true).apply();
    }
    private void initTab(TabLayout tabLayout) {
        fragments = new ArrayList<>();
        fragments.add(new TabFragment(
                "首页",AppConfig.stateDrawable(R.drawable.icon_home_pressed,R.drawable.icon_home_normal),new FMHome(),"homeNews",true));
        fragments.add(new TabFragment(
                "分类",AppConfig.stateDrawable(R.drawable.icon_classify_pressed,R.drawable.icon_classify_normal),new FMDiscovery(),"discoverNews",false));
        fragments.add(new TabFragment(
                "社区",AppConfig.stateDrawable(R.drawable.shequ_press,R.drawable.shequ_normal),new CommunityFragment(),"",true));
        FMGlobalWebSite globalFragment = new FMGlobalWebSite();
        FMShopingCart fmShoppingCart = new FMShopingCart();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasHeight",true);
        fmShoppingCart.setArguments(bundle);
        noticeTriggers.add(NoticeTriggerID.Forward_Home);
        noticeTriggers.add(NoticeTriggerID.Forward_Discovery);
        noticeTriggers.add(NoticeTriggerID.Forward_Recommend);
        if (AppConfig.globalSiteLinkShow.equalsIgnoreCase("1")) {
            fragments.add(new TabFragment(
                    "全球电商",AppConfig.stateDrawable(R.drawable.icon_gobal_pressed,R.drawable.icon_gobal_normal),globalFragment,"",false));
            noticeTriggers.add(NoticeTriggerID.Forward_GlobalWebSite);
        } else {
            fragments.add(new TabFragment(
                    "购物车",AppConfig.stateDrawable(R.drawable.icon_cart_pressed,R.drawable.icon_cart),fmShoppingCart,"",false));
            noticeTriggers.add(NoticeTriggerID.Forward_ShoppingCart);
        }
        fragments.add(new TabFragment(
                "我的",AppConfig.stateDrawable(R.drawable.icon_me_pressed,R.drawable.icon_me_normal),new FMMe(),"meNews",true,true));
        noticeTriggers.add(NoticeTriggerID.Forward_Me);
        if (!Utils.isNull(AppConfig.hiddenTabs)) {
            String[] hiddenTabs = AppConfig.hiddenTabs.split(",");
            List<TabFragment> instances = new ArrayList<>();
            for (int i = 0; i < hiddenTabs.length ; i ++) {
                if (!TextUtils.isEmpty(hiddenTabs[i])) {
                    int index = Integer.valueOf(hiddenTabs[i]);
                    if(fragments.get(index) != null) instances.add(fragments.get(index));
                }
            }
            for (int i = 0; i < instances.size(); i++) {
                if (instances.get(i) == null) continue;
                noticeTriggers.remove(fragments.indexOf(instances.get(i)));
                fragments.remove(instances.get(i));
            }
        }
        int tabWidth = AppConfig.getWidth() / fragments.size();
        ColorStateList colorStateList = AppConfig.colorSelect(0xff27c3dc,0xff666666);
        for (int i = 0; i < fragments.size(); i++){
            TabFragment instance = fragments.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_home_tab, tabLayout, false);
            view.findViewById(R.id.tv_circle).setBackground(AppConfig.getCircleShape(0xFFFF2222));
            view.getLayoutParams().width = tabWidth;
            TextView tabName = view.findViewById(R.id.text);
            tabName.setTextColor(colorStateList);
            tabName.setCompoundDrawablesWithIntrinsicBounds(null, instance.getStateListDrawable(),null, null);
            tabName.setText(instance.getTabName());
            if (i == 0) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(view),true);
            }else {
                tabLayout.addTab(tabLayout.newTab().setCustomView(view));
            }
        }
    }

    private void checkNotify() {
        if(notifyData == null) return;

        String type = notifyData.get("type");
        if (TextUtils.isEmpty(type)) return;

        int jType;
        try {
            jType = Integer.parseInt(type);
        }catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        if (JiGuangNotifyType.Order_Status_Change.getType() == jType) {
            ActManager.instance().forwardActivity(this,ActMyOrderDetail.class,"orderId",notifyData.get("orderId"));
        }else if (JiGuangNotifyType.Forward_Page.getType() == jType) {
            SecondForwardHelper.forward(this,notifyData.get("forwardWeb"),notifyData.get("param"),null,null);
        }else if (JiGuangNotifyType.Bill_Status_Change.getType() == jType) {
            Intent intent = new Intent(this,ActMyOrderDetail.class);
            intent.putExtra("orderId",notifyData.get("orderId"));
            intent.putExtra("billDescr",notifyData.get("billDescr"));
            intent.putExtra("billType",notifyData.get("billType"));
            ActManager.instance().forwardActivity(this,intent);
        }else if(JiGuangNotifyType.Forward_Web.getType() == jType || JiGuangNotifyType.Forward_Web2.getType() == jType) {
            if (!TextUtils.isEmpty(notifyData.get("url"))) {
                ActManager.instance().forwardWebActivity(this,notifyData.get("url"),notifyData.get("title"),null);
            }
        }
    }

    private void changeFragment(int curTabIndex) {
        TabFragment curTab = getTabFragment(curTabIndex);
        if (curTab == null) return;
        if (curTab.isStatusBarTransparent()) {
            ImmersionBar.with(ActMainMenu.this).statusBarDarkFont(false).statusBarColor(R.color.transparent).init();
        } else {
            ImmersionBar.with(ActMainMenu.this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        }
        FragmentTransaction ft = fm.beginTransaction();
        String tag = "fragment:" + curTab.getFragment().getClass().getName();
        Fragment currentFragment = fm.findFragmentByTag(currentFragmentTag);
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (!curTab.getFragment().isAdded()) {
            ft.add(R.id.ll_tab_root, curTab.getFragment(), tag);
        }

        ft.show(curTab.getFragment());
        if(curTab.getFragment() instanceof FMHome) {
            if(AppGlobal.getInstance().isLogin())
            {
                ((FMHome) curTab.getFragment()).requestMessage();
            }
        }else if (curTab.getFragment() instanceof FMShopingCart) {
            ((FMShopingCart)curTab.getFragment()).request(false);
        }
        this.curTabIndex = curTabIndex;
        currentFragmentTag = tag;
        ft.commitAllowingStateLoss();
    }

    private TabFragment getTabFragment(int tabIndex) {
        if (tabIndex > fragments.size() - 1) {
            return null;
        }
        return fragments.get(tabIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (curTabIndex == 0) {
                if (toast.getView().getParent() == null) {
                    toast.show();
                    return true;
                } else {
                    ActManager.instance().popAllActivity();
                }
            }else {
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                if (tab != null){
                    tab.select();
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(10003 == requestCode) {
            TabLayout.Tab tab = tabLayout.getTabAt(curTabIndex);
            if (tab != null){
                tab.select();
            }
        }
    }

    ImageView mainLine;

    @Override
    public void onTopicTrigger(NoticeTrigger trigger) {
        int index = noticeTriggers.indexOf(trigger.getTriggerID());
        if (-1 < index && index < tabLayout.getTabCount() ) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null){
                tab.select();
                EventBus.getDefault().postSticky(new PageData(trigger.getStrParam2()));
            }
        }
    }
}
