/*
 * Uses bind to build the title only, then appends the one RecyclerView created in the constructor
 * and gives the items to its adapter instead of adding rows.
 */
package com.seldafen.haitao.tab.home.view.dynamicmoudle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.CVHomeModule;
import com.seldafen.haitao.tab.home.view.dynamicmoudle.adapter.DynamicAdapter;

/**
 * Dynamic module (type 115): the module title over a list of entries with two pictures each.
 */
public class CVDynamicMoudle extends CVHomeModule {
    private final RecyclerView recyclerView;
    /**
     * A single adapter for the view's lifetime; each setData replaces its data.
     */
    private final DynamicAdapter adapter = new DynamicAdapter();

    public CVDynamicMoudle(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(boolean showBottom, String splitterHeight, MHomeModelEntity model) {
        // The null list means no item rows. bind's removeAllViews also detaches the recycler view,
        // so the next line can add it again without it still having a parent.
        bind(showBottom, splitterHeight, model.getTitle(), null);
        addView(recyclerView);
        adapter.setData(model.getData());
    }
}
