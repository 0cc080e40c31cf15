/*
 * Entry search page that shows recent search history and a list of hot keywords, and sends a typed
 * keyword on to ActAllSearch. History lives in SearchData and is read from the database as the ten
 * newest SearchHistory rows. It is reloaded in onStart and again whenever a REFRESH_SEARCH_RECORD
 * string arrives on EventBus, then pushed into SearchPageAdapter. Hot keywords come from one GET
 * request in requestData and fill quickAdapter; tapping one follows its forward target and saves
 * the keyword, which posts that refresh event. The activity registers on EventBus in initView and
 * unregisters in onDestroy.
 */
package com.seldafen.haitao.haowuquanshu.search;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.search.adapter.SearchPageAdapter;
import com.seldafen.haitao.act.search.model.SearchData;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.haowuquanshu.search.Utils.NewSearchHelp;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.haowuquanshu.search.model.HotSearchData;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.UMengEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 搜索页入口
 */

public class ActNewSearch extends BaseActivity<EmptyPresenter> {
    private EditText etSearchText;
    private SearchPageAdapter adapter;
    /**
     * Holder for the history list; the same instance is refilled and handed back to adapter on
     * each reload.
     */
    private SearchData searchData;
    private BaseQuickAdapter<HotSearchData, BaseViewHolder> quickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_new_search;
    }

    @Override
    protected void initData() {
        super.initData();
        beforeInitView();
        initView();
    }

    private void initView() {
        // Registration happens before the lists are built and is matched by the unregister in
        // onDestroy. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        etSearchText = (EditText) findViewById(R.id.et_search_text);
        etSearchText.setBackground(AppConfig.getRoundShape(20, Color.parseColor("#fff1f1f1")));
        RecyclerView itemsRecyclerView = (RecyclerView) findViewById(R.id.itemsRecyclerView);
        adapter = new SearchPageAdapter();
        itemsRecyclerView.setAdapter(adapter);
        searchData = new SearchData();
        adapter.setData(searchData);
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed. A non-empty keyword closes the
                // keyboard and opens ActAllSearch with it under "content"; the P024_05 event is
                // logged even for an empty box.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索按钮
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P024_05);
                    if (!TextUtils.isEmpty(etSearchText.getText().toString())) {
                        KeyBoardUtils.closeKeyboard(etSearchText);
                        ActManager.instance().forwardActivity(ActNewSearch.this, ActAllSearch.class, "content", etSearchText.getText().toString());
                    } else {
                        CustomToast.toastShort("请输入关键词");
                    }
                    return true;
                }
                return false;
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        //搜索页_关闭
                        AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P024_06);
                        KeyBoardUtils.closeKeyboard(etSearchText);
                        ActManager.instance().popActivity();
                        break;
                    default:
                        break;
                }
            }
        };
        findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

        quickAdapter = new BaseQuickAdapter<HotSearchData, BaseViewHolder>(R.layout.item_act_search) {
            @Override
            protected void convert(BaseViewHolder helper, HotSearchData item) {
                bindHotSearchView(helper, item);
            }

            protected void bindHotSearchView(BaseViewHolder helper, final HotSearchData item) {
                TextView holderTv = helper.getView(R.id.tv);
                holderTv.setText(item.getName());
                // Popular entries use the hot text and background selectors, others the plain
                // ones. Both branches set both properties, so a recycled holder never keeps the
                // previous item's style.
                if (item.isPopular()) {
                    holderTv.setTextColor(ContextCompat.getColorStateList(holderTv.getContext(), R.color.flow_hot_child_text_selector));
                    holderTv.setBackgroundResource(R.drawable.flow_hot_child_bg_selector);
                } else {
                    holderTv.setTextColor(ContextCompat.getColorStateList(holderTv.getContext(), R.color.flow_child_text_selector));
                    holderTv.setBackgroundResource(R.drawable.flow_child_bg_selector);
                }
            }
        };
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new FlowLayoutManager());
        recycler.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotSearchData data = quickAdapter.getItem(position);
                // An item without a forward target is not opened, but its name is still saved to
                // history. The refresh event goes out only when saveKeyword reports true, and this
                // activity's own onEvent picks it up.
                if (data != null) {
                    HotSearchData.Forward forward = data.getForward();
                    if (forward != null) {
                        SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                    }
                    if (Utils.saveKeyword(data.getName())) {
                        EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                    }
                }

            }
        });
        requestData();
    }

    private void requestData() {
        // The progress dialog is hidden on both success and failure, so neither path leaves it
        // showing; failure runs the base class handling first.
        DialogTools.instance().showProgressDialog();
        HttpUtil.get(IDs.M_SEARCH_HOT_SPOT1, new BaseResponse<List<HotSearchData>>() {
            @Override
            public void success(List<HotSearchData> body) {
                DialogTools.instance().hideProgressDialog();
                // setNewData replaces the whole hot list with the reply body.
                quickAdapter.setNewData(body);
            }

            @Override
            public void failure(int errorNo, String strMsg, Throwable ex) {
                super.failure(errorNo, strMsg, ex);
                DialogTools.instance().hideProgressDialog();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Reloads on each onStart, so history recorded on later screens, such as a search from
            // ActGlobalSearch, appears when the user returns. Ordering by time desc with limit 10
            // keeps the ten most recent. Exceptions are caught and printed, leaving the previous
            // list shown.
            List<SearchHistory> searchHistories = DataSupport.order("time desc").limit(10).find(SearchHistory.class);
            searchData.setSearchHistories(searchHistories);
            adapter.setData(searchData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard opens on every resume and closes on every pause, following the page's
        // visibility.
        KeyBoardUtils.openKeyboard(etSearchText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyBoardUtils.closeKeyboard(etSearchText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // When NewSearchHelp.isShouldHideInput approves the touch, the keyboard is hidden on
            // ACTION_DOWN; the event still always continues to super.
            if (NewSearchHelp.isShouldHideInput(v, ev)) {
                NewSearchHelp.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        // EventBus delivers every posted String to this subscriber, so only REFRESH_SEARCH_RECORD
        // triggers a reload. The reload runs the same ten-newest query as onStart, and
        // ThreadMode.MAIN keeps the adapter update on the main thread.
        if (EventBusEvents.REFRESH_SEARCH_RECORD.equals(message)) {
            List<SearchHistory> searchHistories = DataSupport.order("time desc").limit(10).find(SearchHistory.class);
            searchData.setSearchHistories(searchHistories);
            adapter.setData(searchData);
        }
    }

}
