package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.common.DataModule;

import java.util.List;

/**
 * A page of the topic list: its topics (data), and with the header the tabs.
 */
public class CommunityTopicModule extends DataModule<TopicModule> {
    private static final long serialVersionUID = 1L;

    private List<TabBean> contents;

    public List<TabBean> getContents() {
        return contents;
    }

    public void setContents(List<TabBean> contents) {
        this.contents = contents;
    }
}
