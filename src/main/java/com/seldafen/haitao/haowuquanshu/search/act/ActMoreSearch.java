/*
 * The keyword, the per-site results and the site groups are read from intent extras. One
 * ForienWebFragment is built per result, with its url, the keyword and the platform name as
 * arguments. The pager is linked to the tab strip. The pick button opens a full-screen dialog over
 * the site groups. Confirming turns websiteData into an id string and runs ActGlobalSearch.search
 * with it. A parsed reply is handed to SearchHelper.handleJump, and then this page closes. Each
 * fragment is remembered by position so that a back press can go to the shown site's page first.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.helper.SearchHelper;
import com.seldafen.haitao.act.search.model.MMoreSearchResponse;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.search.ActGlobalSearch;
import com.seldafen.haitao.haowuquanshu.search.fm.ForienWebFragment;
import com.seldafen.haitao.haowuquanshu.view.CVGlobalSearchView;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteGroupEntity;
import com.seldafen.haitao.util.Utils;

import java.util.List;

/**
 * The search of a keyword on several overseas sites: a tab per site (the "data" extra), each the
 * site's search page in a ForienWebFragment. The sites can be picked again from all site groups
 * (the "websiteData" extra, with the picked ones ticked); the new pick is searched on a new page.
 */
public class ActMoreSearch extends BaseActivity<EmptyPresenter> {
    /**
     * data sets both the tab count and each tab's page. The same websiteData list object is given
     * to the picker, to buildIds and to handleJump.
     */
    private List<MMoreSearchResponse.DataBean> data;
    private List<MWebSiteGroupEntity> websiteData;
    private ViewPager viewPager;
    /**
     * Filled in getItem and keyed by pager position. A position has an entry only once the adapter
     * has created a fragment for it.
     */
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
        websiteData = (List<MWebSiteGroupEntity>) getIntent().getSerializableExtra("websiteData");
        setTitleBar(keyword, popOnClick);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each created fragment replaces any earlier entry at its position, so
                // onBackPressed finds the latest one.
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
                // Null data gives zero tabs. getItem and getPageTitle index data directly and
                // depend on this count for their range.
                return data == null ? 0 : data.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return data.get(position).getPlatformName();
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        findViewById(R.id.tv_pick_sites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickSites(keyword);
            }
        });
    }

    private void pickSites(final String keyword) {
        final Dialog dialog = new Dialog(this);
        CVGlobalSearchView sites = new CVGlobalSearchView(this, keyword);
        sites.setData(websiteData, null, "red");
        sites.setOnConfrimClickListener(new CVGlobalSearchView.IOnConfrimClickListener() {
            @Override
            public void onConfrimClickListener() {
                // The ids are built only on confirm. When they come out empty, a toast is shown
                // and the dialog stays open.
                String ids = ActGlobalSearch.buildIds(websiteData);
                if (TextUtils.isEmpty(ids)) {
                    CustomToast.toastShort(getString(R.string.search_pick_sites));
                    return;
                }
                dialog.dismiss();
                search(ids, keyword);
            }
        });
        dialog.setContentView(sites);
        // Sizes the dialog window to match the parent in both directions, so the site picker gets
        // the full area.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    private void search(String ids, final String keyword) {
        ActGlobalSearch.search(ids, keyword, new IRequestListener() {
            @Override
            public void onSuccess(String responseInfo) {
                // Only a reply that parses goes on to SearchHelper, which gets the same keyword
                // and site groups; this page is then popped. A reply that does not parse leaves
                // the page as it is.
                MMoreSearchResponse response = Utils.parseJson(responseInfo, MMoreSearchResponse.class);
                if (response != null) {
                    SearchHelper.handleJump(ActMoreSearch.this, response, keyword, websiteData);
                    ActManager.instance().popActivity(ActMoreSearch.this);
                }
            }

            @Override
            public void onFailure(int errorNo, Throwable ex, String resp) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The shown site's page steps back through its history first.
        ForienWebFragment current = fragments.get(viewPager.getCurrentItem());
        // When no fragment is recorded for the shown tab, or its onBack returns false, the whole
        // page is popped. A true result means the page handled the press itself.
        if (current == null || !current.onBack()) {
            ActManager.instance().popActivity();
        }
    }
}
