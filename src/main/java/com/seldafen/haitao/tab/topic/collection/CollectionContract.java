/*
 * Defines the view and presenter for the product-picking screen. The presenter binds the list and,
 * when asked, hands the selected item back through IView.setSelectItem.
 */
package com.seldafen.haitao.tab.topic.collection;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;

/**
 * Describe:收藏分享 <br>
 */

public interface CollectionContract {
    interface IView extends BaseView {
        void setSelectItem(CollectionListEntity.DataBean dataBean);
    }

    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView view);

        void getSelectItem();
    }
}
