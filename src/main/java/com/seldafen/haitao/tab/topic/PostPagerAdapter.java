/*
 * Builds one RecyclerView with a PostAdapter per tab up front and keeps them for the pager's whole
 * life; instantiateItem and destroyItem only attach and detach these views. The constructor
 * registers with EventBus, so the owner must call unRegister when done. onPostChanged copies the
 * behaviours of a posted post onto other instances with the same id in any tab.
 */
package com.seldafen.haitao.tab.topic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.TabBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * One post list per tab (as TopicPagerAdapter): the selected tab starts with the posts delivered
 * with the tabs; each tab gets its TabBean's empty view and child listener. While registered it
 * takes in a post changed in another list (EventBus).
 */
public class PostPagerAdapter extends PagerAdapter {
    /**
     * Index i holds tab i's list, and titles is kept parallel to it.
     */
    private final List<RecyclerView> views = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * The selected tab shows emptyView when it has no posts.
     */
    public PostPagerAdapter(View emptyView, int spanCount, List<TabBean> contents, List<PostModule> data) {
        // Delegates first, so every tab's adapter exists before the shared empty view is set.
        this(emptyView.getContext(), spanCount, contents, data);
        for (int i = 0; i < contents.size(); i++) {
            // A tab's own empty view, set in the other constructor, takes precedence; only a
            // selected tab without one gets emptyView.
            if (contents.get(i).getSelected() && contents.get(i).getEmptyView() == null) {
                getItemAdapter(i).setEmptyView(emptyView);
            }
        }
    }

    public PostPagerAdapter(Context context, int spanCount, List<TabBean> contents, List<PostModule> data) {
        for (TabBean bean : contents) {
            titles.add(bean.getTitle());
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new ItemDecoration(context, 1)
                    .setDrawables(ContextCompat.getDrawable(context, R.drawable.divider_horizontal)));
            PostAdapter adapter = new PostAdapter(spanCount);
            // Only selected tabs start with the delivered posts. When data is null, every list
            // starts empty.
            if (bean.getSelected() && data != null) {
                adapter.setNewData(data);
            }
            if (bean.getEmptyView() != null) {
                adapter.setEmptyView(bean.getEmptyView());
            }
            // Taps on a post's parts go to the listener carried by the TabBean.
            adapter.setOnItemChildClickListener(bean.getListener());
            recyclerView.setAdapter(adapter);
            views.add(recyclerView);
        }
        // Registration happens per instance, so each pager created stays subscribed until
        // unRegister is called.
        EventBus.getDefault().register(this);
    }

    /**
     * A post changed elsewhere (like, collect): the same post in these lists takes its behaviours.
     */
    @Subscribe
    public void onPostChanged(PostModule post) {
        for (RecyclerView view : views) {
            PostAdapter adapter = (PostAdapter) view.getAdapter();
            List<PostModule> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                PostModule item = data.get(i);
                // The posting instance is skipped because its behaviours are already current.
                // Matching is by equal, non-null id, so the same post shown in several tabs is
                // updated in each.
                if (item != post && item.getId() != null && item.getId().equals(post.getId())) {
                    item.setBehaviors(post.getBehaviors());
                    // Header views count toward adapter positions, so the header count is added to
                    // the data index.
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
            }
        }
    }

    /**
     * Checking first makes a second call do nothing.
     */
    public void unRegister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public List<String> getTitles() {
        return titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by the RecyclerView itself, so identity is the match.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The returned page key is the same RecyclerView that was added.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; the list and its adapter stay in views and are added back when
        // the page returns.
        container.removeView(views.get(position));
    }

    public void scrollTop(int current) {
        // Jumps without animation to the first item of the given tab's list.
        views.get(current).scrollToPosition(0);
    }

    /**
     * The cast holds because the constructor sets a PostAdapter on every list.
     */
    public PostAdapter getItemAdapter(int position) {
        return (PostAdapter) views.get(position).getAdapter();
    }
}
