/*
 * Shows notices through SettingNotifyPresenter, which owns the list and the paging. initData binds
 * the recycler view to the presenter and connects the refresh layout's refresh and load-more
 * callbacks to listeners the presenter supplies. It then starts the first load.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.mvp.BaseActivity;

/**
 * Notice list (forward code 99974): the notices from the server page by page, pull to refresh and
 * load more; the title comes from the "title" extra.
 */
public class SettingNotifyActivity extends BaseActivity<SettingNotifyPresenter> implements SettingNotifyContract.IView {

    @Override
    protected int getLayoutId() {
        return R.layout.act_home_list;
    }

    @Override
    protected void initData() {
        super.initData();
        String title = getIntent().getStringExtra("title");
        // An empty or missing "title" extra falls back to the default notice title.
        setTitleBar(TextUtils.isEmpty(title) ? getString(R.string.STR_HOME_NOTICE) : title, popOnClick);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter.bindRecyclerView(recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());
        // Called last, after the recycler view is bound and both listeners are set, so the first
        // load goes through the presenter's refresh listener.
        refreshLayout.autoRefresh();
    }
}
