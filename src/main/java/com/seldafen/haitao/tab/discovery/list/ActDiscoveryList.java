/*
 * Shows a product list for a category or brand chosen on another screen, plus a collapsible brand
 * header and a second tab that appear only once brand data is supplied. initData reads the
 * intent's title and ids into one Bundle shared by ProductFragment and GrassFragment, and starts
 * the pager with the product page alone. setBrand reveals the header, enables swiping and adds the
 * second page only once. App-bar offset listeners tie the header to ProductFragment: one allows
 * load-more only while the bar is partly collapsed, the other passes the list an expansion
 * fraction.
 */
package com.seldafen.haitao.tab.discovery.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.discovery.list.model.DiscoveryBean;
import com.seldafen.haitao.tab.discovery.list.product.ProductFragment;
import com.seldafen.haitao.tab.discovery.list.view.CVBrandsIntro;

import java.util.ArrayList;
import java.util.List;

public class ActDiscoveryList extends BaseActivity<EmptyPresenter> {
    private AppBarLayout appBarLayout;
    private CVBrandsIntro brandsIntro;
    private SlideViewPager viewPager;
    /**
     * fragments and pagerTitle are parallel lists; index i gives a page and its tab label, so they
     * must grow together.
     */
    private List<BaseFragment> fragments;
    private List<String> pagerTitle;
    private ProductFragment productFragment;
    /**
     * Created up front so it shares the bundle, but it enters the pager only in setBrand.
     */
    private GrassFragment grassFragment;

    @Override
    protected void initData() {
        super.initData();
        initTitleBar();
        Intent intent = getIntent();
        setTitleBar(intent.getStringExtra("title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        brandsIntro = (CVBrandsIntro) findViewById(R.id.cv_brands_intro);

        fragments = new ArrayList<>();

        productFragment = new ProductFragment();
        // The same Bundle instance goes to both fragments.
        Bundle bundle = getBundle(intent);
        productFragment.setArguments(bundle);
        fragments.add(productFragment);

        pagerTitle = new ArrayList<>();
        pagerTitle.add("商品");

        grassFragment = new GrassFragment();
        grassFragment.setArguments(bundle);
        viewPager = (SlideViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return pagerTitle.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }


            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // verticalOffset is 0 when the bar is fully expanded and negative while it collapses, so
        // load-more is enabled only after the bar has moved up. The null check covers a
        // ProductFragment whose view is not built yet.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (productFragment.refreshLayout != null) {
                    productFragment.refreshLayout.setEnableLoadMore(verticalOffset < 0);
                }
            }
        });
    }

    public Bundle getBundle(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putString("classificationIds", intent.getStringExtra("classificationIds"));
        // The intent extra "brandId" is stored under "brandIds"; any extra missing from the intent
        // is stored as null.
        bundle.putString("brandIds", intent.getStringExtra("brandId"));
        bundle.putString("platformIds", intent.getStringExtra("platformIds"));
        bundle.putString("web", intent.getStringExtra("web"));
        bundle.putString("param", intent.getStringExtra("param"));
        return bundle;
    }

    public void setBrand(DiscoveryBean.BrandBean brandBean) {
        appBarLayout.setVisibility(View.VISIBLE);
        brandsIntro.setData(brandBean);
        viewPager.setSlide(true);
        // Once the second page exists, later calls only refresh the intro, so the tab and the
        // offset listener are never added twice.
        if (fragments.size() > 1) return;
        fragments.add(grassFragment);
        pagerTitle.add("活动/种草");
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
            // Makes the pager and its TabLayout pick up the new page count and title.
            pagerAdapter.notifyDataSetChanged();
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int height = appBarLayout.getMeasuredHeight();
                // Skipped until the bar has been measured, which avoids dividing by zero.
                if (height != 0) {
                    if (productFragment != null) {
                        // Passes 1 + offset/height. For example, height 300 and offset -150 give
                        // 0.5; fully expanded gives 1.0, and an offset of -height would give 0.
                        productFragment.updateRecyclerHead(1 + 1.0d * verticalOffset / height);
                    }
                }
            }
        });
    }

    public void setShare(ShareModel shareModel) {
        // A null model hides the share button instead of setting one.
        if (shareModel != null) {
            setShareModel(shareModel);
        } else {
            getShareView().setVisibility(View.GONE);
        }
    }

    public void collapseBar() {
        appBarLayout.setExpanded(false, true);
    }

    @Override
    protected  int getLayoutId() {
        return R.layout.act_discovery;
    }
}
