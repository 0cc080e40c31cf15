/*
 * Defines the home tab's view and presenter as a pair: the presenter, typed to IView, takes
 * requests for home data, web conditions, messages, category items and sort order, and the view
 * receives the results through its update methods.
 */
package com.seldafen.haitao.tab;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MHomeData;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MsgBean;

import java.util.List;

/**
 * Contract of the home tab: what the home presenter asks of its view and offers to it.
 */
public interface HomeContract {
    interface IView extends BaseView {
        /**
         * failMsg carries the failure text for a failed load, alongside the refresh flag the
         * request was made with.
         */
        void updateHomeData(boolean refresh, MHomeData homeData, String failMsg);

        void setCidData(boolean refresh, List<MHomeItemEntity> dataList);

        void updatedSort(List<MCategoryEntity> list);

        void showOrHide(String msg);

        /**
         * An overload of showOrHide that takes a list of MsgBean instead of one message text.
         */
        void showOrHide(List<MsgBean> msg);
    }

    interface IPresenter extends Presenter<IView> {
        void requestHomeData(boolean refresh);

        void requestWebConditionUrl();

        void requestMessage();

        void setCid(boolean refresh, int endType, String param);

        void updateSort(List<MCategoryEntity> data);
    }
}
