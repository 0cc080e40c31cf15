/*
 * Runs a paged article list with pull-to-refresh and load-more: MHome fetches the pages, and the
 * results come back through the IResponseListener callbacks. A refresh resets pageNum to 1. Each
 * non-empty page increments it and is appended to contentEntities, which the adapter displays. The
 * adapter's isLoadMore flag is shared by the scroll listener, the refresh listener and both
 * callbacks, and it decides whether a failure shows in the footer or as a toast. When a response
 * has no tags, the registered OnHideLabelListener is told to hide the label list.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.recyclerview.LoadMoreView;
import com.seldafen.haitao.frame.view.recyclerview.OnRecyclerLoadMoreListener;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MExplosiveGoodsListEntity;
import com.seldafen.haitao.tab.home.model.MHome;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.explosivegoods.adapter.HomeArticleAdapter;

import java.util.ArrayList;
import java.util.List;

public class CVArticleList extends LinearLayout implements IResponseListener {

    /**
     * Performs the requests. This view registers itself as its listener, so onSuccess and onFailed
     * receive the responses.
     */
    private MHome mHome;

    private HomeArticleAdapter adapter;

    /**
     * The next page to request, counted from 1.
     */
    private int pageNum = 1;

    private List<MHomeItemEntity> contentEntities = new ArrayList<>();

    CustomRecyclerView recyclerView;
    CustomSwipeRefreshLayout refreshLayout;

    private String params;
    /**
     * A value of 1 means an empty response should clear the shown list. It is reset to 0 after any
     * non-empty page.
     */
    private int isfirst = 0;

    private OnHideLabelListener onHideLabelListener;
    /**
     * Sent with every request. It is cleared to an empty string when a response carries no tags,
     * so later pages are requested without them.
     */
    private String tags;

    public CVArticleList(Context context) {
        super(context);
        initViews(context);
    }

    public CVArticleList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_explosive_goods_list, this, true);
        recyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        refreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mHome = new MHome();
        mHome.setListener(this);
        recyclerView.initLinearViews(1);
        adapter = new HomeArticleAdapter();
        adapter.setFooterView(new LoadMoreView(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadmoreListener(recyclerView, new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isLoadMore works as a busy/end flag. It is set before requesting so repeated
                // scroll callbacks send no duplicate request. A non-empty page or a failure clears
                // it.
                if (!adapter.isLoadMore) {
                    adapter.isLoadMore = true;
                    adapter.setStatus(LoadMoreView.STATUS_LOADING);
                    request(false);
                }
            }
        });
        refreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting isLoadMore during a refresh blocks load-more until a response arrives.
                // It also sends a failed refresh to the footer rather than to a toast.
                adapter.isLoadMore = true;
                request(true);
            }
        });
    }

    /**
     * Stores the filter strings used by every later request, including load-more, then restarts
     * from page 1.
     */
    public void request(String params, String tags) {
        this.params = params;
        this.tags = tags;
        request(true);
    }

    public void request(int isfirst) {
        this.isfirst = isfirst;
        request(true);
    }


    private void request(boolean isRefresh) {
        if (isRefresh)
            pageNum = 1;
        // The first argument is the same fixed string on every call. Only pageNum, params and tags
        // vary between requests.
        mHome.requestExplosiveGoodsData(isRefresh, "99979", Integer.toString(pageNum), params, tags);
    }

    //网络获取的数据回调
    @Override
    public void onSuccess(boolean isRefresh, Object response) {
        MExplosiveGoodsListEntity entity = (MExplosiveGoodsListEntity) response;
        // A null entity returns with the footer status and isLoadMore unchanged.
        if (entity == null) {
            return;
        }
        //如果签案列表没有值，则隐藏标签列表
        if (TextUtils.isEmpty(entity.getTags()) || TextUtils.equals("[]", entity.getTags())) {
            tags = "";
            if (onHideLabelListener != null) {
                onHideLabelListener.onHideLabel();
            }
        }
        List<MHomeItemEntity> entities = entity.getData();
        // Example: a refresh that returns 10 items clears the old list, scrolls to the top, shows
        // the 10 items and sets pageNum to 2. A following load-more of 10 items appends them and
        // sets pageNum to 3.
        if (entities != null && entities.size() != 0) {
            adapter.isLoadMore = false;
            if (isRefresh && contentEntities != null) {
                contentEntities.clear();
                recyclerView.scrollToPosition(0);
            }
            pageNum++;
            contentEntities.addAll(entities);
            adapter.setData(contentEntities);
            adapter.setStatus(LoadMoreView.STATUS_NORMAL);
            isfirst = 0;
        } else {
            // An empty page leaves isLoadMore true, which stops further load-more. The shown items
            // are cleared only when isfirst is 1; otherwise they stay.
            adapter.setStatus(LoadMoreView.STATUS_NO_MORE);
            adapter.isLoadMore = true;
            if (isfirst == 1) {
                contentEntities.clear();
                adapter.setData(contentEntities);
            }
        }
    }

    //网络获取的数据错误
    @Override
    public void onFailed(String error) {
        // During load-more or refresh, errors are shown through the footer status, and load-more
        // may be tried again. Otherwise a non-empty message is toasted.
        if (adapter.isLoadMore) {
            adapter.setStatus(LoadMoreView.STATUS_FAILED);
            adapter.isLoadMore = false;
        } else {
            if (!TextUtils.isEmpty(error))
                CustomToast.toastShort(error);
        }
    }

    //不请求网络，直接填充数据
    public void setData(List<MHomeItemEntity> contentEntities) {
        if (contentEntities == null || contentEntities.size() == 0) {
            return;
        }
        // Preset items count as page 1, so the next load-more asks for page 2.
        pageNum = 2;
        // The caller's list is kept by reference. Later pages are appended to it, and a successful
        // refresh clears it.
        this.contentEntities = contentEntities;
        adapter.setData(this.contentEntities);
        adapter.setStatus(LoadMoreView.STATUS_NORMAL);
    }

    /**
     * Unlike request(String, String), this only stores the value, which takes effect on the next
     * request.
     */
    public void setParams(String params) {
        this.params = params;
    }

    public CVArticleList setOnHideLabelListener(OnHideLabelListener onHideLabelListener) {
        this.onHideLabelListener = onHideLabelListener;
        return this;
    }

    public interface OnHideLabelListener {
        void onHideLabel();
    }


    /**
     * Passes the ad to the adapter's removeItem, with no network request.
     */
    public void updateItem(AdBean adBean) {
        adapter.removeItem(adBean);
    }
}
