package com.seldafen.haitao.tab.golbalwebsite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteGroupEntity;

import java.util.List;

/**
 * The global sites tab: site groups as tabs, the sites of the chosen group in a list.
 */
public interface GlobalContract {

    interface IView extends BaseView {
        /**
         * Rebuilds the group tabs.
         */
        void updateTab(List<MWebSiteGroupEntity> list);
    }

    interface IPresenter extends Presenter<IView> {
        void setType(int type);

        IPresenter bindRefresh(SmartRefreshLayout refreshLayout);

        IPresenter bindRecyclerView(RecyclerView recyclerView);

        /**
         * Shows the sites of the group with this id; -1 shows every group.
         */
        void updateRecyclerData(int selectId);

        void jumpSearchPage(Context context, int selectId);
    }
}
