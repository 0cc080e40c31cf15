package com.seldafen.haitao.tab.home.view.hotRecommend;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Hot recommend module with a big picture (type 1031).
 */
public class CVHotRecommend2 extends CVHomeModule {
    public CVHotRecommend2(Context context) {
        super(context);
    }
}
