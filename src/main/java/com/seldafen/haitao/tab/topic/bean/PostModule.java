/*
 * Describes a post on top of the raw DataModule. It links the post to its topic and to its author
 * as a UserForwardModule, and holds its images, behaviours and linked goods plus an int post type.
 * Every field has a plain getter and setter.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.common.BehaviorModule;
import com.seldafen.haitao.common.DataModule;
import com.seldafen.haitao.common.ForwardModule;

import java.util.List;

public class PostModule extends DataModule
{
	private static final long serialVersionUID = -5751851666526586464L;

	public ForwardModule getTopicForward()
	{
		return topicForward;
	}

	public void setTopicForward(ForwardModule topicForward)
	{
		this.topicForward = topicForward;
	}

	public UserForwardModule getUserForward()
	{
		return userForward;
	}

	public void setUserForward(UserForwardModule userForward)
	{
		this.userForward = userForward;
	}

	public List<String> getImages()
	{
		return images;
	}

	public void setImages(List<String> images)
	{
		this.images = images;
	}

	public List<BehaviorModule> getBehaviors() {
		return behaviors;
	}

	public void setBehaviors(List<BehaviorModule> behaviors) {
		this.behaviors = behaviors;
	}

	public List<PostGoodsModule> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<PostGoodsModule> goodsList) {
		this.goodsList = goodsList;
	}

	private ForwardModule topicForward;//话题
	private UserForwardModule userForward;//发表的用户
	private List<String> images;
	private List<BehaviorModule> behaviors;//点赞, 收藏等
	/**
	 * Same PostGoodsModule type that PostDetailModule uses for its goods list.
	 */
	private List<PostGoodsModule> goodsList;

	/**
	 * Primitive, so it reads 0 until set; the class itself gives no meaning to any value.
	 */
	private int postType;

	public int getPostType() {
		return postType;
	}

	public void setPostType(int postType) {
		this.postType = postType;
	}
}
