package com.seldafen.haitao.tab.home.view.icon;

import android.content.Context;

/**
 * Icon module of the home tab (type 101): the icon grid with the home tab's click events.
 */
public class CVHomeIconView1 extends CVHomeIconView {
    public CVHomeIconView1(Context context, int imageSize) {
        super(context, imageSize);
        adapter.setType(1);
    }
}
