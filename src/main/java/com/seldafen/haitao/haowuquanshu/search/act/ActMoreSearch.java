package com.seldafen.haitao.haowuquanshu.search.act;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.model.MMoreSearchResponse;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.haowuquanshu.search.fm.ForienWebFragment;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

import java.util.List;

/**
 * The search of a keyword on several overseas sites: a tab per site (the "data" extra), each the
 * site's search page in a ForienWebFragment.
 */
public class ActMoreSearch extends BaseActivity<EmptyPresenter> {
    private List<MMoreSearchResponse.DataBean> data;
    private ViewPager viewPager;
    private final SparseArray<ForienWebFragment> fragments = new SparseArray<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_more_search;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        super.initData();
        final String keyword = getIntent().getStringExtra("keyword");
        data = (List<MMoreSearchResponse.DataBean>) getIntent().getSerializableExtra("data");
        setTitleBar(keyword, popOnClick);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MMoreSearchResponse.DataBean bean = data.get(position);
                Bundle args = new Bundle();
                args.putString("helpUrl", bean.getUrl());
                args.putString("keyword", keyword);
                args.putString("platformName", bean.getPlatformName());
                ForienWebFragment fragment = new ForienWebFragment();
                fragment.setArguments(args);
                fragments.put(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return data == null ? 0 : data.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return data.get(position).getPlatformName();
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        // The shown site's page steps back through its history first.
        ForienWebFragment current = fragments.get(viewPager.getCurrentItem());
        if (current == null || !current.onBack()) {
            ActManager.instance().popActivity();
        }
    }
}
