package com.seldafen.haitao.act.product.model.entity;

/**
 * One value of a spec: its name, whether it is chosen and whether any SKU has it.
 */
public class ValuesEntity {
    private String id;
    private String name;
    private boolean choose;
    private boolean enable = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
