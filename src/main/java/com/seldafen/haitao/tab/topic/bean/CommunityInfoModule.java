package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.common.DataModule;

import java.util.List;

/**
 * A page of a user's community home: name (title), praise line (subTitle), avatar (image),
 * approval, whether it is the user's own page, its posts (data) and, with the header, the tabs.
 */
public class CommunityInfoModule extends DataModule<PostModule> {
    private static final long serialVersionUID = 1L;

    private Boolean approved = false;
    private String approveTitle;
    private String approveSubtitle;
    private Boolean own = false;
    private List<TabBean> contents;

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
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

    public Boolean getOwn() {
        return own;
    }

    public void setOwn(Boolean own) {
        this.own = own;
    }

    public List<TabBean> getContents() {
        return contents;
    }

    public void setContents(List<TabBean> contents) {
        this.contents = contents;
    }
}
