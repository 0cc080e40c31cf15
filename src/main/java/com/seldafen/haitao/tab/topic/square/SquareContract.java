/*
 * Declares the view and presenter roles for the square screen. The presenter reads the selected
 * tab from the view, asks it for per-tab empty views, and calls setTopicForward once the tab list
 * is known. The view hands the presenter its recycler and pager.
 */
package com.seldafen.haitao.tab.topic.square;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.topic.bean.PostModule;

import java.util.List;

public interface SquareContract {
    interface IView extends BaseView {
        int getCurrentIndex();

        /**
         * selectIndex is the tab to show first. postModules seeds that tab's list.
         */
        void setTopicForward(int selectIndex, String title, ForwardModule forwardModule, List<PostModule> postModules);

        View getEmptyView(int index);
    }

    interface IPresenter extends Presenter<SquareContract.IView> {
        void bindPager(View emptyView, ViewPager viewPager, List<PostModule> postModules);

        void bindRecycler(RecyclerView mRecycler);

        void setParam(ForwardModule forward);
    }
}
