/*
 * A Serializable page of collected goods. data wraps the list of DataBean entries. Each entry
 * holds display fields, a forward pair and a share model, plus a select flag that is set only on
 * the device. Java serialization of a DataBean also serializes its MHomeForwardEntity and
 * ShareModel fields, so both types must be serializable for it to succeed.
 */
package com.seldafen.haitao.act.userbehaviour.collection.model;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's collected goods (IDs.M_COLLECTION_LIST_PRODUCT); DataBean is one good.
 */
public class CollectionListEntity implements Serializable {

    /**
     * Null when the reply has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One collected good; select is the local pick state of a list.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String imageUrl;
        /**
         * Kept as text; ActCollection shows it after a ¥ sign without parsing it.
         */
        private String rmbPrice;
        private String reservedTitle;
        private String promotion;
        private String platformLogo;
        private String platformName;
        private String status;
        /**
         * The forward code given to SecondForwardHelper.forward, together with forwardUrl, when
         * the good is tapped.
         */
        private String forwardWeb;
        /**
         * The target that goes with forwardWeb in SecondForwardHelper.forward.
         */
        private MHomeForwardEntity forwardUrl;
        /**
         * Given as the last argument to SecondForwardHelper.forward.
         */
        private ShareModel share;
        /**
         * Not read from the reply; it stays false until setSelect changes it.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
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

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        /**
         * Reports only the flag set through setSelect.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
