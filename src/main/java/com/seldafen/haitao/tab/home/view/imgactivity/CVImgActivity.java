/*
 * Adds no behaviour of its own; its title and rows come from CVHomeModule's bind and itemRow.
 */
package com.seldafen.haitao.tab.home.view.imgactivity;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Picture activity module (type 1091).
 */
public class CVImgActivity extends CVHomeModule {
    public CVImgActivity(Context context) {
        super(context);
    }
}
