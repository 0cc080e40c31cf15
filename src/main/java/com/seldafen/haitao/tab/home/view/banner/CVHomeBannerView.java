package com.seldafen.haitao.tab.home.view.banner;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Home banner module (type 100): the banner pictures, each forwarding where it leads.
 */
public class CVHomeBannerView extends CVHomeModule {
    public CVHomeBannerView(Context context) {
        super(context);
    }
}
