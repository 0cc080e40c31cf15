/*
 * Adds no behaviour of its own; its title and item rows come from CVHomeModule's bind and itemRow.
 */
package com.seldafen.haitao.tab.home.view.grassartical;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Grass article module (type 116): recommended articles.
 */
public class CVGrassArtical extends CVHomeModule {
    public CVGrassArtical(Context context) {
        super(context);
    }
}
