/*
 * Screen for picking one collected product. It lays out a refreshable list, lets
 * CollectionPresenter bind and fill it, and on confirm returns the chosen item's id, image and
 * title to the caller as the activity result. The back button pops the activity through
 * ActManager.
 */
package com.seldafen.haitao.tab.topic.collection;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;

/**
 * Describe:收藏分享 <br>
 */

public class CollectionActivity extends BaseActivity<CollectionPresenter> implements CollectionContract.IView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initData() {
        initViews();
        // The presenter must receive the RecyclerView before the refresh below starts, because its
        // response handlers write into the adapter it creates here.
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());
        setClickListeners(new int[]{R.id.title_left, R.id.btn_sure});
        // Starts the first load as soon as the screen is set up, so the list fills without a pull
        // by the user.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                ActManager.instance().popActivity();
                break;
            case R.id.btn_sure:
                // The presenter answers by calling back setSelectItem with the item at its current
                // selection.
                presenter.getSelectItem();
                break;
        }
    }

    @Override
    public void setSelectItem(CollectionListEntity.DataBean dataBean) {
        // Null means no item was chosen, so the user is asked to pick a product and the screen
        // stays open.
        if (dataBean == null) {
            CustomToast.toastShort("请选择商品");
        } else {
            // The caller reads the choice back under the keys id, image and title.
            setResult(RESULT_OK, new Intent().putExtra("id", dataBean.getId())
                    .putExtra("image", dataBean.getImageUrl())
                    .putExtra("title", dataBean.getTitle()));
            finish();
        }
    }
}
