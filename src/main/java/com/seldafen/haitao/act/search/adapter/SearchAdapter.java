/*
 * Feeds an expandable list of website groups: each group row shows the group's name, and each
 * child row shows one website with its country logo, a name and a selected look. setData stores
 * the group list as passed, without copying it, so the caller and this adapter share the same
 * list. setData also stores the click listener and an optional color, then refreshes the list. A
 * child click logs an analytics event chosen by the hosting screen's class, then hands the shared
 * list and the clicked position to SearchHelper to update selection. It then passes the list to
 * the listener and redraws every row.
 */
package com.seldafen.haitao.act.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.helper.SearchHelper;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.search.ActGlobalSearch;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteEntity;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteGroupEntity;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty so the counts are 0 before setData runs; setData may replace it with null,
     * which the count methods treat as empty.
     */
    private List<MWebSiteGroupEntity> mWebSiteGroupEntityList = new ArrayList<>();

    private IOnItemClickListener onItemClickListener = null;

    /**
     * Called after every child click with the whole group list, including clicks that only showed
     * the limit toast.
     */
    public interface IOnItemClickListener {
        void onItemClickListener(List<MWebSiteGroupEntity> dataList);
    }

    /**
     * When non-empty, child rows show getName and use the colored checkItem overload; when null or
     * empty, they show getPlatformName and use the default overload. Only the three-argument
     * setData changes it.
     */
    private String color = null;

    @Override
    public int getGroupCount() {
        return mWebSiteGroupEntityList == null ? 0 : mWebSiteGroupEntityList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null list, an empty list, a null group or a group whose value list is
        // null, so a group can render with no children.
        if (mWebSiteGroupEntityList == null || mWebSiteGroupEntityList.isEmpty()) {
            return 0;
        } else if (mWebSiteGroupEntityList.get(groupPosition) == null) {
            return 0;
        } else if (mWebSiteGroupEntityList.get(groupPosition).getValue() == null) {
            return 0;
        }
        return mWebSiteGroupEntityList.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mWebSiteGroupEntityList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mWebSiteGroupEntityList.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds is false, so the list cannot use ids to match rows across
        // data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        // View-holder pattern: inflate and look up the text view once, keep the holder in the
        // view's tag, and reuse it when the row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_search_list_parent_view, parent, false);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.sortName = (CustomTextView) convertView.findViewById(R.id.tv_website_sort_name);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        MWebSiteGroupEntity mWebSiteGroupEntity = (MWebSiteGroupEntity) getGroup(groupPosition);
        parentViewHolder.sortName.setCustomText(mWebSiteGroupEntity.getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_search_list_item_view, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.countryLogo = (ImageView) convertView.findViewById(R.id.iv_country_logo);
            childViewHolder.websiteName = (CustomTextView) convertView.findViewById(R.id.tv_website_name);
            childViewHolder.divider = (ImageView) convertView.findViewById(R.id.iv_divider);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        MWebSiteEntity mWebSiteEntity = (MWebSiteEntity) getChild(groupPosition, childPosition);
        // The same color check picks the name source here and the checkItem overload below, so the
        // name and the styling always follow one rule.
        if (!TextUtils.isEmpty(color)) {
            childViewHolder.websiteName.setCustomText(mWebSiteEntity.getName());
        } else {
            childViewHolder.websiteName.setCustomText(mWebSiteEntity.getPlatformName());
        }
        // The divider shows only under the last child of a group, setting each group apart from
        // the next group header.
        if (isLastChild) {
            childViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.divider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(color)) {
            SearchHelper.checkItem(parent.getContext(), mWebSiteEntity.isSelected(), childViewHolder.websiteName, color);
        } else {
            SearchHelper.checkItem(parent.getContext(), mWebSiteEntity.isSelected(), childViewHolder.websiteName);
        }
        // The logo is reloaded on every bind because a recycled ImageView may still hold another
        // site's logo.
        HttpUtil.getImage(mWebSiteEntity.getCountryLogo(), childViewHolder.countryLogo, 0);
        // A new listener is set on each bind so that it captures the positions this row shows now,
        // not the positions it showed before it was recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the exact class of the view's context, so a screen whose class differs
                // from both of these logs no event.
                if (view.getContext().getClass() == ActAllSearch.class) {
                    //综合搜索页面友盟事件
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P034_01);
                } else if (view.getContext().getClass() == ActGlobalSearch.class) {
                    //海外搜索页面友盟事件
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P035_01);
                }
                // When checkSelectItem returns true, the click changes selection only if
                // checkIsSelect allows this position; otherwise a toast about an eight-site limit
                // is shown. When checkSelectItem returns false, selectMoreItem handles the click.
                if (SearchHelper.checkSelectItem(mWebSiteGroupEntityList)) {
                    if (SearchHelper.checkIsSelect(mWebSiteGroupEntityList, groupPosition, childPosition)) {
                        SearchHelper.selectMoreMinItem(mWebSiteGroupEntityList, groupPosition, childPosition);
                    } else {
                        CustomToast.toastShort("最多只能选择8个海外网站");
                    }
                } else {
                    SearchHelper.selectMoreItem(mWebSiteGroupEntityList, groupPosition, childPosition);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(mWebSiteGroupEntityList);
                }
                // Redraws all rows because the click may change the selected state of rows other
                // than this one.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never selectable through the list itself; clicks reach the row's own
        // OnClickListener set in getChildView.
        return false;
    }

    static class ChildViewHolder {
        ImageView countryLogo;
        CustomTextView websiteName;
        ImageView divider;
    }

    static class ParentViewHolder {
        CustomTextView sortName;
    }

    /**
     * Leaves color at its previous value, so calling this overload after the three-argument one
     * keeps the earlier styling.
     */
    public void setData(List<MWebSiteGroupEntity> dataList, IOnItemClickListener onItemClickListener) {
        this.mWebSiteGroupEntityList = dataList;
        this.onItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    public void setData(List<MWebSiteGroupEntity> dataList, IOnItemClickListener onItemClickListener, String color) {
        this.mWebSiteGroupEntityList = dataList;
        this.onItemClickListener = onItemClickListener;
        this.color = color;
        notifyDataSetChanged();
    }
}
