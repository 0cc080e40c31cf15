/*
 * Plain holder for a remove flag and a replaceContent string.
 */
package com.seldafen.haitao.tab.topic.bean;

public class DeleteBean {
    /**
     * False until set, while replaceContent starts as null.
     */
    private boolean remove;

    public String getReplaceContent() {
        return replaceContent;
    }

    public void setReplaceContent(String replaceContent) {
        this.replaceContent = replaceContent;
    }

    private String replaceContent;

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }
}
