package com.seldafen.haitao.tab.home.view.icon;

import android.content.Context;
import android.widget.GridView;

import com.seldafen.haitao.tab.home.adapter.IconGridAdapter;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

/**
 * Icon module (type 1011): a grid of icons with their names, five a row; each forwards where it
 * leads.
 */
public class CVHomeIconView extends GridView {
    protected final IconGridAdapter adapter;

    /**
     * imageSize is the icon size in pixels, 0 for the size of the item layout.
     */
    public CVHomeIconView(Context context, int imageSize) {
        super(context);
        setNumColumns(5);
        adapter = new IconGridAdapter(imageSize);
        setAdapter(adapter);
    }

    /**
     * The adapter type picks the click event: 1 (home) one per position, otherwise a shared one.
     */
    public CVHomeIconView setType(int type) {
        adapter.setType(type == 1 ? 1 : 2);
        return this;
    }

    public void setData(boolean showBottom, String splitterHeight, List<MHomeItemEntity> list) {
        int bottom = 0;
        if (showBottom) {
            bottom = splitterHeight.isEmpty() ? 10 : Integer.parseInt(splitterHeight);
        }
        setPadding(0, 0, 0, bottom);
        adapter.setData(list);
    }
}
