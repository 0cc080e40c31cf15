/*
 * Drives the home tab: a list of home modules fetched page by page from the presenter, plus a
 * lower section that the last module of each response turns into either a recommend list under
 * plain category tabs or an editable, sortable category grid. Refresh and load more call request,
 * the presenter answers through updateHomeData, and bindHomeData then setData spread the response
 * over dialogs, the red packet, the main adapter and the section. Selecting a tab or paging with
 * tabs present goes through presenter.setCid, and the results come back in setCidData. endType,
 * param, isFirst and the category list stored as tvEdit's tag are shared between these paths, so
 * tab rebuilding, tab selection and the edit dialog must keep them in step.
 */
package com.seldafen.haitao.tab.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.BuildConfig;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.tools.acache.CacheUtils;
import com.seldafen.haitao.frame.view.badger.BadgeView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.haowuquanshu.search.ActNewSearch;
import com.seldafen.haitao.impl.SimpleOnTabSelectedListener;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.HomeContract;
import com.seldafen.haitao.tab.home.adapter.HomeAdapter;
import com.seldafen.haitao.tab.home.adapter.HomeSortAdapter;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MEditionEntity;
import com.seldafen.haitao.tab.home.model.MHomeData;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MHomeTypeDefine;
import com.seldafen.haitao.tab.home.model.MOtherEntity;
import com.seldafen.haitao.tab.home.model.MPopEntity;
import com.seldafen.haitao.tab.home.model.MsgBean;
import com.seldafen.haitao.tab.home.secondLevelPage.ActMyChat;
import com.seldafen.haitao.tab.worth2buy.WorthAdapter;
import com.seldafen.haitao.util.UMengEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 好物～首页
 */
public class FMHome extends BaseFragment<HomePresenter> implements OnRefreshLoadMoreListener, HomeContract.IView {

