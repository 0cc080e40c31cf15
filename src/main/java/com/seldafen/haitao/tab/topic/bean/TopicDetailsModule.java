/*
 * Topic detail typed with PostModule through DataModule, plus a list of TabBean contents that each
 * carry their own paging state.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.common.DataModule;

import java.util.List;

public class TopicDetailsModule extends DataModule<PostModule>
{
	private static final long serialVersionUID = 7910639546777802165L;

	private List<TabBean> contents;

	public List<TabBean> getContents() {
		return contents;
	}

	public void setContents(List<TabBean> contents) {
		this.contents = contents;
	}
}
