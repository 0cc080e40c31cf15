/*
 * A PagerAdapter that shows a fixed list of page views, each keyed by the view itself, with the
 * title at the same index in a parallel array. instantiateItem moves each view into the pager and
 * destroyItem removes it, and no views are created here.
 */
package com.seldafen.haitao.frame.view.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * PagerAdapter over ready-made page views with one title each, used for the home tab's
 * article lists (CVArticleList).
 */
public class WithTitleViewPagerCVARAdapter extends PagerAdapter {

    private final List<? extends View> views;
    private final String[] titles;

    public WithTitleViewPagerCVARAdapter(List<? extends View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so it is taken out of any earlier container before it
        // is added.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no title, or a null array, gives an empty title.
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
