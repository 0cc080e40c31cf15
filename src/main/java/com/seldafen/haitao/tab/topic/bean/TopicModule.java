/*
 * Topic summary on the raw DataModule with three boxed counters for posts, browses and discussion.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.common.DataModule;

public class TopicModule extends DataModule
{
	private static final long serialVersionUID = 5156057918333581926L;

	/**
	 * Integer rather than int, so each counter is null until set and must be checked before
	 * unboxing.
	 */
	private Integer postCount;//帖子数
	private Integer browseCount;//浏览数
	private Integer hotCount;//讨论数

	public Integer getPostCount()
	{
		return postCount;
	}

	public void setPostCount(Integer postCount)
	{
		this.postCount = postCount;
	}

	public Integer getBrowseCount()
	{
		return browseCount;
	}

	public void setBrowseCount(Integer browseCount)
	{
		this.browseCount = browseCount;
	}

    public Integer getHotCount() {
        return hotCount;
    }

    public void setHotCount(Integer hotCount) {
        this.hotCount = hotCount;
    }
}
