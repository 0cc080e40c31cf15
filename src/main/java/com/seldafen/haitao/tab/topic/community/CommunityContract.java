/*
 * Declares the view and presenter pair for the community tab; the view receives a list of tab
 * headers through setHeads.
 */
package com.seldafen.haitao.tab.topic.community;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.topic.bean.TabBean;

import java.util.List;

public interface CommunityContract {

    interface IView extends BaseView {
        void setHeads(List<TabBean> heads);
    }

    interface IPresenter extends Presenter<IView> {
    }
}
