/*
 * Hosts the square screen: a header list of hot topics, a tabbed pager of post lists and a popup
 * for picking a tab, with SquarePresenter doing the loading. onViewReady binds views to the
 * presenter, passes the forward set by setData and fires the first refresh. The response then
 * calls setTopicForward, which builds the pager. selectIndex is shared state: the page listener,
 * the popup, setTopicForward and update all write it, and the presenter reads it through
 * getCurrentIndex to choose which tab to load. A login event only sets a flag, and onResume turns
 * that flag into one automatic refresh.
 */
package com.seldafen.haitao.tab.topic.square;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.user.login.helper.LoginStateBean;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseDelegate;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.me.model.ClosureEntity;
import com.seldafen.haitao.tab.me.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.PostAdapter;
import com.seldafen.haitao.tab.topic.PostPagerAdapter;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.community.CommunityFragment;
import com.seldafen.haitao.tab.topic.community.FromActUpdate;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SquareFragment extends BaseFragment<SquarePresenter> implements ClosureHelper.ClosureListener, FromActUpdate, SquareContract.IView {
    private TextView tvSort;
    private ForwardModule forward;
    private SlideViewPager viewPager;
    /**
     * Tab whose page counter, dialog flag and list the presenter uses on the next request.
     */
    private int selectIndex;
    private AppBarLayout appBar;
    /**
     * Set by login events and cleared by onResume when it triggers a refresh.
     */
    private boolean update;
    ClosureHelper closureHelper;


    @Override
    protected void onViewReady() {
        super.onViewReady();
        initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
        closureHelper = new ClosureHelper(getContext(), 1);
        closureHelper.setClosureListener(this);
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
        viewPager = (SlideViewPager) findViewById(R.id.view_pager);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
        setClickListenerByIds(R.id.tv_more, R.id.ll_sort);
        // Must run before requestData so the first request carries the forward's parameter. If
        // setData was never called, forward is null and setParam leaves the presenter unchanged.
        presenter.setParam(forward);
        // true asks the server for the header, whose tab list later arrives through
        // setTopicForward.
        presenter.requestData(true);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updated before requestData below, because the presenter reads it to pick the
                // tab.
                selectIndex = position;
                // Clears the no-more-data state left over from the previous tab.
                refreshView.setNoMoreData(false);
                PostPagerAdapter adapter = (PostPagerAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    PostAdapter itemAdapter = adapter.getItemAdapter(position);
                    // Loads a tab only the first time it is shown empty; tabs already filled keep
                    // their posts.
                    if (itemAdapter.getItemCount() == 0) {
                        presenter.requestData(true);
                    }
                }
            }
        });
        // Paired with unregister in onDestroyView so events stop once the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void handleMsg(LoginStateBean event) {
        // The refresh is deferred to onResume so it happens when the fragment is next shown.
        update = true;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sort:
                // Before the first header response there is no adapter, so the popup does not
                // open.
                final PagerAdapter adapter = viewPager.getAdapter();
                if (adapter == null) return;
                final ListPopupWindow popupWindow = new ListPopupWindow(v.getContext());
                final List<String> titles = ((PostPagerAdapter) adapter).getTitles();
                final BaseAdapter popupAdapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return titles.size();
                    }

                    @Override
                    public String getItem(int position) {
                        return titles.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null)
                            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_popup, parent, false);
                        TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
                        textView.setText(getItem(position));
                        // Highlights the entry for the tab currently selected.
                        textView.setTextColor(position == selectIndex ? 0xff5290cc : 0xff333333);
                        return convertView;
                    }
                };
                popupWindow.setAdapter(popupAdapter);
                // The size is raised to 16 only while measuring, then restored to 13, so the width
                // fits the popup's text. Example: a title 60px wide gives a width of 60px plus
                // 88dp.
                tvSort.setTextSize(16);
                float width = tvSort.getPaint().measureText(titles.get(0)) + AppConfig.dp2px(88);
                popupWindow.setContentWidth((int) width);
                tvSort.setTextSize(13);
                popupWindow.setAnchorView(v);
                popupWindow.setHorizontalOffset(-AppConfig.dp2px(10));
                popupWindow.setVerticalOffset(5);
                popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.juxing));
                popupWindow.setDropDownGravity(Gravity.END);
                popupWindow.setModal(true);
                popupWindow.show();
                // The list view exists only after show(), which is why styling and the click
                // listener come here.
                ListView listView = popupWindow.getListView();
                if (listView == null) return;
                listView.setVerticalScrollBarEnabled(false);
                listView.setDivider(ContextCompat.getDrawable(v.getContext(), R.drawable.divider_horizontal));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // selectIndex and the popup highlight change before the pager moves. The
                        // page listener then sets the same index and loads the tab if it is empty.
                        selectIndex = position;
                        popupAdapter.notifyDataSetChanged();
                        popupWindow.dismiss();
                        viewPager.setCurrentItem(position);
                        tvSort.setText(popupAdapter.getItem(position).toString());
                    }
                });
                break;
            case R.id.tv_more:
                // Asks the enclosing CommunityFragment to switch to its item 1; nothing happens if
                // there is no parent.
                CommunityFragment parentFragment = ((CommunityFragment) getParentFragment());
                if (parentFragment != null) {
                    parentFragment.setItem(1);
                }
                break;
            // tv_go is the button inside the empty views built by getEmptyView.
            case R.id.tv_go:
                // A successful result arrives in onClosureSuccess.
                closureHelper.requestClosureInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshView stays null until the view is ready, so a flag set earlier waits for a later
        // resume.
        if (refreshView != null && update) {
            update = false;
            refreshView.autoRefresh();
        }
    }

    @Override
    public int getCurrentIndex() {
        return getSelectIndex();
    }

    @Override
    public void setTopicForward(int selectIndex, String title, ForwardModule forwardModule, List<PostModule> postModules) {
        // Reveals the topic block, which is only shown once a tab list exists.
        findViewById(R.id.fl_topic).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_topic_title)).setText(title);
        TextView tvMore = (TextView) findViewById(R.id.tv_more);
        if (forwardModule != null)
            tvMore.setText(forwardModule.getTitle());
        // The adapter has to be in place before setCurrentItem and getPageTitle below can use it.
        presenter.bindPager(getEmptyView(selectIndex), viewPager, postModules);
        viewPager.setCurrentItem(selectIndex);
        // Also set here because setCurrentItem fires no page change when the page stays the same.
        this.selectIndex = selectIndex;
        ((View) tvSort.getParent()).setVisibility(View.VISIBLE);
        // Shows the chosen tab's title on the sort control.
        tvSort.setText(viewPager.getAdapter().getPageTitle(this.selectIndex));
    }

    @Override
    public View getEmptyView(int index) {
        // Inflated with the pager as parent only for layout params; the pager does not attach it.
        // Each call returns a new view.
        View rootView = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.empty_view, viewPager, false);
        ImageView ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tvGo = (TextView) rootView.findViewById(R.id.tv_go);
        ivIcon.setImageResource(R.drawable.fatie);
        // Tab 1 gets a prompt to be the first poster, and other tabs a prompt that there are no
        // featured posts yet.
        if (index == 1)
            tvTitle.setText("成为第一个发贴的小可爱吧！");
        else
            tvTitle.setText("暂无精选帖子，期待你的分享哦！");
        tvGo.setText("去发贴");
        // Routes the button's clicks to onClick, case tv_go.
        setClickListeners(tvGo);
        return rootView;
    }

    /**
     * Must be called before the view is ready, because onViewReady passes forward to the
     * presenter. Returns this so the call can be chained when creating the fragment.
     */
    public Fragment setData(ForwardModule forward) {
        this.forward = forward;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    public void update() {
        if (refreshView != null) {
            // Setting the offset to 0 fully expands the app bar before the refresh.
            CoordinatorLayout.LayoutParams par = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
            CoordinatorLayout.Behavior behavior = par.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                if (appBarBehavior.getTopAndBottomOffset() != 0)
                    appBarBehavior.setTopAndBottomOffset(0);
            }
            PostPagerAdapter adapter = (PostPagerAdapter) viewPager.getAdapter();
            // Scrolls the list of the page currently shown back to its top.
            if (adapter != null)
                adapter.scrollTop(viewPager.getCurrentItem());
            // Reset before autoRefresh, so the refresh requests the first tab's data with a new
            // header.
            selectIndex = 0;
            refreshView.autoRefresh();
        }
    }

    @Override
    public void onClosureSuccess(ClosureEntity result) {
        // Forwards with a fixed code and no URL once the closure info loads.
        SecondForwardHelper.forward(getContext(), "80001", null, null);
    }
}
