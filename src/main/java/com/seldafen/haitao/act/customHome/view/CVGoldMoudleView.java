/*
 * Behaves exactly as CVHomeModule; only the class differs.
 */
package com.seldafen.haitao.act.customHome.view;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * VIP store activity module (type 107).
 */
public class CVGoldMoudleView extends CVHomeModule {
    public CVGoldMoudleView(Context context) {
        super(context);
    }
}
