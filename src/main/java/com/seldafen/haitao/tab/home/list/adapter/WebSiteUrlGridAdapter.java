/*
 * Shows one group's sites in a GridView, one centred TextView per site, from a private copy of the
 * list. Because the constructor copies the list, later changes to the caller's list do not reach
 * the grid, and a null list gives an empty grid. Each getView attaches a click handler that passes
 * that site's url and name to the listener, if one was given.
 */
package com.seldafen.haitao.tab.home.list.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the shopping sites of one group: each cell shows a site's name and hands its url and
 * name to the click listener.
 */
public class WebSiteUrlGridAdapter extends BaseAdapter {
    /**
     * Told which site was tapped.
     */
    public interface IGridClickListener {
        /**
         * forwardUrl is the site's url and title is its name.
         */
        void onGridClick(String forwardUrl, String title);
    }

    private final List<MWebSiteEntity> sites = new ArrayList<>();
    private final IGridClickListener listener;

    public WebSiteUrlGridAdapter(List<MWebSiteEntity> sites, IGridClickListener listener) {
        if (sites != null) {
            this.sites.addAll(sites);
        }
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it follows the slot, not the site.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView, the only kind this adapter creates;
        // otherwise it makes a new one.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        final MWebSiteEntity site = sites.get(position);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, AppConfig.dp2px(8), 0, AppConfig.dp2px(8));
        tv.setText(site.getName());
        // A new handler is set on every bind and replaces the one a reused cell held, so a
        // recycled cell reports the site it shows now.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGridClick(site.getUrl(), site.getName());
                }
            }
        });
        return tv;
    }
}
