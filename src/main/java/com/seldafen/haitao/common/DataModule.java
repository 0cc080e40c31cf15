/*
 * Holds one block of community content as a plain serializable bean: text and image fields, two
 * ForwardModule targets and a generic list of items, each reached only through its getter and
 * setter. Nothing is checked or defaulted, so every field stays null until it is set.
 */
package com.seldafen.haitao.common;

import java.io.Serializable;
import java.util.List;

/**
 * A community block (post, topic, comment, page): its own fields, its items (data) and where it
 * and its "more" link (subForward) lead.
 */
public class DataModule<T> implements Serializable {
    /**
     * Fixed stream version; changing it makes data already serialized under this value fail to
     * read back.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String subTitle;
    private String introduction;
    private String content;
    private String image;
    private String icon;
    private ForwardModule forward;
    private ForwardModule subForward;
    /**
     * Java serialization of a DataModule works only if this list and every element in it are
     * serializable, because T has no such bound.
     */
    private List<T> data;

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }

    public ForwardModule getSubForward() {
        return subForward;
    }

    public void setSubForward(ForwardModule subForward) {
        this.subForward = subForward;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getData.
     */
    public void setData(List<T> data) {
        this.data = data;
    }
}
