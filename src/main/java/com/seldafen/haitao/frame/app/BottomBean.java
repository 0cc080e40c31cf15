package com.seldafen.haitao.frame.app;

/**
 * One row of the bottom choice dialog of {@link AppConfig#showBottomDialog}.
 */
public class BottomBean {
    private String title;

    public BottomBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
