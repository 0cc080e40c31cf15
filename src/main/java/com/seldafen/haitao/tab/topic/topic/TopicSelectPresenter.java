/*
 * Fills the select screen's topic list page by page from a keyword search. bindRecycler must run
 * before any response arrives, because success writes into the adapter it creates. Tapping a row
 * passes that topic back to the view.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.topic.bean.TopicModule;

import java.util.List;
import java.util.Locale;

public class TopicSelectPresenter extends BasePresenter<TopicSelectContract.IView>
        implements TopicSelectContract.IPresenter {
  private BaseQuickAdapter<TopicModule, BaseViewHolder> quickAdapter;

  @Override
  public void bindRecycler(RecyclerView recyclerView) {
    recyclerView.addItemDecoration(new ItemDecoration(recyclerView.getContext(), 1)
            .setDrawables(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.divider_horizontal)));
    quickAdapter = new BaseQuickAdapter<TopicModule, BaseViewHolder>(R.layout.item_topic_child) {
      @Override
      protected void convert(BaseViewHolder helper, TopicModule item) {
        bindItem(helper, item);
      }

      protected void bindItem(BaseViewHolder helper, TopicModule item) {
        // The subtitle shows the post count, then the browse count, formatted with the device's
        // default locale.
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_sub_title,
                String.format(Locale.getDefault(), "%1$d篇内容  %2$d次浏览", item.getPostCount(),
                        item.getBrowseCount()));
      }
    };
    recyclerView.setAdapter(quickAdapter);
    quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TopicModule module = quickAdapter.getItem(position);
        // getItem can return null for a position outside the data, so a tap there does nothing.
        if (null != module) {
          TopicSelectPresenter.this.view.finishPage(module);
        }
      }
    });
  }

  @Override
  public void requestData(final boolean refresh) {
    if (refresh) {
      // Only a refresh resets to the first page. Load-more keeps the count left by the last
      // success.
      pageNo = 1;
    }
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("pageNo", pageNo);
    params.put("text", view.getKeyword());
    HttpUtil.get(IDs.M_TOPIC_LIST, params, new BaseResponse<List<TopicModule>>() {
      @Override
      public void success(List<TopicModule> data) {
        // pageNo is incremented before the view check, so the page advances even when the view is
        // gone.
        pageNo++;
        if (null == view) {
          return;
        }
        // Success never reports the list as empty here, even for an empty page.
        view.updateRefresh(refresh, true, false);
        if (refresh) {
          // A refresh replaces the rows, and load-more appends them.
          quickAdapter.setNewData(data);
        } else {
          quickAdapter.addData(data);
        }
      }

      @Override
      public void failure(int code, String message, Throwable throwable) {
        super.failure(code, message, throwable);
        if (null != view) {
          // The no-data code is reported as an empty list, not as a plain failure.
          view.updateRefresh(refresh, false, code == IDs.NO_DATA);
        }
      }
    });
  }
}
