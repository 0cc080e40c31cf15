/*
 * Gives this module type its own class; every behaviour is inherited unchanged from CVHomeModule.
 */
package com.seldafen.haitao.tab.home.view.recommendForYou;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Recommend-for-you module (type 113).
 */
public class CVRecommendForYouView extends CVHomeModule {
    public CVRecommendForYouView(Context context) {
        // All view setup happens in the superclass constructor.
        super(context);
    }
}
