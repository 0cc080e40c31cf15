/*
 * Mutable holder for a forward target: a title, a forward string, an MHomeForwardEntity and a
 * ShareModel, each null until set. CVBillProductView reads it through
 * GroupBuyEntity.getOtherGoodsMore and passes the last three to SecondForwardHelper.forward.
 */
package com.seldafen.haitao.act.product.model.entity;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

public class ContentsMoreEntity {
    private String forwardTitle;
    /**
     * A null or empty value here makes the header tap in CVBillProductView do nothing.
     */
    private String forwardWeb;
    private ShareModel share;
    private MHomeForwardEntity forwardUrl;

    public String getForwardTitle() {
        return forwardTitle;
    }

    public void setForwardTitle(String forwardTitle) {
        this.forwardTitle = forwardTitle;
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

    public void setShare(ShareModel share) {
        this.share = share;
    }

    public MHomeForwardEntity getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(MHomeForwardEntity forwardUrl) {
        this.forwardUrl = forwardUrl;
    }
}
