/*
 * Defines the two sides of the browsing-history screen. The view shows the select-all icon, the
 * empty page and the edit button state. The presenter loads pages, switches edit mode and
 * selection, and deletes items.
 */
package com.seldafen.haitao.tab.me.footprint;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;

public interface FootprintContract {

    interface IView extends BaseView {

        /**
         * Called by the presenter when selection changes outside the select-all button, for
         * example after one row is unchecked or the list is emptied.
         */
        void updateSelectAll(boolean select);

        void setEmptyView(FootprintAdapter footprintAdapter);

        /**
         * false is sent when the list is empty. The implementation also leaves edit mode first.
         */
        void updateEdit(boolean enable);
    }

    interface IPresenter extends Presenter<IView> {

        void bindRecycler(RecyclerView recyclerView);

        /**
         * 加载数据
         * @param refresh 是否从第一页刷新
         */
        void loadData(boolean refresh);

        /**
         * 编辑
         * @param edit 是否编辑
         */
        void setEdit(boolean edit);

        /**
         * 全选
         * @param selectAll 是否全选
         */
        void setSelectAll(boolean selectAll);

        /**
         * 刪除商品
         * @param isInvalid 是否失效
         */
        void deleteData(boolean isInvalid);
    }
}
