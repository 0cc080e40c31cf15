/*
 * Drives a paged list of notification entries shown in a RecyclerView. bindRecyclerView must run
 * before any load completes, since both success paths write to the adapter it creates.
 * Pull-to-refresh and load-more both end in loadData, which sends the page counter and a fixed
 * page size of 10 to HttpUtil.get. The response callback then tells the view how the refresh
 * ended, advances the counter, and either replaces or appends the adapter's rows.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingNotifyPresenter extends BasePresenter<SettingNotifyContract.IView> implements SettingNotifyContract.IPresenter {
    private BaseQuickAdapter<SetNotifyEntity, BaseViewHolder> quickAdapter;
    /**
     * Next page number to request. It starts at 1, a refresh resets it to 1, and it grows by one
     * after every successful response, so a failed request leaves it unchanged and the retry asks
     * for the same page.
     */
    private int page = 1;

    @Override
    public void bindRecyclerView(RecyclerView rv_set_notify) {
        rv_set_notify.addItemDecoration(new ItemDecoration(rv_set_notify.getContext(), LinearLayoutManager.VERTICAL).setDrawables());

        quickAdapter = new BaseQuickAdapter<SetNotifyEntity, BaseViewHolder>(R.layout.set_notify_layout) {
            @Override
            protected void convert(BaseViewHolder holder, SetNotifyEntity entity) {
                bindItem(holder, entity);
            }

            // Fills one row. An image, when present, hides the topic text, and the text is shown
            // only when there is no image and the content is non-empty; the underlined link label
            // appears only for entries with a forward target.
            protected void bindItem(BaseViewHolder holder, final SetNotifyEntity entity) {
                holder.setText(R.id.tv_title, Utils.getString(entity.getTitle()));
                holder.setText(R.id.tv_date, Utils.getString(entity.getSubTitle()));
                holder.setText(R.id.tv_desc, Utils.getString(entity.getIntroduction()));
                if (Utils.isNull(entity.getImage())) {
                    holder.getView(R.id.iv_pic).setVisibility(View.GONE);
                    if (Utils.isNull(entity.getContent())) {
                        holder.getView(R.id.tv_topic_content).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.tv_topic_content).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_topic_content, Utils.getString(entity.getContent()));
                    }
                } else {
                    holder.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_topic_content).setVisibility(View.GONE);
                    Glide
                            .with(holder.itemView.getContext())
                            .load(Utils.getString(entity.getImage()))
                            .error(R.mipmap.ic_launcher)
                            .into((ImageView) holder.getView(R.id.iv_pic));
                }
                if (entity.getForward() != null) {
                    holder.getView(R.id.tv_click).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_click)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                } else{
                    holder.getView(R.id.tv_click).setVisibility(View.GONE);
                }
                // The listener is set again on every bind, so a recycled row always forwards with
                // its current entity; the null check matters because the listener is attached even
                // when the label is hidden.
                holder.getView(R.id.tv_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ForwardModule forward = entity.getForward();
                        if (forward != null) {
                            SecondForwardHelper.forward(v.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                        }
                    }
                });
            }
        };

        rv_set_notify.setAdapter(quickAdapter);
    }

    @Override
    protected void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        /**
         * 下拉刷新
         */
        loadData(true);
    }

    @Override
    protected void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        /**
         * 上拉加载更多
         */
        loadData(false);
    }

    /**
     * Example: after a refresh, page is 1 and the request asks for page 1; success moves page to
     * 2, so the next load-more asks for page 2 and appends its rows.
     */
    @Override
    public void loadData(final boolean refresh) {
        /**
         * 参数列表
         */
        if (refresh) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", 10);


        /**
         * 发起数据请求
         */
        HttpUtil.get(IDs.M_SETTING_NOTIFY, map, new BaseResponse<List<SetNotifyEntity>>() {

            @Override
            public void success(List<SetNotifyEntity> result) {

                // The view may be gone when the response arrives; returning here skips both the
                // view update and the page increment.
                if (view == null) {
                    return;
                }
                // Runs before the list changes; the third argument is true when the result is null
                // or empty.
                view.updateRefresh(refresh, true, result == null || result.isEmpty());

                ///页数加1

                page++;
                // A refresh replaces the list only with a non-empty result, so an empty refresh
                // keeps the rows already shown.
                if (refresh) {
                    if (result != null && result.size() > 0) {
                        quickAdapter.setNewData(result);
                    }

                } else if (result != null) {
                    quickAdapter.addData(result);
                }

            }

            @Override
            public void failure(int errorCode, String errorMessage, Throwable t) {
                //联网失败
                super.failure(errorCode, errorMessage, t);
                if (view == null) {
                    return;
                }
                // The page is not advanced on failure; the third argument is true only when the
                // error code equals IDs.NO_DATA.
                view.updateRefresh(refresh, true, errorCode == IDs.NO_DATA);

            }

        });
    }
}
