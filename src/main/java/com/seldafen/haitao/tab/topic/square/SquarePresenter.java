/*
 * Loads square data page by page from one endpoint and feeds it to the hot-topic header list and
 * the tabbed post pager. requestData uses the view's current tab index to choose that tab's page
 * counter, dialog flag and forward parameter. A response with a hot-topic block refreshes the
 * header, and if it also has a sub-forward, replaces the tab list, resets the counters and has the
 * view rebuild the pager through bindPager. A response without that block fills or extends the
 * current tab's list. pageNo and firstShowDialog are indexed by tab and need an entry for every
 * index the view can report.
 */
package com.seldafen.haitao.tab.topic.square;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.common.DataModule;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.BehaviorPresenter;
import com.seldafen.haitao.tab.topic.PostAdapter;
import com.seldafen.haitao.tab.topic.PostPagerAdapter;
import com.seldafen.haitao.tab.topic.bean.CommunitySquareModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.TabBean;
import com.seldafen.haitao.tab.topic.bean.TopicModule;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SquarePresenter extends BehaviorPresenter<SquareContract.IView> implements SquareContract.IPresenter {
    private BaseQuickAdapter<TopicModule, BaseViewHolder> quickAdapter;
    private PostPagerAdapter pagerAdapter;
    /**
     * Tab list from the latest header response; stays null until one brings a sub-forward.
     */
    private List<TabBean> contents;
    /**
     * param ends up holding the last forward parameter read, from setParam or from the current
     * tab.
     */
    private String forwardWeb, param;
    /**
     * Next page number to request for each tab.
     */
    private List<Integer> pageNo = new ArrayList<>();
    /**
     * Two entries until a header response brings more tabs; each new tab gets its own entry.
     */
    private List<Boolean> firstShowDialog = new ArrayList<>(Arrays.asList(true, true));

    @Override
    public void bindRecycler(RecyclerView mRecycler) {
        quickAdapter = new BaseQuickAdapter<TopicModule, BaseViewHolder>(R.layout.item_square_head) {
            @Override
            protected void convert(BaseViewHolder helper, TopicModule topicModule) {
                helper.setText(R.id.tv_title, topicModule.getTitle());
                HttpUtil.getImage(topicModule.getIcon(), helper.getView(R.id.iv_icon), 0);
            }
        };
        mRecycler.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicModule item = quickAdapter.getItem(position);
                if (item != null) {
                    ForwardModule forward = item.getForward();
                    if (forward != null) {
                        SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                    }
                }
            }
        });
    }

    @Override
    public void bindPager(View emptyView, ViewPager viewpager, List<PostModule> postModules) {
        // Every tab shares the same child-click listener. contents is set by then, because this
        // only runs from setTopicForward after a header response.
        BaseQuickAdapter.OnItemChildClickListener listener = getItemChildClickListener(null);
        for (TabBean bean : contents) {
            bean.setListener(listener);
        }
        // Unregisters the old adapter before replacing it.
        if (pagerAdapter != null)
            pagerAdapter.unRegister();
        pagerAdapter = new PostPagerAdapter(emptyView, 3, contents, postModules);
        viewpager.setAdapter(pagerAdapter);
    }

    @Override
    public void setParam(ForwardModule forward) {
        if (forward != null) {
            forwardWeb = forward.getForwardWeb();
            MHomeForwardEntity forwardUrl = forward.getForwardUrl();
            if (forwardUrl != null) {
                param = Utils.json2String(forwardUrl.getParam());
            }
        }
    }

    @Override
    public void requestData(final boolean refresh) {
        // Before any header response this gives a single counter for tab 0, the only index the
        // view reports then.
        if (pageNo == null || pageNo.size() == 0) {
            pageNo = new ArrayList<>();
            pageNo.add(1);
        }
        final int index = view.getCurrentIndex();
        Map<String, Object> map = new ArrayMap<>();
        if (refresh) {
            // Example: refreshing tab 0 sets pageNo[0] to 1, and with needHeader true the response
            // may rebuild the tabs.
            pageNo.set(index, 1);
            map.put("needHeader", true);
        } else {
            map.put("needHeader", false);
        }
        map.put("pageNo", pageNo.get(index));
        // A tab's own forward parameter replaces the one from setParam.
        if (contents != null && !contents.isEmpty()) {
            TabBean tabBean = contents.get(index);
            ForwardModule forward = tabBean.getForward();
            if (forward != null) {
                MHomeForwardEntity forwardUrl = forward.getForwardUrl();
                if (forwardUrl != null) {
                    param = Utils.json2String(forwardUrl.getParam());
                }
            }
        }
        if (!TextUtils.isEmpty(param))
            map.put("param", param);
        // The flag makes the base response show a dialog on a tab's first request only.
        HttpUtil.get(IDs.M_COMMUNITY_FORWARD + "99803", map, new BaseResponse<CommunitySquareModule>(view, firstShowDialog.get(index)) {
            @Override
            public void success(CommunitySquareModule result) {
                if (view == null)
                    return;
                // Example: a successful request for page 1 leaves the next request at page 2.
                pageNo.set(index, pageNo.get(index) + 1);
                List<PostModule> data = result.getData();
                view.updateRefresh(refresh, true, data == null || data.isEmpty());
                //1.引导视图 2.是否有话题引导
                DataModule<TopicModule> topicData = result.getHotTopic();
                if (topicData != null) {
                    quickAdapter.setNewData(topicData.getData());
                    ForwardModule subForward = topicData.getSubForward();
                    if (subForward != null) {
                        // Every new tab starts at page 2. The selected tab's first page came with
                        // this response. Other tabs are empty, so selecting them triggers a
                        // refresh that resets their counter to 1.
                        contents = result.getContents();
                        pageNo.clear();
                        int select = 0;
                        for (int i = 0; i < contents.size(); i++) {
                            pageNo.add(2);
                            // Grows the flag list so every new tab index has an entry.
                            if (i >= firstShowDialog.size()) {
                                firstShowDialog.add(true);
                            }
                            // If several tabs are marked selected, the last one wins; if none is,
                            // tab 0 is used.
                            if (contents.get(i).getSelected()) {
                                select = i;
                            }
                        }
                        view.setTopicForward(select, topicData.getTitle(), subForward, data);
                    }
                } else {
                    // No pager exists before the first tab list, so such data is dropped.
                    if (pagerAdapter != null) {
                        PostAdapter itemAdapter = pagerAdapter.getItemAdapter(index);
                        if (refresh) {
                            itemAdapter.setNewData(data);
                            // Attaches the empty view once per tab adapter.
                            if (itemAdapter.getEmptyView() == null) {
                                itemAdapter.setEmptyView(view.getEmptyView(index));
                            }
                        } else if (data != null)
                            itemAdapter.addData(data);
                    }
                }
            }

            @Override
            public void failure(int code, String message, Throwable e) {
                super.failure(code, message, e);
                if (view != null)
                    view.updateRefresh(refresh, false, code == IDs.NO_DATA);
            }
        });
        // Cleared as soon as the request is issued, whatever its outcome, so later requests for
        // this tab show no dialog.
        firstShowDialog.set(index, false);
    }

    @Override
    public void onDestroy() {
        // Releases the pager adapter before the base teardown.
        if (pagerAdapter != null)
            pagerAdapter.unRegister();
        super.onDestroy();
    }
}
