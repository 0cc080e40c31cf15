/*
 * Shows website groups as tabs above a refreshable list, with the loading done by GlobalPresenter.
 * onViewReady binds the views to the presenter and calls autoRefresh. updateTab, reached through
 * the view contract, rebuilds the tabs and reloads the list for the remembered selectId. setType
 * and setHide are read only in onViewReady, so they must be called before the view is created.
 */
package com.seldafen.haitao.tab.golbalwebsite;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.impl.SimpleOnTabSelectedListener;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteGroupEntity;

import java.util.Iterator;
import java.util.List;

public class FMGlobalWebSite extends BaseFragment<GlobalPresenter> implements GlobalContract.IView {

    private TabLayout tabLayout;
    /**
     * -1 is the tag of the leading fixed tab added in updateTab, so it is the default selection.
     */
    private int selectId = -1;
    private boolean hide;
    private int type = 0;

    /**
     * While false, the selections caused by updateTab's own addTab calls are ignored. This keeps
     * each rebuild to a single list load.
     */
    private boolean reset = true;

    public FMGlobalWebSite setType(int type) {
        this.type = type;
        return this;
    }

    public FMGlobalWebSite setHide(boolean hide) {
        this.hide = hide;
        return this;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        presenter.setType(type);
        View statusView = findViewById(R.id.status_bar);
        statusView.getLayoutParams().height = hide ? 0 : AppConfig.getStatusBarHeight();
        presenter.bindRecyclerView((RecyclerView) findViewById(R.id.recycler));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear);
        // Type 0 shows dividers between and after the children; any other type shows one only
        // after the last child.
        if(type == 0){
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        }else {
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_END);
        }
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                if(reset) {
                    selectId = (int) tab.getTag();
                    presenter.updateRecyclerData(selectId);
                }
            }
        });

        View tvSearch = findViewById(R.id.tv_search);
        tvSearch.setBackground(AppConfig.getRoundShape(16, 0xffededed));
        setClickListeners(new View[]{tvSearch});
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        presenter.bindRefresh(refreshLayout).bindRecyclerView((RecyclerView) findViewById(R.id.recycler));
        // Refreshes the layout that was just bound to the presenter, so bindRefresh must run
        // before this call.
        refreshLayout.autoRefresh();
    }

    @Override
    public void updateTab(List<MWebSiteGroupEntity> list) {
        tabLayout.removeAllTabs();
        reset = false;
        tabLayout.setVisibility(View.VISIBLE);
        // A tab added to an empty TabLayout is selected automatically, so this tab stays selected
        // when no group id matches selectId.
        tabLayout.addTab(tabLayout.newTab().setTag(-1).setText("全球电商"));
        MWebSiteGroupEntity entity;
        for (Iterator<MWebSiteGroupEntity> iterator = list.iterator(); iterator.hasNext(); ) {
            entity = iterator.next();
            reset = false;
            // For example, if selectId is 5 from an earlier tap, the tab for group 5 is added as
            // selected. The listener fires, but reset is false, so only the load below, with 5,
            // runs.
            tabLayout.addTab(tabLayout.newTab().setTag(entity.getId()).setText(entity.getName()), selectId == entity.getId());
        }
        reset = true;
        presenter.updateRecyclerData(selectId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_search) {
            presenter.jumpSearchPage(v.getContext(), selectId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.website_page1;
    }
}
