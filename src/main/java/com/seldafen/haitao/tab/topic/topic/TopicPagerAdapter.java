/*
 * Pages the topic lists. The constructor builds one RecyclerView per tab up front, each with its
 * own list adapter, and the pager only attaches and detaches those same views. destroyItem removes
 * a view without discarding it, so each tab keeps its items and scroll state while off screen, and
 * getItemAdapter can append to any tab by index. titles and views are filled in the same loop, so
 * their positions match.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.tab.topic.bean.TabBean;
import com.seldafen.haitao.tab.topic.bean.TopicModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TopicPagerAdapter extends PagerAdapter {
	private List<RecyclerView> views = new ArrayList<>();
	private List<String> titles = new ArrayList<>();

	public TopicPagerAdapter(Context context, List<TabBean> contents, List<TopicModule> data) {
		// One listener serves every tab. Null items and items without a forward are ignored; the
		// others pass their web name and URL to SecondForwardHelper.
		BaseQuickAdapter.OnItemClickListener clickListener = new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				TopicModule item = (TopicModule) adapter.getItem(position);
				if (item == null) {
					return;
				}
				ForwardModule forward = item.getForward();
				if (forward == null) {
					return;
				}
				SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(),
						forward.getForwardUrl(), null);
			}
		};
		for (TabBean bean : contents) {
			titles.add(bean.getTitle());
			RecyclerView recyclerView = new RecyclerView(context);
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			recyclerView.addItemDecoration(new ItemDecoration(recyclerView.getContext(), 1)
					.setDrawables(ContextCompat.getDrawable(recyclerView.getContext(),
							R.drawable.divider_horizontal)));
			BaseQuickAdapter<TopicModule, BaseViewHolder> adapter = new BaseQuickAdapter<TopicModule,
					BaseViewHolder>(R.layout.item_topic_child) {
				@Override
				protected void convert(BaseViewHolder helper, TopicModule item) {
					bindItemText(helper, item);
				}

				// Example: a topic with 12 posts and 340 views gets the subtitle "12篇内容  340次浏览".
				protected void bindItemText(BaseViewHolder helper, TopicModule item) {
					helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_sub_title,
							String.format(Locale.getDefault(), "%1$d篇内容  %2$d次浏览", item.getPostCount(), item
									.getBrowseCount()));
				}
			};
			// only the selected tab starts with the data delivered alongside the tabs
			if (bean.getSelected()) {
				adapter.setNewData(data);
			}
			recyclerView.setAdapter(adapter);
			adapter.setOnItemClickListener(clickListener);
			views.add(recyclerView);
		}
	}

	@Nullable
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
		return view == o;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// The prebuilt view serves as its own key, which matches the identity check in
		// isViewFromObject.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView(views.get(position));
	}

	/**
	 * Jumps the given tab's list to its first item without animation.
	 */
	public void scrollTop(int current) {
		views.get(current).scrollToPosition(0);
	}

	/**
	 * The cast holds because the constructor gives every page a BaseQuickAdapter.
	 */
	public BaseQuickAdapter<TopicModule, BaseViewHolder> getItemAdapter(int position) {
		return (BaseQuickAdapter<TopicModule, BaseViewHolder>) views.get(position).getAdapter();
	}

}