    /**
     * 列表可见区域高度
     */
    public static int recyclerShowHeight = Integer.MAX_VALUE;
    /**
     * Holds the modules gathered across pages and is cleared on refresh. When the last module is a
     * recommend or sort type, setData takes it out before the list reaches homeAdapter.
     */
    private List<MHomeModelEntity> dataList = new ArrayList<>();
    /**
     * 适配器data
     */
    private HomeAdapter homeAdapter;
    /**
     * 好物推荐
     */
    private WorthAdapter worthAdapter;
    private RecyclerView recyclerView;
    private RecyclerView recyclerRecommend;
    private RelativeLayout layoutGuideTitle;
    private RelativeLayout layoutGuideBottom;
    private LinearLayout llEnvelopes;
    private ImageView ivRed;
    private BadgeView chatBadge;
    private Dialog dialog;
    private LinearLayout llRecommend;
    private TabLayout tabLayout;
    /**
     * Starts at 1 and is reset on refresh. updateHomeData uses the value 1 to tell a failed
     * refresh, which falls back to the cache, from a failed load more.
     */
    private int currentPageNum = 1;
    /**
     * Set by the first showUpdateDialog call, so the version check runs at most once for each
     * fragment instance.
     */
    private boolean loadUpdate;
    private LinearLayout topLayout;
    private AppBarLayout appBarLayout;
    /**
     * The last state passed to the envelope slide; showRed compares against it so the animation
     * starts only on a change.
     */
    private boolean showRed = true;
    /**
     * While true, showRed does nothing. It starts true, is reread from preferences whenever a
     * response carries a red packet, and is set and stored when the remove button is pressed.
     */
    private boolean removeRed = true;
    private ViewPropertyAnimatorCompat animator;
    private AdBean adBean;
    /**
     * True between onResume and onPause. handleMsg applies ads directly only while it is set and
     * otherwise keeps them in adBean.
     */
    private boolean isShow;
    private View tvEdit;
    /**
     * While true, the next tab selection only records param and sends no request. Rebuilding the
     * tabs sets it back to true, so the automatic selection of the first added tab stays quiet.
     */
    private boolean isFirst = true;
    /**
     * Type of the special last module that setData consumed. It picks which adapter setCidData
     * fills and whether a tab change logs the sort event.
     */
    private int endType;
    private HomeSortAdapter sortAdapter;
    private AlertDialog alertDialog;
    private BaseItemDraggableAdapter<MCategoryEntity, BaseViewHolder> quickAdapter;
    /**
     * JSON string tag of the selected tab, passed to presenter.setCid both on tab change and on
     * load more.
     */
    private String param;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_tab1;
    }

    @Override
    protected void onViewReady() {
        // Sizes the placeholder to the system status bar height so the content starts below it.
        findViewById(R.id.status_bar).getLayoutParams().height = AppConfig.getStatusBarHeight();
        // Paired with the unregister in onDestroyView, so handleMsg receives AdBean events only
        // while the view exists.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recycler);
        refreshView = findViewById(R.id.refresh_layout);
        layoutGuideTitle = findViewById(R.id.layout_guide_title);
        layoutGuideBottom = findViewById(R.id.layout_guide_bottom);
        llRecommend = findViewById(R.id.ll_recommend);
        tabLayout = findViewById(R.id.tab_layout);
        appBarLayout = findViewById(R.id.app_bar);
        //好物快报
        recyclerRecommend = findViewById(R.id.recycler_recommend);
        topLayout = findViewById(R.id.top_layout);
        llEnvelopes = findViewById(R.id.ll_envelopes);
        ivRed = findViewById(R.id.iv_red);

        CustomTextView tvNewSearch = findViewById(R.id.tv_new_search);
        tvNewSearch.setBackground(AppConfig.getRoundShape(20f, 0xFFF1F1F1));
        ImageView ivChat = findViewById(R.id.iv_chat); //客服消息

        ImageButton ibRemove = findViewById(R.id.ib_red_remove);
        // mutate comes before wrap and tint, so the tint changes only this button's copy of the
        // drawable and not the shared drawable state.
        Drawable remove = ContextCompat.getDrawable(ibRemove.getContext(), R.drawable.ic_delete);
        if (remove != null) {
            remove = DrawableCompat.wrap(remove.mutate());
            DrawableCompat.setTint(remove, 0xCCFD5743);
            ibRemove.setImageDrawable(remove);
        }

        tvEdit = findViewById(R.id.tv_edit);

        // Every listed view is handled in onClick, which branches on the view id.
        setClickListeners(tvEdit,tvNewSearch, ivChat, ibRemove, ivRed, layoutGuideTitle, layoutGuideBottom);

        refreshView.setOnRefreshLoadMoreListener(this);

        // The badge is pinned to the chat icon; both showOrHide overloads set its text and
        // visibility.
        chatBadge = new BadgeView(getActivity(), ivChat, BadgeView.POSITION_TOP_RIGHT);

        initRecyclerView();

        // A single animator is reused for the envelope; showRed only changes its translationX
        // target before each start.
        animator = ViewCompat.animate(llEnvelopes).setDuration(1000);

        // Asks the presenter for the web condition URL one second after the view is ready, posted
        // through the refresh view.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.requestWebConditionUrl();
            }
        }, 1000);

        // Measures the visible list height once, after layout: screen height minus the status bar,
        // the search bar and the host's bottom tab bar, e.g. 1920 − 60 − 150 − 140 = 1570. The
        // listener removes itself only once the fragment has an activity, and the cast requires
        // that host to be ActMainMenu.
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    recyclerShowHeight = AppConfig.getHeight() - AppConfig.getStatusBarHeight()
                            //搜索栏
                            - topLayout.getMeasuredHeight()
                            //tabLayout
                            - ((ActMainMenu) activity).tabLayout.getMeasuredHeight();
                }
            }
        });
        // Tab positions match the indexes of the category list stored on tvEdit, because both tab
        // builders add one tab per entry in list order.
        tabLayout.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // param is recorded even on the quiet first selection, so a later load more asks
                // for the right category.
                param = (String) tab.getTag();
                // Later selections collapse the app bar, clear the no-more-data state and ask the
                // presenter for the first page of the chosen category.
                if (!isFirst) {
                    appBarLayout.setExpanded(false, true);
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P001_77);
                    refreshView.setNoMoreData(false);
                    if (endType == MHomeTypeDefine.HOME_SORT) {
                        logEvent(UMengEventIDs.P001_91);
                    }
                    presenter.setCid(true, endType, param);
                }
                isFirst = false;

                // Keeps each entry's selected flag in step with the strip, so updateSortTab and
                // the edit dialog can restore the current choice.
                Object tag = tvEdit.getTag();
                if (tag != null) {
                    ((MCategoryEntity) ((List) tag).get(tab.getPosition())).setSelected(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                Object tag = tvEdit.getTag();
                if (tag != null) {
                    ((MCategoryEntity) ((List) tag).get(tab.getPosition())).setSelected(false);
                }
            }
        });

        // The envelope shows while the offset stays above −recyclerShowHeight. For example, with
        // 1570 an offset of −1000 shows it and −1600 hides it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                showRed(verticalOffset > -recyclerShowHeight);
            }
        });
        // Triggers onRefresh, and through it request(true), for the first load.
        refreshView.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                logEvent(UMengEventIDs.P001_90);
                // The tag is the category list set by setData or updateSortTab; while no
                // categories exist, the click opens nothing.
                Object object = v.getTag();
                if (object == null) {
                    return;
                }
                final List<MCategoryEntity> all = (List<MCategoryEntity>) object;
                // The dialog and its draggable adapter are built on the first click only; later
                // clicks show the same dialog again and swap in the current list.
                if (alertDialog == null) {
                    alertDialog = new AlertDialog.Builder(v.getContext()).setView(R.layout.layout_home_edit_list).create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    // show() runs before the window settings and the findViewById calls below,
                    // which look up views in the dialog's layout.
                    alertDialog.show();

                    Window window = alertDialog.getWindow();
                    if (window != null) {
                        // Stretches the dialog to the screen width with no decor padding and a
                        // white background, anchored at the bottom.
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.width = AppConfig.getWidth();
                        window.getDecorView().setPadding(0, 0, 0, 0);
                        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
                        window.setGravity(Gravity.BOTTOM);
                    }
                    View btnSure = alertDialog.findViewById(R.id.btn_sure);
                    if (btnSure != null) {
                        btnSure.setBackground(AppConfig.getRoundShape(3f, Color.DKGRAY));
                        setClickListeners(btnSure);
                    }
                    View ivClose = alertDialog.findViewById(R.id.iv_close);
                    setClickListeners(ivClose);
                    RecyclerView recyclerView = alertDialog.findViewById(R.id.recycler);
                    if (recyclerView != null) {
                        // The adapter gets the same list object that tvEdit's tag holds, and
                        // btn_sure later submits tvEdit's tag as the new order.
                        quickAdapter = new BaseItemDraggableAdapter<MCategoryEntity, BaseViewHolder>(R.layout.item_dialog_home, all) {
                            @Override
                            protected void convert(BaseViewHolder helper, MCategoryEntity item) {
                                convertCategory(helper, item);
                            }

                            protected void convertCategory(BaseViewHolder helper, MCategoryEntity item) {
                                helper.setText(R.id.tv_item, item.getTitle());
                            }
                        };
                        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(quickAdapter);
                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
                        // Items are dragged by their text view, and the true argument lets a long
                        // press start the drag.
                        quickAdapter.enableDragItem(itemTouchHelper, R.id.tv_item, true);

                        quickAdapter.setOnItemDragListener(new OnItemDragListener() {
                            @Override
                            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

                            }

                            @Override
                            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

                            }

                            @Override
                            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

                            }
                        });

                        itemTouchHelper.attachToRecyclerView(recyclerView);
                        recyclerView.setAdapter(quickAdapter);
                    }
                } else {
                    // Reuses the dialog from the first click. setNewData brings in the current
                    // list, which updateSortTab may have replaced since then.
                    alertDialog.show();
                    quickAdapter.setNewData(all);
                }
                break;
            case R.id.btn_sure:
                // Sends the category list in its current order; the presenter answers through
                // updatedSort, which closes the dialog and rebuilds the tabs.
                presenter.updateSort((List<MCategoryEntity>) tvEdit.getTag());
                break;
            case R.id.iv_red:

                Object tag = v.getTag();
                // bindHomeData sets this tag only when a response carries a red packet; without
                // one the click does nothing.
                if (tag instanceof MHomeData.RedPacket) {
                    MHomeData.RedPacket redPacket = (MHomeData.RedPacket) tag;
                    SecondForwardHelper.forward(v.getContext(), redPacket.getForward().getForwardWeb(),
                            redPacket.getForward().getForwardUrl(), redPacket.getForward().getShare());
                }
                break;
            case R.id.ib_red_remove:
                removeRed = true;
                // Storing the flag keeps the envelope hidden when bindHomeData runs again, and
                // keeps showRed from animating it.
                v.getContext().getSharedPreferences("redPacket", Context.MODE_PRIVATE).edit().putBoolean("red", removeRed).apply();
                llEnvelopes.setVisibility(View.GONE);
                break;
            case R.id.iv_chat:
                // Logged-in users go straight to chat. Others are sent to password or mobile
                // login, picked by Utils.isPswLogin, with request code 10003, and onActivityResult
                // opens chat when that login succeeds.
                if (AppGlobal.getInstance().isLogin()) {
                    ActManager.instance().forwardActivity(getActivity(), ActMyChat.class);
                } else {
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P040_01);
                    Intent intent = Utils.isPswLogin(getActivity()) ? new Intent(getActivity(), ActLogin.class) : new Intent(getActivity(), ActMobileLogin.class);
                    this.startActivityForResult(intent, 10003);
                }
                break;
            case R.id.iv_close:
                alertDialog.dismiss();
                break;
            // The guides are chained: closing the title guide may reveal the bottom guide.
            case R.id.layout_guide_title:
                layoutGuideTitle.setVisibility(View.GONE);
                showBottomGuide();
                break;
            case R.id.layout_guide_bottom:
                layoutGuideBottom.setVisibility(View.GONE);
                break;
            case R.id.tv_new_search:
                ActManager.instance().forwardActivity(getActivity(), ActNewSearch.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void updatedSort(List<MCategoryEntity> list) {
        // Presenter callback after btn_sure. Only the edit dialog's button starts updateSort, so
        // alertDialog is expected to exist here.
        alertDialog.dismiss();
        updateSortTab(list);
    }

    /**
     * @param show true 显示 false 关闭
     */
    private void showRed(boolean show) {
        // Does nothing while the packet is dismissed or not yet confirmed. Otherwise a change to
        // shown slides the envelope to 0, and a change to hidden slides it left by its own width.
        if (removeRed) {
            return;
        }
        if (showRed != show) {
            showRed = show;
            animator.translationX(show ? 0 : -llEnvelopes.getWidth()).start();
        }
    }

    /**
     * EventBus subscriber for ad updates. An ad is applied at once while the fragment is resumed;
     * otherwise it is held until onResume reapplies it.
     */
    @Subscribe
    public void handleMsg(AdBean bean) {
        if (isShow) {
            homeAdapter.updateItem(bean);
        } else {
            this.adBean = bean;
        }
    }

    /**
     * 读取缓存数据
     */
    private void getCache() {
        // Fallback when the first page fails. The cached home JSON is parsed and bound as a
        // refresh with cache set to true, so currentPageNum is not advanced.
        CacheUtils acache = CacheUtils.instance(AppGlobal.getInstance());
        if (acache == null) {
            return;
        }
        String json = acache.getHomePage();
        if (!TextUtils.isEmpty(json)) {
            MHomeData bean = Utils.parseJson(json, MHomeData.class);
            if (bean != null) {
                bindHomeData(true, bean, true);
            }
        }
    }

    /**
     * Lets the host rerun the refresh and expand the app bar back to the top.
     */
    @Override
    public void updateFromActivity() {
        if (refreshView != null) {
            refreshView.autoRefresh();
        }
        // 滚动位置置顶
        appBarLayout.setExpanded(true, true);
        recyclerView.scrollBy(0, 0);
    }

    /**
     * 初始化适配器
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        homeAdapter = new HomeAdapter().setType(1);
        recyclerView.setAdapter(homeAdapter);
        currentPageNum = 1;
    }

    @Override
    protected void request(boolean refresh) {
        // Refresh and load more of the modules both go to the presenter, and its reply comes back
        // through updateHomeData.
        presenter.requestHomeData(refresh);
    }

    /**
     * Applies a response in this order: close load more, replace the detail upload map, show the
     * red packet, show the update or ad dialog, save the filter JS, fill the lists, show the
     * guides. A forced update returns before any list data is bound.
     */
    private void bindHomeData(final boolean refresh, final MHomeData bean, final boolean cache) {
        MHomeData.HomeDataEntity data = bean.getData();
        if (data == null) {
            return;
        }
        if (refreshView != null && !refresh) {
            // A refresh is finished in updateHomeData; only a load more is closed here.
            refreshView.finishLoadMore(true);
        }

        final MHomeData.ExtendEntity extend = data.getExtend();
        if (extend != null) {
            Map<String, Boolean> detailUpload = extend.getDetailUpload();
            // The shared map is cleared even when the response has no entries, so flags from an
            // earlier response do not linger.
            AppConfig.DETAIL_UPLOAD.clear();
            if (detailUpload != null) {
                AppConfig.DETAIL_UPLOAD.putAll(detailUpload);
            }
        }

        MHomeData.RedPacket redPacket = data.getRedPacket();
        if (redPacket != null) {
            // Rereads the dismissal flag on every response; the default false shows an envelope
            // that was never dismissed.
            removeRed = recyclerView.getContext().getSharedPreferences("redPacket", Context.MODE_PRIVATE).getBoolean("red", false);
            if (!removeRed) {
                llEnvelopes.setVisibility(View.VISIBLE);
                ivRed.setTag(redPacket);
            }
        }

        // 0 means no update dialog, 1 an optional one and 2 a forced one. The ad dialog runs only
        // for 0, so the two never stack.
        int update = showUpdateDialog(data);
        //强制更新
        if (update == 2) {
            return;
        }
        if (update < 1) {
            //广告弹框
            showAdverstDialog(data);
        }
        MOtherEntity others = data.getOthers();
        if (others != null) {
            PreferencesService service = new PreferencesService(getActivity());
            service.setFilterJsInfo(others.getFilterJs());
        }
        setData(refresh, data.getModules(), cache);
        showGuide();
    }

    /**
     * Creates a presenter first if none is attached yet; the unread count arrives through
     * showOrHide.
     */
    public void requestMessage() {
        if (presenter == null) {
            presenter = new HomePresenter();
        }
        presenter.requestMessage();
    }

    private void showGuide() {
        // The search guide waits while the update or ad dialog is still showing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        PreferencesService service = new PreferencesService(getActivity());
        // Shown once: the preference is turned off at the moment the guide appears.
        if (service.showHomeSearchGuide()) {
            service.disableHomeSearchGuide();
            layoutGuideTitle.setVisibility(View.VISIBLE);
        }
    }

    private void showBottomGuide() {
        PreferencesService service = new PreferencesService(getActivity());
        if (service.showHomeWorth2BuyGuide()) {
            service.disableHomeWorth2BuyGuide();
            layoutGuideBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @return 0 未弹出更新框 1 弹出非强制更新框 2 强制更新
     */
    private int showUpdateDialog(MHomeData.HomeDataEntity data) {
        // Every response after the first skips the version check entirely.
        if (loadUpdate) {
            return 0;
        }
        loadUpdate = true;
        final PreferencesService service = new PreferencesService(getActivity());

        final MEditionEntity edition = data.getEdition();
        if (edition == null) {
            return 0;
        }
        // The update check goes on only when Utils.compare returns less than 0 for the app's
        // version and the server edition.
        if (Utils.compare(BuildConfig.VERSION_NAME, edition.getEdition()) > -1) {
            return 0;
        }

        // An isForce value of "1" shows the dialog regardless of the stored preference. On
        // dismiss, a forced update closes all activities, and the edition is recorded either way.
        final boolean forceUpdate = TextUtils.equals("1", edition.getIsForce());
        if (forceUpdate || service.showUpdateDialog(edition.getEdition())) {
            dialog = DialogTools.instance().showUpdateDialog((AppCompatActivity) getActivity(), edition.getUrl(), edition.getContent(), forceUpdate);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (forceUpdate) {
                        ActManager.instance().popAllActivity();
                    }
                    service.setUpdateDialog(edition.getEdition());
                }
            });
            return forceUpdate ? 2 : 1;
        }
        return 0;
    }

    /**
     * Shows the server pop only if service.showAdverstDialog allows its id. Clicking through and
     * dismissing both record the id through setAdverstDialog.
     */
    private void showAdverstDialog(MHomeData.HomeDataEntity data) {
        final PreferencesService service = new PreferencesService(getActivity());
        final MPopEntity pop = data.getPop();
        if (pop == null) {
            return;
        }
        if (service.showAdverstDialog(pop.getId())) {
            dialog = DialogTools.instance().showAdverstDialog(getActivity(), pop, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog field has been assigned by the time a click can reach this
                    // listener.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    service.setAdverstDialog(pop.getId());
                    SecondForwardHelper.forward(getActivity(), pop.getForwardWeb(), pop.getForwardUrl(), null);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    service.setAdverstDialog(pop.getId());
                }
            });
        }
    }

    /**
     * A null list marks the end of paging. Otherwise pages are appended, a refresh starts from
     * page 1, and a cached bind does not advance the page. Example: a refresh with five modules,
     * the last of type HOME_SORT, gives homeAdapter four modules and sets currentPageNum to 2.
     */
    private void setData(boolean refresh, List<MHomeModelEntity> list, boolean cache) {
        if (list == null) {
            refreshView.finishLoadMoreWithNoMoreData();
        } else {
            if (refresh) {
                currentPageNum = 1;
                dataList.clear();
            }
            dataList.addAll(list);
            if (!cache) {
                currentPageNum++;
            }
            if (!dataList.isEmpty()) {
                // Only the final module is checked, so a recommend or sort module anywhere else
                // stays in the main list.
                MHomeModelEntity endItem = dataList.get(dataList.size() - 1);
                if (endItem.getType() == MHomeTypeDefine.HOME_PRESIDENT_RECOMMEND) {
                    //猜你喜欢
                    endType = MHomeTypeDefine.HOME_PRESIDENT_RECOMMEND;
                    llRecommend.setVisibility(View.VISIBLE);
                    dataList.remove(dataList.size() - 1);
                    homeAdapter.setData(dataList);
                    tvEdit.setVisibility(View.GONE);
                    MHomeGoodsItemEntity bean = endItem.getDataNew();
                    // This local shadows the field, so from here dataList means the section's item
                    // list.
                    List<MHomeItemEntity> dataList = null;
                    if (bean != null) {
                        List<MCategoryEntity> category = bean.getCategory();
                        if (category != null && !category.isEmpty()) {
                            tabLayout.removeAllTabs();
                            tabLayout.setSelectedTabIndicatorHeight(0);
                            ((LinearLayout) tabLayout.getChildAt(0)).setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                            // Lets the automatic selection of the first added tab record param
                            // without sending a request.
                            isFirst = true;
                            tvEdit.setTag(category);
                            for (MCategoryEntity categoryEntity : category) {
                                TextView textView = new TextView(getContext());
                                textView.setPadding(0, AppConfig.dp2px(4f), 0, AppConfig.dp2px(4f));
                                textView.setGravity(Gravity.CENTER);
                                textView.setText(categoryEntity.getTitle());
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                                textView.setTextColor(AppConfig.colorSelect(0xFFFFFFFF, 0xFF000000));
                                textView.setBackgroundResource(R.drawable.tab_home_bg);

                                String param = null;
                                JSONObject json = categoryEntity.getParam();
                                if (json != null) {
                                    param = json.toJSONString();
                                }
                                // The tab's tag holds the category's param as a JSON string, which
                                // onTabSelected copies into param.
                                tabLayout.addTab(tabLayout.newTab().setCustomView(textView).setTag(param));
                            }
                        }
                        //好物快报
                        worthAdapter = new WorthAdapter().setType(2);
                        recyclerRecommend.setBackgroundResource(R.color.white);
                        recyclerRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerRecommend.setAdapter(worthAdapter);
                        dataList = bean.getData();
                        if (dataList != null && !dataList.isEmpty()) {
                            // A refresh replaces the section items and a load more adds to them; a
                            // null or empty list adds nothing.
                            if (refresh) {
                                worthAdapter.setNewData(dataList);
                            } else {
                                worthAdapter.addData(dataList);
                            }
                        }
                    }
                } else if (endItem.getType() == MHomeTypeDefine.HOME_SORT) {
                    //甑选好物
                    endType = MHomeTypeDefine.HOME_SORT;
                    llRecommend.setVisibility(View.VISIBLE);
                    dataList.remove(dataList.size() - 1);
                    homeAdapter.setData(dataList);
                    tvEdit.setVisibility(View.VISIBLE);
                    tvEdit.setBackground(AppConfig.getRoundShape(3f, 0xFFFF7171));
                    ((ViewGroup.MarginLayoutParams) tvEdit.getLayoutParams()).rightMargin = AppConfig.dp2px(16f);
                    MHomeGoodsItemEntity bean = endItem.getDataNew();
                    List<MHomeItemEntity> dataList = null;
                    if (bean != null) {
                        updateSortTab(bean.getCategory());
                        //好物快报
                        sortAdapter = new HomeSortAdapter();
                        recyclerRecommend.setBackgroundResource(0);
                        // The sort section shows its items in a two-column staggered grid.
                        recyclerRecommend.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                        recyclerRecommend.setAdapter(sortAdapter);
                        dataList = bean.getData();
                        if (dataList != null && !dataList.isEmpty()) {
                            if (refresh) {
                                sortAdapter.setNewData(dataList);
                            } else {
                                sortAdapter.addData(dataList);
                            }
                        }
                        // Clicks log separate events for item types 1 and 8, then forward using
                        // the item's web, url and share fields.
                        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                MHomeItemEntity itemEntity = sortAdapter.getItem(position);
                                if (itemEntity != null) {
                                    if (itemEntity.getItemType() == 1) {
                                        logEvent(UMengEventIDs.P001_92);
                                    } else if (itemEntity.getItemType() == 8) {
                                        logEvent(UMengEventIDs.P001_93);
                                    }
                                    SecondForwardHelper.forward(view.getContext(), itemEntity.getForwardWeb(), itemEntity.getForwardUrl(), itemEntity.getShare());
                                }
                            }
                        });
                    }
                } else {
                    // With no special last module, the whole list goes to homeAdapter.
                    homeAdapter.setData(dataList);
                }
            }
        }
    }

    /**
     * Rebuilds the strip and reselects the last entry flagged as selected. For flags [false, true,
     * true], selectIndex ends at 2. Adding the first tab selects tab 0 quietly, since isFirst is
     * set, so the select() below sends a request. A null or empty list leaves the strip unchanged.
     */
    private void updateSortTab(List<MCategoryEntity> category) {
        if (category != null && !category.isEmpty()) {
            tabLayout.removeAllTabs();
            isFirst = true;
            tvEdit.setTag(category);
            int selectIndex = -1;
            for (int i = 0; i < category.size(); i++) {
                MCategoryEntity categoryEntity = category.get(i);
                if (categoryEntity.isSelected()) {
                    selectIndex = i;
                }
                TextView textView = new TextView(getContext());
                textView.setPadding(0, AppConfig.dp2px(4f), 0, AppConfig.dp2px(4f));
                textView.setGravity(Gravity.CENTER);
                textView.setText(categoryEntity.getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                textView.setTextColor(AppConfig.colorSelect(0xFFFF7171, 0xFF000000));
                textView.setBackgroundResource(0);

                String param = null;
                JSONObject json = categoryEntity.getParam();
                if (json != null) {
                    param = json.toJSONString();
                }
                tabLayout.addTab(tabLayout.newTab().setCustomView(textView).setTag(param));
            }
            LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(linearLayout.getContext(), R.drawable.home_tab_divider));
            if (selectIndex >= 0) {
                tabLayout.getTabAt(selectIndex).select();
            }
        }
    }

    /**
     * A null response is a failure: on page 1 the refresh fails and the cache is shown; on later
     * pages the load more fails. On success the refresh finishes before the destroyed-view check,
     * and binding is skipped once the view is gone.
     */
    @Override
    public void updateHomeData(boolean refresh, MHomeData homeData, String failMsg) {
        if (homeData == null) {
            if (refreshView != null) {
                if (currentPageNum == 1) {
                    refreshView.finishRefresh(false);
                    getCache();
                } else {
                    refreshView.finishLoadMore(false);
                }
            }
        } else {
            if (refreshView != null && refresh) {
                refreshView.finishRefresh(true);
            }
            if (viewDestroyed) {
                return;
            }
            bindHomeData(refresh, homeData, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            // Dismisses the last update or ad dialog the fragment still holds.
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppGlobal.getInstance().isLogin()) {
            requestMessage();
        }
        isShow = true;
        // A held ad is applied 300 ms later, posted through a view of this fragment.
        if (adBean != null) {
            layoutGuideBottom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    homeAdapter.updateItem(adBean);
                }
            }, 300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any held ad; handleMsg keeps newer ones until the next resume.
        adBean = null;
        isShow = false;
    }

    @Override
    public void showOrHide(String msg) {
        // An empty or non-positive count hides the badge, and counts above 99 show "...". For
        // example, "5" shows 5 and "120" shows "...".
        if (TextUtils.isEmpty(msg)) {
            chatBadge.hide();
            return;
        }
        int amount = Integer.parseInt(msg);
        if (amount <= 0) {
            chatBadge.hide();
            return;
        }
        chatBadge.setText(amount > 99 ? "..." : msg);
        chatBadge.show();
    }

    @Override
    public void showOrHide(List<MsgBean> msg) {
        if (msg == null || msg.isEmpty()) {
            chatBadge.hide();
            return;
        }
        // Adds up each message's mark, and blank or non-numeric marks add nothing. For example,
        // marks "3", "x" and "98" give 101, shown as "...".
        int amount = 0;
        for (MsgBean bean : msg) {
            String mark = bean.getMark();
            if (!TextUtils.isEmpty(mark)) {
                try {
                    amount += Integer.parseInt(mark);
                } catch (NumberFormatException e) {
                    e.fillInStackTrace();
                }
            }
        }
        if (amount <= 0) {
            chatBadge.hide();
        } else {
            chatBadge.setText(amount > 99 ? "..." : Integer.toString(amount));
            chatBadge.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录成功回调至客服
        if (10003 == requestCode && resultCode == Activity.RESULT_OK) {
            ActManager.instance().forwardActivity(getActivity(), ActMyChat.class);
        }
    }

    /**
     * Receives a category page requested through presenter.setCid. endType picks the adapter; on
     * load more, an empty page marks that there is no more data.
     */
    @Override
    public void setCidData(boolean refresh, List<MHomeItemEntity> dataList) {
        if (refresh) {
            if (endType == MHomeTypeDefine.HOME_PRESIDENT_RECOMMEND) {
                worthAdapter.setNewData(dataList);
            } else if (endType == MHomeTypeDefine.HOME_SORT) {
                sortAdapter.setNewData(dataList);
            }
        } else {
            if (dataList == null || dataList.isEmpty()) {
                refreshView.finishLoadMoreWithNoMoreData();
            } else {
                refreshView.finishLoadMore(true);
                if (endType == MHomeTypeDefine.HOME_PRESIDENT_RECOMMEND) {
                    worthAdapter.addData(dataList);
                } else if (endType == MHomeTypeDefine.HOME_SORT) {
                    sortAdapter.addData(dataList);
                }
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            presenter.setCid(false, endType, param);
        } else {
            request(false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the no-more-data state and the page number before refreshing.
        refreshLayout.setNoMoreData(false);
        currentPageNum = 1;
        request(true);
    }
}
