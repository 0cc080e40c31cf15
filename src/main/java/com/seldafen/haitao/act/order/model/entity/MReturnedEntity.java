/*
 * Serializable holder for a return of goods: a reason name, a free description and proof image
 * addresses, each set and read back unchanged through plain getters and setters.
 */
package com.seldafen.haitao.act.order.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A return of goods: reason and proof images.
 */
public class MReturnedEntity implements Serializable {
    private String reasonName;
    private String reasonDescr;
    /**
     * The list reference is stored as given, not copied, and a null is kept.
     */
    private List<String> images;

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getReasonDescr() {
        return reasonDescr;
    }

    public void setReasonDescr(String reasonDescr) {
        this.reasonDescr = reasonDescr;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
