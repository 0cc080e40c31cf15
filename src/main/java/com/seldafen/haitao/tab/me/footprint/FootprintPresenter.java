/*
 * Runs the browsing-history list. It creates the adapter and loads pages into a flat list, where
 * each date header is followed by that day's items, merging a day that spans two pages. It
 * switches edit mode and selection. Deletion takes one of three paths: expired items, checked
 * items, or a server-side clear when select-all is on. After every load or delete reply,
 * updateEdit enables or disables the edit button and installs the empty view once.
 */
package com.seldafen.haitao.tab.me.footprint;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.me.model.FootprintBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class description:
 * 我的足迹逻辑，进行足迹处理
 */

public class FootprintPresenter extends BasePresenter<FootprintContract.IView> implements FootprintContract.IPresenter {

    /**
     * Created in bindRecycler. Every other method dereferences it, so bindRecycler must run first.
     */
    private FootprintAdapter footprintAdapter;

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off on the line above, so toggling a checkbox with
        // notifyItemChanged redraws the row without a cross-fade.
        footprintAdapter = new FootprintAdapter();
        recyclerView.addItemDecoration(new ItemDecoration(recyclerView.getContext(), 1).setColor(0xFFEEEEEE));
        recyclerView.setAdapter(footprintAdapter);
        // 点击事件
        footprintAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FootprintSection item = footprintAdapter.getItem(position);
                // Header rows ignore taps.
                if (item == null || item.isHeader) {
                    return;
                }
                if (footprintAdapter.isEdit()) {
                    item.setSelect(!item.isSelect());
                    footprintAdapter.notifyItemChanged(position);

                    // 刷新全选标示
                    boolean selectAll = true;
                    // Scans every non-header row. The first unchecked row is enough to drop
                    // select-all.
                    for (FootprintSection section : footprintAdapter.getData()) {
                        if (!section.isHeader && !section.isSelect()) {
                            selectAll = false;
                            break;
                        }
                    }
                    if(!selectAll) {
                        footprintAdapter.setSelectAll(false,false);
                        if (view != null) {
                            // Inside the listener, view is the tapped row, so the screen is
                            // reached through the outer presenter's view.
                            FootprintPresenter.this.view.updateSelectAll(selectAll);
                        }
                    }
                } else {
                    // 跳转商品信息
                    SecondForwardHelper.forward(view.getContext(), item.t.getForwardWeb(), item.t.getForwardUrl(), item.t.getShare());
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData( true );
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData( false );
    }

