package com.seldafen.haitao.common;

import java.io.Serializable;

/**
 * One user action on a post or comment (like, collect ...): its count and whether the user has
 * done it.
 */
public class BehaviorModule implements Serializable {
    private static final long serialVersionUID = 1L;

    private UserBehaviorType type;
    private int count;
    private boolean selected;

    public BehaviorModule() {
    }

    public BehaviorModule(UserBehaviorType type) {
        this.type = type;
    }

    public UserBehaviorType getType() {
        return type;
    }

    public void setType(UserBehaviorType type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
