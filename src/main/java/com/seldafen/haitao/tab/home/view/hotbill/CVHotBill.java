/*
 * Adds no behaviour of its own; its title and rows come from CVHomeModule's bind and itemRow.
 */
package com.seldafen.haitao.tab.home.view.hotbill;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Hot collections module (type 120).
 */
public class CVHotBill extends CVHomeModule {
    public CVHotBill(Context context) {
        super(context);
    }
}
