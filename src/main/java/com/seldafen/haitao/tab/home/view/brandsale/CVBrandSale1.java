package com.seldafen.haitao.tab.home.view.brandsale;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Choice module (type 121): picked brands and goods.
 */
public class CVBrandSale1 extends CVHomeModule {
    public CVBrandSale1(Context context) {
        super(context);
    }
}
