/*
 * Adds no behaviour of its own; its title and rows come from CVHomeModule's bind and itemRow.
 */
package com.seldafen.haitao.tab.home.view.imgactivity;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Picture module (type 123).
 */
public class HomeImageView extends CVHomeModule {
    public HomeImageView(Context context) {
        super(context);
    }
}
