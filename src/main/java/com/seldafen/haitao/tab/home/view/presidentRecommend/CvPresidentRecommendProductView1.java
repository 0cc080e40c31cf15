/*
 * Adds no behaviour of its own; its title and item rows come from CVHomeModule's shared bind and
 * itemRow.
 */
package com.seldafen.haitao.tab.home.view.presidentRecommend;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Featured activity module (type 117).
 */
public class CvPresidentRecommendProductView1 extends CVHomeModule {
    public CvPresidentRecommendProductView1(Context context) {
        super(context);
    }
}
