package com.seldafen.haitao.common;

/**
 * A tab of a community page: its title, whether it is the selected one, and what it loads.
 */
public class HeaderModule {
    private String id;
    private String title;
    private boolean selected;
    private ForwardModule forward;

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

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }
}
