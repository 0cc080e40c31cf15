/*
 * Plain data holder with getter and setter pairs for a title, several forward fields and a
 * ShareModel. The forward target is a nested MHomeForwardEntity rather than a string. defaultInit
 * is the only field exposed directly, and no shown code reads or writes it.
 */
package com.seldafen.haitao.tab.home.model;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;

public class MMoreEntity {
    private String title;
    private String forwardTitle;
    private String forwardImageUrl;
    private MHomeForwardEntity forwardUrl;
    private String forwardWeb;
    public boolean defaultInit;
    //分享模型的数据
    private ShareModel share;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForwardTitle() {
        return forwardTitle;
    }

    public void setForwardTitle(String forwardTitle) {
        this.forwardTitle = forwardTitle;
    }

    public String getForwardImageUrl() {
        return forwardImageUrl;
    }

    public void setForwardImageUrl(String forwardImageUrl) {
        this.forwardImageUrl = forwardImageUrl;
    }

    public MHomeForwardEntity getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(MHomeForwardEntity forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public String getForwardWeb() {
        return forwardWeb;
    }

    public void setForwardWeb(String forwardWeb) {
        this.forwardWeb = forwardWeb;
    }

    public ShareModel getShare() {
        return share;
    }

    /**
     * The parameter named shareModel is stored in share, and getShare returns that same reference.
     */
    public void setShare(ShareModel shareModel) {
        this.share = shareModel;
    }
}
