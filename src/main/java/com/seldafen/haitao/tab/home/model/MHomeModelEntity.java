package com.seldafen.haitao.tab.home.model;

import java.util.List;

/**
 * A home module: its type picks the module view; items, tail goods, extra settings and "more" link.
 */
public class MHomeModelEntity {
    private int id;
    private int type;
    private String title;
    private String icon;
    private String splitter;
    private MExtraEntity extra;
    private MMoreEntity more;
    private List<MHomeItemEntity> data;
    private MHomeGoodsItemEntity dataNew;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSplitter() {
        return splitter;
    }

    public void setSplitter(String splitter) {
        this.splitter = splitter;
    }

    /**
     * Never null: a missing extra is made here with defaultInit set.
     */
    public MExtraEntity getExtra() {
        if (extra == null) {
            extra = new MExtraEntity();
            extra.defaultInit = true;
        }
        return extra;
    }

    public void setExtra(MExtraEntity extra) {
        this.extra = extra;
    }

    /**
     * Never null: a missing more is made here with defaultInit set.
     */
    public MMoreEntity getMore() {
        if (more == null) {
            more = new MMoreEntity();
            more.defaultInit = true;
        }
        return more;
    }

    public void setMore(MMoreEntity more) {
        this.more = more;
    }

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

    public MHomeGoodsItemEntity getDataNew() {
        return dataNew;
    }

    public void setDataNew(MHomeGoodsItemEntity dataNew) {
        this.dataNew = dataNew;
    }
}
