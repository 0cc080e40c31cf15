/*
 * Data holder for the me tab header, filled from the reply. It keeps the top-level profile and VIP
 * fields and two ButtonBean entries. Each ButtonBean nests a ForwardBean holding a forward code
 * and an MHomeForwardEntity target.
 */
package com.seldafen.haitao.act.user.model;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

/**
 * The me tab's header and VIP block (IDs.M_USER_INFO1): name, avatar, VIP type and the VIP
 * centre and reminder buttons with where they forward to.
 */
public class UserInfo {
    /**
     * Defaults to 0 when the reply omits it.
     */
    private int vipType;
    private String avatar;
    private String nickName;
    /**
     * Text for the VIP block, kept apart from the button titles.
     */
    private String vipCenterDescr;
    /**
     * Null when the reply omits it, so its title and forward cannot be read without a check.
     */
    private ButtonBean vipCenterButton;
    /**
     * Null when the reply omits it, in the same way as vipCenterButton.
     */
    private ButtonBean descrButton;

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVipCenterDescr() {
        return vipCenterDescr;
    }

    public void setVipCenterDescr(String vipCenterDescr) {
        this.vipCenterDescr = vipCenterDescr;
    }

    public ButtonBean getVipCenterButton() {
        return vipCenterButton;
    }

    public void setVipCenterButton(ButtonBean vipCenterButton) {
        this.vipCenterButton = vipCenterButton;
    }

    public ButtonBean getDescrButton() {
        return descrButton;
    }

    public void setDescrButton(ButtonBean descrButton) {
        this.descrButton = descrButton;
    }

    /**
     * A button: its text and where a tap forwards.
     */
    public static class ButtonBean {
        private String title;
        private ForwardBean forward;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ForwardBean getForward() {
            return forward;
        }

        public void setForward(ForwardBean forward) {
            this.forward = forward;
        }
    }

    /**
     * A forward code and its target, as SecondForwardHelper takes them.
     */
    public static class ForwardBean {
        /**
         * forwardWeb and forwardUrl are read as a pair; CollectionListEntity.DataBean carries the
         * same two fields for SecondForwardHelper.forward.
         */
        private String forwardWeb;
        private MHomeForwardEntity forwardUrl;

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
    }
}
