/*
 * Serves a fixed list of ready-made views to a ViewPager, each page being the view itself, so the
 * list sets both the page count and the page order.
 */
package com.seldafen.haitao.act.welcome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter of the welcome pages: one given view a page, in list order.
 */
public class WelcomePageAdapter extends PagerAdapter {
    private final List<View> views;

    public WelcomePageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view lets it be added again when its page is shown later.
        container.removeView((View) object);
    }
}
