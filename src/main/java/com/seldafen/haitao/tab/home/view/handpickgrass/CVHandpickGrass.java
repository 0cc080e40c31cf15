/*
 * Adds no behaviour of its own; its title and item rows come from CVHomeModule's bind and itemRow.
 */
package com.seldafen.haitao.tab.home.view.handpickgrass;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Handpicked grass module (type 119): picked articles.
 */
public class CVHandpickGrass extends CVHomeModule {
    public CVHandpickGrass(Context context) {
        super(context);
    }
}
