/*
 * Expandable list of third-party search websites, grouped by MWebSiteGroupEntity and backed by one
 * SearchAdapter created when the view is built. Both constructors run initViews, so the adapter
 * exists before setData is called. Each setData forwards the list, the click listener and an
 * optional color to the adapter, then expands every group. The group click listener returns true,
 * so tapping a header never collapses it.
 */
package com.seldafen.haitao.act.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.adapter.SearchAdapter;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteGroupEntity;

import java.util.List;

/**
 * desc: 第三方搜索网站列表
 */

public class CVSearchWebsiteView extends ExpandableListView {
    private SearchAdapter mAdapter;

    public CVSearchWebsiteView(Context context) {
        super(context);
        initViews(context);
    }

    public CVSearchWebsiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.app_search_list_view, this, true);
        // No arrow indicator or divider is drawn between rows.
        setGroupIndicator(null);
        setDividerHeight(0);
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        mAdapter = new SearchAdapter();
        setAdapter(mAdapter);
    }

    // 展开所有组
    private void expandAllGroup() {
        // Must run after the adapter holds the new data, because getGroupCount reads the adapter's
        // current groups.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            expandGroup(i);
        }
    }

    public void setData(List<MWebSiteGroupEntity> data, SearchAdapter.IOnItemClickListener onItemClickListener) {
        if (mAdapter != null) {
            mAdapter.setData(data, onItemClickListener);
            expandAllGroup();
        }
    }

    public void setData(List<MWebSiteGroupEntity> data, SearchAdapter.IOnItemClickListener onItemClickListener
            , String color) {
        if (mAdapter != null) {
            mAdapter.setData(data, onItemClickListener, color);
            expandAllGroup();
        }
    }
}
