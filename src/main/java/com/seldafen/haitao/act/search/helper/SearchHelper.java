/*
 * Static helpers for the search screens. They mark list rows as checked by swapping the right-hand
 * compound drawable. They toggle, query and count the isSelected flag of the MWebSiteEntity items
 * held in each group's getValue() list. They turn stored history and hot-keyword responses into
 * SearchItemData blocks for display, and they send search responses either to a web page or to
 * ActMoreSearch. The class keeps no state, so the lists passed in are changed in place and stay
 * owned by the caller.
 */
package com.seldafen.haitao.act.search.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.model.HotSpotSearchModule;
import com.seldafen.haitao.act.search.model.MMoreSearchResponse;
import com.seldafen.haitao.act.search.model.MSearchResponse;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.act.search.model.SearchItemData;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.haowuquanshu.search.act.ActMoreSearch;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteEntity;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteGroupEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchHelper {

    /**
     * 单选：设置搜索条目的选中图标。
     *
     * @param state 选择状态，true 选中，false，未选中
     */
    public static boolean checkItem(Context context, boolean state, CustomTextView item) {
        // getCompoundDrawables returns left, top, right and bottom at indices 0 to 3; only index 2
        // (right) is replaced, so any left, top or bottom icons the row already has are kept.
        if (state) {
            item.setCompoundDrawablesWithIntrinsicBounds(
                    item.getCompoundDrawables()[0],
                    item.getCompoundDrawables()[1],
                    ContextCompat.getDrawable(context, R.mipmap.icon_search_selected),
                    item.getCompoundDrawables()[3]
            );
        } else {
            item.setCompoundDrawablesWithIntrinsicBounds(
                    item.getCompoundDrawables()[0],
                    item.getCompoundDrawables()[1],
                    ContextCompat.getDrawable(context, R.mipmap.icon_search_unselected),
                    item.getCompoundDrawables()[3]
            );
        }
        // Returns the input state unchanged, so the call can sit inside an assignment.
        return state;
    }

    /**
     * 设置搜索条目的勾选图标和文字颜色
     *
     * @param state 选择状态，true 选中，false，未选中
     */
    public static boolean checkItem(Context context, boolean state, CustomTextView item, String color) {
        if (state) {
            item.setCompoundDrawablesWithIntrinsicBounds(
                    item.getCompoundDrawables()[0],
                    item.getCompoundDrawables()[1],
                    ContextCompat.getDrawable(context, R.mipmap.icon_search_tick),
                    item.getCompoundDrawables()[3]
            );
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // color must be a form like "#FF6600".
            item.setTextColor(Color.parseColor(color));
        } else {
            // An unchecked row gets no right icon at all, unlike the first overload, which shows
            // an unselected icon; its text goes back to the fixed grey "#666666".
            item.setCompoundDrawablesWithIntrinsicBounds(
                    item.getCompoundDrawables()[0],
                    item.getCompoundDrawables()[1],
                    null,
                    item.getCompoundDrawables()[3]
            );
            item.setTextColor(Color.parseColor("#666666"));
        }
        return state;
    }

    /**
     * 切换指定位置条目的选中状态，列表为空时返回 -1
     */
    public static int selectMoreItem(List<MWebSiteGroupEntity> data, int groupPosition, int childPosition) {
        // A null or empty list gives -1; otherwise the result is 0 whether or not any row matched.
        if (data == null || data.isEmpty()) return -1;
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getValue().size(); j++) {
                // Every group and child is scanned, and only the exact pair matches, so
                // out-of-range positions change nothing. Example: group 1, child 2, unselected,
                // becomes selected; a second call clears it again.
                if (i == groupPosition && childPosition == j) {
                    data.get(i).getValue().get(j).setSelected(!data.get(i).getValue().get(j).isSelected());
                }
            }
        }
        return 0;
    }

    //指定位置的条目已选中时取消选中
    public static void selectMoreMinItem(List<MWebSiteGroupEntity> data, int groupPosition, int childPosition) {
        if (data == null || data.isEmpty()) return;

        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getValue().size(); j++) {
                // The flag is flipped only while it is true, so this can clear a selection but
                // never set one.
                if (i == groupPosition && childPosition == j &&
                        data.get(i).getValue().get(j).isSelected()) {
                    data.get(i).getValue().get(j).setSelected(!data.get(i).getValue().get(j).isSelected());
                }
            }
        }
    }

    /**
     * 是否选中
     */
    public static boolean checkIsSelect(List<MWebSiteGroupEntity> data, int groupPosition, int childPosition) {
        if (data == null || data.isEmpty()) return false;
        // Positions are read directly rather than scanned, so both must be in range for the given
        // list.
        if (data.get(groupPosition).getValue().get(childPosition).isSelected()) {
            return true;
        }
        return false;
    }

    /**
     * 选中的条目数是否超过7个
     */
    public static boolean checkSelectItem(List<MWebSiteGroupEntity> data) {
        if (data == null || data.isEmpty()) return false;
        int selectedCount = 0;
        for (int j = 0; j < data.size(); j++) {
            for (int k = 0; k < data.get(j).getValue().size(); k++) {
                if (data.get(j).getValue().get(k).isSelected()) {
                    selectedCount++;
                }
            }
        }
        // The test is strictly greater: 7 selected items give false, 8 give true.
        if (selectedCount > 7) return true;
        return false;
    }

    /**
     * 获取第一个选中条目的 id 和平台名
     */
    public static String[] getSelectItem(List<MWebSiteGroupEntity> data) {
        if (data == null || data.isEmpty()) return null;
        // The scan goes in group order, then child order, and returns at the first selected site;
        // if nothing is selected, a two-slot array with both entries null is returned, while a
        // null or empty list returns null itself.
        String[] selectData = new String[2];
        for (MWebSiteGroupEntity group : data) {
            for (MWebSiteEntity site : group.getValue()) {
                if (site.isSelected()) {
                    selectData[0] = site.getId();
                    selectData[1] = site.getPlatformName();
                    return selectData;
                }
            }
        }
        return selectData;
    }

    /**
     * 将历史搜索记录数据转换成需要的数据
     *
     * @param dbHistoryList 历史记录
     */
    public static SearchItemData wrapHistoryData(List<SearchHistory> dbHistoryList) {
        if (dbHistoryList == null || dbHistoryList.size() == 0) return null;

        SearchItemData data = new SearchItemData();
        // The history block is flagged true, and every keyword gets "0" as its second Element
        // value, whereas hot-spot entries pass bean.getHot().
        data.setHistory(true);
        data.setTitle("最近搜索");

        List<SearchItemData.Element> keywords = new ArrayList<>();
        for (SearchHistory bean : dbHistoryList) {
            keywords.add(new SearchItemData.Element(bean.getContent(), "0"));
        }

        data.setKeywordElements(keywords);

        return data;
    }

    /**
     * 将本站热门搜索数据转换成需要的数据
     *
     * @param hotSpotSearch json 数据
     */
    public static SearchItemData wrapHotSpotData(HotSpotSearchModule hotSpotSearch) {

        // A null response, null data or no entries give null, as an empty history does, so callers
        // get no block to show.
        if (hotSpotSearch == null || hotSpotSearch.getData() == null
                || hotSpotSearch.getData().isEmpty()) return null;

        SearchItemData data = new SearchItemData();
        data.setHistory(false);
        data.setTitle("本站热门搜索");

        List<SearchItemData.Element> keywords = new ArrayList<>();
        for (HotSpotSearchModule.HotSpotBean bean : hotSpotSearch.getData()) {
            keywords.add(new SearchItemData.Element(bean.getName(), bean.getHot()));
        }

        data.setKeywordElements(keywords);

        return data;
    }

    /**
     * 单入口搜索是处理跳转
     * 优先跳h5页面
     *
     * @param context  调用上下文
     * @param response 返回数据
     * @param keyword  搜索关键字
     */
    public static void handleJump(Context context, @NonNull MSearchResponse response, String keyword) {
        MSearchResponse.DataBean data = response.getData();
        if (data == null) {
            return;
        }

        // Nothing happens when neither jump is present.
        if (data.getSearchJump() == null && data.getForwardJump() == null) {
            return;
        }
        // Both branches open getSearchJump() in a web activity, so the search page is used
        // whenever it exists; a response carrying only a forward jump opens nothing here, and
        // keyword is not read.
        if (data.getSearchJump() != null && data.getForwardJump() != null) {
            ActManager.instance().forwardWebActivity(context, data.getSearchJump());
        } else if (data.getSearchJump() != null) {
            //只有h5搜索页面
            ActManager.instance().forwardWebActivity(context, data.getSearchJump());
        }

    }

    public static void handleJump(Context context, @NonNull MMoreSearchResponse response,
                                  String keyword, List<MWebSiteGroupEntity> allData) {
        List<MMoreSearchResponse.DataBean> data = response.getData();

        // A null or empty result list starts no activity.
        if (data == null || data.size() <= 0) {
            return;
        }

        Bundle bundle = new Bundle();
        // The casts need Serializable list implementations such as ArrayList; ActMoreSearch
        // receives the results, all website groups and the keyword under the keys "data",
        // "websiteData" and "keyword".
        bundle.putSerializable("data", (Serializable) response.getData());
        bundle.putSerializable("websiteData", (Serializable) allData);
        bundle.putString("keyword", keyword);
        Intent intent = new Intent(context, ActMoreSearch.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same launch as the overload above, but it takes the result list directly when the caller
     * already holds it.
     */
    public static void handleJump(Context context, List<MMoreSearchResponse.DataBean> data,
                                  String keyword, List<MWebSiteGroupEntity> allData) {
        if (data == null || data.size() <= 0) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        bundle.putSerializable("websiteData", (Serializable) allData);
        bundle.putString("keyword", keyword);
        Intent intent = new Intent(context, ActMoreSearch.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
