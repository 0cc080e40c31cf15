/*
 * Plain holder for a post's detail with no logic beyond getters and setters. The setters store the
 * given references and the getters return those same objects, so changes made through a list taken
 * from a getter show up in the bean. Nothing is copied or validated on the way in or out.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.common.BehaviorModule;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.tab.topic.postdetail.PostCommentBean;

import java.util.List;

/**
 * Detail of one post: its own fields, the PostCommentBean items in data, its images, linked
 * goods and behaviours. Nothing is checked, and every field stays null until set.
 */
public class PostDetailModule {
    /**
     * A single ForwardModule, apart from the forward, comments and share fields below.
     */
    private ForwardModule subForward;
    /**
     * Typed to PostCommentBean from the postdetail package, while goodsList uses this package's
     * PostGoodsModule.
     */
    private List<PostCommentBean> data;
    private List<PostGoodsModule> goodsList;
    private List<String> images;
    /**
     * Same BehaviorModule type that CommentModule uses for its like.
     */
    private List<BehaviorModule> behaviors;

    private String id;
    private String subTitle;
    private String introduction;
    /**
     * Named comments but typed as one ForwardModule, separate from the data list.
     */
    private ForwardModule comments;
    /**
     * Typed as UserForwardModule, so besides the ForwardModule fields it also carries the approved
     * flag and the two approve strings.
     */
    private UserForwardModule forward;
    private ShareModel share;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public UserForwardModule getForward() {
        return forward;
    }

    public void setForward(UserForwardModule forward) {
        this.forward = forward;
    }

    public ForwardModule getComments() {
        return comments;
    }

    public void setComments(ForwardModule comments) {
        this.comments = comments;
    }

    public ForwardModule getSubForward() {
        return subForward;
    }

    public void setSubForward(ForwardModule subForward) {
        this.subForward = subForward;
    }

    /**
     * Returns the stored list itself, or null if setData was never called, so callers must check
     * before iterating.
     */
    public List<PostCommentBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to that list change this bean.
     */
    public void setData(List<PostCommentBean> data) {
        this.data = data;
    }

    public List<PostGoodsModule> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<PostGoodsModule> goodsList) {
        this.goodsList = goodsList;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<BehaviorModule> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(List<BehaviorModule> behaviors) {
        this.behaviors = behaviors;
    }

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }
}
