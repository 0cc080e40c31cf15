/*
 * Loads topic pages for a tabbed pager and keeps each tab's paging state in the tab list the
 * server returns. requestData reads the current tab's page number, first-load flag and forward
 * parameter, then sends them. In the response it either appends to that tab, or, on refresh or
 * when no tab list exists yet, replaces the whole tab list and picks a tab. bindPager gives the
 * pager adapter the tab list held at that moment.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;

import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.bean.CommunityTopicModule;
import com.seldafen.haitao.tab.topic.bean.TabBean;
import com.seldafen.haitao.tab.topic.bean.TopicModule;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class TopicPresenter extends BasePresenter<TopicFragment> {
  public TopicPagerAdapter pagerAdapter;
  /**
   * Set only by the rebuild branch in success, and null until the first response that carries
   * tabs.
   */
  private List<TabBean> tabBeanList;
  private String forwardWeb;
  /**
   * Keeps the last value written, either by setParam or from a tab's forward entity in
   * requestData, and goes out with every later request.
   */
  private String param;

  public void bindPager(ViewPager viewPager, List<TopicModule> topicBeanList) {
    pagerAdapter = new TopicPagerAdapter(viewPager.getContext(), tabBeanList, topicBeanList);
    viewPager.setAdapter(pagerAdapter);
  }

  public void setParam(String forwardWeb, String param) {
    this.forwardWeb = forwardWeb;
    this.param = param;
  }

  public boolean isTabFirstLoadData(int position) {
    // With no tab list, or a position past its end, the tab counts as not yet loaded.
    if (null == tabBeanList || position >= tabBeanList.size()) {
      return true;
    }
    return tabBeanList.get(position).isFirstLoadData();
  }

  @Override
  public void requestData(final boolean refresh) {
    final int index = view.getCurrentIndex();
    int pageNo = 1;
    boolean firstLoadData = true;
    // A refresh, a missing list, an index past the end or a null entry all fall back to page 1
    // with first-load set.
    if (refresh || null == tabBeanList || tabBeanList.size() <= index
            || null == tabBeanList.get(index)) {
      // 下拉刷新、第一次、数据错误
    } else {
      pageNo = tabBeanList.get(index).getPageNo();
      firstLoadData = tabBeanList.get(index).isFirstLoadData();
      ForwardModule forwardModule = tabBeanList.get(index).getForward();
      if (null != forwardModule) {
        MHomeForwardEntity entity = forwardModule.getForwardUrl();
        if (null != entity) {
          // This overwrites the shared field, so the tab's forward parameter also goes with later
          // requests until something replaces it.
          param = Utils.json2String(entity.getParam());
        }
      }
    }
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("pageNo", pageNo);
    if (refresh) {
      params.put("needHeader", true);
    }
    params.put("param", param);
    HttpUtil.get(IDs.M_COMMUNITY_FORWARD + "99802", params, new BaseResponse<CommunityTopicModule>(
      view, firstLoadData) {
      @Override
      public void success(CommunityTopicModule data) {
        List<TopicModule> topics = data.getData();
        List<TabBean> tabBeans = data.getContents();
        // With no tab list in either the response or the presenter there is no tab to update, so
        // the page is dropped; so is a refresh without a tab list, which has none to rebuild from.
        if (null == tabBeans && (null == tabBeanList || refresh)) {
          return;
        }
        int position = index;
        // Without a refresh, the response is appended whenever a tab list exists. A response with
        // tabs but no list yet falls through to the rebuild branch.
        if ((null == tabBeans || null != tabBeanList) && !refresh) {
          view.addData(position, data);
        } else {
          // 刷新数据
          tabBeanList = tabBeans;
          for (int i = 0; i < tabBeanList.size(); i++) {
            // The loop does not stop at the first match, so the last selected tab wins, and with
            // none selected the current index stays. For example, a refresh on index 2 with tabs 0
            // to 3 and tab 1 selected gives position 1.
            if (tabBeanList.get(i).getSelected()) {
              position = i;
            }
            tabBeanList.get(i).setEmptyView(view.getEmptyView(i));
          }
          tabBeanList.get(position).setFirstLoadData(false);
          view.refreshData(position, data);
        }
        // The page number moves on only when topics came back, so an empty page is requested again
        // next time.
        if (null != topics && !topics.isEmpty()) {
          tabBeanList.get(position).incPageNo();
        }
        tabBeanList.get(position).setFirstLoadData(false);
      }

      @Override
      public void finish(boolean success) {
        super.finish(success);
        // The list is reported empty when the response, its list or the list's size is missing or
        // zero.
        view.updateRefresh(refresh, success, null == getData() || null == getData().getData()
                || 0 == getData().getData().size());
      }
    });
  }
}
