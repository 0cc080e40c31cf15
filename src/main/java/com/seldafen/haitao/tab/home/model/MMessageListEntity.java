/*
 * Mirrors a message list reply, in which code and message wrap one page of DataBean entries. Each
 * entry holds a message's text and image and an MHomeForwardEntity that says where a tap leads.
 * Every field is filled through its setter and stays null when the reply leaves it out, including
 * data, so an empty page may arrive as null rather than an empty list.
 */
package com.seldafen.haitao.tab.home.model;

import java.util.List;

/**
 * Reply of the message list: code, message and one page of messages.
 */
public class MMessageListEntity {
    private String code;
    private String message;
    /**
     * May be null, so callers check it before looping.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A message: time, title, subtitle, image and the page it links to.
     */
    public static class DataBean {
        /**
         * Text as sent; it is not parsed, so sorting or reformatting it needs parsing first.
         */
        private String dateTime;
        private String title;
        private String subtitle;
        private String imageUrl;
        /**
         * The same forward type that home items use, so a tap on a message can be handled the same
         * way.
         */
        private MHomeForwardEntity forwardUrl;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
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

        public MHomeForwardEntity getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(MHomeForwardEntity forwardUrl) {
            this.forwardUrl = forwardUrl;
        }
    }
}
