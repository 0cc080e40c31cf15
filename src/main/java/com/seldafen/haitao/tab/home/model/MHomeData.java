/*
 * Mirrors the home reply, in which code and message wrap a HomeDataEntity that holds the modules,
 * version info, pop-up, red packet, extend settings and others. Every type is a plain bean that is
 * filled through its setters. Any part the reply leaves out stays null, so each reader must check
 * for it. The nested classes are static, so they can be created without an outer MHomeData.
 */
package com.seldafen.haitao.tab.home.model;

import java.util.List;
import java.util.Map;

/**
 * Reply of the home page: code, message and the page data.
 */
public class MHomeData {
    /**
     * Text, so a success check compares strings.
     */
    private String code;
    private String message;
    private HomeDataEntity data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public HomeDataEntity getData() {
        return data;
    }

    public void setData(HomeDataEntity data) {
        this.data = data;
    }

    /**
     * The home page: modules, version, pop-up, red packet and settings.
     */
    public static class HomeDataEntity {
        /**
         * In reply order; each module's type picks its view.
         */
        private List<MHomeModelEntity> modules;
        private MEditionEntity edition;
        /**
         * The same bean type that AdPopEntity uses for its slots.
         */
        private MPopEntity pop;
        private RedPacket redPacket;
        private ExtendEntity extend;
        private MOtherEntity others;

        public List<MHomeModelEntity> getModules() {
            return modules;
        }

        public void setModules(List<MHomeModelEntity> modules) {
            this.modules = modules;
        }

        public MEditionEntity getEdition() {
            return edition;
        }

        public void setEdition(MEditionEntity edition) {
            this.edition = edition;
        }

        public MPopEntity getPop() {
            return pop;
        }

        public void setPop(MPopEntity pop) {
            this.pop = pop;
        }

        public RedPacket getRedPacket() {
            return redPacket;
        }

        public void setRedPacket(RedPacket redPacket) {
            this.redPacket = redPacket;
        }

        public ExtendEntity getExtend() {
            return extend;
        }

        public void setExtend(ExtendEntity extend) {
            this.extend = extend;
        }

        public MOtherEntity getOthers() {
            return others;
        }

        public void setOthers(MOtherEntity others) {
            this.others = others;
        }
    }

    /**
     * The red packet shown at the side of the home page, with its forward target.
     */
    public static class RedPacket {
        /**
         * A full MHomeItemEntity, so the packet carries the same forward fields as any module
         * item.
         */
        private MHomeItemEntity forward;

        public MHomeItemEntity getForward() {
            return forward;
        }

        public void setForward(MHomeItemEntity forward) {
            this.forward = forward;
        }
    }

    /**
     * Settings that come with the home page: which detail pages upload their info.
     */
    public static class ExtendEntity {
        /**
         * A page that is missing from the map gives null from get, not false, so readers must
         * treat null as a case of its own.
         */
        private Map<String, Boolean> detailUpload;

        public Map<String, Boolean> getDetailUpload() {
            return detailUpload;
        }

        public void setDetailUpload(Map<String, Boolean> detailUpload) {
            this.detailUpload = detailUpload;
        }
    }
}
