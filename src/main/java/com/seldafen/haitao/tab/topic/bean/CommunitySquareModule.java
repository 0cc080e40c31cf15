package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.common.DataModule;

import java.util.List;

/**
 * A page of the square: its posts (data), and with the header the hot topics and the tabs.
 */
public class CommunitySquareModule extends DataModule<PostModule> {
    private static final long serialVersionUID = 1L;

    private DataModule<TopicModule> hotTopic;
    private List<TabBean> contents;

    public DataModule<TopicModule> getHotTopic() {
        return hotTopic;
    }

    public void setHotTopic(DataModule<TopicModule> hotTopic) {
        this.hotTopic = hotTopic;
    }

    public List<TabBean> getContents() {
        return contents;
    }

    public void setContents(List<TabBean> contents) {
        this.contents = contents;
    }
}
