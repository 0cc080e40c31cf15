/*
 * Adds no behaviour of its own; its title and item rows come from CVHomeModule's bind and itemRow.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Featured goods module (type 118).
 */
public class CvProductThreeView1 extends CVHomeModule {
    public CvProductThreeView1(Context context) {
        super(context);
    }
}