    @Override
    public void loadData(final boolean refresh) {
        if (refresh) {
            // Only a refresh restarts from page 1. Every successful reply advances pageNo by one,
            // even an empty page, so load-more always asks for the next page.
            this.pageNo = 1;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNo", pageNo);
        HttpUtil.get(IDs.FOOTPRINT_LIST, params, new BaseResponse<List<FootprintBean>>() {
            @Override
            public void success(List<FootprintBean> data) {
                if (view == null) {
                    return;
                }
                // A reply without a list counts as an empty page.
                if (data == null) {
                    data = new ArrayList<>();
                }
                // Ends the refresh or load-more indicator, passing whether the page was empty.
                view.updateRefresh(refresh, true, data.isEmpty());
                pageNo++;
                List<FootprintSection> list = new ArrayList<>();
                // A null flag leaves new rows unselected. true or false stamps the current
                // select-all choice onto them.
                Boolean selectAll = footprintAdapter.getSelectAll();
                for (FootprintBean day : data) {
                    List<MHomeItemEntity> items = day.getItems();
                    if (items == null || items.isEmpty() ) {
                        // 某一日数据为空，则不显示该日子，此情况不应出现
                        continue;
                    }
                    // Each day becomes one header followed by its items. Days with no items are
                    // skipped entirely.
                    list.add(new FootprintSection(day.getDate()));
                    // 保持全选或取消全选
                    for (MHomeItemEntity item : items) {
                        FootprintSection fs = new FootprintSection(item);
                        if (selectAll != null) {
                            fs.setSelect(selectAll);
                        }
                        list.add(fs);
                    }
                }
                if (!refresh) {
                    // 防止同一天出现两个标题，取出来保存的表头，判断同一天的问题
                    List<FootprintSection> oldData = footprintAdapter.getData();
                    // Scanning backwards finds the last header, which is the day the previous page
                    // ended on. Example: the old list ends with header D, and the new page starts
                    // with header D. The new header is dropped, so the new items continue under
                    // the existing one.
                    for (int i = oldData.size()-1; i >= 0; i--) {
                        if (oldData.get(i).isHeader) {
                            if (!list.isEmpty() && TextUtils.equals(oldData.get(i).header, list.get(0).header)) {
                                list.remove(0);
                            }
                            break;
                        }
                    }
                    footprintAdapter.addData(list);
                } else {
                    // A refresh replaces the whole list, and the selection with it.
                    footprintAdapter.setNewData(list);
                }
                updateEdit();
            }

            @Override
            public void failure(int code, String des, Throwable t) {
                super.failure(code, des, t);
                if (view == null) {
                    return;
                }
                // A NO_DATA code is reported like an empty page, not as a plain error.
                view.updateRefresh(refresh, true, code == IDs.NO_DATA);
                updateEdit();
            }
        });
    }

    /**
     * 更新编辑按钮状态
     */
    private void updateEdit() {
        // The delete replies can come after the screen is gone.
        if (view == null) {
            return;
        }
        // 如果一个数据都没有的话，就没有编辑的必要
        if (footprintAdapter.getData().isEmpty()) {
            // 没有意义就置灰
            view.updateEdit(false);
            // The empty view is installed only once per adapter.
            if (footprintAdapter.getEmptyViewCount() == 0) {
                view.setEmptyView(footprintAdapter);
            }
        } else {
            view.updateEdit(true);
        }
    }

    @Override
    public void setEdit(boolean edit) {
        footprintAdapter.setEdit(edit);
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        footprintAdapter.setSelectAll(selectAll, true);
    }

    @Override
    public void deleteData(final boolean isInvalid) {
        final List<Integer> ids = new ArrayList<>();
        final List<Integer> indices = new ArrayList<>();
        List<FootprintSection> data = footprintAdapter.getData();
        // Expired items are collected by status alone, whether or not they are checked.
        if (isInvalid) {
            for (int i = 0; i < data.size(); i++) {
                FootprintSection item = data.get(i);
                // 无效
                if (!item.isHeader && item.t.getStatus() == 1) {
                    ids.add(item.t.getOptId());
                    indices.add(i);
                }
            }
        } else {
            // 是否全选
            Boolean selectAll = footprintAdapter.getSelectAll();
            // With select-all on, a single clear request is sent with no ids, and the local list
            // is emptied on success without reloading.
            if (selectAll != null && selectAll) {
                HttpUtil.delete(IDs.FOOTPRINT_CLEAR, null, new BaseResponse<Integer>() {
                    @Override
                    public void success(Integer data) {
                        // 清空数据
                        footprintAdapter.setNewData(null);
                        updateEdit();
                    }

                    @Override
                    public void failure(int code, String des, Throwable t) {
                        super.failure(code, des, t);
                        CustomToast.toastShort("删除失败");
                        updateEdit();
                    }
                });
                return;
            }
            // 清除选中
            for (int i = 0; i < data.size(); i++) {
                FootprintSection item = data.get(i);
                if (!item.isHeader && item.isSelect()) {
                    ids.add(item.t.getOptId());
                    indices.add(i);
                }
            }
        }
        // Nothing matched, so a toast is shown and no request is sent.
        if (ids.isEmpty()) {
            // 失效可能没有选择
            if (isInvalid) {
                CustomToast.toastShort("没有失效的商品");
            } else {
                CustomToast.toastShort("请选择商品");
            }
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        // Example: ids 12 and 35 are sent as "12,35".
        params.put("ids", TextUtils.join(",", ids));
        HttpUtil.delete(IDs.FOOTPRINT_DELETE, params, new BaseResponse<Integer>() {
            @Override
            public void success(Integer data) {
                // The indices were recorded when the request was sent, so they assume the list has
                // not changed since then.
                updateAdapter(indices);
                updateEdit();
            }

            @Override
            public void failure(int code, String des, Throwable t) {
                CustomToast.toastShort((isInvalid ? "清除失败, " : "删除失败, ") + des);
                updateEdit();
            }
        });
    }

    /**
     * 更新 RecyclerView 正文实体，并清除多余的 Header
     * @param deleteItems 删除的Item
     */
    private void updateAdapter(List<Integer> deleteItems) {
        List<FootprintSection> data = footprintAdapter.getData();
        //删除选中的数据数据
        for (int i = deleteItems.size()-1; i >= 0; i--) {
            Integer index = deleteItems.get(i);
            // intValue selects remove-by-position rather than remove-by-object.
            data.remove(index.intValue());
        }
        // 再把明显没用的 Header 清除
        for (int i = 0; i < data.size()-1; i++) {
            // Two adjacent headers mean the first day lost all its items. i-- re-checks the same
            // position after the removal.
            if (data.get(i).isHeader && data.get(i + 1).isHeader) {
                data.remove(i);
                i--;
            }
        }
        // 最后一个还是 header
        if (!data.isEmpty() && data.get(data.size() - 1).isHeader) {
            // A trailing header has no items left under it.
            data.remove(data.size()-1);
        }
        footprintAdapter.notifyDataSetChanged();
        // 展示空白，提示没有Item
        if (footprintAdapter.getData().isEmpty() && view != null) {
            // Resets the select-all icon once nothing is left.
            view.updateSelectAll(false);
        }
    }
}
