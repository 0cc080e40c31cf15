/*
 * Presenter contract for the message list: a Presenter over BaseView that can also bind a
 * RecyclerView.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;

public interface MyChatContract {
    interface IPresenter extends Presenter<BaseView> {
        void bindRecycler(RecyclerView recycler);
    }
}
