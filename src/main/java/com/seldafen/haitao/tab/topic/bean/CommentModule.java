/*
 * Holds one comment's data on top of DataModule: an optional link to another comment, a like
 * behaviour and a nullable deleted flag, all kept through plain accessors.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.common.BehaviorModule;
import com.seldafen.haitao.common.DataModule;
import com.seldafen.haitao.common.UserBehaviorType;

public class CommentModule extends DataModule<CommentModule>
{
	private static final long serialVersionUID = 977935358423966962L;

	private CommentModule parentComment;//评论的评论
	private BehaviorModule like;//点赞数
	/**
	 * Boxed, so null means the flag was never set, which differs from false.
	 */
	private Boolean deleted;

	public CommentModule getParentComment()
	{
		return parentComment;
	}

	public void setParentComment(CommentModule parentComment)
	{
		this.parentComment = parentComment;
	}

	public BehaviorModule getLike()
	{
		return like;
	}

	public void setLike(BehaviorModule like)
	{
		this.like = like;
	}

	/**
	 * Replaces any current like with a new LIKE-typed BehaviorModule and returns it so the caller
	 * can fill it in at once.
	 */
	public BehaviorModule initLike()
	{
		like = new BehaviorModule(UserBehaviorType.LIKE);
		return like;
	}

	public Boolean getDeleted()
	{
		return deleted;
	}

	public void setDeleted(Boolean deleted)
	{
		this.deleted = deleted;
	}
}
