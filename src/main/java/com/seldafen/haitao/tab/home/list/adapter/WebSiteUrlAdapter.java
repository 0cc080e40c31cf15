/*
 * Builds each row in code as a vertical LinearLayout holding a TextView for the group name and a
 * three-column GridView. setData swaps in a new group list and redraws every row. Each bind gives
 * the grid a new WebSiteUrlGridAdapter over that group's sites and the listener held at that
 * moment. The bind step finds the two views by child index 0 and 1, so it depends on the order in
 * which onCreateMyViewHolder adds them.
 */
package com.seldafen.haitao.tab.home.list.adapter;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteGroupEntity;

import java.util.List;

/**
 * List of the site groups: each group's name over a grid of its sites.
 */
public class WebSiteUrlAdapter extends CustomRecyclerAdapter {
    private List<MWebSiteGroupEntity> groups;
    /**
     * Passed to each grid adapter at bind time, so a listener set after rows are bound reaches
     * only rows bound later.
     */
    private WebSiteUrlGridAdapter.IGridClickListener gridClickListener;

    public void setGridClickListener(WebSiteUrlGridAdapter.IGridClickListener gridClickListener) {
        this.gridClickListener = gridClickListener;
    }

    public void setData(List<MWebSiteGroupEntity> groups) {
        // Keeps the caller's list by reference; null is allowed and shows no rows.
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        // 12 dp on the left and 8 dp above and below, none on the right.
        name.setPadding(AppConfig.dp2px(12), AppConfig.dp2px(8), 0, AppConfig.dp2px(8));
        layout.addView(name);
        GridView grid = new GridView(parent.getContext());
        // Three columns, so a group of seven sites takes three rows, with one cell in the last.
        grid.setNumColumns(3);
        layout.addView(grid);
        return new CustomViewHolder(layout);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // position stays below getMyItemCount, so groups is non-null here.
        MWebSiteGroupEntity group = groups.get(position);
        ((TextView) layout.getChildAt(0)).setText(group.getName());
        ((GridView) layout.getChildAt(1)).setAdapter(new WebSiteUrlGridAdapter(group.getValue(), gridClickListener));
    }

    @Override
    public int getMyItemCount() {
        // A null list counts as zero rows rather than failing.
        return groups == null ? 0 : groups.size();
    }
}
