package com.seldafen.haitao.tab.topic.community;

/**
 * A community page that the tab host can tell to scroll to the top and reload.
 */
public interface FromActUpdate {
    void update();
}
