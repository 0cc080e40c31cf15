/*
 * Message list screen that hands list binding and data loading to MyChatPresenter. It links the
 * SmartRefreshLayout's pull action to the presenter and starts an automatic refresh on creation.
 * The left title button pops the activity.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.mvp.BaseActivity;

/**
 * 我的消息界面
 */

public class ActMyChat extends BaseActivity<MyChatPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_chat1;
    }

    @Override
    protected void initData() {
        // The presenter must exist before bindRecycler and getRefreshListener use it below.
        initPresenter();
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
        setClickableIds(R.id.title_left);
        // refreshLayout is a field inherited from the base activity, so it is assigned here rather
        // than declared in this class.
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshLayout is non-null only after initData has run, so each return to the foreground
        // reloads the list from the first page.
        if(refreshLayout!=null){
            presenter.requestData(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.title_left){
            ActManager.instance().popActivity();
        }
    }
}
