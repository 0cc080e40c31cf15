package com.seldafen.haitao.tab.home.view.brandsale;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Brand sale module (type 114): brands on sale.
 */
public class CVBrandSale extends CVHomeModule {
    public CVBrandSale(Context context) {
        super(context);
    }
}
