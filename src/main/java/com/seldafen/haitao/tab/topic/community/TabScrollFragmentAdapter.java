/*
 * Pager adapter that serves prebuilt fragments by position, with titles from a parallel array; the
 * context argument is not used.
 */
package com.seldafen.haitao.tab.topic.community;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the community tab's pages with their titles.
 */
public class TabScrollFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    /**
     * Indexed by the same position as fragments, so it must be at least as long as that list.
     */
    private final String[] titles;

    public TabScrollFragmentAdapter(Context context, List<Fragment> fragments, String[] titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows fragments only, so a shorter titles array would throw when the
        // title of a later page is asked for.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
