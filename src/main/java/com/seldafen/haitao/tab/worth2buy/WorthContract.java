package com.seldafen.haitao.tab.worth2buy;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.model.WorthBean;

import java.util.List;

/**
 * The worth-buying list page and its presenter.
 */
public interface WorthContract {

    interface IView extends BaseView {
        /** The page just loaded, with its tab data. */
        void setTabData(WorthBean module);
    }

    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView recyclerView);

        void setDid(String did);

        /** The tab id to list and the did to list it by. */
        void setId(String id, String did);

        /** Shows a first page that was loaded elsewhere; load-more goes on from page 2. */
        void setNewData(List<MHomeItemEntity> data);
    }
}
