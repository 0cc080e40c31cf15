/*
 * Shows the user's messages in pages, with pull-to-refresh and loading more when the list is
 * scrolled to its end. initData builds the recycler view with a load-more footer and the refresh
 * layout, then calls request for the first page. Refresh and load-more both go through mMessage,
 * which reports back to this activity's onSuccess or onFailed. pageNo goes back to 1 on refresh
 * and moves up after each successful page. adapter.isLoadMore works as a busy-or-finished flag:
 * while it is true, no further load-more request is sent.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.text.TextUtils;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.recyclerview.LoadMoreView;
import com.seldafen.haitao.frame.view.recyclerview.OnRecyclerLoadMoreListener;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.home.adapter.MessageListAdapter;
import com.seldafen.haitao.tab.home.model.MMessage;
import com.seldafen.haitao.tab.home.model.MMessageListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list (forward code 99975): the user's messages page by page, pull to refresh, more on
 * scrolling to the end; a message with a link opens its page. The "msgType" extra, when given,
 * picks the kind of messages.
 */
public class ActMessageList extends BaseActivity<EmptyPresenter> implements IResponseListener {
    /**
     * Page size sent with every request; a reply shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;
    private final List<MMessageListEntity.DataBean> messages = new ArrayList<>();
    private final MMessage mMessage = new MMessage();
    private MessageListAdapter adapter;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    private String msgType;
    /**
     * Next page to ask for: reset to 1 by request and incremented by onSuccess.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.home_explosive_goods_list;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleBar(getString(R.string.STR_HOME_MESSAGE), popOnClick);
        msgType = getIntent().getStringExtra("msgType");
        // A missing extra becomes the empty string, so the requests never get a null type.
        if (msgType == null) {
            msgType = "";
        }
        mMessage.setListener(this);
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        recyclerView.initLinearViews(1);
        adapter = new MessageListAdapter();
        adapter.setFooterView(new LoadMoreView(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadmoreListener(recyclerView, new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the request while a page is loading or after the last page, so repeated
                // scrolls to the end send no duplicate requests.
                if (!adapter.isLoadMore) {
                    adapter.isLoadMore = true;
                    adapter.setStatus(LoadMoreView.STATUS_LOADING);
                    // Asks for page pageNo as a non-refresh load, which onSuccess appends to the
                    // current messages.
                    mMessage.requestMessageList(false, msgType, pageNo, PAGE_SIZE);
                }
            }
        });
        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
        request();
    }

    private void request() {
        pageNo = 1;
        // Set before the refresh request so a load-more triggered while it is in flight is
        // ignored.
        adapter.isLoadMore = true;
        mMessage.requestMessageList(true, msgType, pageNo, PAGE_SIZE);
    }

    /**
     * A refresh replaces the messages, a later page adds to them; a short page ends paging.
     */
    @Override
    public void onSuccess(boolean isRefresh, Object responseEntity) {
        swipeRefreshLayout.setRefreshing(false);
        List<MMessageListEntity.DataBean> page = ((MMessageListEntity) responseEntity).getData();
        if (isRefresh) {
            messages.clear();
        }
        if (page != null) {
            messages.addAll(page);
        }
        // Example: a refresh returning ten items moves pageNo from 1 to 2, so the next load-more
        // asks for page 2.
        pageNo++;
        adapter.setData(messages);
        // Ten items gives more true: the footer is normal and loading is enabled again. Seven
        // items or a null list leaves isLoadMore true and the footer shows no more.
        boolean more = page != null && page.size() >= PAGE_SIZE;
        adapter.isLoadMore = !more;
        adapter.setStatus(more ? LoadMoreView.STATUS_NORMAL : LoadMoreView.STATUS_NO_MORE);
    }

    @Override
    public void onFailed(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        // Clearing the flag lets the next scroll to the end try again.
        adapter.isLoadMore = false;
        adapter.setStatus(LoadMoreView.STATUS_FAILED);
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.toastShort(msg);
        }
    }
}
