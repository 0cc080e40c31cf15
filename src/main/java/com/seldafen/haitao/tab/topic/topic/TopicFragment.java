/*
 * Hosts a tab strip over a pager of topic lists, backed by TopicPresenter through TopicContract.
 * setData must be called before the view is ready, so that onViewReady can pass the forward's web
 * name and JSON param to the presenter. The first request then fills the pager through
 * refreshData, and later pages arrive through addData. update lets the host scroll the current
 * list to the top and refresh.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseDelegate;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.topic.bean.CommunityTopicModule;
import com.seldafen.haitao.tab.topic.bean.TabBean;
import com.seldafen.haitao.tab.topic.community.FromActUpdate;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class TopicFragment extends BaseFragment<TopicPresenter> implements FromActUpdate, TopicContract.IView {
	private SlideViewPager viewPager;
	private TabLayout tabLayout;
	private ForwardModule forward;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_topic;
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
		// Without a forward, setParam is not called; a forward without a URL sends an empty param.
		if (forward != null) {
			presenter.setParam(forward.getForwardWeb(), forward.getForwardUrl() != null ?
					Utils.json2String(forward.getForwardUrl().getParam()) : "");
		}
		refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
		refreshView.setOnRefreshListener(presenter.getRefreshListener());
		refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
		viewPager = (SlideViewPager) findViewById(R.id.view_pager);
		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				refreshView.setNoMoreData(false);
				if (presenter.isTabFirstLoadData(position)) {
					presenter.requestData(false);
				}
			}
		});
		presenter.requestData(true);
	}

	@Override
	public int getCurrentIndex() {
		return viewPager.getCurrentItem();
	}

	@Override
	public void refreshData(int index, CommunityTopicModule data) {
		List<TabBean> tabList = data.getContents();
		// The pager is bound first because setupWithViewPager builds the tabs from the new
		// adapter. Only after that can getTabAt find tabs to give custom views.
		presenter.bindPager(viewPager, data.getData());
		for (int i = 0; i < tabList.size(); i++) {
			View tab = getLayoutInflater().inflate(R.layout.tab_topic, tabLayout, false);
			((TextView) tab).setText(tabList.get(i).getTitle());
			TabLayout.Tab tabAt = tabLayout.getTabAt(i);
			if (tabAt != null) {
				tabAt.setCustomView(tab);
				// The tab flagged selected in the response becomes the current tab.
				if (tabList.get(i).getSelected()) {
					tabAt.select();
				}
			}
		}
	}

	@Override
	public void addData(int index, CommunityTopicModule data) {
		if (null != presenter.pagerAdapter && null != data.getData()) {
			presenter.pagerAdapter.getItemAdapter(index).addData(data.getData());
		}
	}

	public Fragment setData(ForwardModule forward) {
		this.forward = forward;
		return this;
	}

	@Override
	public void update() {
		// Skipped until onViewReady has found the refresh view. The current list is scrolled to
		// the top before the refresh starts.
		if (refreshView != null) {
			TopicPagerAdapter adapter = (TopicPagerAdapter) viewPager.getAdapter();
			if (adapter != null) {
				adapter.scrollTop(viewPager.getCurrentItem());
			}
			refreshView.autoRefresh();
		}
	}

	public View getEmptyView(int position) {
		return null;
	}

}
