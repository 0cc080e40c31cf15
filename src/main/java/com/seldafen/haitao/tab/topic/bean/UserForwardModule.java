/*
 * ForwardModule for a user that adds certification data: an approved flag plus an approve title
 * and subtitle.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.common.ForwardData;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.common.ForwardType;

public class UserForwardModule extends ForwardModule {
    private static final long serialVersionUID = 6675867362466847525L;
    private boolean approved;//专业认证,true:认证,false:未认证
    private String approveTitle;
    private String approveSubtitle;

    /**
     * Leaves every added field at its default: approved false and both strings null.
     */
    public UserForwardModule() {}

    /**
     * 快速创建对象
     */
    public UserForwardModule(ForwardType type, ForwardData data) {
        // Hands only type and data to ForwardModule; the approval fields stay at their defaults
        // and must be set afterwards.
        super(type, data);
    }

    /**
     * Named getApproved rather than isApproved, even though the field is a primitive boolean.
     */
    public boolean getApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getApproveTitle() {
        return approveTitle;
    }

    public void setApproveTitle(String approveTitle) {
        this.approveTitle = approveTitle;
    }

    public String getApproveSubtitle() {
        return approveSubtitle;
    }

    public void setApproveSubtitle(String approveSubtitle) {
        this.approveSubtitle = approveSubtitle;
    }
}
