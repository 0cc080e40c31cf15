/*
 * Contract for a screen whose presenter binds a RecyclerView and loads data with a refresh flag;
 * IView adds nothing to BaseView.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;

public interface SettingNotifyContract {
    /**
     * The presenter is typed to this contract's IView rather than directly to BaseView.
     */
    interface IPresenter extends Presenter<IView> {

        void bindRecyclerView(RecyclerView recyclerView);

        void loadData(boolean isRefresh);
    }

    interface IView extends BaseView {

    }
}
