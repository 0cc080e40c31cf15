/*
 * Shows three child pages (categories, brands, sites) in a ViewPager linked to a TabLayout. The
 * pages are fixed fragment instances held in pages, so code here can reach the category page
 * directly. The fragment registers on the default EventBus when its view is ready and unregisters
 * when the view is destroyed. In between, a sticky Event switches the pager to the page it names.
 * WebSitePage is the third page: it loads the site groups once through MFind and fills its
 * adapter.
 */
package com.seldafen.haitao.tab.discovery;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.discovery.brands.BrandsFragment;
import com.seldafen.haitao.tab.discovery.category.CategoryFragment;
import com.seldafen.haitao.tab.discovery.model.MFind;
import com.seldafen.haitao.tab.discovery.website.model.MGlobalWebSiteData;
import com.seldafen.haitao.tab.home.list.adapter.WebSiteUrlAdapter;
import com.seldafen.haitao.tab.home.list.adapter.WebSiteUrlGridAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The category tab: pages of categories, brands and shopping sites. A sticky {@link Event}
 * (SecondForwardHelper) selects the page it names; a category event also selects its category.
 */
public class FMDiscovery extends BaseFragment<EmptyPresenter> {
    /**
     * getPageTitle indexes this array with pager positions, so it must stay as long as pages and
     * in the same order.
     */
    private static final String[] TITLES = {"分类", "品牌", "网站"};
    private ViewPager viewPager;
    /**
     * Kept in its own field so onEvent can hand a parameter to the same instance the pager shows.
     */
    private final CategoryFragment categoryFragment = new CategoryFragment();
    /**
     * Index in this array is the pager position that onEvent uses: 0 categories, 1 brands, 2
     * sites.
     */
    private final Fragment[] pages = {categoryFragment, new BrandsFragment(), new WebSitePage()};

    /**
     * What to show: type discovery_category (param {"classificationId":n}), discovery_brand or
     * discovery_web.
     */
    public static class Event {
        private final String type;
        private final String param;

        public Event(String type, String param) {
            this.type = type;
            this.param = param;
        }

        public String getType() {
            return type;
        }

        public String getParam() {
            return param;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_discovery;
    }

    @Override
    protected void onViewReady() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With three pages, a limit of 2 keeps both other pages attached from any position, so
        // swiping does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        // EventBus throws on a second register of the same subscriber, so the check keeps a
        // repeated onViewReady from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Being sticky, an Event posted before registration is delivered as soon as register runs;
     * MAIN lets the handler touch the pager.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Consumes the event so a later registration, after the view is rebuilt, does not replay
        // it and jump pages again.
        EventBus.getDefault().removeStickyEvent(event);
        // Types other than the three below are consumed and ignored; for example discovery_web
        // selects position 2.
        if ("discovery_brand".equals(event.getType())) {
            viewPager.setCurrentItem(1);
        } else if ("discovery_web".equals(event.getType())) {
            viewPager.setCurrentItem(2);
        } else if ("discovery_category".equals(event.getType())) {
            viewPager.setCurrentItem(0);
            // The param is passed through as given, for example the JSON text with
            // classificationId.
            categoryFragment.putParam(event.getParam());
        }
    }

    /**
     * viewPager is set only in onViewReady, so this may be called only after the view is ready.
     */
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onDestroyView() {
        // Balances the registration made in onViewReady.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The shopping sites by group (M_GLOBAL_RETAILERS); a site opens in the web page.
     */
    public static class WebSitePage extends BaseFragment<EmptyPresenter> implements IResponseListener {
        /**
         * The adapter stays empty until the reply arrives, and stays empty if the request fails.
         */
        private final WebSiteUrlAdapter adapter = new WebSiteUrlAdapter();

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_brands;
        }

        @Override
        protected void onViewReady() {
            ((CustomRefreshView) findViewById(R.id.refresh_layout)).setEnableRefresh(false);
            RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.setGridClickListener(new WebSiteUrlGridAdapter.IGridClickListener() {
                @Override
                public void onGridClick(String url, String title) {
                    ActManager.instance().forwardWebActivity(getContext(), url, title, null);
                }
            });
            recycler.setAdapter(adapter);
            // A new MFind is made per view with this page as its listener; true is the caller's
            // flag that returns as refresh in onSuccess, and it is not used there.
            MFind find = new MFind();
            find.setListener(this);
            find.requestGlobalWebsite(true);
        }

        @Override
        public void onSuccess(boolean refresh, Object data) {
            // Drops replies that arrive after the view is gone. The cast relies on this request
            // answering with MGlobalWebSiteData, and a null list leaves the adapter unchanged.
            if (!viewDestroyed && ((MGlobalWebSiteData) data).getData() != null) {
                adapter.setData(((MGlobalWebSiteData) data).getData());
            }
        }

        /**
         * Failures are ignored, and the page keeps whatever it showed.
         */
        @Override
        public void onFailed(String message) {
        }
    }
}
