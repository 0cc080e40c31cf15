package com.seldafen.haitao.tab.home.view.hotRecommend;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Hot recommend module with small pictures (type 1032).
 */
public class CVHotRecommend1 extends CVHomeModule {
    public CVHotRecommend1(Context context) {
        super(context);
    }
}
