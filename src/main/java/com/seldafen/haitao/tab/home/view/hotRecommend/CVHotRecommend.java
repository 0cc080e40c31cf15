/*
 * Adds no behaviour of its own; its title and item rows come from CVHomeModule's bind and itemRow.
 */
package com.seldafen.haitao.tab.home.view.hotRecommend;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Hot recommend module (type 103): recommended goods.
 */
public class CVHotRecommend extends CVHomeModule {
    public CVHotRecommend(Context context) {
        super(context);
    }
}
