/*
 * Loads a user's post page from the community forward endpoint and drives MyFragment with the
 * result. requestData builds the page and param arguments for the fragment's current tab. The
 * response then either rebuilds the tabs through getEmptyView, refreshData and bindPager, or
 * appends to the current tab through addData. Each tab's TabBean holds its page number and
 * first-load flag, and isTabFirstLoadData exposes that flag to the fragment's tab switching.
 */
package com.seldafen.haitao.tab.topic.my;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.common.UserBehaviorType;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.BehaviorPresenter;
import com.seldafen.haitao.tab.topic.PostPagerAdapter;
import com.seldafen.haitao.tab.topic.bean.CommunityInfoModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.TabBean;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class MyPresenter extends BehaviorPresenter<MyFragment> {

	/**
	 * Public so that MyFragment.addData can reach the per-tab item adapters. It is replaced on
	 * every bindPager and unregistered on destroy.
	 */
	public PostPagerAdapter pagerAdapter;

	/**
	 * Whether the page belongs to the current user; taken from the first response.
	 */
	private Boolean isOwnPage;

	private String forwardWeb;
	private String param;
	/**
	 * Tab state from the server, set by the first response that has tabs and replaced on every
	 * refresh.
	 */
	private List<TabBean> tabBeanList;


	public MyPresenter() {
	}

	@Override
	public void onDestroy() {
		if (pagerAdapter != null) {
			pagerAdapter.unRegister();
		}
		super.onDestroy();
	}

	/**
	 * Binds the pager adapter with the tab data and the item click listeners.
	 *
	 * @param viewPager pager to bind
	 * @param list      data
	 */
	public void bindPager(ViewPager viewPager, List<PostModule> list) {
		// A tab whose forward param sets collSelected gets the collection-behaviour click
		// listener, and every other tab gets the default one.
		for (TabBean bean : tabBeanList) {
			ForwardModule forward = bean.getForward();
			BaseQuickAdapter.OnItemChildClickListener listener = null;
			if (forward != null) {
				MHomeForwardEntity forwardUrl = forward.getForwardUrl();
				if (forwardUrl != null && forwardUrl.getParam().getBooleanValue("collSelected")) {
					listener = getItemChildClickListener(UserBehaviorType.COLLECTION);
				}
			}
			if (listener == null) {
				listener = getItemChildClickListener(null);
			}
			bean.setListener(listener);
		}
		// The previous adapter is unregistered before it is replaced.
		if (pagerAdapter != null) {
			pagerAdapter.unRegister();
		}
		pagerAdapter = new PostPagerAdapter(view.getContext(), 3, tabBeanList, list);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Stores the passed parameters.
	 *
	 * @param forwardWeb
	 * @param param
	 */
	public void setParam(String forwardWeb, String param) {
		this.forwardWeb = forwardWeb;
		this.param = param;
	}

	/**
	 * Whether the given tab still needs its first load.
	 *
	 * @param indexItem
	 * @return
	 */
	public boolean isTabFirstLoadData(int indexItem) {
		// Returns true while no tabs are loaded or for an index past the end, so such tabs count
		// as unloaded.
		if (tabBeanList != null && indexItem < tabBeanList.size()) {
			return tabBeanList.get(indexItem).isFirstLoadData();
		}
		return true;
	}

	@Override
	public void requestData(boolean isRefresh) {
		int indexItem = view.getCurrentIndex();
		int pageNo = 1;
		boolean firstLoad = true;
		// Only a load-more uses the tab's stored page number and first-load flag, and it replaces
		// param with that tab's forward param. A refresh always asks for page 1.
		if (!isRefresh && tabBeanList != null && tabBeanList.size() > indexItem && tabBeanList.get(indexItem) != null) {
			pageNo = tabBeanList.get(indexItem).getPageNo();
			firstLoad = tabBeanList.get(indexItem).isFirstLoadData();
			ForwardModule forward = tabBeanList.get(indexItem).getForward();
			if (forward != null) {
				MHomeForwardEntity forwardUrl = forward.getForwardUrl();
				if (forwardUrl != null) {
					param = Utils.json2String(forwardUrl.getParam());
				}
			}
		}
		ArrayMap<String, Object> requestParam = new ArrayMap<>();
		requestParam.put("pageNo", pageNo);
		if (isRefresh) {
			// needHeader is sent only on refresh, which matches the tab rebuild in success.
			requestParam.put("needHeader", true);
		}
		requestParam.put("param", param);
		HttpUtil.get(IDs.M_COMMUNITY_FORWARD + "99801", requestParam, new BaseResponse<CommunityInfoModule>(view, firstLoad) {
			@Override
			public void success(CommunityInfoModule module) {
				List<PostModule> list = module.getData();
				// The first response fixes isOwnPage, and later empty views reuse it.
				if (isOwnPage == null) {
					isOwnPage = module.getOwn();
				}
				List<TabBean> contents = module.getContents();
				// Without tab data from this response or an earlier one, there is nothing to show; a
				// refresh without tab data has nothing to rebuild the tabs from.
				if (contents == null && (tabBeanList == null || isRefresh)) {
					return;
				}
				int tabIndex = indexItem;
				// first response or refresh: rebuild the tabs
				if (contents != null && tabBeanList == null || isRefresh) {
					tabBeanList = contents;
					for (int i = 0; i < tabBeanList.size(); i++) {
						if (tabBeanList.get(i).getSelected()) {
							tabIndex = i;
						}
						tabBeanList.get(i).setEmptyView(MyPresenter.this.view.getEmptyView(isOwnPage, i));
					}
					tabBeanList.get(tabIndex).setFirstLoadData(false);
					MyPresenter.this.view.refreshData(tabIndex, module);
				} else {
					MyPresenter.this.view.addData(tabIndex, module);
				}
				// The page counter advances only when posts came back, so an empty page is
				// requested again next time.
				if (list != null && !list.isEmpty()) {
					tabBeanList.get(tabIndex).incPageNo();
				}
				tabBeanList.get(tabIndex).setFirstLoadData(false);
			}

			@Override
			public void finish(boolean isSuccess) {
				super.finish(isSuccess);
				// noMoreData is true when the response has no data or an empty post list.
				MyPresenter.this.view.updateRefresh(isRefresh, isSuccess, !(getData() != null && getData().getData() != null && getData().getData().size() != 0));
			}
		});


	}
}
