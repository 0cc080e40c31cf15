/*
 * One bean serves every kind of home item, and its type field does two jobs: it comes from the
 * reply, and getItemType returns it so that the multi-type list adapter can pick a row layout.
 * Items can nest through childList, so one item can carry sub-items of the same class, each with
 * its own type. Most members are plain fields that are filled through setters. The exception is
 * getPromotion, which creates and stores a placeholder on its first read when none was set.
 * Reading the promotion can therefore change the bean, and defaultInit marks that the placeholder
 * did not come from the reply.
 */
package com.seldafen.haitao.tab.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import java.io.Serializable;
import java.util.List;

/**
 * An item of a home module (goods, article, ad, icon ...): texts, images, prices and forward target; its type picks the view.
 */
public class MHomeItemEntity implements MultiItemEntity, Serializable {
    private String id;
    /**
     * 0 when the reply has none; getItemType reports the same value.
     */
    private int type;
    private String title;
    private String subtitle;
    private String imageUrl;
    private String subImageUrl;
    private String introduction;
    private String cornerMark;
    private String platformLogo;
    private String platformName;
    /**
     * Text, shown as sent; any arithmetic on the price needs parsing first.
     */
    private String rmbPrice;
    private String reservedTitle;
    /**
     * A plain forward string, kept beside the structured forwardUrl; both can be set at once.
     */
    private String forwardWeb;
    private MHomeForwardEntity forwardUrl;
    private ShareModel share;
    /**
     * Sub-items of the same class, for example the entries of a group item; null when there are
     * none.
     */
    private List<MHomeItemEntity> childList;
    private UserBehavior userBehavior;
    private MPromotionEntity promotion;
    /**
     * false unless the reply sets it.
     */
    private boolean closeable;
    private int status;
    private int optId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSubImageUrl() {
        return subImageUrl;
    }

    public void setSubImageUrl(String subImageUrl) {
        this.subImageUrl = subImageUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public String getPlatformLogo() {
        return platformLogo;
    }

    public void setPlatformLogo(String platformLogo) {
        this.platformLogo = platformLogo;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getRmbPrice() {
        return rmbPrice;
    }

    public void setRmbPrice(String rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    public String getReservedTitle() {
        return reservedTitle;
    }

    public void setReservedTitle(String reservedTitle) {
        this.reservedTitle = reservedTitle;
    }

    public String getForwardWeb() {
        return forwardWeb;
    }

    public void setForwardWeb(String forwardWeb) {
        this.forwardWeb = forwardWeb;
    }

    public MHomeForwardEntity getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(MHomeForwardEntity forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }

    public List<MHomeItemEntity> getChildList() {
        return childList;
    }

    public void setChildList(List<MHomeItemEntity> childList) {
        this.childList = childList;
    }

    public UserBehavior getUserBehavior() {
        return userBehavior;
    }

    public void setUserBehavior(UserBehavior userBehavior) {
        this.userBehavior = userBehavior;
    }

    /**
     * Never null: a missing promotion is made here with defaultInit set.
     */
    public MPromotionEntity getPromotion() {
        // The first call stores a new empty promotion, so later calls return that same object.
        // After setPromotion(null), the next call creates a fresh one. For an item without a
        // promotion, getPromotion().getTitle() is null and defaultInit is true.
        if (promotion == null) {
            promotion = new MPromotionEntity();
            promotion.defaultInit = true;
        }
        return promotion;
    }

    public void setPromotion(MPromotionEntity promotion) {
        this.promotion = promotion;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOptId() {
        return optId;
    }

    public void setOptId(int optId) {
        this.optId = optId;
    }

    /**
     * The view type of the item in a multi-type list is its type.
     */
    @Override
    public int getItemType() {
        // Returns type unchanged, so an item of type 3 is laid out as view type 3.
        return type;
    }

    /**
     * Counts of an article: collects and likes, as text.
     */
    public static class UserBehavior implements Serializable {
        /**
         * Both counts are kept as text and shown as sent; null when absent.
         */
        private String collect;
        private String like;

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }
    }
}
