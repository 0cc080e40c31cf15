/*
 * Loads a topic's detail page and its tabbed post lists for TopicDetailActivity. requestData sends
 * the current tab's page number and param. On success the tab list is rebuilt and the activity
 * rebinds the pager for first tabs or a refresh; otherwise the page is appended to the current
 * tab's list. Each TabBean keeps its own page number and first-load flag. The first successful
 * load also reports a view of the topic.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.BehaviorPresenter;
import com.seldafen.haitao.tab.topic.PostPagerAdapter;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.TabBean;
import com.seldafen.haitao.tab.topic.bean.TopicDetailsModule;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Locale;

public class TopicDetailPresenter extends BehaviorPresenter<TopicDetailActivity> {
	public PostPagerAdapter pagerAdapter;
	private List<TabBean> tabBeanList;
	private String forwardWeb, param;
	private boolean viewed;

	@Override
	public void onDestroy() {
		if (pagerAdapter != null) {
			pagerAdapter.unRegister();
		}
		super.onDestroy();
	}

	public void setParam(String webName, String param) {
		forwardWeb = webName;
		this.param = param;
	}

	/**
	 * Returns without binding until a response has supplied tabs. Every tab shares one item-child
	 * click listener, and the previous adapter is unregistered before it is replaced.
	 */
	public void bindPager(ViewPager viewPager, List<PostModule> dataList) {
		if (tabBeanList == null) {
			return;
		}
		BaseQuickAdapter.OnItemChildClickListener listener = getItemChildClickListener(null);

		for (TabBean bean : tabBeanList) {
			bean.setListener(listener);
		}
		if (pagerAdapter != null) {
			pagerAdapter.unRegister();
		}
		pagerAdapter = new PostPagerAdapter(view, 2, tabBeanList, dataList);
		viewPager.setAdapter(pagerAdapter);
	}

	public boolean isTabFirstLoadData(int currentItem) {
		// Unknown tabs, or an index past the end of the list, count as not yet loaded, so a page
		// change then triggers a request.
		if (tabBeanList == null || currentItem >= tabBeanList.size()) {
			return true;
		}
		return tabBeanList.get(currentItem).isFirstLoadData();
	}

	@Override
	public void requestData(final boolean isRefresh) {
		final int currentIndex = view.getCurrentIndex();
		int pageNo = 1;
		boolean firstLoadData = true;
		// Only paging requests use the current tab's page number, first-load flag and forward
		// param; a refresh always asks for page 1 with the header. The param field is overwritten
		// with that tab's value and kept for later requests.
		if (!isRefresh && tabBeanList != null && tabBeanList.size() > currentIndex &&
				tabBeanList.get(currentIndex) != null) {
			pageNo = tabBeanList.get(currentIndex).getPageNo();
			firstLoadData = tabBeanList.get(currentIndex).isFirstLoadData();
			ForwardModule forwardModule = tabBeanList.get(currentIndex).getForward();
			if (forwardModule != null) {
				MHomeForwardEntity forwardEntity = forwardModule.getForwardUrl();
				if (forwardEntity != null) {
					param = Utils.json2String(forwardEntity.getParam());
				}
			}
		}
		ArrayMap<String, Object> params = new ArrayMap<>();
		params.put("pageNo", pageNo);
		if (isRefresh) {
			params.put("needHeader", true);
		}
		params.put("param", param);
		HttpUtil.get(IDs.M_COMMUNITY_FORWARD + forwardWeb, params,
				new BaseResponse<TopicDetailsModule>(view, firstLoadData) {
					@Override
					public void success(TopicDetailsModule data) {
						// The view report is sent on each successful load until one report
						// succeeds and sets viewed.
						if (!viewed) {
							postView(data.getId());
						}
						List<PostModule> pagerData = data.getData();
						List<TabBean> contents = data.getContents();
						// No tabs delivered and none known: there is no page to fill. A refresh
						// without tabs has nothing to rebuild the pager from.
						if (contents == null && (tabBeanList == null || isRefresh)) {
							return;
						}

						int index = currentIndex;
						// Appends when tabs are already known and this is not a refresh, even if
						// the response has no tabs. Otherwise the response's tabs replace the
						// list, the last tab flagged selected becomes the index, and each tab gets
						// its empty view. Example: paging tab 2 with tabs known calls addData(2,
						// data).
						if (!(contents != null && tabBeanList == null) && !isRefresh) {
							view.addData(index, data);
						} else {
							tabBeanList = contents;
							for (int i = 0; i < tabBeanList.size(); i++) {
								if (tabBeanList.get(i).getSelected()) {
									index = i;
								}
								tabBeanList.get(i).setEmptyView(view.getEmptyView(i));
							}
							tabBeanList.get(index).setFirstLoadData(false);
							view.refreshData(index, data);
						}

						// Only a non-empty page advances the tab's page number, so an empty page
						// is requested again on the next load.
						if (pagerData != null && !pagerData.isEmpty()) {
							tabBeanList.get(index).incPageNo();
						}
						tabBeanList.get(index).setFirstLoadData(false);
					}

					@Override
					public void finish(boolean success) {
						super.finish(success);
						// The third argument reports no more data when the response, or its post
						// list, is null or empty.
						view.updateRefresh(isRefresh, success, getData() == null || getData().getData() == null ||
								getData().getData().size() == 0);
					}
				});
	}

	private void postView(String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		ArrayMap<String, Object> params = new ArrayMap<>();
		params.put("topicId", id);
		// The signature is the MD5 of one query-like string that joins the id with a fixed sign
		// key.
		params.put("signature", MD5.md5(String.format(Locale.getDefault(),
				"topicid=%1$s&signkey=YOUR_SIGN_KEY", id)));
		HttpUtil.post(IDs.M_TOPIC_VIEW, Utils.json2String(params), new BaseResponse<Void>() {
			@Override
			public void success(Void data) {
				viewed = true;
			}

			@Override
			public void failure(int code, String msg, Throwable e) {
				super.failure(code, msg, e);
			}
		});
	}
}
