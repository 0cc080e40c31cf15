package com.seldafen.haitao.customService;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Customer-service chat. The chat itself is an outside service that this build does not have, so
 * this is a plain stand-in: it keeps the page's parameters and, on start, tells the user that
 * online service is not available.
 */
public class CSUtil {
    private static final String TAG = "CSUtil";

    private String title;
    private String pageId;
    private CSPageParams pageParams;

    /**
     * The page the chat is opened from: its title (often its url), its name and what it shows.
     */
    public void setPageParams(String title, String id, CSPageParams params) {
        this.title = title;
        this.pageId = id;
        this.pageParams = params;
    }

    /**
     * Opens the chat: here, a notice that it is not available.
     */
    public void start(Context context) {
        Log.i(TAG, "customer service asked from " + pageId + " (" + title + ")"
                + (pageParams == null ? "" : ": " + pageParams.getTitle() + " " + pageParams.getDesc()));
        Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    /**
     * What the page shows, handed to the chat: title, description, image, url and a note (e.g. the
     * price).
     */
    public static class CSPageParams {
        private String title;
        private String desc;
        private String image;
        private String url;
        private String note;

        public String getTitle() {
            return title;
        }

        public CSPageParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getDesc() {
            return desc;
        }

        public CSPageParams setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public String getImage() {
            return image;
        }

        public CSPageParams setImage(String image) {
            this.image = image;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public CSPageParams setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getNote() {
            return note;
        }

        public CSPageParams setNote(String note) {
            this.note = note;
            return this;
        }
    }
}
