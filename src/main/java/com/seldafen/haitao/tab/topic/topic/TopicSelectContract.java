/*
 * Pairs a presenter that binds the topic list with a view that supplies the search keyword and
 * receives the chosen topic.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.topic.bean.TopicModule;

public interface TopicSelectContract {
  interface IPresenter extends Presenter<IView> {
    void bindRecycler(RecyclerView recyclerView);
  }

  interface IView extends BaseView {
    String getKeyword();

    void finishPage(TopicModule module);
  }
}
