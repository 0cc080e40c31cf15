package com.seldafen.haitao.frame.view.pager;

import android.view.View;

import java.util.List;

/**
 * PagerAdapter over ready-made page views with one title each, used for the home tab's
 * explosive goods lists (CVExplosiveGoodsList).
 */
public class WithTitleViewPagerCVEGAdapter extends WithTitleViewPagerCVARAdapter {

    public WithTitleViewPagerCVEGAdapter(List<? extends View> views, String[] titles) {
        super(views, titles);
    }
}
