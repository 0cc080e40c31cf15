/*
 * Gives the VIP row type its own class; every behaviour is inherited unchanged from CVHomeModule.
 */
package com.seldafen.haitao.tab.home.view.vipModule;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * VIP goods row module (type 110).
 */
public class CVVipHorizontalView extends CVHomeModule {
    public CVVipHorizontalView(Context context) {
        // All view setup happens in the superclass constructor.
        super(context);
    }
}
