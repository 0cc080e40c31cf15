/*
 * Drives a paged list for one tab. The view binds its RecyclerView, sets the tab id and did, then
 * calls requestData. A refresh restarts at page 1 and replaces the rows, while a load-more appends
 * the next page; each success advances pageNo and reports to the view. setNewData lets the first
 * page come from elsewhere and points the next load at page 2. Taps forward to the item's target
 * with its share data.
 */
package com.seldafen.haitao.tab.worth2buy;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.model.WorthBean;

import java.util.List;
import java.util.Map;

/**
 * Loads the worth-buying list of a tab page by page (by its id and did) into a WorthAdapter; a
 * tap on an item forwards to its target.
 */
public class WorthPresenter extends BasePresenter<WorthContract.IView> implements WorthContract.IPresenter {
    /**
     * Created with the presenter, so rows given to setNewData before bindRecycler are still there
     * once the adapter is attached.
     */
    private final WorthAdapter adapter = new WorthAdapter();
    private String id;
    private String did;

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The listener's own adapter argument is ignored; the row is read from this
                // presenter's adapter at the tapped position and cast to an item entity.
                MHomeItemEntity item = (MHomeItemEntity) adapter.getData().get(position);
                SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });
    }

    @Override
    public void setDid(String did) {
        this.did = did;
    }

    /**
     * Changing the tab does not reload by itself; the next requestData call uses the new id and
     * did.
     */
    @Override
    public void setId(String id, String did) {
        this.id = id;
        this.did = did;
    }

    @Override
    public void setNewData(List<MHomeItemEntity> data) {
        adapter.setData(data);
        // Page 1 is now shown, so a following load-more asks for page 2; a refresh resets it to 1.
        pageNo = 2;
    }

    @Override
    public void requestData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        }
        Map<String, Object> map = new ArrayMap<>();
        // A null id or did is sent as an empty string, so both keys are always in the query.
        map.put("id", id == null ? "" : id);
        map.put("did", did == null ? "" : did);
        map.put("page", pageNo);
        map.put("pageSize", pageSize);
        HttpUtil.get(IDs.M_FORAD_WEB_INFO_FILTER1, map, new BaseResponse<WorthBean>() {
            @Override
            public void success(WorthBean bean) {
                // The view may have detached while the request was out; then the result is dropped
                // and pageNo stays as it was.
                if (view == null) {
                    return;
                }
                List<MHomeItemEntity> list = bean.getData();
                boolean empty = list == null || list.isEmpty();
                view.setTabData(bean);
                // A refresh replaces the rows even with a null or empty list, which clears them; a
                // load-more with nothing new leaves the rows untouched.
                if (isRefresh) {
                    adapter.setData(list);
                } else if (!empty) {
                    adapter.addData(list);
                }
                // pageNo advances even on an empty page; for example, page 1 followed by an empty
                // page 2 leaves it at 3. The last argument below tells the view whether the page
                // came back empty.
                pageNo++;
                view.updateRefresh(isRefresh, true, empty);
            }

            @Override
            public void failure(int code, String message, Throwable throwable) {
                // The base failure handling runs first; the view is then told the load failed, and
                // pageNo is unchanged, so a retry asks for the same page.
                super.failure(code, message, throwable);
                if (view != null) {
                    view.updateRefresh(isRefresh, false, false);
                }
            }
        });
    }
}
