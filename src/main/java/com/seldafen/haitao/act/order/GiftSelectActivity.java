/*
 * Lets the user pick a replacement gift for an order, with the list and submit logic in
 * GiftSelectPresenter. initData passes the intent's orderKey and uuid to the presenter and binds
 * the recycler before it starts an automatic refresh. As a result, the first load already runs
 * with its parameters set. Pull-to-refresh calls loadGiftList. The presenter reports back through
 * updateRefresh, and through changed after a successful submit.
 */
package com.seldafen.haitao.act.order;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseActivity;

public class GiftSelectActivity extends BaseActivity<GiftSelectPresenter> implements GiftSelectContract.IView {
	private CustomRefreshView refreshView;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_gift_select;
	}

	@Override
	protected void initData() {
		showTitleBar();
		initTitleBarText("更换赠品", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActManager.instance().popActivity();
			}
		});
		Intent intent = getIntent();
		String orderKey = intent.getStringExtra("orderKey");
		String uuid = intent.getStringExtra("uuid");
		// This must come before autoRefresh below, because autoRefresh leads into loadGiftList.
		presenter.setParam(orderKey, uuid);
		presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
		bindClickViews(new int[]{R.id.tv_sure});
		refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
		refreshView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				presenter.loadGiftList();
			}
		});
		refreshView.autoRefresh();

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_sure:
				presenter.submitGift();
				break;
		}
	}

	@Override
	public void changed() {
		// Closes the screen and hands RESULT_OK back to the caller.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void updateRefresh(boolean success) {
		// Ends the refresh animation, marking it as failed when success is false.
		refreshView.finishRefresh(success);
	}
}
