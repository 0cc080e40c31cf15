package com.seldafen.haitao.tab.home.view.billFeaturedRecommend;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Featured collection module (type 104): the goods of a collection.
 */
public class CVBillFeaturedRecommend extends CVHomeModule {
    public CVBillFeaturedRecommend(Context context) {
        super(context);
    }
}
