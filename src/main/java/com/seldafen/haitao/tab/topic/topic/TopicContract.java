/*
 * Declares the view and presenter roles for the topic lists. The presenter reads the view's
 * current page and builds the pager from topic data. It then hands each response back to the view
 * either as a full refresh or as an appended page.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.support.v4.view.ViewPager;

import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.topic.bean.CommunityTopicModule;
import com.seldafen.haitao.tab.topic.bean.TopicModule;

import java.util.List;

public interface TopicContract {
    interface IView extends BaseView {
        int getCurrentIndex();

        void refreshData(int index, CommunityTopicModule module);

        void addData(int index, CommunityTopicModule module);
    }

    interface IPresenter extends Presenter<IView> {
        void setParam(ForwardModule forward);

        void bindPager(ViewPager pager, List<TopicModule> dataList);
    }
}
