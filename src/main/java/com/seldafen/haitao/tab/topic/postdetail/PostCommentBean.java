package com.seldafen.haitao.tab.topic.postdetail;

import com.seldafen.haitao.tab.topic.bean.CommentModule;

/**
 * A comment shown under a post's detail: the comment (author in title, text in content, the
 * comment it answers in parentComment).
 */
public class PostCommentBean extends CommentModule {
    private static final long serialVersionUID = 1L;
}
