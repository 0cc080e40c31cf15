package com.seldafen.haitao.act.customHome.view;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * VIP store top goods module (type 108).
 */
public class CVOverflowProduct extends CVHomeModule {
    public CVOverflowProduct(Context context) {
        super(context);
    }
}
