/*
 * Hosts three child pages in a swipeable pager with a fixed tab strip, and routes refresh requests
 * to them. onViewReady builds the pager, subscribes to EventBus and prepares a closure check.
 * updateFromActivity refreshes only the visible page, while a "refresh_community" string event
 * refreshes all three. Tapping the edit icon runs the closure check, and its success callback
 * forwards onward. The EventBus subscription made in onViewReady is dropped in onDestroyView.
 */
package com.seldafen.haitao.tab.topic.community;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.me.model.ClosureEntity;
import com.seldafen.haitao.tab.me.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.my.MyFragment;
import com.seldafen.haitao.tab.topic.square.SquareFragment;
import com.seldafen.haitao.tab.topic.topic.TopicFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Community tab page hosting the square, topic and "my" pages.
 */
public class CommunityFragment extends BaseFragment<CommunityPresenter> implements ClosureHelper.ClosureListener {

	private SlideViewPager viewPager;
	/**
	 * Titles in pager order: entry i labels the i-th fragment added in onViewReady, so both must
	 * keep the same length and order.
	 */
	private String[] tabTitles = new String[]{"\u5e7f\u573a", "\u8bdd\u9898", "\u6211\u7684"};
	ClosureHelper closureHelper;


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_community;
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		View statusBar = findViewById(R.id.status_bar);
		// Sizes the placeholder view to the status bar height so the tab strip sits below it.
		statusBar.getLayoutParams().height = AppConfig.getStatusBarHeight();
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		viewPager = (SlideViewPager) findViewById(R.id.view_pager);
		ArrayList<Fragment> fragmentList = new ArrayList<>();
		// The order matters, because updateAllFragment addresses these pages by index 0, 1 and 2
		// and casts index 0 to SquareFragment.
		fragmentList.add(new SquareFragment());
		fragmentList.add(new TopicFragment());
		fragmentList.add(new MyFragment());
		TabScrollFragmentAdapter scrollFragmentAdapter = new TabScrollFragmentAdapter(getActivity(), fragmentList, tabTitles, getChildFragmentManager());
		viewPager.setAdapter(scrollFragmentAdapter);
		// With three pages, a limit of 3 keeps every page attached while swiping, so none is
		// recreated.
		viewPager.setOffscreenPageLimit(3);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		// The check prevents a second registration of the same instance if onViewReady runs again,
		// which EventBus would reject.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		closureHelper = new ClosureHelper(getContext(), 1);
		closureHelper.setClosureListener(this);
		setClickListenerByIds(new int[]{R.id.iv_edit});
	}

	@Override
	public void updateRefresh(boolean isRefresh, boolean isSuccess, boolean noMoreData) {
		super.updateRefresh(isRefresh, isSuccess, noMoreData);
	}

	/**
	 * Switches to the given page.
	 *
	 * @param index
	 */
	public void setItem(int index) {
		viewPager.setCurrentItem(index);
	}

	@Override
	public void updateFromActivity() {
		// Skipped before the view exists or while a progress dialog is up. Each pager item must
		// implement FromActUpdate, or the cast throws.
		if (viewPager != null && !isProgressDialogShowing()) {
			TabScrollFragmentAdapter pagerAdapter = (TabScrollFragmentAdapter) viewPager.getAdapter();
			if (pagerAdapter == null) {
				refreshView.autoRefresh();
			} else {
				int currentItem = viewPager.getCurrentItem();
				FromActUpdate fragment = (FromActUpdate) pagerAdapter.getItem(currentItem);
				fragment.update();
			}
		}
	}

	public void updateAllFragment() {
		if (viewPager != null && !isProgressDialogShowing()) {
			TabScrollFragmentAdapter pagerAdapter = (TabScrollFragmentAdapter) viewPager.getAdapter();
			if (pagerAdapter == null) {
				refreshView.autoRefresh();
			} else {
				FromActUpdate squarePage = (FromActUpdate) pagerAdapter.getItem(0);
				squarePage.update();
				// After its update, the square page is also switched to its index 1 selection.
				SquareFragment square = (SquareFragment) pagerAdapter.getItem(0);
				square.setSelectIndex(1);
				FromActUpdate topicPage = (FromActUpdate) pagerAdapter.getItem(1);
				topicPage.update();
				FromActUpdate myPage = (FromActUpdate) pagerAdapter.getItem(2);
				myPage.update();

			}
		}
	}

	@Subscribe
	public void onEventMainThread(String msg) {
		// Any other string posted on the bus is ignored.
		if (TextUtils.equals("refresh_community", msg)) {
			updateAllFragment();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_edit:
				closureHelper.requestClosureInfo();
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClosureSuccess(ClosureEntity closure) {
		SecondForwardHelper.forward(getContext(), "80001", null, null);
	}
}
